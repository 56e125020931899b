package com.dalvarex.dakabao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.user.XiangJianduActivity;
import com.dalvarex.dakabao.adapter.viewpager.MainVpAdapter;
import com.dalvarex.dakabao.app.App;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.fragment.TabDynamicFragment;
import com.dalvarex.dakabao.fragment.TabHomeFragment;
import com.dalvarex.dakabao.fragment.TabPersonFragment;
import com.dalvarex.dakabao.fragment.TabRankingFragment;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Share;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyNoViewPager;

import java.util.ArrayList;
import java.util.List;

//主页面
public class MainActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    MyNoViewPager viewPager;
    /**
     * List order is the page index used by select(): 0 home, 1 dynamic, 2 ranking, 3 person.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.iv_home)
    ImageView iv_home;
    @Bind(R.id.iv_dynamic)
    ImageView iv_dynamic;
    @Bind(R.id.iv_person)
    ImageView iv_person;
    @Bind(R.id.iv_ranking)
    ImageView ivRanking;
    /**
     * Runs the polling loop started in initNum. onStart sets it and onStop clears it, so the loop
     * ends after its current sleep.
     */
    private volatile boolean isOn;
    /**
     * The newest polling thread. An older one ends after its current sleep even when a quick
     * onStop and onStart set isOn again, so only one thread polls.
     */
    private volatile Thread numThread;
    /** The one connection listener of this screen; removed in onDestroy. */
    private final MyConnectionListener connectionListener = new MyConnectionListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);

        initData();
        initVpg();
        initChat();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Polling starts in onStart rather than onCreate, so it resumes each time the screen
        // becomes visible again after onStop.
        initNum();
    }

    /**
     * 获取未读消息数
     */
    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    private void initNum() {
        isOn = true;
        // Polls every 2 seconds while visible. The red dot shows if either the server count in
        // "data" or the unread chat count is above zero.
        numThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isOn && numThread == Thread.currentThread()) {
                    CommonInterface.getNum(User.userModel.getId() + "", new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (Y.isStates(result)) {
                                int count = getUnreadMsgCountTotal();
                                Integer data = JSON.parseObject(result).getInteger("data");
                                if (data > 0 || count > 0) {
                                    // The home and person dots are always switched together, so
                                    // both tabs show the same state.
                                    TabHomeFragment.dian_stage.setVisibility(View.VISIBLE);
                                    TabPersonFragment.dian_stage.setVisibility(View.VISIBLE);
                                }else {
                                    TabHomeFragment.dian_stage.setVisibility(View.INVISIBLE);
                                    TabPersonFragment.dian_stage.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        numThread.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        isOn = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    private void initData() {
        mIsExitApp = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The clipboard is checked on every resume, so text copied in another app is picked up
        // when the user comes back.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = cm.getPrimaryClip();
        // A clip without text, such as a picture or a link to one, is left alone.
        if (clipData != null && clipData.getItemAt(0).getText() != null) {
            String text = clipData.getItemAt(0).getText().toString();
            // 读取后清空剪切板内容
            ClipboardManager clip;
            clip = (ClipboardManager) App.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // Text that holds the key is emptied right after reading, so the same link does not
            // reopen the dialog on the next resume. Other text stays on the clipboard.
            if (text.contains(Y.getStrings(R.string.key))) {
                clip.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
            //字符拆分
            String[] split = text.split(Y.getStrings(R.string.key));
            if (split != null) {
                if (split.length > 2 && split[1] != null) {
                    String user = Y.getFromBase64(split[1]);
                    if (!user.isEmpty()) {
                        JSONObject object = JSON.parseObject(user);
                        final String type = object.getString("type");
                        final String task_id = object.getString("task_id");
                        final String type_id = object.getString("type_id");
                        final String user_id = object.getString("user_id");
                        // A link whose user_id is the current user's own id is ignored, so nobody
                        // is asked to join their own room.
                        if (!user_id.equals(User.userModel.getId() + "")) {
                            // Only the two prompt texts differ. Both confirm buttons open
                            // XiangJianduActivity with the same four extras.
                            if (type.equals("组队")) {
                                Y.showDialog(this, "是否加入好友房间", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                                    @Override
                                    public void onClickCancel(View v, SDDialogCustom dialog) {
                                    }

                                    @Override
                                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                                        Intent intent = new Intent(MainActivity.this, XiangJianduActivity.class);
                                        intent.putExtra("task_id", task_id);
                                        intent.putExtra("type_id", type_id);
                                        intent.putExtra("user_id", user_id);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDismiss(SDDialogCustom dialog) {

                                    }
                                }).show();

                            } else {
                                Y.showDialog(this, "是否加入监督房间", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                                    @Override
                                    public void onClickCancel(View v, SDDialogCustom dialog) {

                                    }

                                    @Override
                                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                                        Intent intent = new Intent(MainActivity.this, XiangJianduActivity.class);
                                        intent.putExtra("task_id", task_id);
                                        intent.putExtra("type_id", type_id);
                                        intent.putExtra("user_id", user_id);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDismiss(SDDialogCustom dialog) {

                                    }
                                }).show();
                            }
                        }
                    }
                }
            }
        }
    }

    private void initChat() {
        // The dialog is built once and reused by the connection listener, which shows it only if
        // it is not already visible. "退出" logs out on the server, clears the saved token and logs
        // out of chat. "登录" reconnects chat.
        imDialog = Y.showDialog(MainActivity.this, "异地登录，请重新登录！", "登录", "退出",
                new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {
                        showProgressDialog("");
                        CommonInterface.phoneLogout(new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                                if (Y.isStates(result)) {
                                    User.ACCESS_TOKEN = "";
                                    //清空保存的token
                                    SharedPreferences sp = getSharedPreferences("dakabaoData", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("access_token", User.ACCESS_TOKEN);
                                    edit.commit();
                                    EMClient.getInstance().logout(true);
                                }
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                dismissProgressDialog();
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        reginstIM();
                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }
                });
        // The chat connection starts only after imDialog exists, because the connection listener
        // may show it.
        reginstIM();
    }

    /**
     * Any disconnect triggers a reconnect, except a login on another device, which asks the user
     * first.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // Both reconnecting and showing the dialog are done on the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                        // 帐号已被移除，重新注册登录
                        reginstIM();
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        // 显示帐号在其他设备登录
                        if (!imDialog.isShowing()) {
                            imDialog.show();
                        }
                    } else {
                        if (NetUtils.hasNetwork(MainActivity.this)) {
                            reginstIM();
                        } else {
                            reginstIM();
                        }
                    }
                }
            });
        }
    }

    private SDDialogConfirm imDialog;

    /**
     * If createAccount throws, for example because the account already exists, login follows
     * directly. Otherwise the client logs out first and logs in from that callback, whether the
     * logout succeeds or fails.
     */
    private void reginstIM() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //注册环信
                String ID = "ce448afc70c884ac" + User.userModel.getId();
                try {
                    EMClient.getInstance().createAccount(ID, "<im_password>");
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            chatLogin();
                        }

                        @Override
                        public void onError(int i, String s) {
                            chatLogin();
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                } catch (HyphenateException e) {
                    chatLogin();
                }
            }
        }).start();
    }

    private void chatLogin() {
        //登录环信账号
        String ID = "ce448afc70c884ac" + User.userModel.getId();
        // The connection listener is added on both success and error, so later disconnects still
        // lead back to reginstIM. It is the same listener each time, and the client keeps it once.
        EMClient.getInstance().login(ID, "<im_password>", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded after login so that getUnreadMsgCountTotal
                // has data to count.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().addConnectionListener(connectionListener);
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
                EMClient.getInstance().addConnectionListener(connectionListener);
            }
        });
    }

    private void initVpg() {
        fragments.add(new TabHomeFragment());
        fragments.add(new TabDynamicFragment());
        fragments.add(new TabRankingFragment());
        fragments.add(new TabPersonFragment());
        MainVpAdapter adapter = new MainVpAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 keeps all four tab fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
    }

    @OnClick({R.id.iv_home, R.id.iv_dynamic, R.id.iv_ranking, R.id.iv_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home://首页
                select(0);
                break;
            case R.id.iv_dynamic://动态
                select(1);
                break;
            case R.id.iv_ranking://排行
                select(2);
                break;
            case R.id.iv_person://个人
                select(3);
                break;
        }
    }

    private void select(int pos) {
        // Exactly one icon gets its "_s" image and the other three get "_n". Only 0 to 3 are
        // passed in, from onViewClicked.
        viewPager.setCurrentItem(pos);
        switch (pos) {
            case 0://首页
                iv_home.setImageResource(R.mipmap.da_tab_home_s);
                iv_dynamic.setImageResource(R.mipmap.da_tab_dynamic_n);
                ivRanking.setImageResource(R.mipmap.da_tab_paihang_n);
                iv_person.setImageResource(R.mipmap.da_tab_personage_n);
                break;
            case 1://动态
                iv_home.setImageResource(R.mipmap.da_tab_home_n);
                iv_dynamic.setImageResource(R.mipmap.da_tab_dynamic_s);
                ivRanking.setImageResource(R.mipmap.da_tab_paihang_n);
                iv_person.setImageResource(R.mipmap.da_tab_personage_n);
                break;
            case 2://排行
                iv_home.setImageResource(R.mipmap.da_tab_home_n);
                iv_dynamic.setImageResource(R.mipmap.da_tab_dynamic_n);
                ivRanking.setImageResource(R.mipmap.da_tab_paihang_s);
                iv_person.setImageResource(R.mipmap.da_tab_personage_n);
                break;
            case 3://个人
                iv_home.setImageResource(R.mipmap.da_tab_home_n);
                iv_dynamic.setImageResource(R.mipmap.da_tab_dynamic_n);
                ivRanking.setImageResource(R.mipmap.da_tab_paihang_n);
                iv_person.setImageResource(R.mipmap.da_tab_personage_s);
                break;
        }
    }

    //  此处接收系统返回权限设置信息
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 101 must equal the request code used when asking for storage permission to share.
            // Once granted, the pending Share fields are shared.
            case Code.WRITE_EXTERNAL_STORAGE_CODE:
                // 请求被取消时结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, this);
                } else {
                    Y.t("获取本地存储权限失败，请手动开启");
                }
                break;
        }
    }
}
