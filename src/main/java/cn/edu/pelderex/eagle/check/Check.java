/*
 * Contract for page checks returning FGF-joined HTML fragments capped at MAX_RESULT_LEN.
 */
package cn.edu.pelderex.eagle.check;

import us.codecraft.webmagic.Page;

public interface Check {
	//分隔符用于结果分隔
	String FGF = "#F#G#F#";
	//返回结果，最大允许长度
	int MAX_RESULT_LEN = 65000;
	
	public String check(Page page);
}
