/*
 * Checked exception that keeps a copy of its message. toString yields only that bare text, without
 * class name or cause, and gives null unless a String constructor was used.
 */
package com.belsanex.cn.ganga.base64;

public class EncoderException extends Exception
{

    private static final long serialVersionUID = 1L;
    String message;

	public EncoderException()
	{
		super();
	}

	public EncoderException(String msg)
	{
		super(msg);
		message = msg;
	}

	public EncoderException(Throwable cause)
	{
		super(cause);
	}

	public EncoderException(String message, Throwable cause)
	{
		super(message, cause);
		this.message = message;
	}

	public String toString()
	{
		return message;
	}
}
