// Stand-in for XRefreshView (pull-to-refresh container): a vertical LinearLayout around the content view from
// the layout. There is no pull gesture; startRefresh()/startLoadMore() stand for the user's pull down / pull up
// and call the listener's onRefresh(true) / onLoadMore(false), once at a time until stopRefresh()/stopLoadMore().
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private XRefreshViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** TEST HOOK (named as in the real view): the user pulled down: calls onRefresh(true) unless one is running. */
    public void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        listener.onRefresh(true);
    }

    /** TEST HOOK: the user pulled up: calls onLoadMore(false) unless load-more is disabled or already running. */
    public void startLoadMore() {
        if (!pullLoadEnable || loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(false);
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /** TEST HOOK: a refresh was started and not yet stopped. */
    public boolean isRefreshing() {
        return refreshing;
    }

    /** TEST HOOK: a load-more was started and not yet stopped. */
    public boolean isLoadingMore() {
        return loadingMore;
    }

}
