/*
 * Shows a full-screen lock view above the keyguard that wakes the screen and keeps it on while
 * visible. A background TimeThread sends mHandler a tick each second, and mHandler writes the
 * HH:mm clock on the main thread. The date and a status line are set once in initView. Patrol
 * counts and distance arrive as InspInfobean posts through EventBus. A rightward fling clears
 * Const.HasOpenScrAct and closes the screen, and onDestroy unregisters, stops the thread and
 * unbinds views, in that order.
 */
package com.cylario.qdxhy.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.mylibrary.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.InspInfobean;
import com.cylario.qdxhy.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 锁屏界面
 */
public class ScreenOffActivity extends Activity {
    private String TAG = ScreenOffActivity.class.getName();
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.weather)
    TextView weather;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.river_name)
    TextView riverName;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.dis)
    TextView dis;
    @BindView(R.id.open)
    TextView open;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_run)
    ImageView ivRun;
    private Context context;
    final int RIGHT = 0;//向右滑动
    final int LEFT = 1;//向左滑动
    //手势识别类
    private GestureDetector gestureDetector;
    private Unbinder unbinder;
    private TimeThread timeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Lets the window appear over the lock screen and asks the system to dismiss a keyguard
        // that has no security.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_screen_off);
        // Paired with the unregister in onDestroy; while registered, EventBus routes CommonBean
        // posts to onEventMainThread.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        timeThread = new TimeThread();
        timeThread.start();
        //创建手势检测器
        gestureDetector = new GestureDetector(context, onGestureListener);
        // IsProSpect wins when both flags are set; with neither set, the status view keeps its
        // layout text.
        if (Const.IsProSpect) {
            tvStatus.setText("正在勘测");
        } else if (Const.IsRecordTrack) {
            tvStatus.setText("正在巡河");
        }
        // Month and day carry no leading zero, so getMonth 3 and getDay 7 give 3月7日.
        date.setText(getMonth() + "月" + getDay() + "日");

        ViewGroup.LayoutParams lp = ivRun.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(this);
        // Height is three quarters of the screen width in integer math, e.g. width 1080 gives 810.
        lp.height = lp.width * 3 / 4;
        ivRun.setLayoutParams(lp);
        Glide.with(this).load(R.drawable.run).into(ivRun);
    }

    //时间显示功能的实现
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // The handler is built in a field initializer on the main thread, so ticks from TimeThread
        // are handled where views may be touched; what 1 is the only message acted on.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    long sysTime = System.currentTimeMillis();
                    CharSequence sysTimeStr = DateFormat.format("HH:mm", sysTime);
                    // After onDestroy, unbind sets time to null while a tick may still be queued, so
                    // the view is checked first.
                    if (time != null) {
                        time.setText(sysTimeStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //时间显示线程
    class TimeThread extends Thread {
        @Override
        public void run() {
            // Posts one tick per second until onDestroy interrupts it. The first tick comes after one
            // second, so the clock shows the layout text until then.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    // sleep also throws at once if the interrupt landed between sleeps, so the
                    // thread stops within one tick either way.
                    return;
                }
            } while (true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and stopping the ticks before unbind keeps new events away from views that
        // unbind is about to null.
        EventBus.getDefault().unregister(context);
        timeThread.interrupt();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //将该activity上的触碰事件交给GestureDetector处理
    public boolean onTouchEvent(MotionEvent me) {
        return gestureDetector.onTouchEvent(me);
    }

    //手势监听器
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Decides by horizontal travel only. More than 100 pixels to the right closes the screen,
        // and more than 100 to the left reaches the LEFT branch, which does nothing. For example,
        // x = 150 finishes, while x = -150 or 80 changes nothing. Vertical travel and velocities
        // are only logged, and the fling is always reported as consumed.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            LogUtil.printE("tag", "x>" + x);
            LogUtil.printE("tag", "y>" + y);

            LogUtil.printE("tag", "velocityX>" + velocityX);
            LogUtil.printE("tag", "velocityY>" + velocityY);

            //从左向右滑动
            if (x > 100) {
                doResult(RIGHT);
                LogUtil.printE("tag", "RIGHT>" + x);

            }
            //从右向左滑动
            if (x < -100) {
                LogUtil.printE("tag", "LEFT>" + x);
                doResult(LEFT);
            }
            return true;
        }
    };

    /**
     * RIGHT clears the shared Const.HasOpenScrAct flag and then finishes; LEFT and any other code
     * are ignored.
     */
    public void doResult(int action) {
        switch (action) {
            case RIGHT:
                Const.HasOpenScrAct = false;
                finish();
                break;
            case LEFT:
                break;

        }
    }

    /**
     * EventBus calls this on the main thread for each CommonBean post. Other subtypes are ignored,
     * and a null or empty field leaves the view's previous text in place.
     */
    public void onEventMainThread(CommonBean bean) {
        if (bean instanceof InspInfobean) {
            InspInfobean mInspInfobean = (InspInfobean) bean;
            if (!TextUtils.isEmpty(mInspInfobean.times)) {
                times.setText(mInspInfobean.times);
            }

            if (!TextUtils.isEmpty(mInspInfobean.distance)) {
                dis.setText(mInspInfobean.distance);
            }

        }
    }


    /**
     * Day of month without a leading zero, e.g. 7 rather than 07, in the default time zone.
     */
    public static String getDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        String day = sdf.format(new Date());
        return day;
    }

    /**
     * Month number 1 to 12 without a leading zero.
     */
    public static String getMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("M");
        String month = sdf.format(new Date());
        return month;
    }
}
