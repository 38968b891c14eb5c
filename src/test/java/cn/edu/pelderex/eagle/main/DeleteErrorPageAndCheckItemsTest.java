/*
 * Fills page and manual_check_item with one rule-25 item per page, runs
 * DeleteErrorPageAndCheckItems.main, and checks which pages still have an item.
 */
package cn.edu.pelderex.eagle.main;

import static cn.edu.pelderex.eagle.TestSupport.column;
import static cn.edu.pelderex.eagle.TestSupport.truncate;
import static cn.edu.pelderex.eagle.TestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class DeleteErrorPageAndCheckItemsTest {

    @Test
    void deletesTheManualItemsOfHost53PagesOutsideWwwGovCn() throws Exception {
        truncate("page", "manual_check_item");
        String[][] pages = {{"53", "http://www.gov.cn/a.html"}, {"53", "http://www.example.cn/b.html"}, {"54", "http://www.example.cn/c.html"}};
        for (String[] page : pages) {
            // page_md5 is computed in SQL as the MD5 of the URL, so each row gets a distinct
            // value.
            long pageId = update("INSERT INTO page (host_id, url, page_md5) VALUES (?, ?, MD5(?))", page[0], page[1], page[1]);
            update("INSERT INTO manual_check_item (page_id, host_id, rule_id) VALUES (?, ?, 25)", pageId, page[0]);
        }

        DeleteErrorPageAndCheckItems.main(new String[0]);

        assertEquals(List.of("http://www.example.cn/c.html", "http://www.gov.cn/a.html"),
                column("SELECT url FROM page JOIN manual_check_item USING (page_id) ORDER BY url"));
    }
}
