/*
 * Shares the form views, the avatar URL to save, the BMI text and the upload token between its
 * steps. onCreate fills the form twice: first from the cached User.userModel, then from the server
 * reply, which also replaces that cache, while the token request runs alongside. Editing height or
 * weight recomputes bmi through one shared TextWatcher. A picked picture goes to upHead, which
 * changes avatar only after the upload succeeds. clickSave checks the input and sends every field
 * along with avatar and bmi, then refreshAndFinish reloads the cache before the screen closes.
 */
package com.dalvarex.dakabao.activity.person;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MediaPickerActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.xutils.x;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import vn.tungdx.mediapicker.MediaItem;

/**
 * 编辑资料: avatar, nick name, sex, birthday, city, height (cm), weight (kg) and the BMI computed
 * from them. The form is filled from User.userModel at once and completed from user/get_info (sex,
 * height and birthday are only there). A new avatar is uploaded as soon as it is picked; 保存 sends
 * user/update_user, reloads User.userModel and closes the screen.
 */
public class EditActivity extends BaseActivity {

    /**
     * Public address of an uploaded file: this prefix + its key (as FabuActivity builds it).
     */
    private static final String MEDIA_URL = "http://media.example/";

    private MyTitleBar titleBar;
    private LinearLayout ll_head;
    private ImageView iv_head;
    private EditText et_name;
    private RadioButton rb_nan;
    private RadioButton rb_nv;
    private TextView tv_birthday;
    private EditText et_city;
    private EditText et_height;
    private EditText et_weight;
    private TextView tv_bmi;
    private TextView bt_save;

