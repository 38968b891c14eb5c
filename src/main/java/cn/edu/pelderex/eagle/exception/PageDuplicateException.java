/*
 * Subclass of SQLException, so any catch of SQLException also catches this exception.
 */
package cn.edu.pelderex.eagle.exception;

import java.sql.SQLException;

public class PageDuplicateException extends SQLException
{
	public PageDuplicateException (String ex)
	{
		super (ex);
	}
}
