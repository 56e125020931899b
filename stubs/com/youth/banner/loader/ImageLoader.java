// Stand-in for youth Banner's ImageLoader (small working banner replacement): pages are plain ImageViews;
// subclasses implement displayImage(Context, Object path, ImageView).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
