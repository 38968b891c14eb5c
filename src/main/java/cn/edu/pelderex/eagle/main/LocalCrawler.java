/*
 * Entry for the offline crawler: the first three arguments build the host (name, applicant, index)
 * and the fourth is the directory to scan.
 */
package cn.edu.pelderex.eagle.main;

import cn.edu.pelderex.eagle.offline.OfflineCrawler;

public class LocalCrawler {

	/**
	 * 离线爬虫的入口：LocalCrawler NAME APPLICANT INDEX DIRECTORY
	 */
	public static void main(String[] args) {
		new OfflineCrawler(args[0], args[1], args[2]).offlineCrawl(args[3]);
	}

}
