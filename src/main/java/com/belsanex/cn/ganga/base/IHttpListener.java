package com.belsanex.cn.ganga.base;

/**
 * Answer of a ComReq request: on success the reader stands at the reply's body.
 */
public interface IHttpListener {
  /**
   * result is true exactly when reader is non-null, and msg is then null.
   */
  void response(boolean result, IPR reader, String msg);
}
