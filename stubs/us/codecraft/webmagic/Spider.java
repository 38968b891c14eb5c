/*
 * Stand-in for the crawler API's Spider (us.codecraft.webmagic), written for this project from its
 * callers; see stubs/ in the README. It fetches through jsoup.
 */
package us.codecraft.webmagic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import us.codecraft.webmagic.processor.PageProcessor;

/**
 * Fetches the start urls and every link the processor queues, each url once, on a fixed number
 * of threads, and hands each fetched page to the processor.
 */
public class Spider {

    private static final Logger logger = LoggerFactory.getLogger(Spider.class);

    private final PageProcessor processor;
    private final List<Request> startRequests = new ArrayList<>();
    private int threadNum = 1;

    private final Set<String> seenUrls = ConcurrentHashMap.newKeySet();
    private final AtomicInteger pending = new AtomicInteger();
    private final AtomicLong pageCount = new AtomicLong();
    private final CountDownLatch finished = new CountDownLatch(1);
    private ThreadPoolExecutor workers;
    private Site site;

    private Spider(PageProcessor processor) {
        this.processor = processor;
    }

    public static Spider create(PageProcessor processor) {
        return new Spider(processor);
    }

    public Spider addUrl(String... urls) {
        for (String url : urls) {
            Request request = new Request();
            request.setUrl(url);
            startRequests.add(request);
        }
        return this;
    }

    public Spider thread(int threadNum) {
        this.threadNum = threadNum;
        return this;
    }

    /**
     * Blocks until every queued request has been fetched and processed.
     */
    public void run() {
        site = processor.getSite();
        workers = new ThreadPoolExecutor(threadNum, threadNum, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        try {
            for (Request request : startRequests) {
                push(request);
            }
            if (pending.get() > 0) {
                finished.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            workers.shutdownNow();
        }
    }

    private void push(Request request) {
        if (!seenUrls.add(request.getUrl())) {
            return;
        }
        pending.incrementAndGet();
        workers.execute(() -> {
            try {
                fetch(request);
            } finally {
                if (pending.decrementAndGet() == 0) {
                    finished.countDown();
                }
            }
        });
    }

    private void fetch(Request request) {
        try {
            if (site.getSleepTime() > 0) {
                Thread.sleep(site.getSleepTime());
            }
            Connection.Response response = Jsoup.connect(request.getUrl()).userAgent(site.getUserAgent())
                    .timeout(site.getTimeOut()).execute();
            // The charset comes only from the Content-Type header, with UTF-8 when it names none.
            // WebMagic's own downloader, when the Site sets no charset, also looks at the page's
            // meta tags.
            String charset = response.charset() == null ? "UTF-8" : response.charset();
            request.setEncoded(charset);
            request.putExtra("X-Frame-Options", response.header("X-Frame-Options"));
            Page page = new Page();
            page.setRequest(request);
            page.setRawText(new String(response.bodyAsBytes(), charset));
            processor.process(page);
            // Only pages fetched and processed without an exception are counted here. WebMagic's
            // Spider counts every request it handles, failed ones included.
            pageCount.incrementAndGet();
            for (Request target : page.getTargetRequests()) {
                push(target);
            }
        } catch (IOException | RuntimeException e) {
            logger.warn("fetch of {} failed: {}", request.getUrl(), e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Pages fetched and processed so far.
     */
    public long getPageCount() {
        return pageCount.get();
    }

    /**
     * Requests queued and not yet started.
     */
    public int getLeftPageCount() {
        return workers == null ? startRequests.size() : workers.getQueue().size();
    }
}
