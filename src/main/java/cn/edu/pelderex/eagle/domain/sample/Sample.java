package cn.edu.pelderex.eagle.domain.sample;

/**
 * a page to cluster by the MD5 of its DOM tree
 */
public class Sample
{
	private long pageId;
	private String url;
	private String domMd5;

	public void setPageId (long pageId)
	{
		this.pageId = pageId;
	}

	public void setUrl (String url)
	{
		this.url = url;
	}

	public String getDomMd5 ()
	{
		return domMd5;
	}

	public void setDomMd5 (String domMd5)
	{
		this.domMd5 = domMd5;
	}
}
