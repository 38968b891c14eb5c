/*
 * Stand-in for the crawler API's Request (us.codecraft.webmagic), written for this project from
 * its callers; see stubs/ in the README.
 */
package us.codecraft.webmagic;

import java.util.HashMap;
import java.util.Map;

/**
 * One url to fetch, with its depth from the start url, the page that linked to it, the charset
 * of its response and extras such as the response's X-Frame-Options header.
 */
public class Request {

    private String url;
    private int nowDepth;
    private String parentUrl;
    private String encoded;
    private final Map<String, Object> extras = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNowDepth() {
        return nowDepth;
    }

    public void setNowDepth(int nowDepth) {
        this.nowDepth = nowDepth;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public void setParentUrl(String parentUrl) {
        this.parentUrl = parentUrl;
    }

    /**
     * The charset of the response, set by the Spider when the page is fetched.
     */
    public String getEncoded() {
        return encoded;
    }

    public void setEncoded(String encoded) {
        this.encoded = encoded;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }
}
