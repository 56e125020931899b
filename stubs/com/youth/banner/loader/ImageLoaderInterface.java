// Stand-in for youth Banner's ImageLoaderInterface (small working banner replacement): makes a page view and
// shows an image path in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
