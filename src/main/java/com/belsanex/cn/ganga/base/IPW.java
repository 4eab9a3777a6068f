package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Packet writer, big-endian; IPR reads what it writes.
 */
public class IPW extends ByteArrayOutputStream {

  public void writeU8(int value) {
    write(value & 0xff);
  }

  public void writeU64(long value) {
    for (int shift = 56; shift >= 0; shift -= 8) {
      // The most significant byte comes first, so 1 becomes 00 00 00 00 00 00 00 01.
      write((int) (value >>> shift) & 0xff);
    }
  }

  /**
   * Writes the UTF-8 bytes of s after their count in lengthBytes bytes.
   */
  public void writeUTF8WithLength(String s, int lengthBytes) {
    byte[] bytes = s.getBytes(Charset.forName("UTF-8"));
    // A count too large for lengthBytes keeps only its low bytes. For example, 300 written in one
    // byte comes out as 44.
    for (int shift = (lengthBytes - 1) * 8; shift >= 0; shift -= 8) {
      write((bytes.length >>> shift) & 0xff);
    }
    write(bytes, 0, bytes.length);
  }
}
