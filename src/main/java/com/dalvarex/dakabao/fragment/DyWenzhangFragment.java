/*
 * Shows a paged list of articles from CommonInterface.article_list, with liking, sharing,
 * reporting and comments on each item. onResume and pull-down start again at page 1 with an
 * emptied list, and load-more asks for the next page. Each reply appends its items to one list
 * shared with the adapter, and the list or an empty placeholder is shown. Two dialogs are built
 * once and reused, so the item they act on is kept in fields set just before each is shown.
 * onDestroyView unbinds the views, so late callbacks check a view field for null before using it.
 */
package com.dalvarex.dakabao.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.dongtai.PinglunWActivity;
import com.dalvarex.dakabao.adapter.baseadapter.DyWenzhangAdapter;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.dialog.BottomDialog;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.dalvarex.dakabao.models.WenzhangModel;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Model;
import com.dalvarex.dakabao.utils.Share;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.view.DialogBottomView;
import com.dalvarex.dakabao.view.zujian.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DyWenzhangFragment extends BaseFragment {
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_nopic)
    LinearLayout ll_nopic;
    /**
     * The page number sent to article_list, starting at 1. It is raised before each load-more and
     * lowered again when that page fails.
     */
    private int page;
    /**
     * The adapter holds this same list, so item positions it reports index straight into models.
     * It is emptied on a reset and only ever appended to by requestData.
     */
    private List<WenzhangModel> models=new ArrayList<>();
    private DyWenzhangAdapter adapter;
    private BottomDialog dialog;
    private SDDialogJubao dialogJubao;
    // Item the reused bottom dialog currently acts on
    private int selectedIndex;
    // Article the reused report dialog currently reports
    private WenzhangModel jubaoModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= View.inflate(getActivity(), R.layout.frag_dy_wenzhang,null);
        // Binding must come first, because setAdapter and initRefresh use the bound views.
        ButterKnife.bind(this,view);
        init();
        setAdapter();
        initRefresh();
        return view;
    }

    private void init() {
        page=1;
    }
    private void requestData(){
        // Example: load-more raises page from 1 to 2. If that request fails, page returns to 1, so
        // the next load-more asks for page 2 again and not page 3.
        CommonInterface.article_list(page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // The view may be gone (ButterKnife.unbind) before the reply comes.
                if (lv_content == null) return;
                if (Y.isStates(result)){
                    // The data field of the reply is parsed as an array of articles and added
                    // after those already loaded.
                    List<WenzhangModel> wenzhangModels= JSON.parseArray(JSON.parseObject(result).getString("data"),WenzhangModel.class);
                    // If no array can be read, the views are left as they are.
                    if (wenzhangModels!=null){
                        for (int i = 0; i <wenzhangModels.size() ; i++) {
                            models.add(wenzhangModels.get(i));
                        }
                        adapter.setModels(models);
                        lv_content.setVisibility(View.VISIBLE);
                        ll_nopic.setVisibility(View.GONE);
                    }
                }else {
                    // A failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    // When a later page fails, the articles already loaded stay on screen. The
                    // placeholder is shown only when nothing is loaded at all.
                    if (models.size()>0){
                        lv_content.setVisibility(View.VISIBLE);
                        ll_nopic.setVisibility(View.GONE);
                    }else {
                        lv_content.setVisibility(View.GONE);
                        ll_nopic.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A load-more whose request failed is asked for again too.
                if (page > 1) page--;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished follows both success and error, so both refresh indicators are
                // stopped either way. The null check skips this once the views are unbound.
                if (xrefreshview == null) return;
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment throws away the loaded pages and reloads from page 1.
        // onCreateView has already run by then, so adapter is set.
        page=1;
        models.clear();
        adapter.setModels(models);
        requestData();
    }

    private void setAdapter() {
        adapter=new DyWenzhangAdapter(models,getActivity());
        lv_content.setAdapter(adapter);
        adapter.setItemClickListener(new DyWenzhangAdapter.ItemClickListener() {
            @Override
            public void onShareClick(int pos) {
                showSelectDialog(pos);
            }

            @Override
            public void onZanClick(final int pos) {
              final   WenzhangModel wenzhangModel=models.get(pos);
                // An article with up_u equal to 1 is not sent again; only a toast is shown.
                if (wenzhangModel.getUp_u()==1){
                    Y.t("已经点过赞了");
                }else {
                    CommonInterface.article_zan(wenzhangModel.getId(), new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (lv_content == null) return;
                            // A reload meanwhile leaves pos on another article or past the end.
                            if (Y.isStates(result) && models.indexOf(wenzhangModel) == pos){
                                // On success the count and the liked flag are updated on the local
                                // object. Only that row is redrawn; the list is not fetched again.
                                wenzhangModel.setUp_count(wenzhangModel.getUp_count()+1);
                                wenzhangModel.setUp_u(1);
                                models.set(pos,wenzhangModel);
                                adapter.update(pos,lv_content);
                            }
                        }
                    });
                }
            }

            @Override
            public void onPLClick(int pos) {
                clickPL(pos);
            }
        });
    }

    private void showSelectDialog(final int index) {
        // The item click listener is made only once, with the first dialog. So it reads
        // selectedIndex, which is set on every call, and not the index captured at that time.
        selectedIndex = index;
        if (dialog == null) {
            dialog = new BottomDialog(getActivity());
            List<String> strings = new ArrayList<>();
            strings.add("分享");
            strings.add("举报");
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickItem(int pos) {
                    // 0 and 1 match the two labels added above, in order. Any other position does
                    // nothing.
                    switch (pos) {
                        case 0:
                            clickShare(selectedIndex);
                            dialog.dismiss();
                            break;
                        case 1:
                            clickJubao(selectedIndex);
                            dialog.dismiss();
                            break;
                    }
                }
                @Override
                public void onClickCancel(View v) {
                    dialog.dismiss();
                }
            });
            // A newly built dialog is shown here. A reused one is shown only if it is not already
            // visible.
            dialog.showBottom();
        } else {
            if (!dialog.isShowing()) {
                dialog.showBottom();
            }
        }
    }
    private void clickJubao(int index) {
        // Stored on every call, because the confirm listener below is created once and reads this
        // field.
        jubaoModel= models.get(index);
        if (dialogJubao == null) {
            dialogJubao = Y.showJubao(getActivity(), new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }
                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    String content = dialogJubao.getContent();
                    // An empty reason only gives a toast, and no request is sent.
                    if (TextUtils.isEmpty(content)) {
                        Y.t("请输入举报原因");
                    } else {
                        CommonInterface.circle_jubao("1", 0, jubaoModel.getId(), content, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // The typed reason is cleared after the request ends, whatever the
                                // result, so the next report starts empty.
                                dialogJubao.setTextContent("");
                            }
                        });
                    }
                }
                @Override
                public void onDismiss(SDDialogCustom dialog) {

                }
            });
            dialogJubao.show();
        } else {
            if (!dialogJubao.isShowing()) {
                dialogJubao.show();
            }
        }
    }
    private void clickShare(int index){
        WenzhangModel.ShareArrBean share_arr= models.get(index).getShare_arr();
        // The share data is copied into the static Share fields before the permission check.
        // Without the storage permission, only the request is made and no share starts from this
        // method.
        Share.title=share_arr.getTitle();
        Share.content=share_arr.getContent();
        Share.imgUrl=share_arr.getImg();
        Share.cilicUrl=share_arr.getUrl();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Code.WRITE_EXTERNAL_STORAGE_CODE);
        }else {
            Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, getActivity());
        }

    }
    private void clickPL(int pos) {
        Intent intent=new Intent(getActivity(), PinglunWActivity.class);
        // The article reaches PinglunWActivity through the static Model.wenzhangModel, not through
        // intent extras. So it must be set before startActivity.
        Model.wenzhangModel=models.get(pos);
        startActivity(intent);
    }
    private void initRefresh() {
        // Enables the pull-up gesture that calls onLoadMore.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down does the same reset as onResume: page 1, an emptied list and a new
                // request.
                page=1;
                models.clear();
                adapter.setModels(models);
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised before the request. requestData lowers it again if the
                // request fails.
                page++;
                requestData();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the three view fields through the ViewBinder. After that, the null checks in
        // the callbacks make late replies return early.
        ButterKnife.unbind(this);
    }
}
