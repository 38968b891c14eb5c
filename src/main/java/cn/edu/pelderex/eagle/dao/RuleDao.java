package cn.edu.pelderex.eagle.dao;

import cn.edu.pelderex.eagle.domain.Rule;
import cn.edu.pelderex.eagle.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * to visit the table <strong>rule</strong>
 * </p>
 *
 * @see cn.edu.pelderex.eagle.domain.Rule
 */
public class RuleDao
{
	/**
	 * <p>
	 * get all rules
	 * </p>
	 *
	 * @return List<Rule>  all rules
	 */
	public List<Rule> getAllRules()
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Created before the try so both return paths hand back a list, never null. On a
		// SQLException it holds only the rows read before the failure, possibly none.
		List<Rule> list = new ArrayList<Rule>();
		try
		{
			conn = JDBCUtils.getConnection ();
			// SQL for getting ruleId and ruleDocId
			String sql = "select rule_id, rule_doc_id from rule";
			pstmt = conn.prepareStatement (sql);
			rs = pstmt.executeQuery ();

			while (rs.next ())
			{
				Rule rule = new Rule ();
				// Indexes 1 and 2 follow the column order in the select above. Only ruleId and
				// ruleDocId are filled; every other Rule field keeps its default.
				rule.setRuleId (rs.getInt (1));
				rule.setRuleDocId (rs.getString (2));
				list.add (rule);
			}

		} catch (SQLException e)
		{
			e.printStackTrace ();
			// The finally block still runs after this return, so the resources are closed on the
			// error path too.
			return list;
		} finally
		{
			JDBCUtils.close (rs, pstmt, conn);
		}
		return list;
	}
}
