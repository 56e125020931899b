// Stand-in for AMap's 3D MapView (the map renderer can't be had here): an empty grey FrameLayout holding one AMap
// controller; the lifecycle calls only record the state.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();
    private boolean created;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE0E0E0);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public AMap getMap() {
        return map;
    }

    /** TEST HOOK: onCreate was called and onDestroy was not. */
    public boolean isCreatedAndAlive() {
        return created && !destroyed;
    }

    /** TEST HOOK: onResume was called after the last onPause/onDestroy. */
    public boolean isResumed() {
        return resumed;
    }
}
