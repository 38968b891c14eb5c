/*
 * Stand-in for the crawler API's Page (us.codecraft.webmagic), written for this project from its
 * callers; see stubs/ in the README.
 */
package us.codecraft.webmagic;

import cn.edu.pelderex.eagle.domain.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * A fetched page: its text, the request it answers, the links found in it, and what the project
 * records about it (host, title, MD5, id in the database, local folder).
 */
public class Page {

    private String rawText;
    private Request request;
    private final List<Request> targetRequests = new ArrayList<>();
    private Host host;
    private String pageTitle;
    private String pageMd5;
    private long pageId;
    private String localPath;

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public String getUrl() {
        return request.getUrl();
    }

    /**
     * The charset the page was sent in, which it is written back to disk in.
     */
    public String getEncode() {
        return request.getEncoded();
    }

    /**
     * Queues a link of this page, one level deeper than the page.
     */
    public void addTargetRequest(String url) {
        Request target = new Request();
        target.setUrl(url);
        target.setNowDepth(request.getNowDepth() + 1);
        target.setParentUrl(request.getUrl());
        targetRequests.add(target);
    }

    public List<Request> getTargetRequests() {
        return targetRequests;
    }

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageMd5() {
        return pageMd5;
    }

    public void setPageMd5(String pageMd5) {
        this.pageMd5 = pageMd5;
    }

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
