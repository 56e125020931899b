/*
 * Shows one task in two variants, solo and team, for the name and type_id passed in the launching
 * intent, and starts the matching preparation screen. onCreate binds the views first. initData
 * then reads the extras and fills the texts, the optional trial row and the first image, and
 * initTitle uses the same name for the title. Tapping a variant row swaps which join button is
 * visible and which image shows. Tapping a join button routes by type_id, and the team path adds
 * isTeam true.
 */
package com.dalvarex.dakabao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RenwuActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.ll_tiyan)
    LinearLayout ll_tiyan;
    @Bind(R.id.tv_renwu1)
    TextView tv_renwu1;
    @Bind(R.id.bt_canyu1)
    TextView bt_canyu1;
    @Bind(R.id.ll_renwu1)
    LinearLayout ll_renwu1;
    @Bind(R.id.tv_renwu2)
    TextView tv_renwu2;
    @Bind(R.id.bt_canyu2)
    TextView bt_canyu2;
    @Bind(R.id.ll_renwu2)
    LinearLayout ll_renwu2;
    @Bind(R.id.iv_img)
    ImageView iv_img;
    /**
     * FIT_XY stretches each loaded image to iv_img's bounds, and the memory cache lets switching
     * back and forth between the personal and team images reuse bitmaps already loaded.
     */
    private ImageOptions options = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setUseMemCache(true).build();

    private String name;
    private String type_id;
    private String img_team;
    private String img_personal;
    private String img_task_show;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_renwu);
        // Binding must run before initData, which writes to the bound views, and initData before
        // initTitle, which reads name.
        ButterKnife.bind(this);
        initData();
        initTitle();
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        // type_id is later used with equals and no null check, so the launching intent has to
        // supply it.
        type_id = getIntent().getStringExtra("type_id");
        img_team = getIntent().getStringExtra("img_team");
        img_personal = getIntent().getStringExtra("img_personal");
        img_task_show = getIntent().getStringExtra("img_task_show");

        //是否有体验权限
        if (type_id.equals("1")) {
            // Only type "1" combined with an experience value of exactly 1 shows the trial row;
            // every other combination hides it.
            if (User.userModel.getExperience() == 1) {
                ll_tiyan.setVisibility(View.VISIBLE);
            } else {
                ll_tiyan.setVisibility(View.GONE);
            }
        } else {
            ll_tiyan.setVisibility(View.GONE);
        }
        // Both row labels use the same name with a different prefix.
        tv_renwu1.setText("单人" + name);
        tv_renwu2.setText("组队" + name);
        // The personal image is the first one shown; clickRen1 restores it and clickRen2 switches
        // to img_team.
        x.image().bind(iv_img, img_personal, options);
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

    /**
     * All five clickable views share this handler; the view's id picks the action, and an id not
     * listed here does nothing.
     */
    @OnClick({R.id.ll_tiyan, R.id.bt_canyu1, R.id.ll_renwu1, R.id.bt_canyu2, R.id.ll_renwu2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tiyan:
                clickTiyan();
                break;
            case R.id.ll_renwu1:
                clickRen1();
                break;
            case R.id.bt_canyu1:
                clickDanren();
                break;
            case R.id.ll_renwu2:
                clickRen2();
                break;
            case R.id.bt_canyu2:
                clickZudui();
                break;
        }
    }

    /**
     * Opens TiyanActivity without extras; that screen builds its own trial task.
     */
    private void clickTiyan() {

        Intent intent = new Intent(this, TiyanActivity.class);
        startActivity(intent);

    }

    private void clickRen2() {
        // INVISIBLE rather than GONE keeps the hidden button's space, so the layout does not shift
        // when the selection toggles.
        bt_canyu1.setVisibility(View.INVISIBLE);
        bt_canyu2.setVisibility(View.VISIBLE);
        x.image().bind(iv_img, img_team, options);


    }

    private void clickRen1() {
        bt_canyu1.setVisibility(View.VISIBLE);
        bt_canyu2.setVisibility(View.INVISIBLE);
        x.image().bind(iv_img, img_personal, options);

    }

    /**
     * Team join: type "1" and any unmatched type (for example "3") open PaobuZhunActivity with
     * img_task_show, while type "2" opens JianFeiZhunActivity without it. Every branch sets isTeam
     * to true.
     */
    private void clickZudui() {
        if (type_id.equals("1")) {
            Intent intent = new Intent(this, PaobuZhunActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("isTeam", true);
            intent.putExtra("type_id", type_id);
            intent.putExtra("img_task_show", img_task_show);
            startActivity(intent);
        } else if (type_id.equals("2")) {
            Intent intent = new Intent(this, JianFeiZhunActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("isTeam", true);
            intent.putExtra("type_id", type_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PaobuZhunActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("isTeam", true);
            intent.putExtra("type_id", type_id);
            intent.putExtra("img_task_show", img_task_show);
            startActivity(intent);
        }




    }

    /**
     * Solo join routes exactly like clickZudui but never puts isTeam into the intent.
     */
    private void clickDanren() {
        if (type_id.equals("1")) {
            Intent intent = new Intent(this, PaobuZhunActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type_id", type_id);
            intent.putExtra("img_task_show", img_task_show);
            startActivity(intent);
        } else if (type_id.equals("2")) {
            Intent intent = new Intent(this, JianFeiZhunActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type_id", type_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PaobuZhunActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type_id", type_id);
            intent.putExtra("img_task_show", img_task_show);
            startActivity(intent);
        }
    }
}
