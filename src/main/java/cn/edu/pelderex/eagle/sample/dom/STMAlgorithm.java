/*
 * Scores how alike two Jsoup element trees are by Simple Tree Matching. The score is the largest
 * number of node pairs that can be matched top-down while keeping sibling order, with a pair
 * matching only when the tags are equal. getSimilarity divides twice that score by the total node
 * count of both trees. getDomTree parses HTML into the root element that the other methods take.
 */
package cn.edu.pelderex.eagle.sample.dom;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Simple Tree Matching: compares two DOM trees by their structure.
 */
public class STMAlgorithm {

    /**
     * The first element of getAllElements is the Document itself, so the returned root is the
     * document node, not the html element.
     */
    public static Element getDomTree(String html) {
        Document document = Jsoup.parse(html);
        Elements elements = document.getAllElements();
        return elements.get(0);
    }

    /**
     * getAllElements includes the root, so a root with two children gives 3.
     */
    private static int getNodesNum(Element root) {
        return root.getAllElements().size();
    }

    /**
     * Unequal root tags score 0, and their subtrees are not compared. Equal tags where either side
     * is a leaf score 1. Otherwise the children are aligned by dynamic programming, and 1 is added
     * for the root pair. Example: div(p, span) against div(p, a) scores w(p,p)=1 and 0 elsewhere,
     * so m ends at 1 and the result is 2.
     */
    public static int simpleTreeMatching(Element rootA, Element rootB) {
        String aTagName = rootA.tagName();
        String bTagName = rootB.tagName();

        if(!aTagName.equals(bTagName)) {
            return 0;
        }

        Elements aChildren = rootA.children();
        Elements bChildren = rootB.children();
        int aChildrenNum = aChildren.size();
        int bChildrenNum = bChildren.size();

        if(aChildrenNum == 0 || bChildrenNum == 0) {
            return 1;
        }

        int[][] m = new int[aChildrenNum + 1][bChildrenNum + 1];
        int[][] w = new int[aChildrenNum + 1][bChildrenNum + 1];

        for(int i = 0; i < aChildrenNum + 1; i ++) {
            m[i][0] = 0;
        }

        for(int j = 0; j < bChildrenNum + 1; j ++) {
            m[0][j] = 0;
        }

        for(int i = 1; i < aChildrenNum + 1; i ++) {
            for(int j = 1; j < bChildrenNum + 1; j ++) {
                w[i][j] = simpleTreeMatching(aChildren.get(i - 1), bChildren.get(j - 1));
                // Takes the best of three options: skip A's child i, skip B's child j, or pair
                // them and add their recursive score. This keeps matched children in order on both
                // sides.
                m[i][j] = Math.max(Math.max(m[i][j - 1], m[i - 1][j]), m[i - 1][j - 1] + w[i][j]);
            }
        }
        return m[aChildrenNum][bChildrenNum] + 1;
    }

    public static double getSimilarity(Element rootA, Element rootB) {
        // A null tree on either side counts as no similarity.
        if(rootA == null || rootB == null) {
            return 0;
        }
        int stm = simpleTreeMatching(rootA, rootB);
        // Two identical trees, each a root with two leaves, give 2*3/(3+3) = 1.
        return (double) stm * 2 / (getNodesNum(rootA) + getNodesNum(rootB));
    }
}
