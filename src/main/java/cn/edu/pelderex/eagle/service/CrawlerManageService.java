/*
 * Loads a host's crawl configuration and records crawl start, finish and success and failure
 * counts through ConfigDao and HostDao. Loading a config also attaches the Host, with domain
 * fields derived from its index URL, and sets the crawl output path under the snapshot root.
 */
package cn.edu.pelderex.eagle.service;

import cn.edu.pelderex.eagle.dao.ConfigDao;
import cn.edu.pelderex.eagle.dao.HostDao;
import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.domain.Host;
import cn.edu.pelderex.eagle.exception.HostNotExistException;

import java.io.File;

import us.codecraft.webmagic.utils.UrlUtils;

/**
 * 管理爬虫时调用
 * 主要是改变爬虫启动与结束的状态
 *
 */

public class CrawlerManageService {

    private HostDao hostDao;
    private ConfigDao configDao;

    public CrawlerManageService() {
        hostDao = new HostDao();
        configDao = new ConfigDao();
    }

    public Config loadCrawlerConfigByHostId(long hostId) throws HostNotExistException {
        Config config = configDao.loadCrawlerConfigByHostId(hostId);
        if (config == null) {
            throw new HostNotExistException("hostId对应的Host不存在！");
        }
        Host host = hostDao.getHostByHostId(hostId);
        host.setHost_domain(UrlUtils.removePort(UrlUtils.getDomain(host.getHost_index())));
        // Reads the domain set on the line above, so these two steps must stay in this order.
        host.setSecondLevelDomain(UrlUtils.getSecondLevelDomain(host.getHost_domain()));
        config.setHost(host);
        config.setCrawler_path(config.getSnapshot_root() + File.separator + getFolderName(hostId, host.getHost_domain()));
        return config;
    }

    private String getFolderName(long hostId, String domain) {
        return hostId + "-" + domain;
    }

    /**
     * Writes the config's start time first, then the host's state.
     */
    public void updateCrawlerStartState(long hostId) {
        configDao.updateCrawlerStartTime(hostId);
        hostDao.updateHostStateWhenCrawlerStart(hostId);
    }

    public void updateCrawlerFinishState(long hostId, Config config) {
        configDao.updateCrawlerFinishTime(hostId, config);
        hostDao.updateHostStateWhenCrawlerFinish(hostId);
    }

    public void updateCrawlerStatistics(long hostId, int successNum, int failNum) {
        hostDao.updateCrawlerStatistics(hostId, successNum, failNum);
    }

}
