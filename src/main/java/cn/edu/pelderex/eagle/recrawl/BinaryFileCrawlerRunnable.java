/*
 * Saves one web page and then the resources it links to. The constructor fetches, filters,
 * rewrites and stores the page on the caller's thread, which leaves only the resource list for
 * run(). run() then passes each collected URL to WriteResourceToDiskUitl.writeFileFromWebToDisk
 * with the same config. The page itself is written under pageId, and its links are rewritten
 * against the host folder that getBaseUrl builds.
 */
package cn.edu.pelderex.eagle.recrawl;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.parse.UrlRedirect;
import cn.edu.pelderex.eagle.parse.UrlsFilter;
import cn.edu.pelderex.eagle.util.HtmlEncodeDetectUtil;
import cn.edu.pelderex.eagle.util.WriteResourceToDiskUitl;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import us.codecraft.webmagic.utils.UrlUtils;

public class BinaryFileCrawlerRunnable implements Runnable {

    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Starts as an empty set and is replaced by the filter result in crawlNowPage; run() only
     * reads it.
     */
    private Set<String> validUrls = Collections.emptySet();

    //爬取相关内容
    private Config config;
    private long pageId;

    public BinaryFileCrawlerRunnable(String url, Config config, long pageId) {
        this.config = config;
        this.pageId = pageId;
        // Called last because crawlNowPage reads config and pageId, which must already be set.
        crawlNowPage(url);
    }

    /**
     * @param url 待爬取的URL
     * 初始化操作，爬取当前页面的所有资源链接
     */
    private void crawlNowPage(String url) {
        try {
            // Order matters below: the absolute URLs are collected before redirectUrls rewrites
            // the links in doc. doc.html() is taken only after that rewrite, so the saved page
            // carries the rewritten links.
            Document doc = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.94 Safari/537.36")
                    .get();

            //获得当前页面所有合格资源链接，绝对路径
            validUrls = UrlsFilter.filterUrlsForFailCrawler(doc);
            //获得当前页面所有合格资源链接的本地化相对路径，相对路径
            UrlRedirect.redirectUrls(doc, getBaseUrl(url));
            //获得当前页面编码
            String pageCharset = HtmlEncodeDetectUtil.detectPageEncode(doc, config.getHostEncoded());
            //将当前页面保存到本地硬盘
            WriteResourceToDiskUitl.writeFileToDisk(url, config, doc.html(), pageId, pageCharset);
        } catch (IOException e) {
            // After a failed fetch validUrls stays empty, so run() downloads nothing.
            e.printStackTrace();
        }
    }

    /**
     * 爬取此链接之外的合格资源
     */
    @Override
    public void run() {
        logger.info("共发现资源" + validUrls.size() + "个");
        for (String url : validUrls) {
            logger.info("正在爬取===" + url);
            WriteResourceToDiskUitl.writeFileFromWebToDisk(url, config);
        }
        logger.info("下载完毕!");
    }

    private String getBaseUrl(String url) {
        // The host folder that WriteResourceToDiskUitl saves into: root "/snap", host 7, host domain
        // "example.org" and url domain "example.net" give "/snap/7-example.org/example.net".
        return config.getSnapshot_root() + File.separator + config.getHost().getHost_id() + "-" + UrlUtils.getDomain(config.getHost().getHost_index()) + File.separator + UrlUtils.getDomain(url);
    }
}
