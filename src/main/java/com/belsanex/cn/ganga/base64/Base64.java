package com.belsanex.cn.ganga.base64;

public class Base64
{
	/**
	 * URL-safe Base64 ('-' and '_'), without padding.
	 */
	public static String encodeBase64URLSafeString(byte[] bytes)
	{
		// Three bytes give four characters, and two bytes give three, with no '='.
		return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}
}
