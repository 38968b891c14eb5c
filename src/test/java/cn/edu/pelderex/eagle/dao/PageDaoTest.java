/*
 * Checks that PageDao.savePage throws PageDuplicateException for a page whose MD5 its host already
 * has, while the same MD5 under another host, or a new MD5 under the same host, is stored.
 */
package cn.edu.pelderex.eagle.dao;

import static cn.edu.pelderex.eagle.TestSupport.column;
import static cn.edu.pelderex.eagle.TestSupport.truncate;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.edu.pelderex.eagle.domain.Host;
import cn.edu.pelderex.eagle.exception.PageDuplicateException;

import java.util.List;

import org.junit.jupiter.api.Test;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Request;

class PageDaoTest {

    /**
     * Builds a Page with only the request URL, the host id and the MD5 set, the fields this test
     * varies.
     */
    private static Page page(long hostId, String url, String md5) {
        Host host = new Host();
        host.setHost_id(hostId);
        Request request = new Request();
        request.setUrl(url);
        Page page = new Page();
        page.setRequest(request);
        page.setHost(host);
        page.setPageMd5(md5);
        return page;
    }

    @Test
    void savePageDropsContentTheHostHadBefore() throws Exception {
        truncate("page");
        PageDao pageDao = new PageDao();
        pageDao.savePage(page(1, "http://a.example/1", "md5-a"));
        assertThrows(PageDuplicateException.class, () -> pageDao.savePage(page(1, "http://a.example/2", "md5-a")));
        pageDao.savePage(page(2, "http://b.example/1", "md5-a"));
        pageDao.savePage(page(1, "http://a.example/3", "md5-b"));
        // Three rows remain, ordered by url; the rejected a.example/2 is absent.
        assertEquals(List.of("http://a.example/1", "http://a.example/3", "http://b.example/1"),
                column("SELECT url FROM page ORDER BY url"));
    }
}
