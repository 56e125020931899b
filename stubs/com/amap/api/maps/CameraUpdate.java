// Stand-in for AMap's CameraUpdate (map renderer stand-in): a camera change (here only a zoom level).
package com.amap.api.maps;

public class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
