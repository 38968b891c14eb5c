/*
 * Crawls again the pages of a host that were flagged for manual checking. The constructor loads an
 * id-to-URL map from PageService and sizes a fixed pool from the crawler count in the config.
 * crawl() submits one BinaryFileCrawlerRunnable per entry and then shuts the pool down, so queued
 * tasks still run but no new ones are accepted. main builds the config for host id 7 through
 * CrawlerManage and forces UTF-8 as the host encoding before crawling.
 */
package cn.edu.pelderex.eagle.main;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.exception.HostNotExistException;
import cn.edu.pelderex.eagle.recrawl.BinaryFileCrawlerRunnable;
import cn.edu.pelderex.eagle.service.PageService;
import cn.edu.pelderex.eagle.util.CrawlerManage;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此二进制文件爬虫是为了在自动化检测阶段发现iframe中的网页无法在本地成功加载的情况下(
 * 	因为此时检测阶段的爬虫是将所有爬取的内容保存到本地时再爬取的，可能有些内容并没有爬取成，导致无法加载)
 * ，使用此二进制文件爬虫再一次进行爬取，发现可以正常加载的情况，请在所有的检测阶段都完成之后，最后运行本段代码
 * @force : 二进制文件爬虫最后运行，否则未检测的网页进行爬取，会阻塞在那里
 */

public class BinaryFileCrawler {

	private static Logger logger = LoggerFactory.getLogger(BinaryFileCrawler.class);
	/**
	 * Static, yet every constructor call replaces it, so crawl() shuts down the pool of whichever
	 * instance was built last.
	 */
	private static ExecutorService threadPool;
	private Map<Long, String> needCrawlUrls;
	private Config config;
	
	public BinaryFileCrawler(Config config) {
		this.config = config;
		threadPool = Executors.newFixedThreadPool(config.getNum_of_crawlers());
		needCrawlUrls = new PageService().getNeedManualCheckPages(config.getHost_id());
	}
	
	public void crawl() {
		// 如果之前的需要手工检测的网页中还有需要二次爬取的页面(Iframe如果不能打开，则需要再次尝试打开失败的链接)
		for (Map.Entry<Long, String> entry : needCrawlUrls.entrySet()) {
			logger.info( "发现iframe无法加载的url：" + entry.getValue());
			threadPool.execute(new BinaryFileCrawlerRunnable(entry.getValue(), config, entry.getKey()));
		}
		// shutdown() does not wait, so crawl() returns while tasks may still be running; the
		// default pool threads are non-daemon and keep the JVM alive until they finish.
		threadPool.shutdown();
	}
	
	public static void main(String[] args) throws HostNotExistException {
		Config config = new CrawlerManage(7).initCrawlerConfig().getCrawlerConfig();
		config.setHostEncoded("UTF-8"); // 特殊手动设置编码，爬取失败，乱码也没关系
		
		BinaryFileCrawler binaryFileCrawler = new BinaryFileCrawler(config);
		binaryFileCrawler.crawl();
	}

}
