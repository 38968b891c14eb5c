/*
 * Filters raw links taken from a page into absolute, encoded URLs. filterUrls serves the live
 * crawl and works only while the page is above the depth limit. It skips blank, #, javascript: and
 * mailto: links and drops fragments. It resolves each link against the page URL and keeps only
 * unfiltered suffixes on the host's second-level domain, adding them as target requests.
 * filterUrlsForFailCrawler uses the reverse suffix test, keeping only URLs whose suffix is in the
 * filter set, with no domain or depth check, and returns them.
 */
package cn.edu.pelderex.eagle.parse;

import cn.edu.pelderex.eagle.domain.Config;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Document;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.utils.UrlUtils;

public class UrlsFilter {
	
	static void filterUrls(Page page, Config config) {
		for (String string_url : new ExtractAllUrlsHelper().extractAllUrls(page)) {
			  // The depth test does not depend on the link, so when the page is at or past the
			  // maximum depth every link is skipped.
			  if (isInValidUrl(string_url) || !checkPageDepthIsTrue(page, config))
				  continue;
			  string_url = removeURLFragment(string_url);
			  // A null result, meaning the link could not be resolved, is dropped.
			  URL url = UrlUtils.canonicalizeUrl(string_url, page.getUrl().toString());
			  if (url == null || !checkURLSuffixIsValid(url, false) || !isSameDomain(url, config))
				  continue;
		      page.addTargetRequest(UrlUtils.encodeIllegalCharacterInUrl(url.toExternalForm()));
		}
	}
	
	// 调用此方法的时候请确保入参doc的baseUri()是正确的网址
	public static Set<String> filterUrlsForFailCrawler(Document doc) {
		Set<String> vaildUrls = new HashSet<String>();
		for (String string_url : new ExtractAllUrlsHelper().extractAllUrls(doc)) {
			  if (isInValidUrl(string_url))
				  continue;
			  string_url = removeURLFragment(string_url);
			  URL url = UrlUtils.canonicalizeUrl(string_url, doc.baseUri());
			  if (url == null || !checkURLSuffixIsValid(url, true))
				  continue;
			  vaildUrls.add(UrlUtils.encodeIllegalCharacterInUrl(url.toExternalForm()));
		}
		return vaildUrls;
	}
	
	
	private static boolean isInValidUrl(String url) {
		return StringUtils.isBlank(url) || url.equals("#") || url.startsWith("javascript:") || url.startsWith("mailto:");
	}
	
	/*
     * 去掉URL中的#部分
     */
	private static String removeURLFragment(String url) {
	    // Cuts at the last #, so "p#a#b" keeps "p#a".
	    int fragment = url.lastIndexOf("#");
	    if (fragment != -1)
	    	return url.substring(0, fragment);
	    return url;
	}
	
	private static boolean isSameDomain(URL url, Config config){
		// The URL host is lowercased before its second-level domain is compared with the
		// configured one.
		return UrlUtils.getSecondLevelDomain(url.getHost().toLowerCase()).equals(config.getHost().getSecondLevelDomain());
	}
	
	/*
	 * 根据url后缀判断是否保留:
	 * isContained为true: 后缀在过滤后缀集合中才返回true
	 * isContained为false: 无后缀或后缀不在过滤后缀集合中返回true
	 */
	private static boolean checkURLSuffixIsValid(URL url, boolean isContained){
		String path = url.getPath();
		// getPath excludes the query, so "/a/b.PDF?x=1" gives the suffix pdf; only the last dot of
		// the path counts.
		int suffix_index = path.lastIndexOf(".");
		if (!isContained && suffix_index == -1) // 如果不需要包含，url本身又没有后缀的话直接返回true也就是不被过滤
			return true;
		else if (isContained && suffix_index == -1) 
			return false;
		String  suffix = path.substring(suffix_index+1).toLowerCase();
		if(isContained)
			return SuffixInitialization.getAll_filter_suffix().contains(suffix);
		return !SuffixInitialization.getAll_filter_suffix().contains(suffix);
	}
	
	/*
	 * 根据爬虫深度是否符合要求判断:
	 * -1表示不考虑爬虫深度的影响,即全站爬虫
	 * 否则要求当前网页深度小于预设网页深度
	 */
	private static boolean checkPageDepthIsTrue(Page page, Config config) {
		int planDepth = config.getMax_depth();
		// Example: with a maximum depth of 3, only pages at depths 0 to 2 add links.
		return (planDepth == -1) || (page.getRequest().getNowDepth() < planDepth);
	}
	
}
