/*
 * Turns every HTML file under a directory into a webmagic Page and queues an automatic check for
 * each one. All file reading happens in the constructor. It records the directory's path depth,
 * reads each file, and fills the page text, title, MD5, host and an offline Request whose depth is
 * the file's depth relative to the directory. autoCheckPages then submits the collected pages to
 * the shared pool, always as non-main pages in offline mode.
 */
package cn.edu.pelderex.eagle.offline;

import cn.edu.pelderex.eagle.domain.Host;
import cn.edu.pelderex.eagle.parse.PageCheckRunnable;
import cn.edu.pelderex.eagle.util.MD5Util;
import cn.edu.pelderex.eagle.util.OfflineFileOperateUtil;
import cn.edu.pelderex.eagle.util.StringUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Request;

public class OfflinePageParse {
	
	protected Logger logger = LoggerFactory.getLogger(getClass());
	private Set<Page> localPages = new HashSet<Page>();
	private ExecutorService threadPool;
	private Host host;
	private int dirDepth;

	public OfflinePageParse(String directory, Host host, ExecutorService threadPool) {
		this.host = host;
		this.threadPool = threadPool;
		// Must be set before handlePage runs, because calDepthByFilePath subtracts it from each
		// file's depth.
		this.dirDepth = StringUtil.getPathDepth(directory);
		Set<String> localHtmls = OfflineFileOperateUtil.getHtmlFilePathSet(directory);
		handlePage(localHtmls);
	}
	
	private void handlePage(Set<String> localHtmls) {
		for (String filePath : localHtmls) {
			try {
				String content = OfflineFileOperateUtil.getHtmlContent(filePath);
				Page page = new Page();
				page.setRawText(content);
				page.setPageTitle(StringUtil.getPageTitle(content));
				page.setPageMd5(MD5Util.getMD5Code(content));
				page.setRequest(createOfflineRequest(filePath));
				page.setHost(host);
				localPages.add(page);
			} catch (IOException e) {
				logger.error("读取本地HTML失败！");
				e.printStackTrace();
			}
		}
	}

	private Request createOfflineRequest(String filePath) {
		Request request = new Request();
		request.setUrl(filePath);
		request.putExtra("X-Frame-Options", "");
		request.setNowDepth(calDepthByFilePath(filePath));
		request.setParentUrl("");
		return request;
	}
	
	private int calDepthByFilePath(String filePath) {
		// Example: a directory of depth 2 and a file of depth 4 give a request depth of 2; what
		// counts as one level is decided by StringUtil.getPathDepth.
		return StringUtil.getPathDepth(filePath) - dirDepth;
	}
	
	public void autoCheckPages() {
		for (Page page : localPages) {
			boolean isMainPage = false;
			threadPool.execute(new PageCheckRunnable(page, isMainPage, true));
		}
	}
	
}
