/*
 * Static string helpers for sampling: counting a pattern's matches, turning urls into file names,
 * taking an image suffix, pulling a page title or DOM tree, and counting path segments.
 */
package cn.edu.pelderex.eagle.util;

import cn.edu.pelderex.eagle.check.Check;
import cn.edu.pelderex.eagle.exception.UrlNotImageException;
import cn.edu.pelderex.eagle.sample.dom.DomTreeSampling;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在线采样部分使用到的字符串工具类
 */
public class StringUtil {

    /**
     * 得到filetype串中 #F#G#F# 的个数
     *
     * @param autoInfo
     *            自动学习的filetype串
     * @return 个数
     */
    public static int getFGFNum(String autoInfo) {
        Pattern pattern = Pattern.compile(Check.FGF);
        Matcher matcher = pattern.matcher(autoInfo);
        int count = 0;
        // find resumes after each match, so overlapping matches are counted once.
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    // 将url中不能用于文件名的字符替换为对应的标记串
    public static String getFileName(String url) {
        String fileName = url.replaceAll("/", "_XG_");
        fileName = fileName.replaceAll("\\|", "_SG_");
        fileName = fileName.replaceAll("<", "_XY_");
        fileName = fileName.replaceAll(">", "_DY_");
        fileName = fileName.replaceAll("\"", "_YH_");
        fileName = fileName.replaceAll("\\*", "_XH_");
        fileName = fileName.replaceAll("\\\\", "_FXG_");
        fileName = fileName.replaceAll(":", "_MH_");
        fileName = fileName.replaceAll("\\?", "_WH_");
        return fileName;
    }

    /**
     * 获得url的图片类型后缀
     *
     * @param url 图片url
     * @return 后缀
     */
    public static String getUrlSuffix(URL url) throws UrlNotImageException, MalformedURLException {
        String path = url.getPath();
        // Only the url path is searched, so a query string is ignored: "/img/logo.png?v=2" gives
        // "png". The suffix keeps its original case.
        int suffix_index = path.lastIndexOf(".");
        if (suffix_index == -1) {
            throw new UrlNotImageException("此url不是图片链接");
        }
        return path.substring(suffix_index + 1);
    }


    /**
     * Compiled once and shared; the lazy [\s\S]*? spans line breaks and stops at the first closing
     * tag, and matching ignores case.
     */
    private static Pattern pattern = Pattern.compile("<title>([\\s\\S]*?)</title>", Pattern.CASE_INSENSITIVE);

    /**
     * 获得页面的标题
     *
     * @param html html内容
     * @return 标题
     */
    public static String getPageTitle(String html) {
        Matcher matcher = pattern.matcher(html);
        return matcher.find() ? matcher.group(1).trim() : "";
    }


    public static String getDomTree(String html) {
        return DomTreeSampling.createDomTree(html);
    }

    /**
     * A leading separator adds an empty first segment, so "/a/b" gives 3; trailing separators add
     * none, so "a/b/" gives 2.
     */
    public static int getPathDepth(String filePath) {

        // Splits on backslashes and slashes. For example, "a\\b\\c" and "a/b/c" both give 3.
        return filePath.split("[\\\\/]").length;
    }

}
