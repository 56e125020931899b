package com.dalvarex.dakabao.utils;

import com.dalvarex.dakabao.R;

import org.xutils.image.ImageOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Small shared helpers: number formats and the avatar image options.
 */
public class AppHelper {

    private static ImageOptions headOptions;

    /**
     * A new DecimalFormat for the pattern, e.g. "#0.00" gives 1.50 for 1.5. The decimal point is
     * always '.', since coordinates formatted here are sent to the server.
     */
    public static DecimalFormat format(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Options for avatars: cropped to a circle, dk_white while loading and on failure.
     */
    public static ImageOptions getHeadOptions() {
        if (headOptions == null) {
            headOptions = new ImageOptions.Builder()
                    .setUseMemCache(true)
                    .setFailureDrawableId(R.mipmap.dk_white)
                    .setLoadingDrawableId(R.mipmap.dk_white)
                    .setCircular(true)
                    .setCrop(true)
                    .build();
        }
        return headOptions;
    }
}
