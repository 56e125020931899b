/*
 * Generic text page: the caller passes the title in the "name" extra and the body in the "text"
 * extra, and a title bar click finishes the screen. AboutActivity opens it for both the agreement
 * row and the rules row.
 */
package com.dalvarex.dakabao.activity.person.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class XieyiActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_text)
    TextView tv_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xieyi);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        titleBar.setTitle(getIntent().getStringExtra("name"));

        // Prefixes the body with two full-width spaces as a first-line indent. If the "text" extra
        // is missing, string concatenation turns the null into the text "null".
        tv_text.setText("　　"+getIntent().getStringExtra("text"));
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}
