/*
 * Push notification setting screen. One button shows User.userModel's push flag and toggles it: 1
 * means on, and any other value is shown as off. Each click flips isOpen, restyles the button,
 * writes the value into userModel and sends it with CommonInterface.update_user_push.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class TuisongActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.bt_open)
    TextView bt_open;

    /**
     * Starts from userModel in initData; after any click it holds only 1 or 2.
     */
    private int isOpen;//1开启2关闭

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tuisong);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initData() {
        isOpen = User.userModel.getPush_active();
        // Any value other than 1, including 0, is drawn as off, and the first click then sets it
        // to 1.
        if (isOpen == 1) {
            bt_open.setBackgroundResource(R.drawable.radius_main_45);
            bt_open.setText("开启");
            bt_open.setTextColor(Color.WHITE);
        } else {
            bt_open.setBackgroundResource(R.drawable.radius_stroke_45);
            bt_open.setText("关闭");
            bt_open.setTextColor(Y.getColor(R.color.text_color_gray));
        }
    }

    private void initTitle() {
        titleBar.setTitle("推送消息");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });

    }

    @OnClick(R.id.bt_open)
    public void onViewClicked() {
        // For example, 1 becomes 2 with the stroke outline and gray text, and 2 (or any value
        // other than 1) becomes 1 with the filled background and white text.
        if (isOpen == 1) {
            isOpen = 2;
            bt_open.setBackgroundResource(R.drawable.radius_stroke_45);
            bt_open.setText("关闭");
            bt_open.setTextColor(Y.getColor(R.color.text_color_gray));
        } else {
            isOpen = 1;
            bt_open.setBackgroundResource(R.drawable.radius_main_45);
            bt_open.setText("开启");
            bt_open.setTextColor(Color.WHITE);
        }

        setUserPush();
    }

    private void setUserPush() {
        // userModel is updated before the request, and the empty onSuccess ignores the reply, so
        // the local flag keeps its new value whatever the server answers.
        User.userModel.setPush_active(isOpen);
        CommonInterface.update_user_push(isOpen + "", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }
}
