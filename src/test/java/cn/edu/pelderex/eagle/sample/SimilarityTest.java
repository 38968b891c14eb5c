/*
 * Checks three page similarity measures: cosine similarity of count vectors, the two DOM tree
 * matchers STMAlgorithm and DomTreeUtil, and the tag signature string DomTreeSampling builds.
 */
package cn.edu.pelderex.eagle.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.edu.pelderex.eagle.sample.dom.DomTreeSampling;
import cn.edu.pelderex.eagle.sample.dom.STMAlgorithm;

import java.util.List;

import org.junit.jupiter.api.Test;

class SimilarityTest {

    private static final String DIV_PAGE = "<html><body><div><span>x</span></div></body></html>";
    private static final String TABLE_PAGE = "<html><body><table></table><div></div></body></html>";

    @Test
    void cosineSimilarityOfPageVectors() {
        // (2, 4, 0) is twice (1, 2, 0), so the angle between them is zero and the similarity 1.
        assertEquals(1.0, CosineSimilarity.calCosineSimilarity(List.of(1, 2, 0), List.of(2, 4, 0)), 1e-9);
        assertEquals(0.0, CosineSimilarity.calCosineSimilarity(List.of(1, 0, 0), List.of(0, 3, 0)), 1e-9);
        // The dot product is 3 and the lengths are 5 and 1, so 3 / 5 = 0.6.
        assertEquals(0.6, CosineSimilarity.calCosineSimilarity(List.of(3, 4), List.of(1, 0)), 1e-9);
        // One vector has length zero; the expected result is 0, not a division by zero.
        assertEquals(0.0, CosineSimilarity.calCosineSimilarity(List.of(0, 0), List.of(1, 1)), 1e-9);
    }

    /**
     * Both matchers score twice the matched nodes over the two trees' node counts. For
     * STMAlgorithm this is 2 × 5 / (6 + 6) = 10/12. For DomTreeUtil, which leaves the root out of
     * its count, it is 2 × 2 / (4 + 3) = 4/7.
     */
    @Test
    void treeMatchingSimilarityOfTwoPages() {
        // #root, html, head, body, div, span: six nodes in each tree, all matched
        assertEquals(1.0, STMAlgorithm.getSimilarity(STMAlgorithm.getDomTree(DIV_PAGE), STMAlgorithm.getDomTree(DIV_PAGE)), 1e-9);
        // #root, html, head, body and the div match
        assertEquals(10.0 / 12, STMAlgorithm.getSimilarity(STMAlgorithm.getDomTree(DIV_PAGE), STMAlgorithm.getDomTree(TABLE_PAGE)), 1e-9);
        // A null tree is expected to give 0 rather than an exception.
        assertEquals(0.0, STMAlgorithm.getSimilarity(null, STMAlgorithm.getDomTree(DIV_PAGE)));

        assertEquals(1.0, DomTreeUtil.getSimilarity(DomTreeUtil.createDomtree(DIV_PAGE), DomTreeUtil.createDomtree(DIV_PAGE)), 1e-9);
        // html and body match of the four and three nodes below the root
        assertEquals(4.0 / 7, DomTreeUtil.getSimilarity(DomTreeUtil.createDomtree(DIV_PAGE),
                DomTreeUtil.createDomtree("<html><body><table></table></body></html>")), 1e-9);
        // a void tag closed as <br/> holds nothing, as <br> does
        assertEquals(1.0, DomTreeUtil.getSimilarity(DomTreeUtil.createDomtree("<html><body><br/><div></div></body></html>"),
                DomTreeUtil.createDomtree("<html><body><br><div></div></body></html>")), 1e-9);
    }

    @Test
    void domTreeSignatureLeavesOutInlineTags() {
        // The signature is tag names in document order, each followed by a space; neither span nor
        // head appears.
        assertEquals("#root html body div ", DomTreeSampling.createDomTree(DIV_PAGE));
        // The expected string has tbody, which the markup does not contain, and leaves out tr, td
        // and a.
        assertEquals("#root html body table tbody div ", DomTreeSampling.createDomTree("<table><tr><td>1</td></tr></table><div><a href=\"x\">y</a></div>"));
    }
}
