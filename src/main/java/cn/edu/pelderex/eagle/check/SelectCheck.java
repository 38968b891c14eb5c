/*
 * Counts a page's select elements as check points and reports the ones with no label, using the
 * rule InputCheck.getUnlabelledControls applies: a non-blank title, an id named by some label's
 * for, or an enclosing label.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import us.codecraft.webmagic.Page;

/**
 * 4.2.4: every select has a text label.
 */
public class SelectCheck implements Check {

	private int selectCheckPointSum = 0;
	private int selectCheckPointRightNum;

	@Override
	public String check(Page page) {
		Document doc = Jsoup.parse(page.getRawText());
		Elements selects = doc.getElementsByTag("select");
		selectCheckPointSum = selects.size();
		String result = InputCheck.getUnlabelledControls(doc, selects);
		// The right count is the total minus the separators left in the report, so a select cut
		// off by the MAX_RESULT_LEN limit is not subtracted.
		selectCheckPointRightNum = selectCheckPointSum - StringUtil.getFGFNum(result);
		return result;
	}

	public int getSelectCheckPointSum() {
		return this.selectCheckPointSum;
	}

	public int getSelectCheckPointRightNum() {
		return this.selectCheckPointRightNum;
	}

}
