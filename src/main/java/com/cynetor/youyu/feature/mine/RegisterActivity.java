/*
 * Shows a login form and a registration form on one screen, switched by two tab buttons. Login
 * posts phone and password; registration posts phone, SMS code and password. Both paths, on
 * error_code 0, put the token and user id in AppState, save the token, then load the profile
 * through fetchUserInfo, which finishes the screen. The SMS code button starts a 60-second
 * countdown. A Handler drives it by posting itself one message per second, while SMSSDK sends the
 * code. onCreate must bind views before it sets listeners.
 */
package com.cynetor.youyu.feature.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.RegexUtils;
import com.cynetor.youyu.AppState;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseActivity;
import com.cynetor.youyu.data.api.ApiRepository;
import com.cynetor.youyu.data.http.entity.User;
import com.cynetor.youyu.data.http.entity.UserInfo;
import com.cynetor.youyu.data.prefs.LocalUserStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * @包名: com.cynetor.youyu.feature.mine
 * @描述: 注册登录页面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView loginButton;//登录按钮
    private TextView registerButton;//注册按钮
    private TextView loginText;//登录下滑线
    private TextView registerText;//注册下划线
    private TextView resetPasswordView;//重置密码
    private EditText userIdInput;//用户id输入
    private EditText passwordInput;//登录密码
    private Button loginSubmitButton;//登录提交按钮
    private RelativeLayout loginLayout;//登录布局
    private RelativeLayout registerLayout;//注册布局
    private TextView codeText;//请求验证码
    private EditText registerIdInput;//手机号
    private EditText registerSmsCodeInput;//验证码
    private EditText registerPasswordInput;//密码
    private Button registerSubmitButton;//提交
    private ImageView backImage;  //返回

    @Override
    protected void initData() {

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginSubmitButton.setOnClickListener(this);
        codeText.setOnClickListener(this);
        registerSubmitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        resetPasswordView.setOnClickListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initView must run before initData, because the listeners are set on fields that
        // bindViews fills and that are null until then.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        bindViews();
    }

    private void bindViews() {
        loginButton = findViewById(R.id.login_button);
        registerButton = findViewById(R.id.register_button);
        loginText = findViewById(R.id.login_text);
        registerText = findViewById(R.id.register_text);
        userIdInput = findViewById(R.id.user_id);
        passwordInput = findViewById(R.id.user_password);
        loginSubmitButton = findViewById(R.id.login);
        loginLayout = findViewById(R.id.login_layout);
        registerLayout = findViewById(R.id.register_layout);
        codeText = findViewById(R.id.code_text);
        registerIdInput = findViewById(R.id.register_id);
        registerSmsCodeInput = findViewById(R.id.register_suiji);
        registerPasswordInput = findViewById(R.id.register_password);
        registerSubmitButton = findViewById(R.id.register);
        backImage = findViewById(R.id.back_image);
        resetPasswordView = findViewById(R.id.reset_password);
    }


    /**
     * Seconds left on the code button. It is 60 at rest, each handler message lowers it by one,
     * and tickCountdown resets it to 60 once it reaches 0.
     */
    private int count = 60;
    //倒计时60s
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // One countdown tick. From 60 the first message gives 59 and shows "59s后重新获取". The
        // sixtieth message gives 0, restores the label and makes the button clickable again.
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            count--;
            if (count > 0) {
                codeText.setText(count + "s后重新获取");
            } else {
                codeText.setText("获取验证码");
                codeText.setClickable(true);
            }
            // Either queues the next tick one second later or, at 0, ends the loop. Each message
            // thus schedules its successor.
            tickCountdown();
        }
    };

    /**
     * 60s倒计时
     */
    public void tickCountdown() {
        // count is 0 only after the last tick. Removing messages stops the loop, and the reset to
        // 60 makes the next request's label start at "60s后重新获取".
        if (count == 0) {
            handler.removeMessages(0);
            count = 60;
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.login_button:
                //点击登录按钮
                switchTab(R.id.login_button);
                break;
            case R.id.register_button:
                //点击注册按钮
                switchTab(R.id.register_button);
                break;
            case R.id.code_text:
                //获取验证码
                if ("".equals(registerIdInput.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!RegexUtils.isMobileSimple(registerIdInput.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                } else {
                    //倒计时 60s
                    codeText.setText(count + "s后重新获取");
                    // Disabling the button blocks a second request during the countdown.
                    // handleMessage re-enables it when count reaches 0.
                    codeText.setClickable(false);
                    // The first tick comes after 1000 ms. Until then the label shows the resting
                    // value of count, 60.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    sendVerifyCode("86", registerIdInput.getText().toString());

                }
                break;
            case R.id.login:
                //登录
                login();
                break;
            case R.id.register:
                //注册
                register();
                break;
            case R.id.back_image:
                //返回
                finish();
                break;
            case R.id.reset_password:
                //重置密码
                startActivity(new Intent(this, MyResetPasswordActivity.class));
                break;
        }

    }

    /**
     * 切换展示的布局
     *
     * @param id
     */
    private void switchTab(int id) {
        // The chosen tab gets the highlight color and its underline. The other underline is
        // INVISIBLE, so it keeps its space, while the other form is GONE. An id that is neither
        // tab button changes nothing.
        if (id == R.id.login_button) {
            //登录按钮
            loginButton.setTextColor(Color.parseColor("#4CA6FF"));
            loginText.setVisibility(View.VISIBLE);
            registerButton.setTextColor(Color.parseColor("#000000"));
            registerText.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);
        } else if (id == R.id.register_button) {
            //注册按钮
            registerButton.setTextColor(Color.parseColor("#4CA6FF"));
            registerText.setVisibility(View.VISIBLE);
            loginButton.setTextColor(Color.parseColor("#000000"));
            loginText.setVisibility(View.INVISIBLE);
            registerLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void login() {
        String phone = userIdInput.getText().toString();
        String password = passwordInput.getText().toString();

        // Only emptiness is checked here. Unlike the code request, no phone format check runs
        // before login.
        if (!"".equals(phone) && !"".equals(password)) {
            //登录操作
            ApiRepository.login(phone, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) {
                            // error_code 0 is success. Any other code shows the server message,
                            // and AppState and storage stay untouched.
                            if (user.getError_code() == 0) {
                                AppState.loginToken = user.getData().getToken();
                                AppState.userId = user.getData().getUser_id();
                                // The token is kept in AppState and also persisted. TagActivity
                                // later reads it back from LocalUserStore.
                                LocalUserStore.saveLoginToken(AppState.loginToken);
                                fetchUserInfo(AppState.loginToken);
                            } else {
                                Toast.makeText(RegisterActivity.this, user.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        // A request error shows a toast, and the screen stays as it was.
                        @Override
                        public void accept(Throwable throwable) {
                            Toast.makeText(RegisterActivity.this, "异常", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(this, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("CheckResult")
    private void register() {
        String phone = registerIdInput.getText().toString();
        String sms = registerSmsCodeInput.getText().toString();
        String password = registerPasswordInput.getText().toString();
        // All three fields must be non-empty. The phone format is checked only when the code is
        // requested, not here.
        if (!"".equals(phone) && !"".equals(sms) && !"".equals(password)) {
            //注册
            HashMap<String, String> map = new HashMap<>();
            // These three keys form the registration request that ApiRepository.register sends.
            map.put("mobile", phone);
            map.put("password", password);
            map.put("sms_code", sms);
            ApiRepository.register(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) {
                            // Success is handled as in login: the new account's token and id go to
                            // AppState and storage, then the profile is fetched.
                            if (user.getError_code() == 0) {
                                AppState.loginToken = user.getData().getToken();
                                AppState.userId = user.getData().getUser_id();
                                LocalUserStore.saveLoginToken(AppState.loginToken);
                                fetchUserInfo(AppState.loginToken);
                            } else {
                                Toast.makeText(RegisterActivity.this, user.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed request leaves the form and any running countdown
                            // unchanged.
                            Toast.makeText(RegisterActivity.this, "异常", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            Toast.makeText(this, "手机号或验证码或密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The handler of the latest code request; the next request and onDestroy unregister it.
     */
    private EventHandler eventhandler;

    /**
     * 获取验证码
     *
     * @param countryCode
     * @param phone
     */
    public void sendVerifyCode(String countryCode, String phone) {
        SMSSDK.unregisterEventHandler(eventhandler);
        //创建EventHandler对象
        eventhandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only RESULT_COMPLETE is logged as sent. The user is not told either way.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    Log.e("sms==>", "发送成功");
                } else {
                    Log.e("sms==>", "发送失败");

                }
            }
        };
        SMSSDK.registerEventHandler(eventhandler); //注册短信回调
        // The code is requested only after the new handler is registered, so afterEvent receives
        // this request's outcome.
        SMSSDK.getVerificationCode(countryCode, phone);//获取验证码
    }


    /**
     * 获取用户信息
     *
     * @param token
     */
    @SuppressLint("CheckResult")
    public void fetchUserInfo(String token) {
        // Last step of login and register. It copies profile fields into AppState, returns result
        // 200 and closes. If this request fails, the screen stays open with a toast even though the
        // token is already saved.
        ApiRepository.getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        //获取用户信息
                        AppState.userName = userInfo.getData().getName();
                        AppState.mobile = userInfo.getData().getMobile();
                        AppState.cultivationClass = userInfo.getData().getCultivation_class();
                        AppState.region = userInfo.getData().getRegion();
                        RegisterActivity.this.setResult(200);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(RegisterActivity.this, "异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages, so handleMessage cannot run against codeText after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);  //防止内存泄漏
        SMSSDK.unregisterEventHandler(eventhandler);
    }
}
