/*
 * Shows two entries, one opening ChatListActivity and one opening ChatSystemActivity, each with a
 * dot whose visibility onResume sets again every time. The chat dot is read at once from the
 * unread count in the local Hyphenate chat client. The system dot waits for the getNum reply,
 * which is requested with the logged-in user's id.
 */
package com.dalvarex.dakabao.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.chat.ChatListActivity;
import com.dalvarex.dakabao.activity.chat.ChatSystemActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;
import com.hyphenate.chat.EMClient;

/**
 * 消息中心: 私信 (chat conversations) and 系统消息 (system messages), each with a red dot while
 * something is unread. The dots are re-read on every resume.
 */
public class MyXiaoxiActivity extends BaseActivity {

    private MyTitleBar titleBar;
    private LinearLayout ll_sixin;
    private TextView dian_sixin;
    private LinearLayout ll_xitong;
    private TextView dian_xitong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xiaoxi);
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        ll_sixin = (LinearLayout) findViewById(R.id.ll_sixin);
        dian_sixin = (TextView) findViewById(R.id.dian_sixin);
        ll_xitong = (LinearLayout) findViewById(R.id.ll_xitong);
        dian_xitong = (TextView) findViewById(R.id.dian_xitong);

        initTitle();
        ll_sixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyXiaoxiActivity.this, ChatListActivity.class));
            }
        });
        ll_xitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyXiaoxiActivity.this, ChatSystemActivity.class));
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle("消息");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the unread total across all conversations in the local chat client, so resuming
        // after ChatListActivity picks up messages read there.
        int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        // INVISIBLE rather than GONE keeps the row's layout unchanged when the dot hides.
        dian_sixin.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        // Runs after the chat dot is set, so that dot is right even while this request is pending.
        requestNum();
    }

    /**
     * circle/get_is_read: "data" is the number of unread system messages.
     */
    private void requestNum() {
        // Needs User.userModel to be set, because its id is read before the request is sent.
        CommonInterface.getNum(User.userModel.getId() + "", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    Integer data = JSON.parseObject(result).getInteger("data");
                    // A missing or zero count hides the dot; a failed reply leaves the dot as it
                    // was.
                    dian_xitong.setVisibility(data != null && data > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }
}
