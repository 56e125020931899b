/*
 * Shows a "我的动态" screen with three tab rows above a MyNoViewPager. onCreate inflates the layout,
 * binds the views, sets up the title bar and fills the pager. A tap on a row goes to
 * onViewClicked, which recolors the labels through select and moves the pager. The pager holds
 * five pages, with empty Fragment fillers at positions 1 and 3, so tab n maps to page 2n. The
 * activity also handles the storage-permission result by sharing the values held in Share.
 */
package com.dalvarex.dakabao.activity.person;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.viewpager.MainVpAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.fragment.GzDongtaiFragment;
import com.dalvarex.dakabao.fragment.GzQuanbuFragment;
import com.dalvarex.dakabao.fragment.GzYundongFragment;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.Share;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyNoViewPager;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyDongtaiActivity extends BaseActivity {
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_quanbu)
    TextView tv_quanbu;
    @Bind(R.id.ll_quanbu)
    LinearLayout ll_quanbu;
    @Bind(R.id.tv_dongtai)
    TextView tv_dongtai;
    @Bind(R.id.ll_dongtai)
    LinearLayout ll_dongtai;
    @Bind(R.id.tv_yundong)
    TextView tv_yundong;
    @Bind(R.id.ll_yundong)
    LinearLayout ll_yundong;
    @Bind(R.id.viewPager)
    MyNoViewPager viewPager;
    private MainVpAdapter adapter;
    /**
     * Holds the pager pages in display order; initVpg fills it once and passes the same list to
     * MainVpAdapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_dongtai);
        // Binding must follow setContentView so the ids resolve in the inflated layout. initTitle
        // and initVpg use bound fields, so they must run after it.
        ButterKnife.bind(this);
        initTitle();
        initVpg();
    }

    private void initTitle() {
        titleBar.setTitle("我的动态");
        // Tapping the title bar's view closes this screen.
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initVpg() {
        // This builds five pages: real fragments at 0, 2 and 4, and plain Fragment placeholders at
        // 1 and 3. onViewClicked hard-codes those positions, so adding or removing a page changes
        // which page each tab opens.
        fragments.add(new GzQuanbuFragment(true));
        fragments.add(new Fragment());
        fragments.add(new GzDongtaiFragment(true));
        fragments.add(new Fragment());
        fragments.add(new GzYundongFragment(true));
        adapter = new MainVpAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * pos is the tab index (0 to 2), not the pager index. The chosen label gets main_color and the
     * other two get text_color_black. Any other value leaves all colors as they are.
     */
    private void select(int pos) {
        switch (pos) {
            case 0:
                tv_quanbu.setTextColor(Y.getColor(R.color.main_color));
                tv_dongtai.setTextColor(Y.getColor(R.color.text_color_black));
                tv_yundong.setTextColor(Y.getColor(R.color.text_color_black));
                break;
            case 1:
                tv_quanbu.setTextColor(Y.getColor(R.color.text_color_black));
                tv_dongtai.setTextColor(Y.getColor(R.color.main_color));
                tv_yundong.setTextColor(Y.getColor(R.color.text_color_black));
                break;
            case 2:
                tv_quanbu.setTextColor(Y.getColor(R.color.text_color_black));
                tv_dongtai.setTextColor(Y.getColor(R.color.text_color_black));
                tv_yundong.setTextColor(Y.getColor(R.color.main_color));
                break;

            default:
                break;
        }
    }

    /**
     * Tab n goes to pager page 2n and skips the placeholders. For example, ll_yundong gives
     * select(2) and setCurrentItem(4). Ids not listed in the switch do nothing.
     */
    @OnClick({R.id.ll_quanbu, R.id.ll_dongtai, R.id.ll_yundong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_quanbu:
                select(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_dongtai:
                select(1);
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_yundong:
                select(2);
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE_CODE is handled here; other request codes get only the
     * superclass handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Code.WRITE_EXTERNAL_STORAGE_CODE:
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial. A grant calls Y.share with the static Share values; a denial passes a
                // message to Y.t.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, this);
                } else {
                    Y.t("获取本地存储权限失败，请手动开启");
                }
                break;
        }

    }
}
