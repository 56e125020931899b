// Stand-in for AMap's MyLocationStyle (map renderer stand-in): settings of the "my location" blue dot.
package com.amap.api.maps.model;

/**
 * Chained setters store interval, type and colours; only interval and type can be read.
 */
public class MyLocationStyle {
    private long interval = 1000;
    private int myLocationType = 4;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
