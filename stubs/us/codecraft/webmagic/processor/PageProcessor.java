/*
 * Stand-in for the crawler API's PageProcessor (us.codecraft.webmagic), written for this project
 * from its callers; see stubs/ in the README.
 */
package us.codecraft.webmagic.processor;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Site;

/**
 * Handles each fetched page; the Spider fetches as its Site says.
 */
public interface PageProcessor {

    void process(Page page);

    Site getSite();
}
