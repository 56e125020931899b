/*
 * Shows one article, taken from the shared Model.wenzhangModel, together with its paged comments.
 * From here the user can like, share or report the article, or post a comment. onCreate binds the
 * views, fills the header from the article, attaches the adapter to the shared models list and
 * sets up pull-to-refresh. onResume and refresh load page 1 from scratch, while load-more appends
 * the next page. Every server call goes through a CommonInterface callback, and onFinished stops
 * the refresh indicators. The page counter and the models list are shared by refresh, load-more,
 * onResume and comment posting.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.baseadapter.PinglunAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.BottomDialog;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.dalvarex.dakabao.models.CommentModel;
import com.dalvarex.dakabao.models.WenzhangModel;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Model;
import com.dalvarex.dakabao.utils.Share;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.utils_sd.SDViewUtil;
import com.dalvarex.dakabao.view.view.DialogBottomView;
import com.dalvarex.dakabao.view.zujian.MyListView;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PinglunWActivity extends BaseActivity {
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_pinglun)
    TextView tv_pinglun;
    @Bind(R.id.iv_zan)
    ImageView iv_zan;
    @Bind(R.id.tv_zan)
    TextView tv_zan;
    @Bind(R.id.ll_zan)
    LinearLayout ll_zan;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.ed_message)
    EditText ed_message;
    @Bind(R.id.bt_send)
    TextView bt_send;
    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    /**
     * The adapter is created with the same models list and is handed that list again through
     * setModels after each change.
     */
    private PinglunAdapter adapter;
    @Bind(R.id.rl_root_layout)
    RelativeLayout rl_root_layout;

    /**
     * Cleared when a load starts from page 1, appended to by each fetched page, and extended
     * locally by a successfully posted comment.
     */
    private List<CommentModel> models=new ArrayList<>();
    /**
     * A 1-based page number sent to article_comment. Load-more raises it before the request, and a
     * failed request lowers it again, but never below 1.
     */
    private int page;
    /**
     * The article is the shared Model.wenzhangModel object itself. The like and comment counts are
     * changed on it in place, so other holders of that object see the new values.
     */
    private WenzhangModel model;
    /**
     * Both dialogs are built on first use and then reused; later taps only reshow them.
     */
    private BottomDialog dialog;
    private SDDialogJubao dialogJubao;
    /**
     * The article image is cached in memory, and no_picture is shown both while it loads and if
     * loading fails.
     */
    private ImageOptions options=new ImageOptions.Builder().setUseMemCache(true)
            .setFailureDrawableId(R.mipmap.no_picture)
            .setLoadingDrawableId(R.mipmap.no_picture)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pinglun_w);
        ButterKnife.bind(this);
        init();
        initTitle();
        initView();
        setAdapter();
        initRefresh();
    }

    private void initView() {
        // Swallow the Enter key so the comment input stays on one line
        ed_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // true is returned for Enter on both key down and key up; all other keys return
                // false and reach the EditText normally.
                return keyCode==KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    private void setAdapter(){
        adapter=new PinglunAdapter(models,this);
        lv_content.setAdapter(adapter);
    }

    private void initTitle(){
        titleBar.setTitle("评论");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    private void init(){
        page=1;
        // Reads the article from static shared state, so it must have been set before this screen
        // opens.
        model=Model.wenzhangModel;
        tv_content.setText(model.getContent());
        tv_pinglun.setText(""+model.getComment());
        tv_zan.setText(""+model.getUp_count());
        // Keeps only the text before the first space, that is, the date part of a date-time value.
        // If there is no space, the whole string is kept.
        tv_data.setText(model.getCt_date().split(" ")[0]);
        tv_name.setText(model.getTitle());
        // The image URL is the CommonInterface.WENZHANG prefix followed by the article's img
        // value; iv_img's click handler builds the same URL.
        x.image().bind(iv_img,CommonInterface.WENZHANG+model.getImg(),options);
        // up_u equal to 1 selects da_dynamic_zan, and any other value selects da_dynamic_zan_n.
        // clickZan uses the same test to refuse a second like.
        if(model.getUp_u()==1){
            iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
        }else{
            iv_zan.setImageResource(R.mipmap.da_dynamic_zan_n);
        }
    }



    private void initRefresh() {
        // Enables the pull-up load-more gesture that drives onLoadMore below.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting the page and clearing the list before the request makes a refresh
                // replace the comments instead of appending a duplicate page 1.
                page=1;
                models.clear();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // page is raised before the call because requestData reads the field to decide
                // which page to fetch.
                page++;
                requestData();
            }
        });
    }

    /**
     * Fetches the comments for the current page and appends them to models. The response's "data"
     * field is parsed as a CommentModel array. If that array comes back null, the list and adapter
     * are left unchanged.
     */
    private void requestData() {
        CommonInterface.article_comment(model.getId(), page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object= JSON.parseObject(result);
                List<CommentModel> list=JSON.parseArray(object.getString("data"),CommentModel.class);
                if(list!=null){
                    for(int i=0;i<list.size();i++){
                        models.add(list.get(i));
                    }
                    // The whole accumulated list is passed, not just the new page, so the adapter
                    // always shows pages 1 through page.
                    adapter.setModels(models);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The next load-more asks for the failed page again.
                if(page>1){
                    page--;
                }
            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so stopping both indicators here
                // ends whichever gesture started the request.
                super.onFinished();
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
            }
        });
    }

    @OnClick({R.id.iv_img,R.id.ll_zan, R.id.iv_share, R.id.bt_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                // The picture viewer gets a single-element array holding the same URL that init
                // loaded into iv_img.
                String[] imgs={CommonInterface.WENZHANG+model.getImg()};
                Y.showPicturePager(this,imgs);
                break;
            case R.id.ll_zan:
                clickZan();
                break;
            case R.id.iv_share:
                showSelectDialog();
                break;
            case R.id.bt_send:
                clickComment();
                break;
        }
    }

    /**
     * On first use, builds a bottom sheet with two entries: position 0 shares and position 1
     * reports. Later calls reshow the same dialog only if it is not already visible.
     */
    private void showSelectDialog(){
        if (dialog==null){
            dialog=new BottomDialog(this);
            List<String> strings=new ArrayList<>();
            strings.add("分享");
            strings.add("举报");
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickCancel(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onClickItem(int pos) {
                    switch (pos){
                        case 0:
                            clickShare();
                            dialog.dismiss();
                            break;
                        case 1:
                            clickJubao();
                            dialog.dismiss();
                            break;
                    }
                }
            });
            dialog.showBottom();
        }else if(!dialog.isShowing()){
            dialog.showBottom();
        }
    }

    /**
     * Shows the report dialog, creating it once. On confirm, an empty reason only shows a prompt,
     * while a non-empty one is sent with the article id through circle_jubao. Cancel and dismiss
     * do nothing.
     */
    private void clickJubao(){
        if(dialogJubao==null){
            dialogJubao=Y.showJubao(this, new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    String content=dialogJubao.getContent();
                    if(TextUtils.isEmpty(content)){
                        Y.t("请输入举报原因");
                    }else{
                        CommonInterface.circle_jubao("1", 0, model.getId(), content, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // The reason text is cleared in onFinished, so it is emptied
                                // whether the report succeeded or failed.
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
        }else if(!dialogJubao.isShowing()){
            dialogJubao.show();
        }
    }

    private void clickShare(){
        // The share data is copied into the static Share fields first, so
        // onRequestPermissionsResult can finish the share after the permission prompt.
        WenzhangModel.ShareArrBean shareArr=model.getShare_arr();
        Share.title=shareArr.getTitle();
        Share.content=shareArr.getContent();
        Share.imgUrl=shareArr.getImg();
        Share.cilicUrl=shareArr.getUrl();
        // The share starts immediately only when write-external-storage is already granted.
        // Otherwise the permission is requested, and the share continues in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Code.WRITE_EXTERNAL_STORAGE_CODE);
        }else{
            Y.share(Share.title,Share.content,Share.imgUrl,Share.cilicUrl,this);
        }
    }

    private void clickComment(){
        // The text is trimmed, so input made only of spaces counts as empty and sends no request.
        final String content=ed_message.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            Y.t("请输入评论内容");
        }else{
            // The progress dialog opened here is closed in onFinished, which runs on success and
            // on error alike.
            showProgressDialog("");
            CommonInterface.article_comment_send(model.getId(), content, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    // The keyboard is hidden and the input cleared on any server reply, even one
                    // that Y.isStates rejects.
                    SDViewUtil.hideInputMethod(ed_message);
                    Y.toastMsg(result);
                    ed_message.setText("");
                    if(Y.isStates(result)){
                        // The local model shadows the activity's field, so the article has to be
                        // reached through PinglunWActivity.this.model below.
                        CommentModel model=new CommentModel();
                        model.setContent(content);
                        model.setAvatar(User.userModel.getAvatar());
                        model.setNick_name(User.userModel.getNick_name());
                        model.setPasstime(Y.getSysData());
                        // The article's comment count is increased locally instead of being
                        // reloaded, for example from 4 to 5.
                        PinglunWActivity.this.model.setComment(PinglunWActivity.this.model.getComment()+1);
                        tv_pinglun.setText(""+PinglunWActivity.this.model.getComment());
                        // The new comment is appended to the end of the list using the current
                        // user's avatar and nickname, without a refetch.
                        models.add(model);
                        adapter.setModels(models);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Likes the article at most once per up_u state. On an accepted reply, the count goes up by
     * one (for example from 7 to 8), up_u becomes 1 and the icon switches. A rejected reply or a
     * failure changes nothing.
     */
    private void clickZan(){
        if(model.getUp_u()==1 ){
            Y.t("已经点过赞了");
        }else{
            CommonInterface.article_zan(model.getId(), new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if(Y.isStates(result)){
                        model.setUp_count(model.getUp_count()+1);
                        model.setUp_u(1);
                        iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
                        tv_zan.setText(""+model.getUp_count());
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        page=1;
        models.clear();
        requestData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case Code.WRITE_EXTERNAL_STORAGE_CODE:
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    Y.share(Share.title,Share.content,Share.imgUrl,Share.cilicUrl,this);
                } else {
                    Y.t( "获取本地存储权限失败，请手动开启");
                }
                break;
        }
    }

    @Override
    protected void onKeyboardVisibilityChange(boolean keyboardVisible, int keyboardHeight) {
        super.onKeyboardVisibilityChange(keyboardVisible, keyboardHeight);
        if(rl_root_layout!=null){
            if (keyboardVisible) {
                rl_root_layout.scrollBy(0, keyboardHeight);
            } else {
                rl_root_layout.scrollTo(0, 0);
                rl_root_layout.requestLayout();
            }
        }
    }
}
