/*
 * Runs the local crawler end to end on a small site written into a temporary folder, then checks
 * what it leaves in the database and beside the site. The test empties six tables and writes 31
 * numbered pages, a form page and a stylesheet. It calls LocalCrawler.main with a host name,
 * applicant, index and the site folder ending in a slash, then reads back the host, crawl, page,
 * check item and sample results.
 */
package cn.edu.pelderex.eagle.main;

import static cn.edu.pelderex.eagle.TestSupport.column;
import static cn.edu.pelderex.eagle.TestSupport.count;
import static cn.edu.pelderex.eagle.TestSupport.truncate;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalCrawlerTest {

    @TempDir
    Path root;

    @Test
    void checksEveryPageOfASiteOnDiskAndSamplesIt() throws Exception {
        truncate("host", "crawl_info", "page", "auto_check_item", "manual_check_item", "label");
        // createDirectories returns root/site/sub/deep, so two getParent calls give root/site; sub
        // and sub/deep already exist for the loop.
        Path site = Files.createDirectories(root.resolve("site/sub/deep")).getParent().getParent();
        for (int i = 0; i < 31; i++) {
            // Pages 0 to 19 go in the site folder, 20 to 27 in sub and 28 to 30 in sub/deep; the
            // depth check below takes one from each level.
            String folder = i < 20 ? "" : i < 28 ? "sub/" : "sub/deep/";
            Files.writeString(site.resolve(folder + "p" + i + ".html"),
                    "<html><head><title>P" + i + "</title></head><body><img src=\"a.png\" alt=\"a\"><p>" + i + "</p></body></html>");
        }
        Files.writeString(site.resolve("form.html"), "<html><body><label for=\"q\">Query</label><input id=\"q\" type=\"text\">"
                + "<textarea name=\"t\"></textarea></body></html>");
        Files.writeString(site.resolve("style.css"), "body{}");

        LocalCrawler.main(new String[] {"offline site", "tester", "www.offline.example", site + "/"});

        String hostId = column("SELECT host_id FROM host WHERE host_name = 'offline site' AND applicant = 'tester' "
                + "AND host_index = 'www.offline.example' AND state = 5").get(0);
        // The snapshot root is expected to be the temporary root that holds the site, not the site
        // folder itself.
        assertEquals(List.of(root.toString()), column("SELECT snapshot_root FROM crawl_info WHERE host_id = ?", hostId));
        // 32 is the 31 numbered pages plus form.html; style.css is not expected as a page.
        assertEquals(32, count("SELECT COUNT(*) FROM page WHERE host_id = ?", hostId));
        // Each of the 32 pages is expected to get 13 automatic check items.
        assertEquals(32 * 13, count("SELECT COUNT(*) FROM auto_check_item WHERE host_id = ?", hostId));
        assertEquals(List.of("1", "2", "3"), column("SELECT depth FROM page WHERE url IN (?, ?, ?) ORDER BY depth",
                site + "/p0.html", site + "/sub/p20.html", site + "/sub/deep/p30.html"));
        // 4.2.4: the labelled input is right, the textarea without a label is not
        assertEquals(List.of("2/1"), column("SELECT CONCAT(check_point_sum, '/', check_point_right_num) FROM auto_check_item a "
                + "JOIN page p USING (page_id) WHERE a.rule_id = 7 AND p.url = ?", site + "/form.html"));
        assertEquals(3, Files.readAllLines(site.resolve("sample_url.txt")).size());
        // Three sampled urls with six manual check items each.
        assertEquals(3 * 6, count("SELECT COUNT(*) FROM manual_check_item WHERE host_id = ?", hostId));
    }
}
