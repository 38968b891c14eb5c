/*
 * Stand-in for the crawler API's SpiderMonitor (us.codecraft.webmagic), written for this project
 * from its callers; see stubs/ in the README.
 */
package us.codecraft.webmagic.monitor;

import java.lang.management.ManagementFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.JMException;
import javax.management.ObjectName;

import us.codecraft.webmagic.Spider;

/**
 * Publishes the status of each registered spider (pages fetched, pages waiting) on the platform
 * MBean server, each under a name of its own.
 */
public class SpiderMonitor {

    private static final SpiderMonitor INSTANCE = new SpiderMonitor();

    private final AtomicInteger registered = new AtomicInteger();

    public static SpiderMonitor instance() {
        return INSTANCE;
    }

    public SpiderMonitor register(Spider... spiders) throws JMException {
        for (Spider spider : spiders) {
            ObjectName name = new ObjectName("us.codecraft.webmagic:name=spider-" + registered.incrementAndGet());
            ManagementFactory.getPlatformMBeanServer().registerMBean(new SpiderStatus(spider), name);
        }
        return this;
    }

    public interface SpiderStatusMXBean {

        long getPageCount();

        int getLeftPageCount();
    }

    public static class SpiderStatus implements SpiderStatusMXBean {

        private final Spider spider;

        SpiderStatus(Spider spider) {
            this.spider = spider;
        }

        @Override
        public long getPageCount() {
            return spider.getPageCount();
        }

        @Override
        public int getLeftPageCount() {
            return spider.getLeftPageCount();
        }
    }
}
