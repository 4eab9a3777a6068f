/*
 * Checked exception whose toString returns just the message field. The field is set only by the
 * two constructors taking a String, so it is null after the other two.
 */
package com.belsanex.cn.ganga.base64;

public class ExceedLimitException extends Exception
{

    private static final long serialVersionUID = 1L;
    String message;

	public ExceedLimitException()
	{
		super();
	}

	public ExceedLimitException(String msg)
	{
		super(msg);
		message = msg;
	}

	public ExceedLimitException(Throwable cause)
	{
		super(cause);
	}

	public ExceedLimitException(String message, Throwable cause)
	{
		super(message, cause);
		this.message = message;
	}

	public String toString()
	{
		return message;
	}
}
