/*
 * Plain data holder carrying a rule id, host id and page id together with an own id, a result
 * code, two check-point counters and a text field. The no-argument constructor leaves every field
 * at zero or null for setter-based filling.
 */
package cn.edu.pelderex.eagle.domain;

/**
 * the domain for an item
 */
public class Item
{
	private long id;
	private int ruleId;
	private long hostId;
	private long pageId;
	private int result;
	private int checkPointSum;
	private int checkPointRightNum;
	private String autoInfo;

	public Item ()
	{
	}

	/**
	 * Parameters come as hostId, pageId, ruleId, unlike the field order; id, result, counters and
	 * autoInfo stay 0 or null, e.g. new Item(3, 17, 5) gives hostId 3, pageId 17, ruleId 5 and id
	 * 0.
	 */
	public Item (long hostId, long pageId, int ruleId)
	{
		this.ruleId = ruleId;
		this.pageId = pageId;
		this.hostId = hostId;
	}

	public long getId ()
	{
		return id;
	}

	public void setId (long id)
	{
		this.id = id;
	}

	public int getRuleId ()
	{
		return ruleId;
	}

	public void setRuleId (int ruleId)
	{
		this.ruleId = ruleId;
	}

	public long getHostId ()
	{
		return hostId;
	}

	public void setHostId (long hostId)
	{
		this.hostId = hostId;
	}

	public long getPageId ()
	{
		return pageId;
	}

	public void setPageId (long pageId)
	{
		this.pageId = pageId;
	}

	public int getResult ()
	{
		return result;
	}

	public void setResult (int result)
	{
		this.result = result;
	}

	public String getAutoInfo ()
	{
		return autoInfo;
	}

	public void setAutoInfo (String autoInfo)
	{
		this.autoInfo = autoInfo;
	}

	public int getCheckPointSum ()
	{
		return checkPointSum;
	}

	public void setCheckPointSum (int checkPointSum)
	{
		this.checkPointSum = checkPointSum;
	}

	public int getCheckPointRightNum ()
	{
		return checkPointRightNum;
	}

	public void setCheckPointRightNum (int checkPointRightNum)
	{
		this.checkPointRightNum = checkPointRightNum;
	}
}
