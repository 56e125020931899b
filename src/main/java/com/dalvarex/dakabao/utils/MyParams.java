/*
 * Request parameters for a path under CommonInterface.BASEURL, carrying the access token plus
 * MapManager's longitude as position_x and latitude as position_y.
 */
package com.dalvarex.dakabao.utils;

import org.xutils.http.RequestParams;

public class MyParams extends RequestParams {
    public MyParams(String params) {
        super(CommonInterface.BASEURL+params);
        this.addBodyParameter("access_token", User.ACCESS_TOKEN);
        this.addBodyParameter("position_x",MapManager.getInstance().getLongitude());
        this.addBodyParameter("position_y",MapManager.getInstance().getLatitude());
    }
}
