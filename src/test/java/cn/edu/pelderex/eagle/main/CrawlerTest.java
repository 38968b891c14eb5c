/*
 * Runs the whole crawler against a local HTTP server of 33 pages, then checks what it writes to
 * the database and to the snapshot folder. It also covers the recrawl of a missing page and the
 * errors main raises on a bad id. The first test registers a host and its crawl_info row, calls
 * Crawler.main with the host id and, once main returns, reads counts and values back through
 * TestSupport. Tables are truncated first, so each run starts from empty rows in the database
 * TestSupport uses.
 */
package cn.edu.pelderex.eagle.main;

import static cn.edu.pelderex.eagle.TestSupport.base;
import static cn.edu.pelderex.eagle.TestSupport.column;
import static cn.edu.pelderex.eagle.TestSupport.count;
import static cn.edu.pelderex.eagle.TestSupport.serve;
import static cn.edu.pelderex.eagle.TestSupport.truncate;
import static cn.edu.pelderex.eagle.TestSupport.update;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.recrawl.BinaryFileCrawlerRunnable;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrawlerTest {

    /**
     * 11 rule ids expected as manual check items on the index page, matched by the count of 11
     * below.
     */
    private static final String MAIN_PAGE_RULES = "(9,30,31,57,58,63,64,65,66,67,68)";
    /**
     * 6 template rule ids, expected once for each of the 3 sampled URLs, hence 3 * 6.
     */
    private static final String TEMPLATE_RULES = "(25,27,28,34,38,55)";

    @TempDir
    Path snapshotRoot;

    private static byte[] html(String title, String body) {
        return ("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8);
    }

    @Test
    void crawlsChecksSamplesAndRecrawlsARegisteredSite() throws Exception {
        truncate("host", "crawl_info", "page", "auto_check_item", "manual_check_item", "label", "image");
        Map<String, byte[]> files = new HashMap<>();
        StringBuilder links = new StringBuilder();
        // The pages p0 to p30 each link back to the index; with the index and the deny page that
        // makes 33 pages.
        for (int i = 0; i < 31; i++) {
            links.append("<a href=\"p").append(i).append(".html\">page</a>");
            files.put("/p" + i + ".html", html("P" + i, "<img src=\"a.png\" alt=\"a\"><p>" + i + "</p><a href=\"index.html\">home</a>"));
        }
        // The index has one image link without alt, pointing to deny.html, and a script src; the
        // image table must leave both out.
        files.put("/index.html", html("Index", "<img src=\"logo.png\" alt=\"logo\"><a href=\"deny.html\"><img src=\"go.png\"></a>"
                + "<img src=\"fig.png\" alt=\"figure 3\"><script src=\"menu.js\"></script>"
                + links + "<a href=\"http://other.example/\">out</a>"));
        // 3 << 20 is 3145728 spaces, so the stylesheet is over 3 MiB and checks that a large
        // resource is saved whole.
        String css = "body{}" + " ".repeat(3 << 20);
        files.put("/res/style.css", css.getBytes(UTF_8));
        files.put("/res/print.css", "p{}".getBytes(UTF_8));
        HttpServer server = serve(files, "/deny.html");
        try {
            String site = base(server);
            String printCss = site.substring("http:".length()) + "/res/print.css";
            // This is put in after serve starts, which works because the server reads the map on
            // each request; the deny page needs the site's port for its links.
            files.put("/deny.html", html("Deny", "<link rel=\"stylesheet\" href=\"/res/style.css\"><link rel=\"stylesheet\" href=\""
                    + printCss + "\"><div>验证码<img src=\"/captcha\"></div><form id=\"crawlTestForm\"><textarea></textarea></form>"));
            long hostId = update("INSERT INTO host (host_name, applicant, host_domain, host_index) VALUES ('t', 't', '127.0.0.1', ?)",
                    site + "/index.html");
            // Two crawlers, crawl_depth -1, no politeness delay, a sample size of 20 and image
            // download on; snapshots go to the JUnit temp folder.
            update("INSERT INTO crawl_info (host_id, snapshot_root, crawler_num, crawl_depth, politeness_delay, sample_size, "
                    + "image_download) VALUES (?, ?, 2, -1, 0, 20, 1)", hostId, snapshotRoot.toString());

            Crawler.main(new String[] {String.valueOf(hostId)});

            // 33 pages, 13 automatic check items per page and one label per page.
            assertEquals(33, count("SELECT COUNT(*) FROM page WHERE host_id = ?", hostId));
            assertEquals(33 * 13, count("SELECT COUNT(*) FROM auto_check_item WHERE host_id = ?", hostId));
            assertEquals(33, count("SELECT COUNT(*) FROM label WHERE host_id = ?", hostId));
            // The host ends in state 5, and the finished crawl records UTF-8 as its encoding.
            assertEquals(List.of("5", "UTF-8"), Arrays.asList(column("SELECT state FROM host WHERE host_id = ?", hostId).get(0),
                    column("SELECT encoded FROM crawl_info WHERE crawl_finish_time IS NOT NULL AND host_id = ?", hostId).get(0)));
            // the index page's line: each image with its own alt, the one without alt and the script left out
            assertEquals(List.of("figure 3 " + site + "/fig.png", "logo " + site + "/logo.png"), column("SELECT CONCAT(img_alt, ' ', "
                    + "img_url) FROM image WHERE host_id = ? AND img_alt <> 'a' ORDER BY img_alt", hostId));

            // Page ids are looked up by URL; the deny page must also have its X-Frame-Options DENY
            // header stored.
            long indexId = Long.parseLong(column("SELECT page_id FROM page WHERE url = ?", site + "/index.html").get(0));
            long denyId = Long.parseLong(column("SELECT page_id FROM page WHERE x_frame_options = 'DENY' AND url = ?",
                    site + "/deny.html").get(0));
            assertEquals(11, count("SELECT COUNT(*) FROM manual_check_item WHERE page_id = ? AND rule_id IN " + MAIN_PAGE_RULES, indexId));
            // unknown results of the deny page, with 4.2.2 beside 4.2.1 and 5.3.3, 5.3.2 beside 5.3.4
            assertEquals(List.of("4", "5", "5", "39", "40", "40", "41", "41", "42", "44"), column("SELECT rule_id FROM manual_check_item "
                    + "WHERE page_id = ? AND rule_id IN (4,5,39,40,41,42,44) ORDER BY rule_id", denyId));

            // The crawl folder is named by host id, a dash and the domain; the index page gets a
            // file named by its page id.
            Path crawlFolder = snapshotRoot.resolve(hostId + "-127.0.0.1");
            assertTrue(Files.exists(crawlFolder.resolve(String.valueOf(indexId))), "the index page fails 4.2.3");
            // 3 sampled URLs out of the 33 pages, one per line.
            assertEquals(3, Files.readAllLines(crawlFolder.resolve("sample_url.txt")).size());
            assertEquals(3 * 6, count("SELECT COUNT(*) FROM manual_check_item WHERE host_id = ? AND rule_id IN " + TEMPLATE_RULES, hostId));

            // the recrawl of the deny page, its links pointed at the resources saved beside it, a link
            // that names its host (//host/path) left as it is
            String domain = "127.0.0.1:" + server.getAddress().getPort();
            // The recrawl takes host and port together as its domain and nests a folder of that
            // name under the host folder.
            Path local = snapshotRoot.resolve(hostId + "-" + domain).resolve(domain);
            String saved = Files.readString(local.resolve(String.valueOf(denyId)));
            assertTrue(saved.contains("href=\"" + local + "/res/style.css\"") && saved.contains("href=\"" + printCss + "\""), saved);
            Path style = local.resolve("res/style.css");
            // The stylesheet may still be growing when main returns, so the test polls up to 100
            // times, 100 ms apart, for its full size.
            for (int i = 0; i < 100 && !(Files.exists(style) && Files.size(style) >= css.length()); i++) {
                Thread.sleep(100);
            }
            assertTrue(css.equals(Files.readString(style)), "all of style.css is saved");
        } finally {
            // stop(0) shuts the server at once, also after a failed assertion.
            server.stop(0);
        }
    }

    @Test
    void aRecrawlOfAPageThatNoLongerLoadsDownloadsNothing() throws Exception {
        HttpServer server = serve(Map.of(), null);
        try {
            // The empty server answers 404 for gone.html, and run must return without throwing.
            assertDoesNotThrow(new BinaryFileCrawlerRunnable(base(server) + "/gone.html", new Config(), 1)::run);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void stopsWithAMessageOnAnIdThatIsNoNumberOrAHostWithoutCrawlInfo() throws Exception {
        truncate("host", "crawl_info");
        // A non-numeric id gives the input error; a host row without crawl_info gives the
        // missing-host error.
        RuntimeException noNumber = assertThrows(RuntimeException.class, () -> Crawler.main(new String[] {"seven"}));
        assertEquals("输入参数有误，爬虫终止...", noNumber.getMessage());
        long hostId = update("INSERT INTO host (host_name) VALUES ('no crawl_info')");
        RuntimeException noConfig = assertThrows(RuntimeException.class, () -> Crawler.main(new String[] {String.valueOf(hostId)}));
        assertEquals("Host不存在，爬虫终止.....", noConfig.getMessage());
    }
}
