/*
 * Turns the JSON order string given to sdkPay into typed fields and derives the strings the SDK
 * payment needs. parse does not throw on bad input: a missing or unreadable field becomes an empty
 * string or 0, and text that is not valid JSON leaves the strings null and the ints 0.
 */
package org.ixtanix.pay;

import org.ixtanix.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	private String productId;
	private String productName;
	private int productPrice;
	private String productCode;
	private String uid;
	private String roleName;
	private int roleLevel;

	/**
	 * Reads the value as text and then parses it, so both 5 and "5" give 5; a missing key or
	 * non-numeric text gives 0.
	 */
	private static int getIntFromJson(JSONObject json, String key) {
		if (json.has(key)) {
			try {
				return Integer.parseInt(json.get(key).toString());
			} catch (NumberFormatException e) {
				Utils.log("parse json error" + e.toString());
			} catch (JSONException e) {
				Utils.log("parse json error" + e.toString());
			}
		}
		return 0;
	}

	private static String getStringFromJson(JSONObject json, String key) {
		if (json.has(key)) {
			try {
				return json.get(key).toString();
			} catch (NumberFormatException e) {
				Utils.log("parse json error" + e.toString());
			} catch (JSONException e) {
				Utils.log("parse json error" + e.toString());
			}
		}
		return "";
	}

	public static OrderInfo parse(String orderinfo) {
		OrderInfo p = new OrderInfo();
		JSONObject orderJson = null;
		try {
			orderJson = new JSONObject(orderinfo);
			p.productId = getStringFromJson(orderJson, "productId");
			p.productName = getStringFromJson(orderJson, "productName");
			p.productPrice = getIntFromJson(orderJson, "productPrice");
			p.productCode = getStringFromJson(orderJson, "productCode");
			p.uid = getStringFromJson(orderJson, "uid");
			p.roleName = getStringFromJson(orderJson, "roleName");
			p.roleLevel = getIntFromJson(orderJson, "roleLevel");
		} catch (JSONException e) {
			Utils.log("parse json error:  " + orderinfo);
		}
		return p;
	}

	/**
	 * uid 1 and productId 7 give "1,7".
	 */
	public String getExtInfo() {
		return uid + "," + productId;
	}

	/**
	 * An empty uid is replaced by "0" and kept in the field; uid and productId must be decimal
	 * integers or parseInt throws. For example, uid 42 and productId 7 give hg00000042000007
	 * followed by the current epoch milliseconds.
	 */
	public String getOrderId() {
		if (uid.equals(""))
			uid = "0";
		return "hg" + String.format("%08d", Integer.parseInt(uid))
				+ String.format("%06d", Integer.parseInt(productId))
				+ System.currentTimeMillis();
	}

	public int getPrice() {
		return productPrice;
	}

	public String getProductCode() {
		return productCode;
	}

	/**
	 * Returns productName, the same value as getProductName.
	 */
	public String getProductDesc() {
		return productName;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getUid() {
		return uid;
	}

}
