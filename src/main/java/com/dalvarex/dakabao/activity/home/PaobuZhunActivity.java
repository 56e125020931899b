/*
 * Shows a task type's picture and title, and moves on to ZhouqiPayActivity when the cycle row is
 * tapped. Everything shown comes from the launching intent: initData reads name, isTeam, type_id
 * and the image address and starts the image load, then initTitle puts name in the title bar and
 * makes its back action finish the screen. clickOK passes name, isTeam and type_id on to the next
 * screen.
 */
package com.dalvarex.dakabao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PaobuZhunActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.ll_zhouqi)
    LinearLayout ll_zhouqi;
    @Bind(R.id.iv_img)
    ImageView iv_img;

    private String name;
    private String img_task_show;
    private boolean isTeam;
    private String type_id;

    /**
     * Settings for the single image load: memory cache on and FIT_XY, which stretches the picture
     * to fill iv_img without keeping its aspect ratio.
     */
    private ImageOptions options = new ImageOptions.Builder()
            .setUseMemCache(true)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .build();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_renwu_pbzhun);
        ButterKnife.bind(this);
        // initData must run first, so name is set before initTitle shows it.
        initData();
        initTitle();
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        isTeam = getIntent().getBooleanExtra("isTeam", false);
        type_id = getIntent().getStringExtra("type_id");
        img_task_show = getIntent().getStringExtra("img_task_show");
        x.image().bind(iv_img,img_task_show,options);
    }

    private void initTitle() {
        titleBar.setMinTitle(name);
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });

    }

    @OnClick({R.id.ll_zhouqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhouqi:
                clickOK();
                break;
        }
    }

    /**
     * 选择周期
     */
    private void clickOK() {
        // img_task_show is not forwarded; the next screen gets only name, isTeam and type_id.
        Intent intent = new Intent(this, ZhouqiPayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("isTeam", isTeam);
        intent.putExtra("type_id", type_id);
        startActivity(intent);
    }
}
