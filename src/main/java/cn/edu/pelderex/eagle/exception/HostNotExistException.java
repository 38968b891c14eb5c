/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package cn.edu.pelderex.eagle.exception;

public class HostNotExistException extends Exception
{
	public HostNotExistException (String excetion)
	{
		super (excetion);
	}
}
