/*
 * About screen that shows the app version from InitActivity.config and has three rows, each of
 * which opens another screen. Two rows reuse XieyiActivity and pass it a title and a body text
 * from config as the "name" and "text" extras. The third row opens LianxiActivity, which reads its
 * own data from config. A title bar click finishes this screen.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.InitActivity;
import com.dalvarex.dakabao.activity.person.about.LianxiActivity;
import com.dalvarex.dakabao.activity.person.about.XieyiActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.ll_xieyi)
    LinearLayout ll_xieyi;
    @Bind(R.id.ll_guifan)
    LinearLayout ll_guifan;
    @Bind(R.id.ll_lainxi)
    LinearLayout ll_lainxi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        titleBar.setTitle("关于我们");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // The version shown comes from the config object, not from the installed package.
        tv_version.setText(InitActivity.config.getApp_version());
    }

    /**
     * An id that matches no case is ignored, and only the three bound rows ever reach this
     * handler.
     */
    @OnClick({R.id.ll_xieyi, R.id.ll_guifan, R.id.ll_lainxi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xieyi:
                clickXiyi();
                break;
            case R.id.ll_guifan:
                clickGuifan();
                break;
            case R.id.ll_lainxi:
                clickLianxi();
                break;
        }
    }

    private void clickGuifan() {
        Intent intent = new Intent(this, XieyiActivity.class);
        intent.putExtra("name", "社区规范");
        // The extra keys must stay "name" and "text", because XieyiActivity reads exactly those
        // keys.
        intent.putExtra("text", InitActivity.config.getNorm());
        startActivity(intent);
    }

    private void clickXiyi() {
        Intent intent = new Intent(this, XieyiActivity.class);
        intent.putExtra("name", "用户协议");
        // This opens the same screen as clickGuifan, but with the agreement text from
        // config.getDeal().
        intent.putExtra("text", InitActivity.config.getDeal());
        startActivity(intent);

    }

    private void clickLianxi() {
        // No extras are passed, because LianxiActivity fills itself from config.
        Intent intent = new Intent(this, LianxiActivity.class);
        startActivity(intent);
    }
}
