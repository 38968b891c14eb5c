/*
 * Thin facade over a single PageDao created per instance. Each method delegates directly: saving a
 * crawled page and returning its id, finding a URL by page id, listing a host's page ids, mapping
 * page ids to URLs, and listing pages that need manual checking.
 */
package cn.edu.pelderex.eagle.service;

import cn.edu.pelderex.eagle.dao.PageDao;
import cn.edu.pelderex.eagle.exception.PageDuplicateException;

import java.util.List;
import java.util.Map;

import us.codecraft.webmagic.Page;

public class PageService {

    private PageDao pageDao;

    public PageService() {
        pageDao = new PageDao();
    }

    /**
     * PageDuplicateException from the DAO passes straight to the caller.
     */
    public long savePage(Page page) throws PageDuplicateException {
        return pageDao.savePage(page);
    }

    public String getPageUrlByPageId(long pageId) {
        return pageDao.getUrlByPageId(pageId);
    }

    public List<Long> getPageIds(long hostId) {
        return pageDao.getPageIds(hostId);
    }

    public Map<Long, String> getAllPageUrlsByHostId(long hostId) {
        return pageDao.getAllPageUrlsByHostId(hostId);
    }

    public Map<Long, String> getNeedManualCheckPages(long hostId) {
        return pageDao.getNeedManualCheckPages(hostId);
    }

}
