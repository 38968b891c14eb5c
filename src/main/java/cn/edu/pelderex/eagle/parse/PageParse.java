/*
 * webmagic PageProcessor for the live crawl. For each fetched page, process queues same-domain
 * follow-up links and attaches host, local path, title and MD5. If configured, it collects images
 * that have a non-blank alt text, then hands the page to a PageCheckRunnable on the shared pool. A
 * page whose URL equals the host index counts as the main page, and its request encoding is copied
 * into the shared Config. getSite sets the crawl delay, a fixed browser user agent and a 30 second
 * timeout.
 */
package cn.edu.pelderex.eagle.parse;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.domain.Image;
import cn.edu.pelderex.eagle.pipeline.ImageProcessor;
import cn.edu.pelderex.eagle.util.MD5Util;
import cn.edu.pelderex.eagle.util.StringUtil;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Site;
import us.codecraft.webmagic.processor.PageProcessor;
import us.codecraft.webmagic.utils.UrlUtils;

public class PageParse implements PageProcessor {

	private Config config;
	private ExecutorService threadPool;
	private ImageProcessor imageProcessor = new ImageProcessor();
	
	public PageParse(Config config, ExecutorService threadPool) {
		this.config = config;
		this.threadPool = threadPool;
	}

	@Override
	public void process(Page page) {
		// Adds target requests to the page for webmagic to schedule; it runs before the main-page
		// test, so link discovery does not depend on it.
		UrlsFilter.filterUrls(page, config);

		boolean isMainPage = isMainPage(page);
		addPageInfo(page, isMainPage);
		// 获取图片存于images中
		if (config.isNeedDownloadImages()) {
			findImagesFromPage(page);
		}
		// Checking runs on the separate pool, so process returns without waiting for the rules or
		// the database writes.
		autoCheckPage(page, isMainPage);
	}
	
	private void findImagesFromPage(Page page) {
		Set<Image> images = new HashSet<Image>();
		String html = page.getRawText();
		// Group 1 captures the src value between the quotes, non-greedily.
		Pattern srcPattern = Pattern.compile("<img[^>]*src\\s*=\\s*['|\"](.*?)['|\"][^>]*?>", Pattern.CASE_INSENSITIVE);
	    // This pattern is applied only to the single tag found by srcPattern, not to the whole
	    // page, so alt is read from that same img element.
	    Pattern altPattern = Pattern.compile("<img.*alt\\s*=\\s*['|\"](.*?)['|\"][^>]*?>", Pattern.CASE_INSENSITIVE); // 提取ALT文本的正则表达式
	    Matcher srcMatcher = srcPattern.matcher(html);
        while (srcMatcher.find()) {
      	    String img = srcMatcher.group(); // 得到完整的标签
      	    String string_url = srcMatcher.group(1);  // 提取src的值  
      	    URL url = UrlUtils.canonicalizeUrl(string_url, page.getUrl().toString());
      	    if(url == null) // 如果图片url地址非法，则不保存
      	    	continue;
      	    Matcher altMatcher = altPattern.matcher(img);
      	    // Example: <img src="a.png" alt="logo"> stores one image with alt logo, while an img
      	    // with no alt, or with alt=" ", stores nothing.
      	    while (altMatcher.find()) { // 如果没有alt值，则当做非法图片，不存储
      		    String altValue = altMatcher.group(1); //  提取ALT的值
      		    if(altValue.trim().equals("")) // 如果alt为空也当做非法图片，不存储
      		    	break;
      		    Image image = new Image(page.getHost().getHost_id(), 
      		    		UrlUtils.encodeIllegalCharacterInUrl(url.toExternalForm()), altValue);
      		    images.add(image);
      	    }
        }
        imageProcessor.addImages(images);
	}
	
	private void addPageInfo(Page page, boolean isMainPage) {
		page.setHost(config.getHost());
    	page.setLocalPath(config.getCrawler_path());
		page.setPageTitle(StringUtil.getPageTitle(page.getRawText()));
		page.setPageMd5(MD5Util.getMD5Code(page.getRawText()));
		// The main page's encoding is written into the Config shared by this processor.
		if (isMainPage)
			config.setHostEncoded(page.getRequest().getEncoded());
	}

	private boolean isMainPage(Page page) {
		return page.getRequest().getUrl().equals(config.getHost().getHost_index());
	}

	@Override
	public Site getSite() {
		return Site.me().setSleepTime(config.getSleepTime())
				.setUserAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.94 Safari/537.36")
				.setTimeOut(30*1000);
	}
	
	private void autoCheckPage(Page page, boolean isMainPage) {
		threadPool.execute(new PageCheckRunnable(page, isMainPage, false));
	}
	
}
