package com.belsanex.cn.ganga.helper;

/**
 * The signed-in player as the channel reports it.
 */
public class SFOnlineUser {
  /**
   * All fields are final, so a new login makes a new SFOnlineUser. ISFOnlineUserHoloder fills
   * productCode and channelId from the manifest.
   */
  private final String productCode;
  private final String channelId;
  private final String channelUserId;
  private final String token;

  public SFOnlineUser(String productCode, String channelId, String channelUserId,
      String token) {
    this.productCode = productCode;
    this.channelId = channelId;
    this.channelUserId = channelUserId;
    this.token = token;
  }

  public String getProductCode() {
    return productCode;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getChannelUserId() {
    return channelUserId;
  }

  public String getToken() {
    return token;
  }
}
