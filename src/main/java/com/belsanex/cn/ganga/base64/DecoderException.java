/*
 * Checked exception that stores its message in its own field as well. toString returns only that
 * field, so it is null after the no-argument or cause-only constructors.
 */
package com.belsanex.cn.ganga.base64;

public class DecoderException extends Exception
{

    private static final long serialVersionUID = 1L;
    String message;

	public DecoderException()
	{
		super();
	}

	public DecoderException(String msg)
	{
		super(msg);
		message = msg;
	}

	public DecoderException(Throwable cause)
	{
		super(cause);
	}

	public DecoderException(String message, Throwable cause)
	{
		super(message, cause);
		this.message = message;
	}

	public String toString()
	{
		return message;
	}
}
