/*
 * Plain settings holder for one host's crawl: the host and its id, a snapshot root path, a crawler
 * path, crawler count, maximum depth, sample size, per-crawler sleep time, an image-download flag
 * and an encoded host name. Every getter and setter passes its value through unchanged except the
 * image flag, which is set from an int. No field has an initializer, so ints start at 0, the flag
 * at false and references at null until set.
 */
package cn.edu.pelderex.eagle.domain;

public class Config
{
	private long host_id;
	private Host host;
	private String snapshot_root;	// the path to store the data
	private String crawler_path;
	private int num_of_crawlers;
	private int max_depth;
	private int sample_size;
	private int sleepTime;		// sleepTime in each crawler
	private boolean isNeedDownloadImages;
	private String hostEncoded;	// the host name encoded by UTF-8

	public boolean isNeedDownloadImages ()
	{
		return isNeedDownloadImages;
	}

	/**
	 * Maps an int to the boolean flag: only exactly 1 gives true, so 0, 2 or -1 all give false;
	 * the getter is isNeedDownloadImages, not a getter with a matching name.
	 */
	public void setIsNeedDownloadImages (int isNeedDownloadImages)
	{
		if (isNeedDownloadImages == 1)
			this.isNeedDownloadImages = true;
		else
			this.isNeedDownloadImages = false;
	}

	public String getSnapshot_root ()
	{
		return snapshot_root;
	}

	public void setSnapshot_root (String snapshot_root)
	{
		this.snapshot_root = snapshot_root;
	}

	public Host getHost ()
	{
		return host;
	}

	public void setHost (Host host)
	{
		this.host = host;
	}

	public int getNum_of_crawlers ()
	{
		return num_of_crawlers;
	}

	public void setNum_of_crawlers (int num_of_crawlers)
	{
		this.num_of_crawlers = num_of_crawlers;
	}

	public int getMax_depth ()
	{
		return max_depth;
	}

	public void setMax_depth (int max_depth)
	{
		this.max_depth = max_depth;
	}

	public int getSleepTime ()
	{
		return sleepTime;
	}

	public void setSleepTime (int sleepTime)
	{
		this.sleepTime = sleepTime;
	}

	public String getCrawler_path ()
	{
		return crawler_path;
	}

	public void setCrawler_path (String crawler_path)
	{
		this.crawler_path = crawler_path;
	}

	public long getHost_id ()
	{
		return host_id;
	}

	public void setHost_id (long host_id)
	{
		this.host_id = host_id;
	}

	public int getSample_size ()
	{
		return sample_size;
	}

	public void setSample_size (int sample_size)
	{
		this.sample_size = sample_size;
	}

	public String getHostEncoded ()
	{
		return hostEncoded;
	}

	public void setHostEncoded (String hostEncoded)
	{
		this.hostEncoded = hostEncoded;
	}
}
