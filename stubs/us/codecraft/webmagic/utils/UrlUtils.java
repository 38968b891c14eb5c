/*
 * Stand-in for the crawler API's UrlUtils (us.codecraft.webmagic), written for this project from
 * its callers; see stubs/ in the README.
 */
package us.codecraft.webmagic.utils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Url helpers: resolving links, and the parts of a url the crawler compares and saves under.
 */
public class UrlUtils {

    /**
     * Resolves url against the page it was found in; null when either is no url.
     */
    public static URL canonicalizeUrl(String url, String refer) {
        try {
            return new URL(new URL(refer), url.trim());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static String encodeIllegalCharacterInUrl(String url) {
        return url.replace(" ", "%20");
    }

    /**
     * "http://www.univ.example:8080/a/b" gives "www.univ.example:8080".
     */
    public static String getDomain(String url) {
        String domain = removeProtocol(url);
        int end = domain.indexOf('/');
        return end == -1 ? domain : domain.substring(0, end);
    }

    public static String removePort(String domain) {
        int port = domain.indexOf(':');
        return port == -1 ? domain : domain.substring(0, port);
    }

    /**
     * "www.univ.example" gives "univ.example"; a name with at most one dot stays as it is.
     */
    public static String getSecondLevelDomain(String host) {
        int first = host.indexOf('.');
        if (first == -1 || first == host.lastIndexOf('.')) {
            return host;
        }
        return host.substring(first + 1);
    }

    public static String removeProtocol(String url) {
        int start = url.indexOf("://");
        return start == -1 ? url : url.substring(start + 3);
    }
}
