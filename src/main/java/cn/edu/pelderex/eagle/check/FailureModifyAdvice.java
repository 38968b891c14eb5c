/*
 * Lists a page's forms as FGF-joined HTML, leaving out forms whose id-plus-title key an earlier
 * call already produced, and trims the output to MAX_RESULT_LEN.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import java.util.HashSet;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import us.codecraft.webmagic.Page;

public class FailureModifyAdvice implements Check{
	
	/**
	 * Static and never cleared, so it spans every instance and every call.
	 */
	private static HashSet<String> formKeys = new HashSet<>();
	private int checkPointSum = 0;

	private int checkPointRightNum;
	
	@Override
	public String check(Page page) {
		Document doc = Jsoup.parse(page.getRawText());
		StringBuilder result = new StringBuilder();
		Elements elements = doc.getElementsByTag("form");
		// Set rather than added on each call, so forms already reported count as right: three
		// forms with one new key give a right count of two.
		checkPointSum = elements.size();
		for (Element ele: elements) {
			String id = ele.attr("id") + ele.attr("title");
			if (!formKeys.contains(id)) {
				formKeys.add(id);
				result.append(ele.toString()).append(FGF);
			}
		}
		if (result.toString().length() > MAX_RESULT_LEN) {
			// Keeps only the whole entries that fit, or cuts at the limit when none do.
			int limit = result.lastIndexOf(FGF, MAX_RESULT_LEN - FGF.length());
			if (limit > 0) {
				result.setLength(limit + FGF.length());
			} else {
				result.setLength(MAX_RESULT_LEN);
			}
		}
		setCheckPointRightNum(result.toString());
		return result.toString();
	}
	
	public int getCheckPointSum() {
		return this.checkPointSum;
	}

	private void setCheckPointRightNum(String result) {
		this.checkPointRightNum = this.checkPointSum - StringUtil.getFGFNum(result);
	}
	
	public int getCheckPointRightNum() {
		return this.checkPointRightNum;
	}

}
