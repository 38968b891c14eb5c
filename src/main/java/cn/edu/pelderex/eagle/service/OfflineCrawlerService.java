/*
 * Records a host found by offline crawling and its crawl configuration through HostDao and
 * ConfigDao. addOfflineCrawlerCrawlInfo takes a host id, such as the one addOfflineCrawlerHostInfo
 * returns.
 */
package cn.edu.pelderex.eagle.service;

import cn.edu.pelderex.eagle.dao.ConfigDao;
import cn.edu.pelderex.eagle.dao.HostDao;
import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.domain.Host;

public class OfflineCrawlerService {

    private HostDao hostDao;
    private ConfigDao configDao;

    public OfflineCrawlerService() {
        hostDao = new HostDao();
        configDao = new ConfigDao();
    }

    /**
     * 添加Host
     */
    public long addOfflineCrawlerHostInfo(Host host) {
        // Returns the id produced by the DAO when it stores the host.
        return hostDao.addHostThroughOfflineCrawler(host);
    }

    /**
     * 添加爬虫配置信息
     */
    public void addOfflineCrawlerCrawlInfo(long hostId, String snapshotRoot) {
        // Only the host id and snapshot root carry real values. Crawler count, maximum depth and
        // sleep time are all set to -1 explicitly rather than left unset.
        Config config = new Config();
        config.setHost_id(hostId);
        config.setSnapshot_root(snapshotRoot);
        config.setNum_of_crawlers(-1);
        config.setMax_depth(-1);
        config.setSleepTime(-1);
        configDao.addOfflineCrawlerCrawlInfo(config);
    }

}
