/*
 * Builds a set of lower-case file suffixes once, when the class loads, for images, stylesheets,
 * scripts, fonts, documents, archives, audio and video, and hands that one set to every caller.
 */
package cn.edu.pelderex.eagle.parse;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 非网页文件的后缀（图片、样式、脚本、文档、压缩包、音频与视频），均为小写
 */
public class SuffixInitialization {

	private static Set<String> all_filter_suffix;

	static {
		all_filter_suffix = new HashSet<String>();
		Collections.addAll(all_filter_suffix, "jpg", "jpeg", "png", "gif", "bmp", "ico", "svg", "tif", "tiff", "webp");
		Collections.addAll(all_filter_suffix, "css", "js", "json", "xml", "woff", "woff2", "ttf", "eot");
		Collections.addAll(all_filter_suffix, "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "wps", "rtf", "csv");
		Collections.addAll(all_filter_suffix, "zip", "rar", "7z", "gz", "tar", "bz2", "exe", "apk", "iso");
		Collections.addAll(all_filter_suffix, "mp3", "wav", "wma", "mid", "ogg", "mp4", "avi", "flv", "swf", "wmv", "mov",
				"rm", "rmvb", "mpeg", "mpg", "mkv", "3gp");
	}

	/**
	 * This returns the shared mutable set itself, so a caller's change is seen by all; lookups
	 * must lower-case the suffix first, because "JPG" is not in it.
	 */
	public static Set<String> getAll_filter_suffix() {
		return all_filter_suffix;
	}

}
