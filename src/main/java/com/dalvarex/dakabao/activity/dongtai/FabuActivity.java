/*
 * Screen for writing a post: some text, a city taken from a location fix, and either pictures or
 * one video. The media are uploaded to Qiniu storage and the post is then submitted through
 * CommonInterface.circle_insert. onCreate binds the views, puts a placeholder "add" tile in the
 * grid, fetches an upload token and starts a location request. A media pick comes back in
 * onActivityResult, which compresses pictures (or saves and compresses a video frame), fills files
 * and sets upType. Publish then branches on upType, and the upload callbacks share files, picUrl
 * and the counters before calling upData.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MediaPickerActivity;
import com.dalvarex.dakabao.adapter.recycleradapter.FabuItemAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.BottomDialog;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.view.DialogBottomView;
import com.dalvarex.dakabao.view.zujian.FullyGridLayoutManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vn.tungdx.mediapicker.MediaItem;

public class FabuActivity extends BaseActivity implements AMapLocationListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.bt_fabu)
    TextView bt_fabu;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.ll_dingwei)
    LinearLayout ll_dingwei;
    @Bind(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * One Intent field is reused for both picker launches.
     */
    private Intent intent;
    private FabuItemAdapter adapter;
    private BottomDialog dialog;
    /**
     * Holds the upload sources. For pictures these are the compressed files, in the order their
     * compression callbacks arrive. For a video it holds the original clip.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Backs the grid. After every pick the placeholder item is appended, so it is always the last
     * entry.
     */
    private List<MediaItem> itemList = new ArrayList<>();
    private MediaItem item;
    /**
     * Static, so it is shared across instances. onDestroy empties it.
     */
    public static List<MediaItem> select = new ArrayList<>();
    /**
     * Holds "text", "image" or "video". It is set by initData, getPictureFile and getVideoFile,
     * and clickFabu forces it back to "text" when files is empty.
     */
    private String upType;
    private UploadManager uploadManager;
    /**
     * Stays null until qiniu_token answers with a success state.
     */
    private String token;
    /**
     * Sent as the width and height arguments of circle_insert.
     */
    int w = 0;
    int h = 0;
    String vidUrl = "";
    String vidImg = "";
    String picUrl = "";
    String text = "";
    /**
     * The default is kept when location fails. A successful fix replaces it with the city name
     * only.
     */
    String city = "全国";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Counts finished image uploads, failed ones included. It is reset on every publish.
     */
    private int pictureCount;
    /**
     * Cover frame for a video post. It is set from the compression callback, so it stays null
     * until that callback runs.
     */
    private File imgFile;
    /**
     * Number of pictures picked versus how many have finished compressing. When the two are equal,
     * the compression dialog is closed.
     */
    private int intPictureSize;
    private int intPictureCout;

    /**
     * initData must run before setAdapter because the adapter is built on itemList with the
     * placeholder already in it. The token request is started early so it can finish before
     * publish is pressed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fabu);
        ButterKnife.bind(this);
        initData();
        setAdapter();
        initQiniu();
        initView();
        showLocation();
    }

    /**
     * upType starts as "text", so a post with no media goes straight to upData.
     */
    private void initData() {
        // Placeholder item kept last in the grid; tapping it opens the picker dialog
        item = new MediaItem(1, Uri.fromFile(new File("")));
        itemList.add(item);
        upType = "text";
    }

    private void setAdapter() {
        adapter = new FabuItemAdapter(itemList, this);
        rv_content.setNestedScrollingEnabled(false);
        rv_content.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rv_content.setAdapter(adapter);
        adapter.setOnItemClickL(new FabuItemAdapter.OnItemClick() {
            @Override
            public void onImgClick(int pos) {
                // Only the placeholder opens the picker. For example, with three pictures picked
                // the list has size 4 and only position 3 reacts.
                if (pos == itemList.size() - 1) {
                    showSelectDialog();
                }
            }
        });
    }


    /**
     * The dialog and its listener are built once, on first use. Later calls just show it again if
     * it is not already showing.
     */
    private void showSelectDialog() {
        if (dialog == null) {
            dialog = new BottomDialog(this);
            List<String> strings = new ArrayList<>();
            strings.add("选择图片");
            strings.add("选择视频");
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickItem(int pos) {
                    // Position 0 opens the picker for pictures (type 2) and position 1 for video
                    // (type 1). The two request codes tell onActivityResult which flow has
                    // returned.
                    switch (pos) {
                        case 0:
                            intent = new Intent(FabuActivity.this, MediaPickerActivity.class);
                            intent.putExtra("type", 2);
                            startActivityForResult(intent, Code.REQUEST_PICTURE);
                            dialog.dismiss();
                            break;
                        case 1:
                            intent = new Intent(FabuActivity.this, MediaPickerActivity.class);
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, Code.REQUEST_VIDEO);
                            dialog.dismiss();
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

    @OnClick({R.id.iv_back, R.id.bt_fabu, R.id.ll_dingwei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_fabu:
                clickFabu();
                break;
            case R.id.ll_dingwei:
                clickDingwei();
                break;
        }
    }

    /**
     * Reuses the client built in showLocation. Because onLocationChanged stops the client after
     * each answer, every tap asks for one fresh fix.
     */
    private void clickDingwei() {
        tv_city.setText("正在定位");
        mlocationClient.startLocation();
    }

    private void showLocation() {
        tv_city.setText("正在定位");
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The 5-second interval matters only while the client runs. The listener stops it after
        // the first result, so in practice each request is a single fix.
        mLocationOption.setInterval(5000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a good fix. The label shows province, city and district, but
        // only the city goes into the post. On failure, city keeps its previous value.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            city = aMapLocation.getCity();
            tv_city.setText(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict());
        } else {
            tv_city.setText("定位失败");
        }
        mlocationClient.stopLocation();
    }

    /**
     * The picture counter and picUrl are reset before each attempt, so pressing publish again does
     * not append to old URLs.
     */
    private void clickFabu() {
        pictureCount = 0;
        picUrl = "";
        text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Y.t("请输入要发布的内容");
        } else {
            // With no files ready, the post goes out as text whatever was picked.
            if (files.size() == 0)
                upType = "text";
            if (upType.equals("text")) {
                showProgressDialog("");
                upData();
            } else if (upType.equals("image")) {
                showProgressDialog("正在上传");
                // Starts all picture uploads at once. Each one completes on its own callback in
                // upPicture.
                for (int i = 0; i < files.size(); i++) {
                    upPicture(files.get(i), i);
                }
            } else if (upType.equals("video")) {
                upVideo();
            }
        }
    }

    /**
     * Both keys share one timestamp. The cover and the clip upload in parallel, and only the
     * clip's callback posts. upData reads vidImg as it stands at that moment.
     */
    private void upVideo() {
        showProgressDialog("");
        Calendar now = new GregorianCalendar();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String timeStamp = simpleDate.format(now.getTime());
        String imageFileName = "PIC_" + timeStamp + ".png";
        String videoFileName = "VID_" + timeStamp + ".mp4";
        uploadManager.put(imgFile, imageFileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    vidImg = "http://media.example/" + key;
                }
            }
        }, null);
        uploadManager.put(files.get(0), videoFileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The dialog closes whatever the result. A failed clip upload posts nothing and
                // shows no message.
                dismissProgressDialog();
                if (info.isOK()) {
                    vidUrl = "http://media.example/" + key;
                    upData();
                }
            }
        }, null);
    }

    /**
     * The key is built as "PIC_" + timestamp + index + ".png". For timestamp T and index 2 that
     * gives PIC_T2.png, so uploads started in the same second still get distinct keys.
     */
    private void upPicture(File file, int i) {
        Calendar now = new GregorianCalendar();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String timeStamp = simpleDate.format(now.getTime());
        String imageFileName = "PIC_" + timeStamp + i;
        String suffix = ".png";
        uploadManager.put(file, imageFileName + suffix, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Failures are counted too, so the dialog closes after the last callback even if
                // some uploads failed.
                pictureCount += 1;
                if (pictureCount == files.size()) {
                    dismissProgressDialog();
                }
                if (info.isOK()) {
                    // Two uploads a and b give "…a-DKB_ImgStyle," and then
                    // "…a-DKB_ImgStyle,…b-DKB_ImgStyle,", and the trailing comma is cut once the
                    // count is reached. upData runs only if that final callback succeeded, and any
                    // failed upload's URL is simply absent.
                    if (files.size() == 1) {
                        picUrl = "http://media.example/" + key + "-DKB_ImgStyle";
                    } else {
                        picUrl = picUrl + "http://media.example/" + key + "-DKB_ImgStyle,";
                        if (pictureCount == files.size()) {
                            picUrl = picUrl.substring(0, picUrl.length() - 1);
                        }
                    }
                    if (pictureCount == files.size()) {
                        upData();
                    }
                } else {
                    Y.t("图片上传失败");
                }
            }
        }, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A null selection leaves files and the grid unchanged.
        if (requestCode == Code.REQUEST_PICTURE) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                files.clear();
                // The picker's list becomes the grid's list, and the placeholder is then appended
                // to it.
                itemList = mediaItems;
                showProgressDialog("正在压缩图片");
                // The counters are set before the loop because the compression callbacks may
                // arrive after the loop ends.
                intPictureSize = itemList.size();
                intPictureCout = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    getPictureFile(itemList.get(i));
                }
                itemList.add(item);
                adapter.setItems(itemList);
            }
        } else if (requestCode == Code.REQUEST_VIDEO) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                files.clear();
                itemList = mediaItems;
                showProgressDialog("正在压缩视频");
                // Each picked video is added to files, but upVideo uploads only files.get(0).
                for (int i = 0; i < mediaItems.size(); i++) {
                    getVideoFile(mediaItems.get(i));
                }
                itemList.add(item);
                adapter.setItems(itemList);
            }
        }
    }

    /**
     * The clip is added to files right away, while its cover frame is saved, compressed and stored
     * in imgFile later, from the callback.
     */
    private void getVideoFile(MediaItem mediaItem) {
        String path = mediaItem.getPathOrigin(this);
        File file = new File(path);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(file.getAbsolutePath());
        Bitmap bitmap = mmr.getFrameAtTime();
        Luban.get(this).load(saveBitmapFile(bitmap)).putGear(3)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        imgFile = file;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Not compressed: the frame goes up as it was saved
                        imgFile = saveBitmapFile(bitmap);
                        dismissProgressDialog();
                    }
                }).launch();
        // Runs as soon as compression is launched, before its callback fires.
        upType = "video";
        files.add(file);
    }

    /**
     * The compressed file is added only in a callback, so files fills up asynchronously and can
     * briefly hold fewer entries than were picked.
     */
    private void getPictureFile(MediaItem mediaItem) {
        String filePath = mediaItem.getPathOrigin(this);
        File file = new File(filePath);
        upType = "image";
        Luban.get(this).load(file).putGear(3).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                files.add(file);
                intPictureCout++;
                if (intPictureCout == intPictureSize) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Not compressed: the original picture goes up instead
                files.add(file);
                intPictureCout++;
                if (intPictureCout == intPictureSize) {
                    dismissProgressDialog();
                }
            }
        }).launch();
    }

    /**
     * A token request that fails, or answers without a success state, leaves token null, and later
     * uploads are then sent with a null token.
     */
    private void initQiniu() {
        uploadManager = new UploadManager();
        // The upload token comes from the server, which alone holds the storage key
        CommonInterface.qiniu_token(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String s) {
                if (Y.isStates(s))
                    token = JSON.parseObject(s).getString("data");
            }
        });
    }

    /**
     * Sends every field at once. A text post carries an empty picUrl, and vidUrl and vidImg are
     * empty unless an earlier video upload set them. The screen closes only on a success state,
     * but the dialog is dismissed either way.
     */
    private void upData() {
        CommonInterface.circle_insert(upType, text, w, h, city, picUrl, vidUrl, vidImg, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                Y.toastMsg(s);
                if (Y.isStates(s))
                    finish();
            }
        });
    }

    /**
     * Always writes to one fixed path, overwriting the previous frame, as JPEG at quality 100. An
     * IOException is printed and the path is still returned.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        File fileUri = new File(Environment.getExternalStorageDirectory().getPath() +
                "/dakabao_video.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileUri));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    private void initView() {
        et_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true for Enter consumes that key's events, so a hardware Enter adds no
                // line break. All other keys pass through.
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * The location client was created in onCreate, so it is non-null here and is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlocationClient.onDestroy();
        select.clear();
    }
}
