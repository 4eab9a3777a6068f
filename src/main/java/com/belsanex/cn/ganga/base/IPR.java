package com.belsanex.cn.ganga.base;

import java.nio.charset.Charset;

/**
 * Packet reader, big-endian like IPW.
 */
public class IPR {
  private final byte[] buf;
  private int pos;

  public IPR(byte[] buf) {
    this.buf = buf;
  }

  /**
   * Reads big-endian from pos and moves pos past the bytes. Reading past the buffer throws
   * ArrayIndexOutOfBoundsException.
   */
  private long readUnsigned(int bytes) {
    long value = 0;
    for (int i = 0; i < bytes; i++) {
      value = (value << 8) | (buf[pos++] & 0xff);
    }
    return value;
  }

  public int readU8() {
    return (int) readUnsigned(1);
  }

  public int readI32() {
    // The cast keeps the bits, so 0xFFFFFFFF reads as -1.
    return (int) readUnsigned(4);
  }

  public long readU32() {
    return readUnsigned(4);
  }

  public String readUTF8AsStringWithLength(int lengthBytes) {
    int length = (int) readUnsigned(lengthBytes);
    String s = new String(buf, pos, length, Charset.forName("UTF-8"));
    pos += length;
    return s;
  }
}
