/*
 * Collects the raw href value of each element that has one, then the raw src values, in document
 * order within each group; nothing is resolved against the page URL, so relative links stay
 * relative.
 */
package cn.edu.pelderex.eagle.parse;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import us.codecraft.webmagic.Page;

/**
 * 提取页面中所有的链接：每个href与src属性的原始值（链接、区域、框架、样式、脚本、图片）
 */
public class ExtractAllUrlsHelper {

	public List<String> extractAllUrls(Page page) {
		return extractAllUrls(Jsoup.parse(page.getRawText()));
	}

	public List<String> extractAllUrls(Document doc) {
		List<String> urls = new ArrayList<String>();
		// An element with both attributes adds two entries, and duplicate values are kept.
		for (Element element : doc.select("[href]")) {
			urls.add(element.attr("href"));
		}
		for (Element element : doc.select("[src]")) {
			urls.add(element.attr("src"));
		}
		return urls;
	}

}
