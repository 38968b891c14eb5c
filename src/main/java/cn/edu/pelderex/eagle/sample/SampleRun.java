/*
 * Runs the whole sampling for a host. It builds and runs the swap search, stores the chosen
 * samples as template page items, and writes their URLs to sample_url.txt under the host's crawler
 * path.
 */
package cn.edu.pelderex.eagle.sample;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.exception.HostNotExistException;
import cn.edu.pelderex.eagle.service.ItemService;
import cn.edu.pelderex.eagle.util.WriteResourceToDiskUitl;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SampleRun {
	
	private static Logger logger = LoggerFactory.getLogger(SampleRun.class);

	public static void runSample(Config config) throws HostNotExistException { //传入站点配置文件
		// The separator makes the crawler path a directory prefix for the output file name.
		runSample(config.getHost_id(),config.getCrawler_path()+File.separator);
	}

	public static void runSample(long hostId, String fileName) {
		logger.info("开始抽样.........");
		long start = System.currentTimeMillis();
		// The constructor loads and seeds the sample. execute must run before getSamples for the
		// swaps to take effect.
		SampleExtract sampleExtract = new SampleExtract(hostId);
		sampleExtract.execute();
		List<PageVector> samples = sampleExtract.getSamples();
		ItemService itemService = new ItemService();
		itemService.addTemplatePageItems(hostId, samples); // 将PageVector按条目形式放入TemplatePageItem
        WriteResourceToDiskUitl.writeSampleUrlToDisk(getUrlContent(samples), fileName + "sample_url.txt");// 将样本URL写入本地文件

		long end = System.currentTimeMillis();
		logger.info("抽样结束，耗时："+(end-start)/1000+" 秒");

	}

	/**
	 * Joins the sample URLs one per line, using the platform line separator.
	 */
	private static String getUrlContent(List<PageVector> samples){
		StringBuilder sb = new StringBuilder();

		for(PageVector pageVector : samples){
			sb.append(pageVector.getUrl()).append(System.getProperty("line.separator"));
		}
		return sb.toString();
	}

	/**
	 * Runs sampling for host id 53 with a config that sets only that id.
	 */
	public static void main(String[] args) throws HostNotExistException {
		long hostId = 53;
		Config config = new Config();
		config.setHost_id(hostId);
		runSample(config);
	}
}
