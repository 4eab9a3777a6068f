/*
 * Handles host extension requests given as JSON with a type field. type balance runs
 * TencentPayHelper.checkBalance and type userinfo runs queryUserInfo, each with the
 * SFExpandListener stored under callback in tagsMap. Answers arrive only through that listener, so
 * expand itself always returns null.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IExpand;
import com.belsanex.cn.ganga.helper.SFExpandListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SFExpandAdapter implements IExpand {

  private SFExpandListener mCallBack = null;

  private static final String TYPE = "type";
  private static final String BALANCE = "balance";
  private static final String CALLBACK = "callback";
  private static final String USERINFO = "userinfo";

  @Override
  public String expand(Context context, String jsonParam, Map tagsMap) {
    Log.e("sfwarning", "expand:key= " + jsonParam);
    try {
      JSONObject jobj = new JSONObject(jsonParam);
      // Malformed JSON or a missing type throws JSONException, which is caught below and ends the
      // call with no callback.
      String type = jobj.getString(TYPE);
      if (type.equalsIgnoreCase(BALANCE)) {
        // The listener field is replaced by each request; a missing map entry passes null to the
        // helper.
        mCallBack = (SFExpandListener) tagsMap.get(CALLBACK);
        TencentPayHelper.checkBalance(context, mCallBack);
      }

      if (type.equalsIgnoreCase(USERINFO)) {
        mCallBack = (SFExpandListener) tagsMap.get(CALLBACK);
        TencentPayHelper.queryUserInfo(mCallBack);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

}
