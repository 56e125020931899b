// Stand-in for UMeng social's UMImage (plain stand-in for the share service): just remembers its source.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String asUrlImage() {
        return url;
    }
}
