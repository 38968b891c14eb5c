/*
 * Runs a crawl over HTML files already on disk instead of the web. offlineCrawl registers the host
 * and its crawl record, then reads every page and queues one check per file on a ten-thread pool.
 * It waits for the pool to drain, marks the crawl finished, and only then runs sampling over the
 * directory. finishCrawl shuts the pool down, so an instance can run offlineCrawl only once; a
 * second call would have its tasks rejected.
 */
package cn.edu.pelderex.eagle.offline;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.domain.Host;
import cn.edu.pelderex.eagle.sample.SampleRun;
import cn.edu.pelderex.eagle.service.CrawlerManageService;
import cn.edu.pelderex.eagle.service.OfflineCrawlerService;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class OfflineCrawler {
	
	private Host host = new Host();
	private OfflineCrawlerService offlineCrawlerService = new OfflineCrawlerService();
	private ExecutorService threadPool = Executors.newFixedThreadPool(10);
	
	public OfflineCrawler(String hostName, String applicant, String hostIndex) {
		host.setHost_name(hostName);
		host.setApplicant(applicant);
		host.setHost_index(hostIndex);
		host.setHost_domain(hostIndex);
	}
	
	public void offlineCrawl(String directory) {
		// The new host id has to be set on host before the pages are built, because every page
		// carries this same Host object and later reads its id.
		long hostId = offlineCrawlerService.addOfflineCrawlerHostInfo(host);
		host.setHost_id(hostId);
		// Records the parent of the given directory, not the directory itself, as the crawl
		// location.
		offlineCrawlerService.addOfflineCrawlerCrawlInfo(hostId, new File(directory).getParent());
		new OfflinePageParse(directory, host, threadPool).autoCheckPages();
		// finishCrawl() waits for the queued checks, so sampling sees every page.
		finishCrawl();
		sampling(directory);
	}
	
	private void sampling(String directory) {
		SampleRun.runSample(host.getHost_id(), directory);
	}

	
	private void finishCrawl() {
		threadPool.shutdown();
		try {
			// Long.MAX_VALUE nanoseconds makes the wait effectively unbounded; on interrupt the
			// flag is restored and the crawl is still marked finished.
			threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Config config = new Config();
		config.setHostEncoded("");
		new CrawlerManageService().updateCrawlerFinishState(host.getHost_id(), config);
	}
	
	public static void main(String[] args) {
		OfflineCrawler offlineCrawler = new OfflineCrawler("test", "test", "www.test.com");
		offlineCrawler.offlineCrawl("F:\\offline\\");
	}

}
