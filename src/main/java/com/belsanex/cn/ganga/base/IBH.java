package com.belsanex.cn.ganga.base;

/**
 * Byte helpers.
 */
public final class IBH {
  /**
   * XORs every byte with the key; applying it twice gives the input back.
   */
  public static byte[] decodeXorVB1(byte[] bytes, int key) {
    byte[] out = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      // Only the key's low 8 bits matter once the result is cast to a byte.
      out[i] = (byte) (bytes[i] ^ key);
    }
    return out;
  }
}
