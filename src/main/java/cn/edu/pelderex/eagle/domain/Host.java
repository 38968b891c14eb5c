/*
 * Plain data holder for one host record: its id, name and domains, the applicant, check settings
 * and depths, a deadline, start and finish times, a state code and a score. Each private field has
 * a getter and setter that store or return the value unchanged, with no validation and no defaults
 * beyond Java's zero and null. toString builds a one-line text dump of the fields.
 */
package cn.edu.pelderex.eagle.domain;

import java.util.Date;

/**
 * <p>
 * the host class
 * </p>
 */
public class Host
{
	/**
	 * it is a number, the id of the host
	 */
	private long host_id;
	/**
	 * the full name of the host
	 */
	private String host_name;
	/**
	 * for <tt>www.univ.example</tt>, the secondLevelDomain is <tt>univ.example</tt>
	 */
	private String secondLevelDomain;
	/**
	 * applicant of this host
	 */
	private String applicant;
	/**
	 * <tt>host_domain</tt> is the main url, such as <tt>www.univ.example</tt>
	 */
	private String host_domain;
	/**
	 * <tt>host_index</tt> is the index url, such as <tt>http://www.univ.example/link.shtml</tt>
	 */
	private String host_index;
	private int check_priority;
	private int check_rule_level;
	/**
	 * deadline and the two check times are java.util.Date objects stored and returned by
	 * reference, so a caller that mutates a Date it passed in or got back also changes this Host.
	 */
	private Date deadline;
	/**
	 * The three depth fields are independent ints; nothing here keeps them in any order relative
	 * to one another.
	 */
	private int tagged_depth;
	private int auto_checked_depth;
	private int manual_checked_depth;
	private Date check_start_time;
	private Date check_finish_time;
	/**
	 * state is a bare int code with no enum or range check here; toString prints it inside single
	 * quotes.
	 */
	private int state;
	/**
	 * <tt>score</tt> is the score of the whole host.
	 */
	private int score;

	public long getHost_id ()
	{
		return host_id;
	}

	public void setHost_id (long host_id)
	{
		this.host_id = host_id;
	}

	public String getHost_name ()
	{
		return host_name;
	}

	public void setHost_name (String host_name)
	{
		this.host_name = host_name;
	}

	public String getApplicant ()
	{
		return applicant;
	}

	public void setApplicant (String applicant)
	{
		this.applicant = applicant;
	}

	public String getHost_domain ()
	{
		return host_domain;
	}

	public void setHost_domain (String host_domain)
	{
		this.host_domain = host_domain;
	}

	public String getHost_index ()
	{
		return host_index;
	}

	public void setHost_index (String host_index)
	{
		this.host_index = host_index;
	}

	public int getCheck_priority ()
	{
		return check_priority;
	}

	public void setCheck_priority (int check_priority)
	{
		this.check_priority = check_priority;
	}

	public int getCheck_rule_level ()
	{
		return check_rule_level;
	}

	public void setCheck_rule_level (int check_rule_level)
	{
		this.check_rule_level = check_rule_level;
	}

	public Date getDeadline ()
	{
		return deadline;
	}

	public void setDeadline (Date deadline)
	{
		this.deadline = deadline;
	}

	public int getTagged_depth ()
	{
		return tagged_depth;
	}

	public void setTagged_depth (int tagged_depth)
	{
		this.tagged_depth = tagged_depth;
	}

	public int getAuto_checked_depth ()
	{
		return auto_checked_depth;
	}

	public void setAuto_checked_depth (int auto_checked_depth)
	{
		this.auto_checked_depth = auto_checked_depth;
	}

	public int getManual_checked_depth ()
	{
		return manual_checked_depth;
	}

	public void setManual_checked_depth (int manual_checked_depth)
	{
		this.manual_checked_depth = manual_checked_depth;
	}

	public Date getCheck_start_time ()
	{
		return check_start_time;
	}

	public void setCheck_start_time (Date check_start_time)
	{
		this.check_start_time = check_start_time;
	}

	public Date getCheck_finish_time ()
	{
		return check_finish_time;
	}

	public void setCheck_finish_time (Date check_finish_time)
	{
		this.check_finish_time = check_finish_time;
	}

	public int getState ()
	{
		return state;
	}

	public void setState (int state)
	{
		this.state = state;
	}

	public int getScore ()
	{
		return score;
	}

	public void setScore (int score)
	{
		this.score = score;
	}

	public String getSecondLevelDomain ()
	{
		return secondLevelDomain;
	}

	/**
	 * secondLevelDomain is set on its own; nothing here derives it from host_domain or host_name.
	 */
	public void setSecondLevelDomain (String secondLevelDomain)
	{
		this.secondLevelDomain = secondLevelDomain;
	}

	@Override
	public String toString ()
	{
		// Lists every field except secondLevelDomain, in declaration order; null strings and dates
		// print as null through string concatenation, and Date values print via Date.toString.
		return "HOST " +
				"[host_id=" + host_id +
				", host_name='" + host_name + '\'' +
				", applicant='" + applicant + '\'' +
				", host_domain='" + host_domain + '\'' +
				", host_index='" + host_index + '\'' +
				", check_priority=" + check_priority +
				", check_rule_level=" + check_rule_level +
				", deadline=" + deadline +
				", tagged_depth=" + tagged_depth +
				", auto_checked_depth=" + auto_checked_depth +
				", manual_checked_depth=" + manual_checked_depth +
				", check_start_time=" + check_start_time +
				", check_finish_time=" + check_finish_time +
				", state='" + state + '\'' +
				", score=" + score +
				']';
	}
}
