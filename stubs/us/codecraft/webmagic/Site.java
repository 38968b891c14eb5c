/*
 * Stand-in for the crawler API's Site (us.codecraft.webmagic), written for this project from its
 * callers; see stubs/ in the README.
 */
package us.codecraft.webmagic;

/**
 * How a site is fetched: the pause before each fetch, the user agent and the time-out.
 */
public class Site {

    private int sleepTime;
    private String userAgent;
    private int timeOut;

    public static Site me() {
        return new Site();
    }

    public Site setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
        return this;
    }

    public Site setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public Site setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getTimeOut() {
        return timeOut;
    }
}
