/*
 * Tracks a run on an AMap map and submits a check-in once both the elapsed time and the counted
 * distance reach configured limits. onCreate binds the views, then sets up the map, reads the
 * limits and intent extras, starts location updates every five seconds and prepares the exit
 * dialog. Location fixes drive a three-stage counter: the first fix starts an on-screen countdown,
 * the second sets the start point and starts a once-a-second timer thread, and later fixes add
 * segments to the distance, the qianka total and the route line. The timer thread and the location
 * callback share time, juli and the flags. Pause and resume only flip isOn, and onDestroy clears
 * isOpen to end the timer.
 */
package com.dalvarex.dakabao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MapActivity extends BaseActivity implements AMapLocationListener{
    @Bind(R.id.bt_zanting)
    TextView bt_zanting;
    @Bind(R.id.bt_jieshu)
    TextView bt_jieshu;
    @Bind(R.id.bt_huifu)
    TextView bt_huifu;
    @Bind(R.id.iv_time)
    ImageView iv_time;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.mMapView)
    MapView mMapView;
    @Bind(R.id.iv_xinhao)
    ImageView iv_xinhao;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_sudu)
    TextView tv_sudu;
    @Bind(R.id.tv_juli)
    TextView tv_juli;
    @Bind(R.id.tv_xiaohao)
    TextView tv_xiaohao;

    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption;
    /**
     * The previous and the current fix; each new fix moves nextLatlng into lastLatlng before
     * taking its place.
     */
    private LatLng lastLatlng , nextLatlng;
    private SDDialogConfirm finishDialog;
    /**
     * Sum of every segment, including the ones the speed filter in onLocationChanged leaves out of
     * juli.
     */
    private float zongjuli;
    /**
     * Stage counter: -1 before any fix, 0 after the first (countdown), then 1 and up once the
     * start point is set and segments are measured.
     */
    private int count;
    /**
     * Volatile because the timer thread reads them: isOn is false while paused, isOpen keeps the
     * timer loop alive, isSign marks a successful check-in, and isSending marks a request still
     * awaiting its reply.
     */
    private volatile boolean isOn,isOpen,isSign,isTeam,isSending;
    /**
     * The limits stay strings and are parsed as floats on every timer tick; a non-numeric value
     * would throw there.
     */
    private String task_id,task_role_distance,task_role_duration;
    /**
     * Metres from segments that passed the speed filter; this is what is shown, compared with the
     * limit and sent with the check-in.
     */
    private float juli;
    /**
     * Elapsed running seconds; it grows only on the UI thread and only while isOn is true.
     */
    private int time;
    private float qianka;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_a_map);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, because initMap uses mMapView, which bind sets.
        initMap(savedInstanceState);
        initData();
        initLocation();
        initFinishDia();
    }

    /**
     * Builds the exit confirmation once; clickJieshu and onBackPressed reuse it, and its confirm
     * button closes the screen without a check-in.
     */
    private void initFinishDia() {
        finishDialog = Y.showDialog(this, "签到未完成，退出后将重新记录", "退出", "取消", new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {

            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                MapActivity.this.finish();
            }

            @Override
            public void onDismiss(SDDialogCustom dialog) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView gets the saved state passed on, which it needs to restore itself in
        // onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView receives onCreate before getMap is called, so the map is set up before it is
        // used.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));// 设置地图放大级别
    }

    private void initData() {
        task_role_distance = InitActivity.config.getTask_role_distance();
        task_role_duration = InitActivity.config.getTask_role_duration();
        // An empty config (the server was not reached at start) keeps 2000 m in 20 minutes.
        if (task_role_distance == null || task_role_duration == null) {
            task_role_distance = "2000";
            task_role_duration = "1200";
        }
        isTeam = getIntent().getBooleanExtra("isTeam",false);
        task_id = getIntent().getStringExtra("task_id");
        // Starting at -1 makes the first fix take the countdown branch of onLocationChanged.
        count = -1;
        time = 0;
        isOn = true;
        isOpen = true;
        isSign = false;
    }

    private void initLocation() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // The blue dot refreshes every second; the fixes that drive distance come from
        // mlocationClient every five seconds.
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(4) ; //连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。
        myLocationStyle.strokeColor(Color.TRANSPARENT) ;
        myLocationStyle.radiusFillColor(Color.TRANSPARENT) ;
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Fixes from this client arrive in onLocationChanged because of setLocationListener(this).
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5*1000);
//设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
// 此方法为每隔固定时间会发起一次定位请求
// 在定位结束后，在合适的生命周期调用onDestroy()方法
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive while paused, are null or carry a nonzero error code are dropped and
        // leave count unchanged.
        if(isOn) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double longitude = amapLocation.getLongitude();
                    double latitude = amapLocation.getLatitude();
                    LatLng lng=new LatLng(latitude,longitude);
                    if (count>0){
                        lastLatlng = nextLatlng;
                        nextLatlng = lng;
                        //距离 米为单位
                        float distance = AMapUtils.calculateLineDistance(lastLatlng, nextLatlng);
                        //速度
                        float sudu = distance/5;

                        // sudu divides by the five-second interval, so it is metres per second;
                        // zongjuli takes every segment, while juli gets only those that pass the
                        // filter below.
                        zongjuli += distance;
                        float peisu = 0;
                        // peisu uses juli before this segment is added and stays 0 until some
                        // distance counts; time 600 s over juli 1500 m shows 0.40, seconds per
                        // metre.
                        if (juli>0){
                            peisu = (float)time/juli;
                        }
                        tv_sudu.setText(Y.format("#0.00").format(peisu));
                        // With five-second fixes this keeps segments between 0 and 45 m: 20 m
                        // gives sudu 4 and counts, 60 m gives 12 and is skipped, and standing
                        // still adds nothing. After a resume, the first segment runs from the last
                        // fix before the pause.
                        if (sudu>0 && sudu<9){
                            // The weight string is parsed each time; weight 72 at sudu 4 adds
                            // 72/720*30/4 = 0.75, so faster segments add less.
                            float consumption = Float.parseFloat(User.userModel.getWeight()) / 720 * 30 / sudu;
                            qianka += consumption;

                            tv_xiaohao.setText(Y.format("0.00").format(qianka));
                            juli += distance;
                        tv_juli.setText(Y.format("#0.00").format(juli));
                            List<LatLng> latLngs = new ArrayList<>();
                            latLngs.add(lastLatlng);
                            latLngs.add(nextLatlng);
                            // Each accepted segment is drawn as its own two-point line, 10 wide
                            // and opaque near-black, so gaps stay where segments were filtered
                            // out.
                            aMap.addPolyline(new PolylineOptions().
                                    addAll(latLngs).width(10).color(Color.argb(255, 1, 1, 1)));
                        }

                    }else if (count==0){
                        // The second fix only sets the start point; no distance is measured yet.
                        nextLatlng = lng;
                        // The timer thread wakes every second while isOpen holds, and only while
                        // not paused does it post a tick to the UI thread, where time and the
                        // views change.
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                while (isOpen){
                                    try {
                                        Thread.sleep(1000);
                                        if (isOn){
                                            tv_time.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    time++;
                                                    // With the zone at GMT+00, a Date built from elapsed
                                                    // seconds prints as a duration: time 3725 shows
                                                    // 01:02:05.
                                                    SimpleDateFormat df=new SimpleDateFormat("HH:mm:ss");//设置日期格式
                                                    df.setTimeZone(TimeZone.getTimeZone("GMT+00"));
                                                    Date date=new Date(time*1000);
                                                    tv_time.setText(df.format(date));

                                                    // The check-in needs the configured duration
                                                    // (task_role_duration, in seconds) and distance
                                                    // (task_role_distance, in metres of counted distance).
                                                    if (time >= Float.parseFloat(task_role_duration) && juli >= Float.parseFloat(task_role_distance) && !isSign && !isSending) {
                                                        // Set before the request so that later ticks send
                                                        // nothing until onFinished clears it.
                                                        isSending = true;
                                                        //上传签到数据
                                                        //1.组队
                                                        if (isTeam) {
                                                            // isSign becomes true only on a successful reply.
                                                            // Until then the next tick sends the request again,
                                                            // once isSending shows no reply is still awaited.
                                                            CommonInterface.sign_team_run(task_id, "" + juli, "" + time, new CommonInterface.MyCommonCall<String>() {
                                                                @Override
                                                                public void onSuccess(String result) {
                                                                    if (Y.isStates(result)) {
                                                                        isSign = true;
                                                                        showDialog();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFinished() {
                                                                    super.onFinished();
                                                                    isSending = false;
                                                                }
                                                            });
                                                        }
                                                        //2.个人
                                                        else {
                                                            // The personal path differs from the team path only
                                                            // in the call used; both send juli and time as
                                                            // strings.
                                                            CommonInterface.sign_personal_run(task_id, "" + juli, "" + time, new CommonInterface.MyCommonCall<String>() {
                                                                @Override
                                                                public void onSuccess(String result) {
                                                                    if (Y.isStates(result)) {
                                                                        isSign = true;
                                                                        showDialog();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFinished() {
                                                                    super.onFinished();
                                                                    isSending = false;
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }else if (count==-1){
                        // This local array hides the field time; being an array lets the Runnable
                        // count it down.
                        final int[] time = {5};
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while (time[0] >0){
                                    // Trace from 5: the first pass changes nothing, 4 shows
                                    // ll_time, 3 and 2 set the time_2 and time_1 images, and 1
                                    // hides ll_time; view changes are posted to the UI thread, and
                                    // the loop ends about five seconds in.
                                    if (time[0]==4){
                                        ll_time.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ll_time.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }else if (time[0]==3){
                                        iv_time.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_time.setImageResource(R.mipmap.time_2);
                                            }
                                        });
                                    }else if (time[0]==2){
                                        iv_time.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_time.setImageResource(R.mipmap.time_1);
                                            }
                                        });
                                    }else if (time[0]==1){
                                        ll_time.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ll_time.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                    time[0]--;
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }
                    // count grows only after an accepted, unpaused fix, so each stage branch runs
                    // in order; from 1 on, every fix takes the segment branch.
                    count++;
                }
            }
        }
    }

    /**
     * A new dialog is built each time it is called; it appears after a successful check-in, and
     * its confirm button opens MainActivity and closes this screen, while cancel leaves the run
     * going.
     */
    private void showDialog() {
        Y.showDialog(this, "签到已完成", "返回首页", "继续跑步", new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {
            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                Intent intent = new Intent(MapActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDismiss(SDDialogCustom dialog) {
            }
        }).show();
    }

    /**
     * Clicks on all three buttons come here and are told apart by view id.
     */
    @OnClick({R.id.bt_zanting, R.id.bt_jieshu, R.id.bt_huifu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_zanting:
                clickZanting();
                break;
            case R.id.bt_jieshu:
                clickJieshu();
                break;
            case R.id.bt_huifu:
                clickHuifu();
                break;
        }
    }

    /**
     * Before check-in the shared dialog is shown, but not a second time while it is already up;
     * after check-in the screen closes at once.
     */
    private void clickJieshu() {
        //签到未完成
        if (!isSign){
            if (!finishDialog.isShowing()){
                finishDialog.show();
            }
        }
        //签到已完成
        else {
            finish();
        }
    }

    /**
     * Back follows the same rule as the end button, so before check-in it asks for confirmation
     * instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (!isSign){
            if (!finishDialog.isShowing()) {
                finishDialog.show();
            }
        }
        else {
            finish();
        }
    }

    /**
     * Resume: fixes and timer ticks count again, and only the pause button is shown.
     */
    private void clickHuifu() {
        isOn = true;
        bt_zanting.setVisibility(View.VISIBLE);
        bt_jieshu.setVisibility(View.GONE);
        bt_huifu.setVisibility(View.GONE);
    }

    /**
     * Pause: the timer thread keeps looping but skips ticks and fixes are dropped; the end and
     * resume buttons take the place of pause.
     */
    private void clickZanting() {
        isOn = false;
        bt_zanting.setVisibility(View.GONE);
        bt_jieshu.setVisibility(View.VISIBLE);
        bt_huifu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mlocationClient.onDestroy();
        // The timer thread sees this only after its current one-second sleep, so a tick that is
        // already posted may still run.
        isOpen = false;
    }
}
