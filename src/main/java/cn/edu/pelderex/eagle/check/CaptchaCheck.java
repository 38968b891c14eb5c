/*
 * Finds captcha images in a page's HTML and returns their enclosing fragments joined by FGF. check
 * parses the raw text with Jsoup and skips img tags whose src is a plain image file. For each
 * remaining img it climbs to the nearest element whose markup holds a captcha keyword. It leaves
 * out audio captchas and counts each site found in checkPointSum, which grows across calls on the
 * same instance.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import us.codecraft.webmagic.Page;

public class CaptchaCheck implements Check{

	private int checkPointSum = 0;
	private int checkPointRightNum;
	
	@Override
	public String check(Page page) {
		Document doc = Jsoup.parse(page.getRawText());
		StringBuilder result = new StringBuilder();
		Elements elements = doc.getElementsByTag("img");
		for (Element ele : elements) {
			// images with a plain image file extension are static, not generated captchas
			if (ele.attr("src").matches(".*\\.(bmp|gif|jpe?g|png|tiff?|ico)")) {
				continue;
			}
			Element target = null;
			int parentLimit = 4;
			// Tests the img and at most three ancestors: parentLimit reaches zero after the fourth
			// miss, and the climb also stops on reaching the html element.
			while (target == null && parentLimit > 0 && !ele.tagName().equals("html")) {
				String data = ele.toString();
				if (data.contains("验证码") || data.contains("校验码")) {
					target = ele;
				} else {
					ele = ele.parent();
					parentLimit--;
				}
			}
			if (target != null) {
				if (!isContainAudioCaptcha(target)) {
					String tempString = target.toString() + result.toString() + FGF;
					// Equals the length result would have after appending; passing MAX_RESULT_LEN
					// ends the whole scan without counting this site.
					if (tempString.length() > MAX_RESULT_LEN) {
						break;
					}
					result.append(target.toString()).append(FGF);
				} 
				checkPointSum++;
			}
		}
		setCheckPointRightNum(result.toString());
		return result.toString();
	}
	
	private boolean isContainAudioCaptcha(Element target) {
		String data = target.parent().toString();
		return data.contains("语音验证码") || data.contains("收听验证码");
	}
	
	public int getCheckPointSum() {
		return this.checkPointSum;
	}
	
	public int getCheckPointRightNum() {
		return this.checkPointRightNum;
	}
	
	private void setCheckPointRightNum(String result) {
		this.checkPointRightNum = this.checkPointSum - StringUtil.getFGFNum(result);
	}
	
	public static void main(String[] args) {
	}

}