    /**
     * The avatar URL sent on save: the current one until a new picture has been uploaded.
     */
    private String avatar = "";
    /**
     * Last result of countBmi, shown in tv_bmi and sent as it is on save; it is empty while height
     * or weight is not a positive number.
     */
    private String bmi = "";
    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;
    /**
     * Upload token passed to upHead; it is assigned only when the qiniu_token reply passes the
     * Y.isStates check, and stays null until then.
     */
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit);
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        et_name = (EditText) findViewById(R.id.et_name);
        rb_nan = (RadioButton) findViewById(R.id.rb_nan);
        rb_nv = (RadioButton) findViewById(R.id.rb_nv);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        et_city = (EditText) findViewById(R.id.et_city);
        et_height = (EditText) findViewById(R.id.et_height);
        et_weight = (EditText) findViewById(R.id.et_weight);
        tv_bmi = (TextView) findViewById(R.id.tv_bmi);
        bt_save = (TextView) findViewById(R.id.bt_save);

        initTitle();
        initView();
        // JSON.toJSON gives the model the same key layout that the server reply has, so one
        // bindData serves both the cache and the reply.
        bindData((JSONObject) JSON.toJSON(User.userModel));
        requestData();
        // The upload token comes from the server, which alone holds the storage key.
        CommonInterface.qiniu_token(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    token = JSON.parseObject(result).getString("data");
                }
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle("编辑资料");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        // One watcher serves both fields, so an edit to either one recomputes bmi; the setText
        // calls in bindData fire it too.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countBmi();
            }
        };
        et_height.addTextChangedListener(watcher);
        et_weight.addTextChangedListener(watcher);
        ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditActivity.this, MediaPickerActivity.class);
                intent.putExtra("type", 2);
                // The picked item comes back in onActivityResult under this same request code.
                startActivityForResult(intent, Code.CODE_GALLERY_REQUEST);
            }
        });
        tv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBirthday();
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSave();
            }
        });
    }

    /**
     * Fills the form from a user object (keys as in user/get_info); absent keys leave their field
     * as it is.
     */
    private void bindData(JSONObject user) {
        // A null object, which JSON.toJSON returns for a null User.userModel, leaves the whole
        // form untouched.
        if (user == null) {
            return;
        }
        if (user.containsKey("avatar")) {
            // The shown avatar becomes the one that is saved, until a successful upHead replaces
            // it.
            avatar = text(user.getString("avatar"));
            x.image().bind(iv_head, avatar, Y.getHeadOptions());
        }
        if (user.containsKey("nick_name")) {
            et_name.setText(text(user.getString("nick_name")));
        }
        if (user.containsKey("sex")) {
            String sex = text(user.getString("sex"));
            // Only "1" and "2" check a button; any other value clears both, and clickSave then
            // sends sex 0.
            rb_nan.setChecked("1".equals(sex));
            rb_nv.setChecked("2".equals(sex));
        }
        if (user.containsKey("birthday")) {
            tv_birthday.setText(text(user.getString("birthday")));
        }
        if (user.containsKey("city")) {
            et_city.setText(text(user.getString("city")));
        }
        if (user.containsKey("height")) {
            et_height.setText(text(user.getString("height")));
        }
        if (user.containsKey("weight")) {
            et_weight.setText(text(user.getString("weight")));
        }
        // Recomputed once more at the end so that bmi matches the form even when neither a height
        // nor a weight key was present to fire the watcher.
        countBmi();
    }

    /**
     * Turns a null JSON value into "", so the fields and the avatar string never hold null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void requestData() {
        CommonInterface.getUserInfo("", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    String data = JSON.parseObject(result).getString("data");
                    // The same data string is parsed twice: into UserModel for the shared cache,
                    // and into a JSONObject so that bindData changes only the keys actually
                    // present.
                    User.userModel = JSON.parseObject(data, UserModel.class);
                    bindData(JSON.parseObject(data));
                }
            }
        });
    }

    /**
     * Parses the trimmed text; any failure, including null or text such as "abc", gives 0, which
     * every caller treats as invalid. For example, " 172 " gives 172.0.
     */
    private static float number(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * BMI = weight (kg) / height (m)²; empty until both are positive numbers.
     */
    private void countBmi() {
        // Height is typed in cm, so it is divided by 100: 170 becomes 1.7 m, and with 65 kg the
        // quotient is 65 / 2.89 ≈ 22.49 before the "0.0" pattern is applied.
        float height = number(et_height.getText().toString()) / 100f;
        float weight = number(et_weight.getText().toString());
        if (height > 0 && weight > 0) {
            bmi = Y.format("0.0").format(weight / (height * height));
        } else {
            bmi = "";
        }
        tv_bmi.setText(bmi);
    }

    private void clickBirthday() {
        // Calendar months count from 0, so month 0 here is January.
        Calendar calendar = new GregorianCalendar(1990, 0, 1);
        try {
            // Only text in yyyy-MM-dd form moves the picker's start date; any other text, empty
            // included, throws and keeps the default.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(tv_birthday.getText().toString()));
        } catch (Exception e) {
            // No birthday yet: start from 1990-01-01.
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months also start at 0, hence month + 1: picking day 5 of month index
                // 2 in 2000 writes "2000-03-05", the same form that clickBirthday parses back.
                tv_birthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is matched; a null or empty selection uploads nothing, and only
        // the first picked item is used.
        if (requestCode == Code.CODE_GALLERY_REQUEST) {
            List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(data);
            if (items != null && items.size() > 0 && items.get(0).getUriOrigin() != null) {
                // The picture is uploaded at once, before the user saves.
                upHead(new File(items.get(0).getUriOrigin().getPath()));
            }
        }
    }

    /**
     * Uploads the picked picture (same storage and token as FabuActivity) and shows it once stored.
     */
    private void upHead(final File file) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        showProgressDialog("正在上传");
        // The object key is "HEAD_" followed by a 14-digit local timestamp and the file's
        // extension, so photo.jpg gives "HEAD_" + yyyyMMddHHmmss + ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new GregorianCalendar().getTime());
        String name = file.getName();
        // lastIndexOf keeps the dot and handles names with several dots: "a.b.jpg" gives ".jpg",
        // and a name without a dot gets ".png".
        String suffix = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png";
        uploadManager.put(file, "HEAD_" + timeStamp + suffix, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                // The dialog closes before the result is checked, whatever the outcome.
                dismissProgressDialog();
                if (info.isOK()) {
                    // Only a successful upload replaces avatar, so after a failed one the previous
                    // URL is still the one saved.
                    avatar = MEDIA_URL + key;
                    // The preview is drawn from the local file, not from the new URL.
                    x.image().bind(iv_head, file.getAbsolutePath(), Y.getHeadOptions());
                } else {
                    Y.t("头像上传失败");
                }
            }
        }, null);
    }

    private void clickSave() {
        String name = et_name.getText().toString().trim();
        String height = et_height.getText().toString().trim();
        String weight = et_weight.getText().toString().trim();
        // The checks run in this order and stop at the first failure, each with its own toast.
        if (TextUtils.isEmpty(name)) {
            Y.t("请输入昵称");
            return;
        }
        if (number(height) <= 0) {
            Y.t("请输入正确的身高");
            return;
        }
        // MapActivity reads the weight as a number, so only a number may be saved.
        if (number(weight) <= 0) {
            Y.t("请输入正确的体重");
            return;
        }
        // 1 for male, 2 for female, and 0 when neither button is checked.
        int sex = rb_nan.isChecked() ? 1 : rb_nv.isChecked() ? 2 : 0;
        showProgressDialog("正在保存");
        // Both number checks have passed, so bmi here is the non-empty value that countBmi
        // computed from these same fields.
        CommonInterface.update_user_info(avatar, sex, weight, height, name, et_city.getText().toString().trim(),
                tv_birthday.getText().toString().trim(), bmi, new CommonInterface.MyCommonCall<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The server's message is shown whether or not the save succeeded.
                        Y.toastMsg(result);
                        if (Y.isStates(result)) {
                            // On success the progress dialog stays up, and refreshAndFinish closes
                            // it.
                            refreshAndFinish();
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Reloads User.userModel so the profile tab shows the saved values, then closes.
     */
    private void refreshAndFinish() {
        CommonInterface.getUserInfo("", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    // Only a passing reply replaces the cache; otherwise the old User.userModel
                    // stays.
                    User.userModel = JSON.parseObject(JSON.parseObject(result).getString("data"), UserModel.class);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
                // Closing happens in onFinished rather than onSuccess, so the screen closes even
                // when the reload fails its status check.
                finish();
            }
        });
    }
}
