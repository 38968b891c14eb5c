/*
 * Plain data holder for one rule: two identifiers, text fields for title, description, check
 * method, pass condition, report feedback and freqAns, and int fields for level, implemented,
 * type, difficulty, score and two assignment counts. Each getter and setter passes its value
 * through unchanged. RuleDao.getAllRules fills only ruleId and ruleDocId from the rule_id and
 * rule_doc_id columns, so Rules built there have null strings and zero ints everywhere else.
 */
package cn.edu.pelderex.eagle.domain;

/**
 * it is the domain for rule
 */
public class Rule
{
	/**
	 * ruleId is an int, matching Item.ruleId and the getInt read in RuleDao, while host and page
	 * ids elsewhere are long.
	 */
	private int ruleId;
	private String ruleDocId;
	private String title;
	private String description;
	private String checkMethod;
	private String passCondition;
	private int level;
	/**
	 * implemented is a plain int, not a boolean; no mapping like Config's 1-means-true is applied
	 * here.
	 */
	private int implemented;
	private int type;
	private int difficulty;
	private int score;
	private String reportFeedbackTitle;
	private String reportFeedbackDes;
	private String freqAns;
	/**
	 * Both assignment counters are plain ints with no increment helper, so callers must read,
	 * change and set them back.
	 */
	private int ruleAssignNum;
	private int ruleConflictAssignNum;

	public int getRuleId ()
	{
		return ruleId;
	}

	public void setRuleId (int ruleId)
	{
		this.ruleId = ruleId;
	}

	public String getRuleDocId ()
	{
		return ruleDocId;
	}

	public void setRuleDocId (String ruleDocId)
	{
		this.ruleDocId = ruleDocId;
	}

	public String getTitle ()
	{
		return title;
	}

	public void setTitle (String title)
	{
		this.title = title;
	}

	public String getDescription ()
	{
		return description;
	}

	public void setDescription (String description)
	{
		this.description = description;
	}

	public String getCheckMethod ()
	{
		return checkMethod;
	}

	public void setCheckMethod (String checkMethod)
	{
		this.checkMethod = checkMethod;
	}

	public String getPassCondition ()
	{
		return passCondition;
	}

	public void setPassCondition (String passCondition)
	{
		this.passCondition = passCondition;
	}

	public int getLevel ()
	{
		return level;
	}

	public void setLevel (int level)
	{
		this.level = level;
	}

	public int getImplemented ()
	{
		return implemented;
	}

	public void setImplemented (int implemented)
	{
		this.implemented = implemented;
	}

	public int getType ()
	{
		return type;
	}

	public void setType (int type)
	{
		this.type = type;
	}

	public int getDifficulty ()
	{
		return difficulty;
	}

	public void setDifficulty (int difficulty)
	{
		this.difficulty = difficulty;
	}

	public int getScore ()
	{
		return score;
	}

	public void setScore (int score)
	{
		this.score = score;
	}

	public String getReportFeedbackTitle ()
	{
		return reportFeedbackTitle;
	}

	public void setReportFeedbackTitle (String reportFeedbackTitle)
	{
		this.reportFeedbackTitle = reportFeedbackTitle;
	}

	public String getReportFeedbackDes ()
	{
		return reportFeedbackDes;
	}

	public void setReportFeedbackDes (String reportFeedbackDes)
	{
		this.reportFeedbackDes = reportFeedbackDes;
	}

	public String getFreqAns ()
	{
		return freqAns;
	}

	public void setFreqAns (String freqAns)
	{
		this.freqAns = freqAns;
	}

	public int getRuleAssignNum ()
	{
		return ruleAssignNum;
	}

	public void setRuleAssignNum (int ruleAssignNum)
	{
		this.ruleAssignNum = ruleAssignNum;
	}

	public int getRuleConflictAssignNum ()
	{
		return ruleConflictAssignNum;
	}

	public void setRuleConflictAssignNum (int ruleConflictAssignNum)
	{
		this.ruleConflictAssignNum = ruleConflictAssignNum;
	}
}
