/*
 * Counts how often each entry of a fixed list of regex fragments occurs in a page's HTML and
 * returns the counts as JSON. The patterns are compiled once in the static block. Each key is the
 * pattern's index as a string, so the output is positional, e.g. {"0":2,...} where "0" counts <h1.
 */
package cn.edu.pelderex.eagle.parse;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StatisicsPointsCheck {
	
	private static Gson gson = new Gson();
	/**
	 * The order is significant because the index becomes the JSON key. "<a" appears at both 7 and
	 * 40, so those two keys always hold the same count. Matching is case-sensitive and works on
	 * substrings, so "<b" also counts "<body" and "<br".
	 */
	private static final String[] STRING_PATTERNS = {"<h1", "alt", "<p", "<label", "title", "<span", "<ul", "<a", "<img", "<h2", 
		"<h3", "<h4", "<h5", "<h6", "<iframe", "href=", "onchange", "onclick", "javascript:void\\(0\\);", "<dl", 
		"lang=", "onkeydown", "onblur", "type=\"button\"", "onmouseout", "onmouseover", "onfocus", "tabindex", "alt=''", "<table", 
		"<tbody", "<tr", "<td", "<th", "\\.swf", "font", "<ol", "<script", "<select", "<input", 
		"<a", "<option", "<area", "<li", "<head", "<LONGDESC", "<b", "<em", "onchange=\"javascript:", "<summary", 
		"<object", "<accesskey", "<button", "<form", "<frame", "<textarea", "<checkbox"};
	private static Pattern[] patterns = new Pattern[STRING_PATTERNS.length];
	
	static {
		for(int i=0; i<STRING_PATTERNS.length; i++) {
			patterns[i] = Pattern.compile(STRING_PATTERNS[i]);
		}
	}
	
	/**
	 * 
	 * @param html
	 * @return json_string
	 */
	public static String statistics(String html) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i=0; i<patterns.length; i++) {
			Matcher m = patterns[i].matcher(html);
			int num = 0;
			while (m.find()) {
				num ++;
			}
			// Keys are positions, not pattern text, so any reader of this JSON must use the same
			// array order.
			map.put(i + "", num);
		}
		return gson.toJson(map);
	}

}
