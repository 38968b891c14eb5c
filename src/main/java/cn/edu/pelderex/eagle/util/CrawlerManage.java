/*
 * Drives one crawl of the host with the given id in three calls. initCrawler must come first: it
 * loads the config that the later steps read, creates the snapshot folder, a fixed thread pool and
 * the log file, and records the start state. run then hands the config and pool to a webmagic
 * Spider built on PageParse and blocks until the crawl ends. finish records the finish state,
 * shuts the shared pool down and waits for its queued tasks.
 */
package cn.edu.pelderex.eagle.util;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.exception.HostNotExistException;
import cn.edu.pelderex.eagle.logger.LogInitialization;
import cn.edu.pelderex.eagle.parse.PageParse;
import cn.edu.pelderex.eagle.service.CrawlerManageService;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.management.JMException;

import us.codecraft.webmagic.Spider;
import us.codecraft.webmagic.monitor.SpiderMonitor;

/**
 * crawler管理，操作顺序：
 * 1. 初始化crawler，
 * （1）加载crawler的配置信息，
 * （2）初始化crawler的快照文件夹，
 * （3）初始化crawler的线程池，
 * （4）初始化crawler的日志记录文件，
 * （5）更新本次爬取的开始状态。
 * 2. 运行该crawler。
 * 3. 结束该crawler，更新本次爬取的结束状态，关闭线程池并等待检测结束。
 */
public class CrawlerManage {
    private long hostId;

    /**
     * Null until initCrawlerConfig runs, so every other step depends on that call having happened
     * first.
     */
    private Config config;

    private CrawlerManageService crawlerManageService = new CrawlerManageService();

    /**
     * Shared with PageParse during run and shut down only in finish, so one CrawlerManage covers
     * one crawl.
     */
    private ExecutorService threadPool;

    public CrawlerManage(long hostId) {
        this.hostId = hostId;
    }

    /**
     * Config loading comes first because the folder, pool and log steps all read config; a missing
     * host stops initialization before any folder or pool is created.
     */
    public CrawlerManage initCrawler() throws HostNotExistException {
        initCrawlerConfig();
        initSnapshotFolders();
        initThreadPool();
        initLogFile();
        updateCrawlerStartState();
        return this;
    }

    private void initLogFile() {
        new LogInitialization(config.getCrawler_path() + File.separator + "crawler.log");
    }

    private void initThreadPool() {
        // Sized by num_of_crawlers, the same count later given to the spider; a value of zero or
        // less makes newFixedThreadPool throw IllegalArgumentException.
        threadPool = Executors.newFixedThreadPool(config.getNum_of_crawlers());
    }

    public CrawlerManage initCrawlerConfig() throws HostNotExistException {
        config = crawlerManageService.loadCrawlerConfigByHostId(hostId);
        return this;
    }

    private boolean initSnapshotFolders() {
        File dir = new File(config.getCrawler_path());
        // mkdirs returns false when the folder already exists, so false here does not mean
        // failure.
        return dir.mkdirs();
    }

    public CrawlerManage run() {
        // 爬虫开始运行
        Spider spider = Spider.create(new PageParse(config, threadPool));
        spider.addUrl(config.getHost().getHost_index()).thread(config.getNum_of_crawlers());
        try {
            // If registration throws JMException, the crawl still runs, without the monitor.
            SpiderMonitor.instance().register(spider);
        } catch (JMException e) {
            e.printStackTrace();
        }
        // Spider.run blocks the calling thread until the crawl completes, so finish is reached
        // only afterwards.
        spider.run();
        return this;
    }

    public CrawlerManage finish() {
        updateCrawlerFinishState();
        // Update the finish state first, then stop the pool and wait until its page checks end, so
        // that sampling sees every page.
        threadPool.shutdown();
        try {
            // Long.MAX_VALUE nanoseconds is about 292 years, so this in effect waits with no
            // limit.
            threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; finish then returns without waiting
            // further.
            Thread.currentThread().interrupt();
        }
        return this;
    }

    private void updateCrawlerStartState() {
        crawlerManageService.updateCrawlerStartState(hostId);
    }

    private void updateCrawlerFinishState() {
        crawlerManageService.updateCrawlerFinishState(hostId, config);
    }

    public Config getCrawlerConfig() {
        return config;
    }
}
