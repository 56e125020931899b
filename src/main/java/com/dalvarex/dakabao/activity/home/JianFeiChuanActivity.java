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
 * 减脂任务每日签到：上传体重照片和今天的体重
 * <p>
 * Opened from KaishiActivity with "isTeam" (boolean), "type_id" and "task_id" (Strings). The photo
 * is uploaded first; its URL and the weight then go to sign_team_fat or sign_personal_fat. On
 * success the screen closes back to the task page, which refreshes itself.
 */
public class JianFeiChuanActivity extends BaseActivity implements View.OnClickListener {

    MyTitleBar titleBar;
    ImageView iv_img;
    EditText et_current;
    TextView bt_ok;

    private boolean isTeam;
    private String type_id;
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
        setContentView(R.layout.act_jianfei_chuan);
        initView();
        initData();
        initTitle();
        initQiniu();
    }

    private void initView() {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        et_current = (EditText) findViewById(R.id.et_current);
        bt_ok = (TextView) findViewById(R.id.bt_ok);
        iv_img.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    private void initData() {
        isTeam = getIntent().getBooleanExtra("isTeam", false);
        type_id = getIntent().getStringExtra("type_id");
        task_id = getIntent().getStringExtra("task_id");
    }

    private void initTitle() {
        titleBar.setTitle("减脂签到");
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
                clickQian();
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
     * 签到
     */
    private void clickQian() {
        final String weight = et_current.getText().toString().trim();
        if (imgFile == null) {
            Y.t("请上传体重照片");
        } else if (TextUtils.isEmpty(weight)) {
            Y.t("请输入今天的体重");
        } else {
            showProgressDialog("正在上传");
            String imageFileName = "FAT_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".png";
            uploadManager.put(imgFile, imageFileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        // The stored file's public address, as FabuActivity forms it for a video cover.
                        sign("http://media.example/" + key, weight);
                    } else {
                        dismissProgressDialog();
                        Y.t("照片上传失败，请重试");
                    }
                }
            }, null);
        }
    }

    /**
     * A team member signs with the creator's task_id, like the other team sign-ins.
     */
    private void sign(String img_fat, String weight) {
        CommonInterface.MyCommonCall<String> callback = new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    Y.t("签到成功");
                    finish();
                } else {
                    Y.toastMsg(result);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
            }
        };
        if (isTeam) {
            CommonInterface.sign_team_fat(task_id, img_fat, weight, callback);
        } else {
            CommonInterface.sign_personal_fat(task_id, img_fat, weight, callback);
        }
    }
}
