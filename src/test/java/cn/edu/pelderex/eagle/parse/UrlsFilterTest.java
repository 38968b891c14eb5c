/*
 * Feeds a page of mixed links through UrlsFilter to see which the crawler queues, and checks the
 * separate filter used to recrawl files. crawled builds a page at a given depth for the
 * second-level domain univ.example. It runs filterUrls with a depth limit, asserts that each
 * queued request is one level deeper, and returns the queued urls in order.
 */
package cn.edu.pelderex.eagle.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.domain.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.junit.jupiter.api.Test;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Request;

class UrlsFilterTest {

    private static final String LINKS = "<a href=\"b.html#top\">b</a><a href=\"/c\">c</a><a href=\"doc.PDF\">d</a>"
            + "<a href=\"http://news.univ.example/n.html\">n</a><a href=\"http://www.other.example/x.html\">x</a>"
            + "<a href=\"javascript:void(0)\">j</a><a href=\"#\">t</a><a href=\"mailto:a@univ.example\">m</a>"
            + "<img src=\"logo.png\"><iframe src=\"f.html\"></iframe>";

    /**
     * The page sits at /a/index.html, so relative links resolve under /a/ and a link starting with
     * a slash resolves from the host root.
     */
    private static List<String> crawled(int depth, int maxDepth) {
        Request request = new Request();
        request.setUrl("http://www.univ.example/a/index.html");
        request.setNowDepth(depth);
        Page page = new Page();
        page.setRequest(request);
        page.setRawText(LINKS);
        Host host = new Host();
        host.setSecondLevelDomain("univ.example");
        Config config = new Config();
        config.setHost(host);
        config.setMax_depth(maxDepth);
        UrlsFilter.filterUrls(page, config);
        List<String> urls = new ArrayList<>();
        for (Request target : page.getTargetRequests()) {
            assertEquals(depth + 1, target.getNowDepth());
            urls.add(target.getUrl());
        }
        return urls;
    }

    @Test
    void followsPagesOfTheSecondLevelDomainBelowTheDepthLimit() {
        // Of LINKS, the fragment is cut from b.html#top, /c is kept, the other subdomain of
        // univ.example is followed and the iframe source counts as a page. The PDF, the other
        // site, the javascript:, bare # and mailto: links and the image are all left out.
        List<String> pages = List.of("http://www.univ.example/a/b.html", "http://www.univ.example/c", "http://news.univ.example/n.html",
                "http://www.univ.example/a/f.html");
        assertEquals(pages, crawled(0, 1));
        // At depth 1 with a limit of 1 nothing is queued, while a limit of -1 is expected to put
        // no bound on depth, so depth 7 still queues all four.
        assertEquals(List.of(), crawled(1, 1));
        assertEquals(pages, crawled(7, -1));
    }

    @Test
    void theRecrawlKeepsOnlyFiles() {
        // The recrawl filter keeps the stylesheet, image and script sources resolved against the
        // base url, with the space encoded as %20, and drops both anchors; the result is a set, so
        // order is not checked.
        assertEquals(Set.of("http://www.univ.example/i/a.png", "http://www.univ.example/a/s.css", "http://cdn.example/j%20k.js"),
                UrlsFilter.filterUrlsForFailCrawler(Jsoup.parse("<link href=\"s.css\"><img src=\"/i/a.png\"><a href=\"p.html\">p</a>"
                        + "<a href=\"other\">o</a><script src=\"http://cdn.example/j k.js\"></script>", "http://www.univ.example/a/")));
    }
}
