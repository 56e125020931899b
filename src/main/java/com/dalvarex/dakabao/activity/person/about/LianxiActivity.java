/*
 * Contact screen that shows WeChat, QQ and phone values read from the shared InitActivity.config
 * object, with a title bar whose click closes the screen. onCreate must set the layout before
 * binding, and binding must come before initTitle and initData, because both of them use the bound
 * views.
 */
package com.dalvarex.dakabao.activity.person.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.InitActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class LianxiActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_weixin)
    TextView tv_weixin;
    @Bind(R.id.tv_qq)
    TextView tv_qq;
    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lianxi);
        ButterKnife.bind(this);

        initTitle();
        initData();
    }

    private void initData() {
        // The values are read once, each time the screen is created, so it shows whatever config
        // holds at that moment and nothing here refreshes them later.
        tv_weixin.setText(InitActivity.config.getContact_wx());
        tv_qq.setText(InitActivity.config.getContact_qq());
        tv_phone.setText(InitActivity.config.getContact_tel());
    }

    private void initTitle() {
        titleBar.setTitle("联系我们");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}
