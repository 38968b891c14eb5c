/*
 * Command-line entry that runs a full crawl for the host id given as the first argument and logs
 * the elapsed seconds. It then runs sampling on the resulting config, and finally crawls again the
 * iframe pages that failed to load. Sampling and the later crawl both take the config returned by
 * the finished CrawlerManage, so the order crawl, sample, crawl again is fixed.
 */
package cn.edu.pelderex.eagle.main;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.exception.HostNotExistException;
import cn.edu.pelderex.eagle.sample.SampleRun;
import cn.edu.pelderex.eagle.util.CrawlerManage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网站爬虫的入口
 *
 */
public class Crawler {

	private static Logger logger = LoggerFactory.getLogger(Crawler.class);
	
	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		CrawlerManage crawlerManage = null;
		Config config;
		try {
			// A missing argument throws ArrayIndexOutOfBoundsException, which is not caught here;
			// a non-numeric one becomes the RuntimeException below.
			int hostId = Integer.parseInt(args[0]);
			crawlerManage = new CrawlerManage(hostId).initCrawler().run().finish();
			config = crawlerManage.getCrawlerConfig();
		} catch (NumberFormatException e) {
			throw new RuntimeException("输入参数有误，爬虫终止...");
		} catch (HostNotExistException e) {
			e.printStackTrace();
			throw new RuntimeException("Host不存在，爬虫终止.....");
		}
		long end = System.currentTimeMillis();
        // Integer division truncates, so 2500 ms is logged as 2 seconds.
        logger.info("爬取任务结束，耗时：" + (end - start)/1000 + " 秒");
        
        // 运行抽样
        try {
			SampleRun.runSample(config);
		} catch (HostNotExistException e) {
			e.printStackTrace();
			throw new RuntimeException("Host不存在，抽样终止.....");
		}
        
        // 针对Iframe中无法加载的网页，重新爬取
        new BinaryFileCrawler(config).crawl();
	}
}
