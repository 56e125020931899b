/*
 * Wraps an AMap location client in one lazily created, process-wide instance that asks for a
 * single high-accuracy fix and keeps the last good result. Call init with the Application before
 * startLocation or stopLocation, since both use the client that init creates. Unless a caller
 * passes its own listener, the built-in listener stores each error-free fix. The getters then read
 * province, city, district and coordinates from that fix, and fall back to fixed defaults until
 * one arrives.
 */
package com.dalvarex.dakabao.utils;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/***
 * AMap(高德地图)的管理类，使用单例
 * 获取省市县 经纬度
 ***/
public class MapManager {

    /**
     * Set only when startLocation starts the client and cleared by stopLocation, so a stop without
     * a matching start does nothing.
     */
    private boolean isStarted = false;//判断是否开始定位

    private AMapLocationClient mLocationClient = null;

    /**
     * Created on first use under the class lock; the outer null check skips the lock once it is
     * set.
     */
    private static MapManager sInstance = null;

    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // AMap reports success as error code 0; failed fixes are ignored, so the last good
            // location is kept.
            if (null != aMapLocation
                    && aMapLocation.getErrorCode() == 0) {
                setLocation(aMapLocation);//赋值
            }
        }
    };
    private AMapLocation location;
    private Application application;

    public static MapManager getInstance() {
        if (sInstance == null) {
            synchronized (MapManager.class) {
                if (sInstance == null) {
                    sInstance = new MapManager();
                }
            }
        }
        return sInstance;
    }


    //初始化定位
    public void init(Application context) {
        application = context;
        //初始化定位客户端
        mLocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    //得到城市
    public String getCity() {
        // Before any fix the city falls back to 全国, while the other getters fall back to empty
        // text.
        String city = "全国";
        if (null != this.location) {
            city = this.location.getCity();
        }
        return city;
    }

    //得到省
    public String getProvince() {
        String province = "";
        if (null != this.location) {
            province = this.location.getProvince();
        }
        return province;
    }

    public String getDistrict() {
        String district = "";
        if (null != this.location) {
            district = location.getDistrict();
        }
        return district;
    }

    //得到经纬度
    public String getLatitude() {
        String latitude = "";
        if (null != this.location) {
            // Formatted with the pattern #0.000000; MyParams sends this text as position_y and the
            // longitude as position_x.
            latitude = AppHelper.format("#0.000000").format(location.getLatitude());
        }
        return latitude;
    }

    public String getLongitude() {
        String longitude = "";
        if (null != this.location) {
            longitude = AppHelper.format("#0.000000").format(location.getLongitude());
        }
        return longitude;
    }


    //开始定位
    public void startLocation(AMapLocationListener l) {
        // A null listener selects the built-in one that stores fixes. A caller's own listener
        // replaces it, and then this manager's stored location is not updated.
        if (null == l) {
            mLocationClient.setLocationListener(listener);
        } else {
            mLocationClient.setLocationListener(l);
        }
        // The client's own state is asked, because a one-shot client stops itself after its fix.
        if (!mLocationClient.isStarted()) {
            isStarted = true;
            mLocationClient.startLocation();
        }
    }

    //结束定位
    public void stopLocation() {
        if (isStarted) {
            mLocationClient.stopLocation();
            isStarted = false;
        }
    }
}
