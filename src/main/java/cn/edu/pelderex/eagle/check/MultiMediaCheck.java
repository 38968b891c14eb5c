/*
 * Reports Flash object and embed elements, and iframes pointing at the listed video hosts,
 * FGF-joined and capped near MAX_RESULT_LEN. It skips any source already recorded in the static
 * MMSrc set, which persists across instances and calls. multiMediaCheckPointSum counts every
 * matching element and is never reset, and the right count subtracts the reported entries.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import java.util.HashSet;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import us.codecraft.webmagic.Page;

public class MultiMediaCheck implements Check {

	private static HashSet<String> MMSrc = new HashSet<>();
	private int multiMediaCheckPointSum = 0;
	private int multiMediaCheckPointRightNum;
	
	@Override
	public String check(Page page) {
		Document doc = Jsoup.parse(page.getRawText());
		StringBuilder result = new StringBuilder();
		Elements elements = doc.getElementsByTag("object");
		elements.addAll(doc.getElementsByTag("embed"));
		for (Element ele : elements) {
			Element target = null;
			if (ele.attr("type").contains(
					"application/x-shockwave-flash")) {
				multiMediaCheckPointSum++;
				target = ele;
			}
			if (target != null) {
				// Jsoup returns an empty string for a missing attribute, so an element with
				// neither data nor src is counted but not reported.
				String src = ele.attr("data");
				if (src != null && src.length() == 0) {
					src = ele.attr("src");
				}
				if (src != null && src.length() > 0
						&& !MMSrc.contains(src)) {
					MMSrc.add(src);
					result.append(target.toString()).append(FGF);
				}

			}
		}
		elements = doc.getElementsByTag("iframe");
		for (Element ele : elements) {
			String src = ele.attr("src");
			if (src
					.matches(".*?(youku|tudou|56|youtube|iqiyi|video.sina.com|letv.com|v.qq.com|tv.sohu.com|v.ku6.com).*")) {
				multiMediaCheckPointSum++;
				if (!MMSrc.contains(src)) {
					MMSrc.add(src);
					result.append(ele.toString()).append(FGF);
				}
			}
		}
		if (result.toString().length() > MAX_RESULT_LEN) {
			// This is the same whole-entry cut as in the form checks: truncate after the last
			// separator that ends within the limit.
			int limit = result.lastIndexOf(FGF, MAX_RESULT_LEN - FGF.length());
			if (limit > 0) {
				result.setLength(limit + FGF.length());
			} else {
				result.setLength(MAX_RESULT_LEN);
			}
		}
		setMultiMediaCheckPointRightNum(result.toString());
		return result.toString();
	}
	
	private void setMultiMediaCheckPointRightNum(String result) {
		this.multiMediaCheckPointRightNum = this.multiMediaCheckPointSum - StringUtil.getFGFNum(result);
	}
	
	public int getMultiMediaCheckPointRightNum () {
		return this.multiMediaCheckPointRightNum;
	}
	
	public int getMultiMediaCheckPointSum() {
		return this.multiMediaCheckPointSum;
	}

	public static void main(String[] args) {
	}

}
