/*
 * Turns an HTML page into a structural signature: the tag names of its parsed elements, in
 * document order, each followed by a space, with every tag in a fixed exclusion set left out. A
 * page whose parsed document has no html element gives an empty string. The cluster method loads a
 * host's samples through PageDao, groups them by their stored DOM MD5 value, and prints how many
 * pages and groups there are and how many groups hold more than one page.
 */
package cn.edu.pelderex.eagle.sample.dom;

import cn.edu.pelderex.eagle.dao.PageDao;
import cn.edu.pelderex.eagle.domain.sample.Sample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 基于DOM树标签路径的采样方式
 */
public class DomTreeSampling {

    /**
     * Tag names skipped when building a signature; a set, so adding a name twice has no effect.
     */
    private static Set<String> inlineTags;

    static {
        inlineTags = new HashSet<String>();
        inlineTags.add("var");
        inlineTags.add("u");
        inlineTags.add("em");
        inlineTags.add("kbd");
        inlineTags.add("script");
        inlineTags.add("dfn");
        inlineTags.add("textarea");
        inlineTags.add("span");
        inlineTags.add("input");
        inlineTags.add("br");
        inlineTags.add("button");
        inlineTags.add("q");
        inlineTags.add("acronym");
        inlineTags.add("abbr");
        inlineTags.add("samp");
        inlineTags.add("b");
        inlineTags.add("strong");
        inlineTags.add("i");
        inlineTags.add("s");
        inlineTags.add("cite");
        inlineTags.add("bdo");
        inlineTags.add("object");
        inlineTags.add("big");
        inlineTags.add("small");
        inlineTags.add("select");
        inlineTags.add("small");
        inlineTags.add("sup");
        inlineTags.add("sub");
        inlineTags.add("img");
        inlineTags.add("a");
        inlineTags.add("map");
        inlineTags.add("label");
        inlineTags.add("code");

        // These block, head and table tags are also skipped, so the number of paragraphs, list
        // items or table rows and cells does not change the signature.
        inlineTags.add("head");
        inlineTags.add("meta");
        inlineTags.add("link");
        inlineTags.add("li");
        inlineTags.add("p");
        inlineTags.add("font");
        inlineTags.add("th");
        inlineTags.add("td");
        inlineTags.add("tr");
    }



    /**
     * getAllElements walks the whole tree in document order and includes the document node itself.
     * For a page whose body holds a div wrapping a span, the output names html, body and div, but
     * not head or span.
     */
    public static String createDomTree(String html) {
        Document doc = Jsoup.parse(html);
        if(!isHtml(doc)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Elements elements = doc.getAllElements();
        for(Element element : elements) {
            if(!inlineTags.contains(element.tagName())) {
                sb.append(element.tagName()).append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * True when at least one html element is found anywhere in the document.
     */
    private static boolean isHtml(Document doc) {
        Elements elements = doc.getElementsByTag("html");
        return elements.size() > 0;
    }

    /**
     * 只看有多少聚类，聚类大于1的有多少个
     */
    public void cluster(long hostId) {
        // Results go only to standard output; nothing is returned or stored.
        PageDao pageDao = new PageDao();
        List<Sample> allSamples = pageDao.getAllPagesForCluster(hostId);
        Map<String, List<Sample>> clusters = getAllClusters(allSamples);
        System.out.println("共有Page：" + allSamples.size());
        System.out.println("共有类簇：" + clusters.size());
        // Counts groups with two or more pages, that is, pages whose signature hash is shared with
        // at least one other page.
        int count = 0;
        for(Map.Entry<String, List<Sample>> entry : clusters.entrySet()) {
            if(entry.getValue().size() > 1) {
                count ++;
            }
        }
        System.out.println("类簇大小大于1的有:" + count + "个");
    }

    /**
     * Buckets samples by getDomMd5, keeping input order inside each bucket; bucket order follows
     * HashMap and is unspecified. Example: samples with hashes a, b, a give {a: [first, third], b:
     * [second]}.
     */
    private Map<String, List<Sample>> getAllClusters(List<Sample> allSamples) {
        Map<String, List<Sample>> clusters = new HashMap<String, List<Sample>>();
        for(Sample sample : allSamples) {
            if(clusters.get(sample.getDomMd5()) == null) {
                List<Sample> cluster = new ArrayList<Sample>();
                cluster.add(sample);
                clusters.put(sample.getDomMd5(), cluster);
            } else {
                clusters.get(sample.getDomMd5()).add(sample);
            }
        }
        return clusters;
    }
}
