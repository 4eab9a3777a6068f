package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.Map;

public interface IExpand {
  /**
   * jsonParam is JSON text. Because the Map is raw, its entries are not type-checked.
   */
  String expand(Context context, String jsonParam, Map tagsMap);
}
