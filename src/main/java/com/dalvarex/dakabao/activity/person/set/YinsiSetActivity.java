/*
 * Privacy settings screen with one two-state toggle. initData reads motion_recode from the shared
 * User.userModel and styles bt_open to match. Each tap on bt_open flips the local isOpen and
 * restyles the button. It then writes the new value back to the model and sends it to the server
 * through CommonInterface.update_user_recode. onCreate binds the views before initTitle and
 * initData because both use the bound fields.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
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

public class YinsiSetActivity extends BaseActivity {


    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.bt_open)
    TextView bt_open;
    @Bind(R.id.ll_heimingdan)
    LinearLayout ll_heimingdan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yinsi_set);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    /**
     * The value 1 means on. initData shows any other stored value as off, but a tap that switches
     * off always writes 2. For example, a stored 0 shows off, and one tap makes it 1.
     */
    private int isOpen;
    private void initData() {
        isOpen = User.userModel.getMotion_recode();
        if(isOpen==1){//开启
            bt_open.setBackgroundResource(R.drawable.radius_main_45);
            bt_open.setText("开启");
            bt_open.setTextColor(Color.WHITE);
        }else{
            bt_open.setBackgroundResource(R.drawable.radius_stroke_45);
            bt_open.setText("关闭");
            bt_open.setTextColor(Y.getColor(R.color.text_color_gray));
        }
    }

    private void initTitle() {
        titleBar.setTitle("隐私设置");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    /**
     * Both bound views share this handler, and the view id picks the branch.
     */
    @OnClick({R.id.bt_open, R.id.ll_heimingdan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_open:
                clickOpen();
                break;
            case R.id.ll_heimingdan:
                clickHei();
                break;
        }
    }

    private void clickHei() {

    }

    /**
     * The styling in each branch must stay the same as the matching branch in initData. Otherwise
     * the button looks different after a tap than it does on entry.
     */
    private void clickOpen(){
        if(isOpen==1){
            isOpen = 2;
            bt_open.setBackgroundResource(R.drawable.radius_stroke_45);
            bt_open.setText("关闭");
            bt_open.setTextColor(Y.getColor(R.color.text_color_gray));
        }else{
            isOpen = 1;
            bt_open.setBackgroundResource(R.drawable.radius_main_45);
            bt_open.setText("开启");
            bt_open.setTextColor(Color.WHITE);
        }
        setUserCode();
    }

    /**
     * The shared model is updated before the request is sent. The callback does nothing with the
     * response, so the model keeps the new value whatever the server returns.
     */
    private void setUserCode() {
        User.userModel.setMotion_recode(isOpen);
        CommonInterface.update_user_recode(isOpen+"", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {

            }
        });
    }

}
