package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import us.codecraft.webmagic.Page;

/**
 * 4.2.4: every input has a text label. Buttons and hidden fields carry their own text, so they
 * are no check points.
 */
public class InputCheck implements Check {

	private static final List<String> SELF_LABELLED_TYPES = Arrays.asList("hidden", "submit", "reset", "button", "image");
	private int inputCheckPointSum = 0;
	private int inputCheckPointRightNum;

	@Override
	public String check(Page page) {
		Document doc = Jsoup.parse(page.getRawText());
		Elements inputs = new Elements();
		for (Element ele : doc.getElementsByTag("input")) {
			if (!SELF_LABELLED_TYPES.contains(ele.attr("type").trim().toLowerCase())) {
				inputs.add(ele);
			}
		}
		inputCheckPointSum = inputs.size();
		String result = getUnlabelledControls(doc, inputs);
		inputCheckPointRightNum = inputCheckPointSum - StringUtil.getFGFNum(result);
		return result;
	}

	/**
	 * A control passes with a non-blank title, with an id that a label's for names, or inside a
	 * label. Each failing control is followed by FGF, cut at the last FGF within MAX_RESULT_LEN.
	 */
	static String getUnlabelledControls(Document doc, Elements controls) {
		Set<String> labelFor = new HashSet<String>();
		for (Element label : doc.select("label[for]")) {
			labelFor.add(label.attr("for"));
		}
		StringBuilder result = new StringBuilder();
		for (Element ele : controls) {
			boolean labelled = !ele.attr("title").isBlank() || (ele.hasAttr("id") && labelFor.contains(ele.attr("id")))
					|| ele.parents().is("label");
			if (!labelled) {
				result.append(ele.toString()).append(FGF);
			}
		}
		if (result.length() > MAX_RESULT_LEN) {
			int end = result.lastIndexOf(FGF, MAX_RESULT_LEN - FGF.length());
			result.setLength(end == -1 ? 0 : end + FGF.length());
		}
		return result.toString();
	}

	public int getInputCheckPointSum() {
		return this.inputCheckPointSum;
	}

	public int getInputCheckPointRightNum() {
		return this.inputCheckPointRightNum;
	}

}
