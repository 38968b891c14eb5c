/*
 * Checked exception carrying only a message; it adds no fields or behaviour.
 */
package cn.edu.pelderex.eagle.exception;

public class UrlNotImageException extends Exception
{
	public UrlNotImageException (String msg)
	{
		super (msg);
	}
}
