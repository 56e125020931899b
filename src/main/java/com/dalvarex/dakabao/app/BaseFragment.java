package com.dalvarex.dakabao.app;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments: the progress dialog of the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    public void showProgressDialog(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(msg);
        }
    }

    /**
     * Does nothing when no dialog is showing or the fragment is detached.
     */
    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
