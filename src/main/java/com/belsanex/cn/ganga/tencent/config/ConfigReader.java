/*
 * Loads a packaged resource once into a shared ConfigReader holding a server key, a channel type
 * and extra configuration. load reads the resource through openConfigStream and decodes it with
 * IBH.decodeXorVB1. It then checks a four-byte header and reads a length-prefixed string, one byte
 * and another length-prefixed string, in that order.
 */
package com.belsanex.cn.ganga.tencent.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class ConfigReader {

  public int channelType;

  public String serverKey;
  
  public String extraConfig;

  private static ConfigReader instance;

  /**
   * Failures are only printed. The instance created before reading is still kept and returned with
   * whatever fields were set, so later calls do not read again.
   */
  public static ConfigReader load() {
    if (instance == null) {
      try {
        instance = new ConfigReader();
        byte[] buf = openConfigStream().toByteArray();
        buf = IBH.decodeXorVB1(buf, 7);
        IPR input = new IPR(buf);
        // header magic of the config file
        if (input.readI32() != 0x89090901)
          throw new Exception();
        // These nested load() calls return the instance already assigned above; they do not read
        // the resource again.
        load().serverKey = input.readUTF8AsStringWithLength(2);
        // A flag byte of 1 gives channel type 1; any other value gives 2.
        if (input.readU8() == 1) {
          load().channelType = 1;
        } else {
          load().channelType = 2;
        }
        instance.extraConfig = input.readUTF8AsStringWithLength(2);
        
      } catch (Throwable t) {
        new Exception("don't find the necessary configuration file").printStackTrace();
      }
    }

    return instance;
  }

  /**
   * Returns null when the resource is missing or unreadable, and load then fails on toByteArray
   * and takes its catch path.
   */
  private static IPW openConfigStream() {
    InputStream is = null;
    try {
      StringBuilder sb = new StringBuilder();
      sb.append(IR.Base());
      sb.append(new String(ObfuscatedNames.fileNameBytes));
      String fileName = sb.toString();
      is = ConfigReader.class.getResourceAsStream(fileName);
      IPW baos = new IPW();
      byte[] buffer = new byte[1024];
      int count = 0;
      while ((count = is.read(buffer, 0, buffer.length)) >= 0) {
        baos.write(buffer, 0, count);
      }
      return baos;
    } catch (Throwable e) {
      return null;
    } finally {
      if (is != null) {
        try {
          is.close();
          is = null;
        } catch (Throwable ignore) {
        }
      }
    }
  }
}
