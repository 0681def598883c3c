/*
 * Sets up the app's third-party services once at startup and holds process-wide static state that
 * activities share. initApplication runs in sequence: MultiDex, the AES helper, push, the map SDK,
 * the share SDK and then chat. The chat image loader and profile provider are attached only when
 * chat init returns true. The location fields start empty and are written by BMapLocationActivity
 * after each successful fix, so other screens read the last known place from here.
 */
package cn.melvirio.xihihiuser.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.xihihiuser.chat.MyEaseImageLoader;
import cn.melvirio.xihihiuser.chat.MyEaseUserProfileProvider;
import cn.melvirio.xihihiuser.jpush.JPushUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.hyphenate.easeui.EaseUI;
import com.mob.MobSDK;

public class MyApplication extends AfApplication {

    public static boolean isTestPay = false;

    /**
     * These start as empty strings rather than null until the first successful fix overwrites
     * them.
     */
    public static String province = "", city = "", district = "", street = "", address = "";

    public static double latitude, longitude;

    public static String local_city_id, local_city_name;

    /**
     * HTML prefix that shrinks images to the view width, keeping their aspect ratio, and opens a
     * div with 8px side margins.
     */
    public static final String addData = "<style> img { max-width:100% ; height:auto;} </style>"
            + "<div style=\"margin:0 8px;\">";

    public static MyLocationData locData;

    // 环信用户信息提供类
    public static MyEaseUserProfileProvider userProvider;

    @Override
    public void initApplication() {
        MultiDex.install(this);
        // 初始化加密器
        AESUtils.init("YOUR_AES_KEY_16B");
        // 配置极光推送
        JPushUtils.getInstance().init(this, false);
        // 初始化百度地图
        SDKInitializer.initialize(this);
        // 初始化ShareSDK
        MobSDK.init(this);
        // 初始化环信
        if (EaseUI.getInstance().init(this, null)) {
            EaseUI.getInstance().setImageLoader(new MyEaseImageLoader(this));
            // An existing provider is reused, so running init again keeps a single instance.
            if (userProvider == null) {
                userProvider = new MyEaseUserProfileProvider(this);
            }
            EaseUI.getInstance().setUserProfileProvider(userProvider);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before any other app code, so classes in secondary dex files
        // can be loaded on older platforms.
        MultiDex.install(base);
    }
}
