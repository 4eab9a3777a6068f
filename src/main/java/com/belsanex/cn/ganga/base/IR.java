package com.belsanex.cn.ganga.base;

/**
 * Where the SDK's bundled files lie: the assets folder, read through the class loader.
 */
public final class IR {
  public static String Base() {
    // With the leading slash, the path resolves from the classpath root.
    return "/assets/";
  }
}
