/*
 * Collects Flash object and embed elements and video-host iframes from a page, appending each
 * unseen source's markup followed by FGF. Because the source set is static, a repeated source in
 * any later page or instance adds to checkPointSum without being reported again.
 */
package cn.edu.pelderex.eagle.check;

import cn.edu.pelderex.eagle.util.StringUtil;

import java.util.HashSet;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import us.codecraft.webmagic.Page;

public class PreRecordMediaCheck implements Check{

	private static HashSet<String> MMSrc = new HashSet<String>();
	private int checkPointSum = 0;
	private int checkPointRightNum;
	
	@Override
	public String check(Page page) {
		Document doc = Jsoup.parse(page.getRawText());
		StringBuilder result = new StringBuilder();
		Elements elements = doc.getElementsByTag("object");
		elements.addAll(doc.getElementsByTag("embed"));
		for(Element ele : elements){
			Element target = null;
			// An element without the Flash MIME type is neither counted nor examined further.
			if(ele.attr("type").contains("application/x-shockwave-flash")){
				checkPointSum++;
				target = ele;
			}
			if(target != null){
				// object tags usually carry data and embed tags src; jsoup yields an empty string
				// when data is absent, which triggers the src fallback.
				String src = ele.attr("data");
				if(src != null && src.length() == 0)
					src = ele.attr("src");
				if(src != null && src.length() > 0 && !MMSrc.contains(src)){
					MMSrc.add(src);
					result.append(target.toString());
					result.append(FGF);
				}
			}
		}
		
		elements = doc.getElementsByTag("iframe");
		for (Element ele : elements) {
			String src = ele.attr("src");
			// String.matches needs the whole src to match, hence the leading and trailing
			// wildcards around the host list.
			if(src.matches(".*?(youku|tudou|56|youtube|iqiyi|video.sina.com|letv.com|v.qq.com|tv.sohu.com|v.ku6.com).*")){
				checkPointSum++;
				if(!MMSrc.contains(src)){
					MMSrc.add(src);
					result.append(ele.toString());
					result.append(FGF);
				}
			}
		}
		// keep the result within MAX_RESULT_LEN characters, cutting after the last separator that fits if possible
		if(result.toString().length() > MAX_RESULT_LEN){
			// Cutting right after the last separator that fits keeps whole elements; without one
			// past index 0 the text is cut at MAX_RESULT_LEN.
			int limit = result.lastIndexOf(FGF, MAX_RESULT_LEN - FGF.length());
			if(limit > 0){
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

	public static void main(String[] args) {
		
	}
}
