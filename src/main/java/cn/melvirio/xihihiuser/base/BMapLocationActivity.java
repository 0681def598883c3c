/*
 * Ties a Baidu LocationClient to the activity lifecycle, with the activity itself as listener, and
 * publishes each successful fix. The client is created and configured in onCreate, started in
 * onStart, asked for a fix in onResume, stopped in onStop and released in onDestroy.
 * onReceiveLocation classifies the result type. On a GPS, network or offline success with real
 * coordinates, it copies the address and position into MyApplication's static fields and then
 * calls the subclass's onLocationSuccess. Any other result calls onLocationFailed, which does
 * nothing unless a subclass overrides it.
 */
package cn.melvirio.xihihiuser.base;

import android.os.Bundle;
import android.util.Log;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.xihihiuser.app.MyApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

public abstract class BMapLocationActivity<P extends BasePresenter> extends BasePayActivity<P> implements BDLocationListener {

    protected LocationClient mLocClient = null;
    protected LocationClientOption mLocOption = null;

    /**
     * Polling interval in seconds, read only when the option is first built. The default 10 gives
     * a scan span of 10 * 1000 = 10000 ms, so a fix is reported about every 10 s while the client
     * runs.
     */
    protected int mLocSecond = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The client is set up before super.onCreate, so it already exists during the base
        // classes' creation steps.
        initLocation();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // After onStop has stopped the client, returning to the screen starts it again here.
        startLocation();
        super.onStart();
    }

    @Override
    protected void onResume() {
        // onStart has already started the client, so this asks for an immediate fix instead of
        // waiting for the next scan.
        requestLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destoryLocation();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Both the client and the option are reused if present, but the listener is registered on
     * every call.
     */
    protected void initLocation() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
        }
        // 注册监听
        mLocClient.registerLocationListener(this);
        if (mLocOption == null) {
            mLocOption = initLocationOption();
        }
        mLocClient.setLocOption(mLocOption);
    }

    private LocationClientOption initLocationOption() {
        // bd09ll coordinates match the Baidu map. Address, location description and POI results
        // are requested, so onReceiveLocation can read province, city and street.
        LocationClientOption option = new LocationClientOption();
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //可选，设置是否允许模拟gps定位
        option.setEnableSimulateGps(false);
        //可选，设置是否收集CRASH信息
        option.SetIgnoreCacheException(false);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(true);
        //可选，默认false，设置是否使用gps
        option.setOpenGps(true);
        //可选，默认true，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation. getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(mLocSecond * 1000);
        option.disableCache(true);
        return option;
    }

    protected void startLocation() {
        // 启动定位服务
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    protected void requestLocation() {
        // 进行定位
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestLocation();
        }
    }

    /**
     * Like requestLocation, this does nothing unless the client is running.
     */
    protected void requestOfflineLocation() {
        // 进行离线定位
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestOfflineLocation();
        }
    }

    protected void stopLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * The client is set to null, so a later initLocation creates a fresh one. The built option is
     * kept and reused.
     */
    protected void destoryLocation() {
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }
            // 取消注册监听
            mLocClient.unRegisterLocationListener(this);
            mLocClient = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // Only the GPS, network and offline-success types set this. Every other type,
            // including codes not listed in the switch, leaves it false and leads to
            // onLocationFailed.
            boolean isLocationSuccess = false;
            switch (location.getLocType()) {
                case BDLocation.TypeNone:
                    Log.i("定位结果描述", "无效定位结果，一般由于定位SDK内部逻辑异常时出现");
                    break;
                case BDLocation.TypeGpsLocation:
                    Log.i("定位结果描述", "GPS定位结果 ，GPS定位结果需要手机打开GPS开关或者设置手机为高精度定位模式，GPS定位结果需要一定的搜星时间才能获得， 连接网络的情况下会加速GPS定位速度");
                    isLocationSuccess = true;
                    break;
                case BDLocation.TypeNetWorkLocation:
                    Log.i("定位结果描述", "网络定位结果 ，表示网络定位成功，属于有效的定位结果");
                    isLocationSuccess = true;
                    break;
                case BDLocation.TypeCacheLocation:
                    Log.i("定位结果描述", "缓存定位结果，目前该功能已经取消，由离线定位来代替");
                    break;
                case BDLocation.TypeCriteriaException:
                    Log.i("定位结果描述", "无法定位结果，一般由于定位SDK内部检测到没有有效的定位依据，比如在飞行模式下就会返回该定位类型， 一般关闭飞行模式或者打开wifi就可以再次定位成功");
                    break;
                case BDLocation.TypeNetWorkException:
                    Log.i("定位结果描述", "网络连接失败，一般由于手机无有效网络连接导致，请检查手机是否能够正常上网");
                    break;
                case BDLocation.TypeOffLineLocation:
                    Log.i("定位结果描述", "离线定位成功结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略，这种定位也属于有效的定位结果");
                    isLocationSuccess = true;
                    break;
                case BDLocation.TypeOffLineLocationFail:
                    Log.i("定位结果描述", "离线定位失败结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略但失败了，这种定位也属于无效的定位结果");
                    break;
                case BDLocation.TypeOffLineLocationNetworkFail:
                    Log.i("定位结果描述", "离线定位成功结果 ，已取消");
                    break;
                case BDLocation.TypeServerError:
                    Log.i("定位结果描述", "server定位失败，没有对应的位置信息");
                    break;
            }
            // A coordinate equal to Double.MIN_VALUE is treated as missing, so even a success type
            // without coordinates counts as a failure.
            if (isLocationSuccess && location.getLongitude() != Double.MIN_VALUE && location.getLatitude() != Double.MIN_VALUE) {
                // 获取定位地址信息
                MyApplication.province = location.getProvince();
                MyApplication.city = location.getCity();
                MyApplication.district = location.getDistrict();
                // Street name and street number are joined with no separator.
                MyApplication.street = location.getStreet() + location.getStreetNumber();
                MyApplication.address = location.getAddrStr();
                MyApplication.latitude = location.getLatitude();
                MyApplication.longitude = location.getLongitude();
                // The shared copy is a separate instance from the one passed to onLocationSuccess,
                // built from the same values.
                MyApplication.locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()) //方向
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .satellitesNum(location.getSatelliteNumber())
                        .speed(location.getSpeed()).build();
                onLocationSuccess(location, new MyLocationData.Builder().
                        accuracy(location.getRadius()).
                        direction(location.getDirection()).//方向
                        latitude(location.getLatitude()).
                        longitude(location.getLongitude()).
                        satellitesNum(location.getSatelliteNumber()).
                        speed(location.getSpeed()).build());
            } else {
                // Because the client polls, this can fire on every failed scan. A null location
                // skips both callbacks.
                onLocationFailed();
            }
        }
    }

    /**
     * Runs once for each successful fix, after the MyApplication fields have already been updated.
     */
    public abstract void onLocationSuccess(BDLocation location, MyLocationData data);

    public void onLocationFailed() {

    }
}
