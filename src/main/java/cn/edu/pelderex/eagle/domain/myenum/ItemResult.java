package cn.edu.pelderex.eagle.domain.myenum;

/**
 * the result of the item, the only three types are PASS, FAIL, UNKNOWN
 */
public enum ItemResult
{
	PASS("PASS"),
	FAIL("FAIL"),
	UNKNOWN("UNKNOWN");

	/**
	 * the detail description
	 */
	private String description;

	/**
	 * Each description equals the constant name, so toString returns the same text as name().
	 */
	ItemResult(String des)
	{
		description = des;
	}

	@Override
	public String toString ()
	{
		return description;
	}
}
