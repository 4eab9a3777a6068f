/*
 * Starts purchases through YSDK in two ways, queries a server for the coin balance, and asks YSDK
 * for user info. Each pay path stores the caller's PayInfo in a static field before handing
 * PayNotifyListener to YSDK, which reads that field when the result arrives, so a newer purchase
 * redirects the callback. checkBalance sends a binary query whose reply BalanceResponseListener
 * parses into the static balance, and queryUserInfo parks its listener for
 * UserEventListener.OnRelationNotify.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.belsanex.cn.ganga.base.ComReq;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.helper.SFExpandListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.tencent.config.ConfigReader;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayApi;
import com.tencent.ysdk.module.pay.PayBuyGoodsPara;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;

public final class TencentPayHelper {
    /**
     * Set by BalanceResponseListener on a reply with state zero; failed queries leave the previous
     * value.
     */
    static long balance;
    private static SFExpandListener userInfoListener;

    private static PayListener payListener = new PayNotifyListener();

    static PayInfo payInfo;


    /**
     * The order id serves as the item id and as both order arguments to buyGoods, and the item is
     * sold as one unit carrying the whole total as its price.
     */
    public static void payByYsdkGoods(Activity activity, PayInfo payInfo, SFOrder data) {
        TencentPayHelper.payInfo = payInfo;
        PayItem item = new PayItem();
        item.id = data.orderId;
        item.name = TencentPayHelper.payInfo.itemName;
        item.desc = TencentPayHelper.payInfo.itemName;
        BigDecimal cost = new BigDecimal(TencentPayHelper.payInfo.unitPrice);
        BigDecimal defaultCount = new BigDecimal(TencentPayHelper.payInfo.defaultCount);
        // 总价以分计算，再除以 10
        int rmb = SFMoney.createFromRMBFen(cost).multiply(defaultCount).valueOfRMBFen().intValue();
        // Integer division drops the remainder: a fen total of 305 gives a price of 30.
        item.price = rmb / 10;
        item.num = 1;

        InputStream icon = SdkUtils.openIconStream(activity);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The icon is decoded and re-encoded as PNG at quality 100; with no icon the byte array
        // passed on is empty, not null.
        if (icon != null) {
            Bitmap bmp = BitmapFactory.decodeStream(icon);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            try {
                icon.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] appResData = baos.toByteArray();

        String extraConfig = ConfigReader.load().extraConfig;

        String region = ExtendImpl.roleId;

        YSDKApi.buyGoods(false, region, item, extraConfig, appResData, data.orderId, data.orderId, payListener);
    }

    public static void payByPayApi(Activity activity, PayInfo payInfo, SFOrder data) {
        TencentPayHelper.payInfo = payInfo;
        PayBuyGoodsPara para = new PayBuyGoodsPara();
        para.zoneId = ExtendImpl.roleId;
        para.ysdkExt = data.orderId;
        para.tokenType = 3;

        PayItem item = new PayItem();
        item.id = data.orderId;
        item.name = TencentPayHelper.payInfo.itemName;
        item.desc = TencentPayHelper.payInfo.itemName;
        BigDecimal cost = new BigDecimal(TencentPayHelper.payInfo.unitPrice);
        BigDecimal defaultCount = new BigDecimal(TencentPayHelper.payInfo.defaultCount);
        // 总价以分计算，再除以 10
        int rmb = SFMoney.createFromRMBFen(cost).multiply(defaultCount).valueOfRMBFen().intValue();
        item.price = rmb / 10;
        item.num = 1;

        String extraConfig = ConfigReader.load().extraConfig;

        // 订单号
        String qbSerial = data.orderId;
        //申请签名相关参数
        String[] signKeys = new String[5];
        signKeys[0] = item.id + "*" + item.price + "*"
                + item.num;

        // payItem joins its parts in fixed order, while the signature covers the same values plus
        // extraConfig in sorted order, so both must change together when a field is added.
        String payItem = "payitem=" + signKeys[0];

        if (!TextUtils.isEmpty(item.name)
                && !TextUtils.isEmpty(item.desc)) {
            // 商品名称和描述
            signKeys[1] = item.name + "*" + item.desc;
            payItem += "&goodsmeta=" + signKeys[1];
        } else {
            Log.e("txgamecoin", "bad item name or desc,name:" + item.name + ";desc:" + item.desc);
            // The empty string keeps five values in the sort and concatenation; it sorts first,
            // and goodsmeta is left out of payItem.
            signKeys[1] = "";
        }

        signKeys[2] = qbSerial;
        payItem += "&app_metadata=" + signKeys[2];

        signKeys[3] = extraConfig;
        signKeys[4] = "1";
        payItem += "&appmode=" + signKeys[4];

        // 排序后拼接，计算 SHA-1 签名
        Arrays.sort(signKeys);
        String sig = SdkUtils.sha1Hex(signKeys[0] + signKeys[1] + signKeys[2] + signKeys[3] + signKeys[4]);
        para.prodcutId = payItem + "&sig=" + sig;

        // 不允许修改购买数量
        para.isCanChange = false;


        PayApi.getInstance().buyGoods(para, payListener);
    }

    /**
     * 检查虚拟币余额<br>
     * 该方法只是完成和服务器的交互，获得余额<br>
     * 结果通过listener得到(内部处理)<br>
     *
     * @param listener 接收余额结果
     */
    public static void checkBalance(Context context, SFExpandListener listener) {
        UserLoginRet loginRet = new UserLoginRet();
        // The login record supplies the tokens, and its login type picks which extra fields
        // follow.
        int loginType = YSDKApi.getLoginRecord(loginRet);
        String accessToken = loginRet.getAccessToken();
        String payToken = loginRet.getPayToken();
        String openid = loginRet.open_id;
        String pf = loginRet.pf;
        String pfKey = loginRet.pf_key;
        SFOnlineUser onlineUser = ISFOnlineUserHoloder.getOnlineUser();
        ComReq req = new ComReq();
        IPW pwQuery = new IPW();
        pwQuery.writeUTF8WithLength(openid, 2);
        pwQuery.writeUTF8WithLength(accessToken, 2);
        // The writer is sequential, so this order is the message layout; a login type other than 1
        // or 2 writes neither branch and sends three fields fewer.
        if (loginType == 1) {// qq
            pwQuery.writeUTF8WithLength("openid", 2);
            pwQuery.writeUTF8WithLength("kp_actoken", 2);
            pwQuery.writeUTF8WithLength(payToken, 2);
        } else if (loginType == 2) {// wx，最后一项写成空字符串
            pwQuery.writeUTF8WithLength("hy_gameid", 2);
            pwQuery.writeUTF8WithLength("wc_actoken", 2);
            pwQuery.writeUTF8WithLength("", 2);
        }
        pwQuery.writeUTF8WithLength(ConfigReader.load().serverKey, 2);
        pwQuery.writeUTF8WithLength(pf, 2);
        pwQuery.writeUTF8WithLength(pfKey, 2);

        pwQuery.writeUTF8WithLength(ExtendImpl.roleId, 2);

        // 写入 channelUserId 和 token
        pwQuery.writeUTF8WithLength(onlineUser.getChannelUserId(), 2);
        pwQuery.writeUTF8WithLength(onlineUser.getToken(), 2);

        // The channel type and timestamp end the message, which is sent with 0xd9 and 0xda and
        // answered through BalanceResponseListener.
        pwQuery.writeU8(ConfigReader.load().channelType);

        // 客户端当前的毫秒数
        pwQuery.writeU64(System.currentTimeMillis());
        req.request(context, pwQuery, 0xd9, 0xda, new BalanceResponseListener(listener));
    }

    public static void queryUserInfo(SFExpandListener listener) {
        int loginType = LoginRecord.readPlatform(ActivityStubImpl.getCurrentActivity());
        Log.e("txgamecoin", "platform :" + loginType);
        // The listener is stored before the query so OnRelationNotify finds it on reply; the
        // platform is the one OnLoginNotify saved at the last successful login, and a later call
        // replaces the listener.
        TencentPayHelper.userInfoListener = listener;
        YSDKApi.queryUserInfo(ePlatform.getEnum(loginType));
    }

    public static SFExpandListener getUserInfoListener() {
        return userInfoListener;
    }
}
