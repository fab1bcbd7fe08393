/*
 * A splash screen that fetches a launch image, runs a three-second skip countdown, then routes the
 * user on. The countdown starts whether the image request succeeds or fails. When it ends, or the
 * label is tapped, navigateNext sends a first-time user to the guide. Otherwise it goes to login,
 * or, if AppState.loggedIn is set and a phone and password are stored, tries a silent login and
 * opens MainActivity on success. After that login the push alias goes through aliasHandler unless
 * an earlier success was recorded. onAliasResult records success and re-posts the request a minute
 * later on code 6002.
 */
package com.garbenor.slcxsj.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gyf.barlibrary.ImmersionBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.garbenor.app.AppState;
import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.account.GuideActivity;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.model.LoginInfo;
import com.garbenor.slcxsj.net.subscriber.CountdownSubscriber;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.garbenor.slcxsj.util.CountDownTimer2;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * The only message aliasHandler handles; its obj carries the alias string.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @SuppressLint("HandlerLeak")
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, aliasCallback);

                    break;
            }
        }
    };
    private final TagAliasCallback aliasCallback = AliasCallbackForwarder.create(this);

    /**
     * Ticks once a second for 3000 ms, then navigates. With 2600 ms left the label reads 2s,
     * because integer division drops the fraction.
     */
    private CountDownTimer2 skipTimer = new CountDownTimer2(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the label update once the activity is flagged destroyed.
            if (!destroyed) {
                tv_time.setText(String.format("%ss 跳过", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            navigateNext();
        }
    };

    /**
     * Code 0 stores IsSettingAlias, so later silent logins skip registration. Code 6002 queues the
     * same alias again after 60 000 ms. Any other code is only logged.
     */
    void onAliasResult(int code, String alias, Set tags) {
        Log.d("tag", "-------注册---->" + alias);
        switch (code) {
            case 0:
                Log.d("tag", "-------注册别名成功---->");
                SharedPreferencesUtils.save("IsSettingAlias", true);
                break;
            case 6002:
                aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 60 * 1000);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only the success branch shows the image and label. Both branches start the timer, so
        // navigation still happens when this request fails.
        ApiRequests.getAppPage()
                .subscribe(new ResultSubscriber<JsonObject>(this) {

                    @Override
                    public void onSuccess(String msg, JsonObject result) {
                        // Expects a string field img, whose value is loaded directly into the
                        // drawee as a URI.
                        String img = result.get("img").getAsString();
                        image.setImageURI(img);
                        tv_time.setVisibility(View.VISIBLE);
                        skipTimer.start();
                    }

                    @Override
                    protected void handleFailure(int code, String msg) {
                        super.handleFailure(code, msg);
                        skipTimer.start();
                    }
                });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from navigating after the activity is gone.
        skipTimer.cancel();
        skipTimer = null;
    }

    @OnClick(R.id.tv_time)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                navigateNext();
                skipTimer.cancel();
                break;
        }
    }

    private void navigateNext() {
        // first_use defaults to true and is saved as false before leaving, so the guide appears on
        // the first launch only.
        if (SharedPreferencesUtils.getBoolean("first_use", true)) {
            SharedPreferencesUtils.save("first_use", false);
            ActivityUtil.create(context).go(GuideActivity.class).start();
            finish();
        } else {
            navigateToLoginOrMain();
        }
    }

    private void navigateToLoginOrMain() {
        // A false flag goes straight to login. Otherwise the stored credentials decide.
        if (!AppState.loggedIn) {
            ActivityUtil.create(context)
                    .go(LoginActivity.class)
                    .start();
            finish();
        } else {
            String phone = SharedPreferencesUtils.getString("userPhone");
            String password = SharedPreferencesUtils.getString("upwd");
            // Without both a stored phone and password no silent login is possible.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                ActivityUtil.create(context)
                        .go(LoginActivity.class)
                        .start();
                finish();
            } else {
                // The request runs on the io scheduler, and callbacks arrive on the main thread,
                // where the subscriber starts activities and posts to aliasHandler.
                ApiRequests.login(phone, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<LoginInfo>(this) {

                                       @Override
                                       public void onSuccess(String msg, LoginInfo result) {
                                           result.save();
                                           AppHelper.loginChatWithoutCallback();
                                           ActivityUtil.create(LauncherActivity.this)
                                                   .go(MainActivity.class)
                                                   .start();

                                           // The alias is "d" followed by the user id, so id 42
                                           // gives d42. Once IsSettingAlias is saved, registration
                                           // is not repeated.
                                           if (!TextUtils.isEmpty(result.getId() + "")&&!SharedPreferencesUtils.getBoolean("IsSettingAlias")) {
                                               aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, "d" + result.getId()));
                                           }
                                           finish();
                                       }

                                       @Override
                                       protected void handleFailure(int code, String msg) {
                                           // Any reported login failure falls back to the login
                                           // screen and closes the splash.
                                           ActivityUtil.create(LauncherActivity.this.context)
                                                   .go(LoginActivity.class)
                                                   .start();

                                           finish();
                                       }
                                   }
                        );
            }
        }
    }

    @SuppressWarnings("unused")
    private void startSplashCountdown() {
        CountdownSubscriber subscriber = new CountdownSubscriber(this) {
            @Override
            public void onNext(Object o) {
                onCountdownFinished((Long) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // Lets CountdownSubscriber handle the value before navigating.
            public void onCountdownFinished(Long i) {
                super.onNext(i);
                navigateNext();
            }
        };

        Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(subscriber);
    }
}
