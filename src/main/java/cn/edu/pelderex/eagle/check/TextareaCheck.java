/*
 * Counts a page's textarea elements as check points and reports the ones with no label, through
 * the same rule InputCheck uses for inputs and SelectCheck uses for selects.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import us.codecraft.webmagic.Page;

/**
 * 4.2.4: every textarea has a text label.
 */
public class TextareaCheck implements Check {

	private int textAreaCheckPointSum = 0;
	private int textAreaCheckPointRightNum;

	@Override
	public String check(Page page) {
		Document doc = Jsoup.parse(page.getRawText());
		Elements textareas = doc.getElementsByTag("textarea");
		// Both counts hold the result of the last check() call; before any call, each getter
		// returns 0.
		textAreaCheckPointSum = textareas.size();
		String result = InputCheck.getUnlabelledControls(doc, textareas);
		textAreaCheckPointRightNum = textAreaCheckPointSum - StringUtil.getFGFNum(result);
		return result;
	}

	public int getTextAreaCheckPointSum() {
		return this.textAreaCheckPointSum;
	}

	public int getTextAreaCheckPointRightNum() {
		return this.textAreaCheckPointRightNum;
	}

}
