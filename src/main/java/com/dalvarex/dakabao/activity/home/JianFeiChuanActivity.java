package com.dalvarex.dakabao.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.BottomDialog;
import com.dalvarex.dakabao.utils.Auth;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.view.DialogBottomView;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
    private BottomDialog dialog;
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
        token = Auth.create(Y.getStrings(R.string.qiniu_access_key)
                , Y.getStrings(R.string.qiniu_secret_key))
                .uploadToken("dakabao");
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
     * 选择照片：拍照或相册
     */
    private void showSelectDialog() {
        if (dialog == null) {
            dialog = new BottomDialog(this);
            List<String> strings = new ArrayList<>();
            strings.add("拍照");
            strings.add("从相册选择");
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickItem(int pos) {
                    dialog.dismiss();
                    switch (pos) {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            openAlbum();
                            break;
                    }
                }

                @Override
                public void onClickCancel(View v) {
                    dialog.dismiss();
                }
            });
            dialog.showBottom();
        } else if (!dialog.isShowing()) {
            dialog.showBottom();
        }
    }

    /**
     * The camera app hands back a small bitmap in the "data" extra (no output file is given, so no
     * file has to be shared with it).
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, Code.CODE_CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            Y.t("没有可用的相机");
        }
    }

    private void openAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, Code.CODE_GALLERY_REQUEST);
        } catch (ActivityNotFoundException e) {
            Y.t("没有可用的相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        File file = null;
        if (requestCode == Code.CODE_CAMERA_REQUEST) {
            Bundle extras = data.getExtras();
            Object bitmap = extras == null ? null : extras.get("data");
            if (bitmap instanceof Bitmap) {
                file = saveBitmap((Bitmap) bitmap);
            }
        } else if (requestCode == Code.CODE_GALLERY_REQUEST) {
            if (data.getData() != null) {
                file = copyUri(data.getData());
            }
        } else {
            return;
        }
        if (file == null) {
            Y.t("获取照片失败");
        } else {
            imgFile = file;
            Glide.with(this).load(imgFile).into(iv_img);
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

    private File newPhotoFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        return new File(getCacheDir(), "fat_" + timeStamp + ".png");
    }

    private File saveBitmap(Bitmap bitmap) {
        File file = newPhotoFile();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Copies the picked picture through the ContentResolver, which works for any content URI and
     * needs no storage permission.
     */
    private File copyUri(Uri uri) {
        File file = newPhotoFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
