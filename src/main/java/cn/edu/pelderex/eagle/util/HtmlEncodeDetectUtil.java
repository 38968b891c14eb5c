/*
 * Reads the charset that a parsed page declares in its meta tags and falls back to the caller's
 * default.
 */
package cn.edu.pelderex.eagle.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 检测页面声明的编码方式
 */
public class HtmlEncodeDetectUtil {

    /**
     * Captures the token after "charset=", allowing spaces around "=" and any letter case;
     * "text/html; Charset = GBK" yields "GBK" as written.
     */
    private static Pattern charsetPattern = Pattern.compile("charset\\s*=\\s*([\\w.:-]+)", Pattern.CASE_INSENSITIVE);

    /**
     * The charset of <meta charset>, else of <meta http-equiv="Content-Type" content="...charset=...">,
     * else defaultEncode.
     */
    public static String detectPageEncode(Document doc, String defaultEncode) {
        Element meta = doc.selectFirst("meta[charset]");
        if (meta != null && !meta.attr("charset").isBlank()) {
            return meta.attr("charset").trim();
        }
        // This runs only when no non-blank meta charset exists; the http-equiv value is matched
        // ignoring case, and the first content with a charset wins.
        for (Element contentType : doc.select("meta[http-equiv~=(?i)^content-type$][content]")) {
            Matcher matcher = charsetPattern.matcher(contentType.attr("content"));
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return defaultEncode;
    }
}
