/*
 * Shows the inherited conversation list under a custom title bar whose back image closes the
 * hosting activity when tapped; the constructor only passes ispage to the parent.
 */
package com.dalvarex.dakabao.fragment.chat;

import android.annotation.SuppressLint;
import android.view.View;

import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.dalvarex.dakabao.R;

/**
 * Lint flags fragments that lack a no-argument constructor, and this class has only the
 * one-argument one.
 */
@SuppressLint("ValidFragment")
public class MyChatListFragment extends EaseConversationListFragment {

    public MyChatListFragment(String ispage) {
        super(ispage);
    }

    @Override
    protected void setUpView() {
        // The parent's setup runs first, so the title, back image and click handler set below
        // replace whatever it applied.
        super.setUpView();
        titleBar.setTitle("私信消息");
        titleBar.setLeftImageResource(R.mipmap.back);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
