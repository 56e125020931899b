/*
 * Lets the user withdraw from their balance. It shows the balance and the wechat value from the
 * cached user model, and it can fill the amount field with the full balance. On submit it checks
 * the entered amount, then sends it with the user id to the server. The screen closes if the
 * server reports success.
 */
package com.dalvarex.dakabao.activity.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class TixianActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_weixin)
    TextView tv_weixin;
    @Bind(R.id.ed_money)
    EditText ed_money;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.bt_set_money)
    TextView bt_set_money;
    @Bind(R.id.bt_tixian)
    TextView bt_tixian;
    /**
     * Holds the last submitted amount text after trimming, and is read only within clickTixian.
     */
    private String money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tixian);
        ButterKnife.bind(this);

        initTitle();
        initData();
    }

    private void initData() {
        // Both values come from User.userModel as it is cached, not from a new request, so they
        // show the balance as of when that model was loaded.
        tv_money.setText("您的余额为" + User.userModel.getRemaining());
        tv_weixin.setText(User.userModel.getWechat());
    }

    private void initTitle() {
        titleBar.setTitle("提现");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick({R.id.bt_set_money, R.id.bt_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_set_money:
                // Copies the whole balance into the amount field, so withdrawing everything still
                // passes through the checks in clickTixian.
                ed_money.setText(User.userModel.getRemaining());
                break;
            case R.id.bt_tixian:
                clickTixian();
                break;
        }
    }

    private void clickTixian() {
        money = ed_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Y.t("请输入提现金额");
        } else {
            // Amounts below 1 are refused. For example, "0.5" is rejected while "1" and "1.00"
            // pass. Text that is no number, such as a lone ".", is refused too.
            try {
                if (Float.parseFloat(money) < 1) {
                    Y.t("提现金额必须大于1元");
                    return;
                }
            } catch (NumberFormatException e) {
                Y.t("请输入正确的提现金额");
                return;
            }

            // The trimmed text is sent as typed, so " 25 " is sent as "25". Only the lower bound
            // is checked here, and the server's message is shown as a toast in either case.
            CommonInterface.notecase_record(User.userModel.getId(), money, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    Y.toastMsg(result);
                    if (Y.isStates(result)) {
                        // The screen closes only when the response passes Y.isStates. Otherwise
                        // the entered amount stays in the field.
                        finish();
                    }
                }
            });
        }
    }
}
