/*
 * Shows full-screen pages of images whose URLs arrive in the intent's "imgs" string array.
 * onCreate binds the ViewPager and builds one PicPopListFragment per URL, in array order, then
 * hands the list to MainVpAdapter.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.viewpager.MainVpAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.fragment.PicPopListFragment;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends BaseActivity {
    @Bind(R.id.vp_pager)
    ViewPager vp_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_pop_viewpager);
        ButterKnife.bind(this);

        String[] imgs=getIntent().getStringArrayExtra("imgs");
        List<Fragment> fragments=new ArrayList<>();
        // The "imgs" extra must be present, because the loop reads its length directly.
        for(int i=0;i<imgs.length;i++){
            fragments.add(new PicPopListFragment(imgs[i]));
        }
        vp_pager.setAdapter(new MainVpAdapter(getSupportFragmentManager(),fragments));
        // Setting the offscreen limit to the page count keeps every page's fragment alive, so with
        // three images none is recreated when swiping back. ViewPager raises values below 1 to 1.
        vp_pager.setOffscreenPageLimit(fragments.size());
    }
}
