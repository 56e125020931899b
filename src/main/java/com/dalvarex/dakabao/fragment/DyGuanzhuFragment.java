/*
 * Hosts a three-tab header over a five-page pager. onCreateView inflates frag_dy_guanzhu, binds
 * the views, and fills the pager with the Quanbu, Dongtai and Yundong fragments separated by plain
 * empty Fragments. Tapping a tab container recolors the three labels through select and jumps the
 * pager to that tab's page. Tab index and page index differ because of the spacers: tab 1 is page
 * 2 and tab 2 is page 4.
 */
package com.dalvarex.dakabao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.viewpager.MainVpAdapter;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyNoViewPager;

import java.util.ArrayList;
import java.util.List;

public class DyGuanzhuFragment extends BaseFragment
{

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

	/**
	 * Holds the five pager pages; initVpg clears it before refilling, so a recreated view does not
	 * append to the old pages.
	 */
	private List<Fragment> fragments = new ArrayList<>();

	// 主页适配器
	private MainVpAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// ButterKnife.bind must run before initVpg, because initVpg uses the bound viewPager.
		View view = View.inflate(getActivity(), R.layout.frag_dy_guanzhu, null);
		ButterKnife.bind(this, view);
		initVpg();
		return view;
	}

	// 初始化viewpager
	private void initVpg()
	{
		fragments.clear();
		fragments.add(new GzQuanbuFragment(false));
		// Empty spacer pages sit at positions 1 and 3; no tab click ever selects them.
		fragments.add(new Fragment());
		fragments.add(new GzDongtaiFragment(false));
		fragments.add(new Fragment());
		fragments.add(new GzYundongFragment(false));

		adapter = new MainVpAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// Only the page is set here and select is not called, so the label colors start as the
		// layout defines them.
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// After this the bound fields are null, so no view access may follow.
		ButterKnife.unbind(this);
	}

	@OnClick({R.id.ll_quanbu, R.id.ll_dongtai, R.id.ll_yundong})
	public void onViewClicked(View view)
	{
		// Example: tapping ll_dongtai calls select(1) to highlight the second label and shows page
		// 2, the GzDongtaiFragment.
		switch (view.getId())
		{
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

	private void select(int pos)
	{
		// Gives main_color to the label at pos and text_color_black to the other two; any pos
		// outside 0 to 2 leaves the colors unchanged.
		switch (pos)
		{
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
		}
	}
}
