/*
 * Holds one image found on a page: the id of its host, its URL and its alt text, with picId set
 * separately.
 */
package cn.edu.pelderex.eagle.domain;

/**
 * an image of a page, with its alt text
 */
public class Image
{
	private long picId;
	private long hostId;
	private String picUrl;
	private String picAlt;

	public Image ()
	{
	}

	/**
	 * picId stays 0 here, and hostId has no setter, so only this constructor sets it.
	 */
	public Image (long hostId, String picUrl, String picAlt)
	{
		this.hostId = hostId;
		this.picUrl = picUrl;
		this.picAlt = picAlt;
	}

	public long getPicId ()
	{
		return picId;
	}

	public void setPicId (long picId)
	{
		this.picId = picId;
	}

	public long getHostId ()
	{
		return hostId;
	}

	public String getPicUrl ()
	{
		return picUrl;
	}

	public void setPicUrl (String picUrl)
	{
		this.picUrl = picUrl;
	}

	public String getPicAlt ()
	{
		return picAlt;
	}

	public void setPicAlt (String picAlt)
	{
		this.picAlt = picAlt;
	}
}
