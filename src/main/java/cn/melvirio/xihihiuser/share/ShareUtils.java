/*
 * Static helpers that share an image to QQ, QZone, WeChat chat or WeChat Moments through ShareSDK.
 * Each builds a ShareParams, sets the image path only when it is non-empty, looks up the platform
 * by its NAME, installs the caller's listener and calls share. Results arrive later through that
 * listener, for example a MyPlatformActionListener.
 */
package cn.melvirio.xihihiuser.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtils {
    // 分享到QQ
    public static void ShareQQ(String phate, PlatformActionListener listener) {
        // phate is a local image path; a null or empty value sends params with no image set.
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!TextUtils.isEmpty(phate)) {
            sp.setImagePath(phate);
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Installed before share() so the outcome is reported to this listener.
        qq.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    // 分享到Qzone
    public static void ShareToQzone(String phate, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!TextUtils.isEmpty(phate)) {
            sp.setImagePath(phate);
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    // 分享到微信
    public static void shareToWx(String phate, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!TextUtils.isEmpty(phate)) {
            sp.setImagePath(phate);
        }
        // Share type 4 is set only for the two WeChat targets; the QQ and QZone helpers leave the
        // type unset.
        sp.setShareType(4);
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        wx.share(sp);
    }

    // 分享到朋友圈
    public static void shareToWzone(String phate, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!TextUtils.isEmpty(phate)) {
            sp.setImagePath(phate);
        }
        sp.setShareType(4);
        // Same steps as shareToWx, except the platform looked up is WechatMoments.
        Platform wzone = ShareSDK.getPlatform(WechatMoments.NAME);
        wzone.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        wzone.share(sp);
    }
}
