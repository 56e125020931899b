// Stand-in for youth Banner's OnBannerListener (small working banner replacement).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
