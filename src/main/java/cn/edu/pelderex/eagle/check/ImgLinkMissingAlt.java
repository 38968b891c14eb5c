/*
 * Finds img and area tags inside a or map blocks of the lowercased, partly unescaped raw text. It
 * reports the whole block, FGF-joined, once for each such tag that has neither a non-blank alt nor
 * a non-blank title. checkPointSum counts the tags, so checkPointRightNum is the number of tags
 * minus the failing tags.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.codecraft.webmagic.Page;

public class ImgLinkMissingAlt implements Check {

	private int checkPointSum = 0;
	private int checkPointRightNum;

	@Override
	public String check(Page page) {
		StringBuilder detail = new StringBuilder();
		// 匹配链接以及区域块
		Pattern pattern = Pattern.compile("<(a|map).*?>.*?</(a|map)>");
		String content = page.getRawText().toLowerCase();
		content = content.replaceAll("&gt;", ">");
		content = content.replaceAll("&lt;", "<");
		content = content.replaceAll("&quot;", "\"");

		Matcher match = pattern.matcher(content);
		while (match.find()) {
			// 在每个区域块中匹配图片标签
			Pattern imgPattern = Pattern.compile("<(img|area).*?/?>");
			Matcher imgMatch = imgPattern.matcher(match.group());
			while (imgMatch.find()) {
				checkPointSum++;
				String StringToBeMatched = imgMatch.group();
				Pattern altNullPattern = Pattern
						.compile("alt\\s*=\\s*[\"'](\\s*[^\"\\s]+)+\\s*[\"']");
				Pattern titleNullPattern = Pattern
						.compile("title\\s*=\\s*[\"'](\\s*[^\"\\s]+)+\\s*[\"']");
				Matcher altNullMatch = altNullPattern.matcher(StringToBeMatched);
				Matcher titleNullMatch = titleNullPattern
						.matcher(StringToBeMatched);
				// 如果图片标签中没有alt或title属性，记录该区域块
				if (!isFindAltOrTitle(altNullMatch, titleNullMatch)) {
					// A block holding two failing images is appended twice.
					detail.append(match.group()).append(FGF);
				}
			}
		}
		setCheckPointRightNum(detail.toString());
		return detail.toString();
	}

	private boolean isFindAltOrTitle(Matcher altNullMatch,
			Matcher titleNullMatch) {
		return altNullMatch.find() || titleNullMatch.find();
	}

	public int getCheckPointSum() {
		return this.checkPointSum;
	}

	public void setCheckPointRightNum(String detail) {
		this.checkPointRightNum = this.checkPointSum
				- StringUtil.getFGFNum(detail);
	}

	public int getCheckPointRightNum() {
		return this.checkPointRightNum;
	}

	/**
	 * Trace: one a block holds one img whose alt is "3", so the sum is 1 and nothing is reported,
	 * and it prints 1.
	 */
	public static void main(String[] args) {
		Page page = new Page();
		page.setRawText("<a><img alt=\"3\"></a>");
		ImgLinkMissingAlt imgLinkMissingAlt =  new ImgLinkMissingAlt();
		imgLinkMissingAlt.check(page);
		System.out.println(imgLinkMissingAlt.getCheckPointSum());
	}

}
