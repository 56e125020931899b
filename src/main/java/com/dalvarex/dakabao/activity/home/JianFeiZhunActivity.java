package com.dalvarex.dakabao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MediaPickerActivity;
import com.dalvarex.dakabao.activity.user.ZhifuActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import vn.tungdx.mediapicker.MediaItem;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 减脂任务准备：上传体重照片，填写目标体重和当前体重
 * <p>
 * Two ways in. From RenwuActivity (creating a task) with the extras "name", "type_id" and
 * "isTeam"; the next step is ZhouqiPayActivity. From XiangJianduActivity (joining a team) with
 * "room", "cycle", "task_id", "type_id" and "isYaoTead" = true; the next step is ZhifuActivity.
 * Either way the next screen also gets "img_fat" (the uploaded photo's URL),
 * "fat_weight_target" and "fat_weight_current" as Strings.
 */
public class JianFeiZhunActivity extends BaseActivity implements View.OnClickListener {

    MyTitleBar titleBar;
    ImageView iv_img;
    EditText et_current;
    EditText et_target;
    TextView bt_ok;

    private String name;
    private String type_id;
    private boolean isTeam;
    /**
     * True when the user is joining someone else's team task from an invitation.
     */
    private boolean isYaoTead;
    private String room;
    private String cycle;
    private String task_id;

    /**
     * The chosen photo, copied into the cache folder. Null until the user picks one.
     */
    private File imgFile;
    private UploadManager uploadManager;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jianfei_zhun);
        initView();
        initData();
        initTitle();
        initQiniu();
    }

    private void initView() {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        et_current = (EditText) findViewById(R.id.et_current);
        et_target = (EditText) findViewById(R.id.et_target);
        bt_ok = (TextView) findViewById(R.id.bt_ok);
        iv_img.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        type_id = getIntent().getStringExtra("type_id");
        isTeam = getIntent().getBooleanExtra("isTeam", false);
        isYaoTead = getIntent().getBooleanExtra("isYaoTead", false);
        room = getIntent().getStringExtra("room");
        cycle = getIntent().getStringExtra("cycle");
        task_id = getIntent().getStringExtra("task_id");
    }

    private void initTitle() {
        titleBar.setTitle("减脂准备");
        if (!TextUtils.isEmpty(name)) {
            titleBar.setMinTitle(name);
        }
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * The photo goes to the same storage bucket as the pictures of a post (see FabuActivity).
     */
    private void initQiniu() {
        uploadManager = new UploadManager();
        // The upload token comes from the server, which alone holds the storage key
        CommonInterface.qiniu_token(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String s) {
                if (Y.isStates(s)) {
                    token = JSON.parseObject(s).getString("data");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                showSelectDialog();
                break;
            case R.id.bt_ok:
                clickOK();
                break;
        }
    }

    /**
     * 选择照片：the same picker as a post's pictures (MediaPickerActivity, pictures).
     */
    private void showSelectDialog() {
        Intent intent = new Intent(this, MediaPickerActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, Code.CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Code.CODE_GALLERY_REQUEST) {
            List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(data);
            if (items != null && items.size() > 0 && items.get(0).getUriOrigin() != null) {
                imgFile = new File(items.get(0).getUriOrigin().getPath());
                Glide.with(this).load(imgFile).into(iv_img);
            }
        }
    }

    /**
     * 下一步
     */
    private void clickOK() {
        final String fat_weight_target = et_target.getText().toString().trim();
        final String fat_weight_current = et_current.getText().toString().trim();
        if (imgFile == null) {
            Y.t("请上传体重照片");
        } else if (TextUtils.isEmpty(fat_weight_current)) {
            Y.t("请输入当前体重");
        } else if (TextUtils.isEmpty(fat_weight_target)) {
            Y.t("请输入目标体重");
        } else {
            showProgressDialog("正在上传");
            String imageFileName = "FAT_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".png";
            uploadManager.put(imgFile, imageFileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissProgressDialog();
                    if (info.isOK()) {
                        // The stored file's public address, as FabuActivity forms it for a video cover.
                        String img_fat = "http://media.example/" + key;
                        next(img_fat, fat_weight_target, fat_weight_current);
                    } else {
                        Y.t("照片上传失败，请重试");
                    }
                }
            }, null);
        }
    }

    /**
     * Creating a task goes on to choosing the cycle and paying; joining a team goes on to paying
     * the deposit for that team.
     */
    private void next(String img_fat, String fat_weight_target, String fat_weight_current) {
        Intent intent;
        if (isYaoTead) {
            intent = new Intent(this, ZhifuActivity.class);
            intent.putExtra("room", room);
            intent.putExtra("cycle", cycle);
            intent.putExtra("task_id", task_id);
            intent.putExtra("type_id", type_id);
        } else {
            intent = new Intent(this, ZhouqiPayActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("isTeam", isTeam);
            intent.putExtra("type_id", type_id);
        }
        intent.putExtra("img_fat", img_fat);
        intent.putExtra("fat_weight_target", fat_weight_target);
        intent.putExtra("fat_weight_current", fat_weight_current);
        startActivity(intent);
    }
}
