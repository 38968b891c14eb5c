/*
 * Tests the sampling of a site's pages by their vectors of automatic check point sums. addSite
 * records a crawl with a sample size and adds pages that all share one vector. addPage adds one
 * page with a sum for each rule in RULES. Each test starts from empty page, auto_check_item and
 * crawl_info tables.
 */
package cn.edu.pelderex.eagle.sample;

import static cn.edu.pelderex.eagle.TestSupport.truncate;
import static cn.edu.pelderex.eagle.TestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SampleExtractTest {

    /**
     * The order of these rule ids decides which sums argument of addPage goes to which rule.
     */
    private static final int[] RULES = {6, 7, 8, 4, 16, 39};

    /** A page whose auto items have these check point sums for rules 6, 7, 8, 4, 16, 39. */
    private static void addPage(long hostId, String url, int... sums) throws SQLException {
        // The returned value is used as the new page id for the check items below; page_md5 is the
        // MD5 of the url.
        long pageId = update("INSERT INTO page (host_id, url, page_md5) VALUES (?, ?, MD5(?))", hostId, url, url);
        for (int i = 0; i < RULES.length; i++) {
            update("INSERT INTO auto_check_item (page_id, host_id, rule_id, check_point_sum, check_point_right_num) "
                    + "VALUES (?, ?, ?, ?, 0)", pageId, hostId, RULES[i], sums[i]);
        }
    }

    private static void addSite(long hostId, int sampleSize, int alikePages) throws SQLException {
        update("INSERT INTO crawl_info (host_id, sample_size) VALUES (?, ?)", hostId, sampleSize);
        for (int i = 0; i < alikePages; i++) {
            // Every alike page gets the same vector, 2, 1, 3, 1, 1, 1.
            addPage(hostId, "alike" + i, 2, 1, 3, 1, 1, 1);
        }
    }

    @BeforeEach
    void emptyTables() throws SQLException {
        truncate("page", "auto_check_item", "crawl_info");
    }

    @Test
    void refusesASiteWithFewerThan30PagesThatHaveAVector() throws Exception {
        addSite(301, 20, 29);
        // 29 alike pages plus one whose sums are all 0 make 30 pages but only 29 with a vector,
        // which is expected to make the constructor throw.
        addPage(301, "empty", 0, 0, 0, 0, 0, 0);
        RuntimeException refused = assertThrows(RuntimeException.class, () -> new SampleExtract(301));
        assertEquals("站点页面过少，少于样本数量，抽样终止，请检查爬虫爬取状态！", refused.getMessage());
    }

    @Test
    void keepsTheLeastAlikePagesUpToTenPercentOrTheSampleSize() throws Exception {
        addSite(302, 20, 27);
        addPage(302, "only4", 0, 0, 0, 1, 0, 0);
        addPage(302, "only16", 0, 0, 0, 0, 1, 0);
        addPage(302, "only39", 0, 0, 0, 0, 0, 1);
        // 27 alike pages and three pages with a single nonzero sum each make 30. With a sample
        // size of 20, three samples are expected, 10 percent of 30, and they are the three odd
        // pages.
        SampleExtract tenPercent = new SampleExtract(302);
        tenPercent.execute();
        Set<String> urls = new TreeSet<>();
        for (PageVector sample : tenPercent.getSamples()) {
            urls.add(sample.getUrl());
        }
        assertEquals(Set.of("only16", "only39", "only4"), urls);

        // Here the sample size of 2 is below 10 percent of 30, so 2 samples are expected, read
        // straight after construction without execute.
        addSite(303, 2, 30);
        assertEquals(2, new SampleExtract(303).getSamples().size());
    }
}
