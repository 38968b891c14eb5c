/*
 * Counts img tags in the lowercased, partly unescaped raw text and reports, FGF-joined, each tag
 * that lacks a non-blank title or alt; checkPointRightNum is the count minus the reported tags.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.codecraft.webmagic.Page;

public class ImageMissingAltCheck implements Check{

	private int checkPointSum = 0;
	private int checkPointRightNum;

	@Override
	public String check(Page page) {
		StringBuilder result = new StringBuilder();
		// Only tags whose attributes all come from this list, each with a double-quoted value,
		// match; any other attribute or quoting leaves the tag uncounted.
		Pattern pattern = Pattern.compile("<img\\s*((src|width|align|border|height|hspace|ismap|longdesc|usemap|vspace|class|dir|id|lang|title|style|onabort|onclick|ondblclick|onmousedown|onmousemove|onmouseout|onmouseover|onmouseup|onkeydown|onkeypress|onkeyup|onload|alt)=\"[^\"]*\"\\s*)+/?>");
		String content = page.getRawText().toLowerCase();
		// Turns escaped markup back into tags so that it is scanned too.
		content = content.replaceAll("&gt;", ">");
		content = content.replaceAll("&lt;", "<");
		content = content.replaceAll("&quot;", "\"");
		Matcher match = pattern.matcher(content);

		while(match.find()) {
			// Not reset between calls, so the count accumulates on a reused instance.
			checkPointSum++;
			// A title or an alt passes when its quoted value is not blank.
			if (!Pattern.compile("(title|alt)\\s*=\\s*[\"'](\\s*[^\"\\s]+)+\\s*[\"']").matcher(match.group()).find()) {
				result.append(match.group() + FGF);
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
