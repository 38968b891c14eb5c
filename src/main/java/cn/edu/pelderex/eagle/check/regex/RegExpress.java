/*
 * Holds the regular expressions the checks run against raw HTML and page text; the capture groups
 * noted below are what callers read back.
 */
package cn.edu.pelderex.eagle.check.regex;

/**
 * 正则匹配所用的正则表达式
 */
public final class RegExpress {
	
	/**
	 * Matches an img tag only when every attribute is one of the listed names with a double-quoted
	 * value; any other attribute or quoting style stops the match.
	 */
	public static final String IMAG_MISSING_ALT = "<img\\s*((src|width|align|border|height|hspace|ismap|longdesc|usemap|vspace|class|dir|id|lang|title|style|onabort|onclick|ondblclick|onmousedown|onmousemove|onmouseout|onmouseover|onmouseup|onkeydown|onkeypress|onkeyup|onload|alt)=\"[^\"]*\"\\s*)+/?>";
	
	public static final String INPUT = "<input\\s*(\\w*=\"[^\"]*\"\\s*)+/?>";
	
	public static final String LABLE_FOR = "<label\\s*(\\w*=\"[^\"]*\"\\s*)+/?>";
	
	public static final String IMAGE_SRC = "<img.*src\\s*=\\s*['|\"](.*?)['|\"][^>]*?>";

	public static final String IMAGE_ALT = "<img.*alt\\s*=\\s*['|\"](.*?)['|\"][^>]*?>";

	public static final String APPLET_MISSING_ALT = "<applet\\s*[^>]*/?>";

	public static final String AREA_MISSING_ALT = "<area[^>]*/?>";

	public static final String DOM_ID_REDUNDANT = "<[^<]*id=\"([^\"]+)\"[^.>]*/?>";

	public static final String DOM_ACCESSKEY_REDUNDANT = "<[^<]*accesskey=\"([^\"]+)\"[^.>]*/?>";

	public static final String DOM_LABEL_FOR = "<label[^<>]*for=\"([^\"]+)\"[^>/]*/?>";

	/**
	 * Group 1 captures the usemap target without its leading '#', so it can be compared with the
	 * name captured by DOM_MAP_NAME.
	 */
	public static final String DOM_IMG_USEMAP = "<img[^<>]*usemap=\"#([^\"]+)\"[^>/]*/?>";

	public static final String DOM_MAP_NAME = "<map[^<>]*name=\"([^\"]+)\"[^>]*>";

	public static final String BLINK_TAG = "<blink>[\\s\\S]*?</blink>";

	public static final String SELECT = "<select[^<>]*>";

	/**
	 * Group 1 is the opening tag and group 2 the text inside, which may not contain angle
	 * brackets.
	 */
	public static final String TEXTAREA = "(<textarea[^<>]*>)([^<>]*)</textarea>";
	
	public static final String INPUT_SELECT_TEXTAREA = "<(input|select|textarea)[^<>]*>";
	public static final String SElECT_OR_TEXTAREA = "<(select|textarea)[^<>]*[^>]*>";

	public static final String LINKorMAP = "<(a|map).*?>.*?</(a|map)>";

	public static final String IMG_IN_LINKorAREA = "<(img|area).*?/?>";

	public static final String HTML_TITLE = "<title>([\\s\\S]*?)</title>";

	public static final String HTML_META = "<meta(.*)/>";

	public static final String LANG_ATTR = "<html.*(xml:)*lang=\"[^\"]+\".*>";

	public static final String HTML_ATTR = "<html(.*)/>";

	public static final String OPTION = "<option[^<>]*>[^<>]*</option>";

	public static final String JS_FILE = "src=\"([^\"\"]).js\"";

	public static final String JS_CODE = "function[^{]*{[^}]";

	public static final String ENGLISH_WORD_SPACE = "([a-zA-Z]+[(\\s)(&nbsp;)]+){3,}";
	/**
	 * Needs two or more runs of CJK ideographs in the U+4E00 to U+9FA5 range, each followed by at
	 * least one separator character.
	 */
	public static final String CHINESE_WORD_SPACE = "([\\u4e00-\\u9fa5]+[(\\s)(&nbsp;)]+){2,}";

	public static final String VIDEO = "[^\\.]+\\.(wmv|avi|swf|flv|mp4|mov|rm|rmvb|mpeg)";
	//表单
	public static final String FORM = "<form[^<]*?>";
	public static final String CAPTCHA_PIC = "(验证码|校验码)";
	public static final String CAPTCHA_PIC_SRC = "<img[^>]*?src[\\s=]+['\\\"](?![^\\\"']?\\.(bmp|gif|jpe?g|png|tiff?|ico))[^>]*>";
	public static final String CAPTCHA_VOICE = "(语音|收听)(验证码|校验码)";
	/**
	 * Three alternatives: an iframe on one of five listed .com hosts, a whole Flash object up to
	 * its closing tag, or an embed carrying src or data.
	 */
	public static final String VIDEO_ELEMENT = "(<iframe[^<]*?(youku|tudou|56|youtube|iqiyi)\\.com[^>]*>)|(<object.*?application/x-shockwave-flash.*?object>)|(<embed[^<]*?(src|data).*?>)";
	//	accesskey
	public static final String ACCESSKEY = "<[^<>]*accesskey[^>]*>";
	//	联系我们
	public static final String CONTACT_LINK = "<a[^<]*?联系(我们|客服|站长|方法)[^<]*</a>";
	/**
	 * After the label and an optional colon or spaces, exactly eight digits, spaces, parentheses
	 * or hyphens must follow.
	 */
	public static final String CONTACT_PHONE = "电话[:：\\s]*[\\d\\s()（）-]{8}";
	/**
	 * The lookahead demands the city character before the next whitespace; then up to 50
	 * characters are taken lazily before the postcode label and six digits.
	 */
	public static final String CONTACT_ADDR_POSTCODE = "地址[:：\\s]*(?=[^\\s]+?市)(.){1,50}?邮编[:：\\s]*[\\d]{6}";
	public static final String CONTACT_EMAIL = "(邮件(地址)?|[Ee][-]?mail)[:：\\s]*[^\\s@]+@[^\\s\\.]+\\.[^\\s<>]*";
	/**
	 * Group 1 captures the href value between single or double quotes.
	 */
	public static final String HREF_ATTR = "href[=\\s]+[\\\"']([^\\\"']*)[\\\"']";//用于匹配href的正则表达式
}
