/*
 * Inflates a one-image layout into this LinearLayout and loads the image passed to the constructor
 * into it at once, scaled with FIT_XY to fill the view and cached in memory. Its only constructor
 * takes a Context and a string, so it is built in code rather than from layout XML.
 */
package com.dalvarex.dakabao.view.zujian;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvarex.dakabao.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyImageButton extends LinearLayout {

    private ImageView iv_bt;
    private String img;
    private ImageOptions options;

    public MyImageButton(Context context, String img) {
        super(context);
        // Assigned before init runs, because init binds this value straight away.
        this.img = img;
        options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .build();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_img_bt, this, true);
        iv_bt = (ImageView) findViewById(R.id.iv_bt);
        x.image().bind(iv_bt, img,options);
    }
}
