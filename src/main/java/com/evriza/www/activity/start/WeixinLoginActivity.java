/*
 * Verifies a phone number for a WeChat-signed-in user. onCreate reads wxUser from the "user" entry
 * of the "userBundle" extra, copies its ids, nickname and sex, and loads its avatar if it has one.
 * The code button validates the number, shows a sending dialog and runs sendCodeRunnable on a new
 * thread. The submit button checks the phone, the code and a numeric password, then shows the
 * loading layout and starts CheckOldUserTask. Requests and their replies go through the runnable
 * and handler fields, each constructed with this activity.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.entity.UserInfo;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;
import com.squareup.picasso.Picasso;

/**
 * 微信登录用户认证手机
 */
public class WeixinLoginActivity extends Activity implements View.OnClickListener {

    // 控件
    private TextView titleView;
    private Button backButton, loginButton;
    Button getCodeButton;
    private ImageView avatarView;
    EditText phoneEdit, passwordEdit, codeEdit;
    LinearLayout loadingLayout;
    /**
     * Created in onCreate as a LoginCountDownTimer; nothing in this class starts it.
     */
    CountDownTimer codeTimer;
    // 对话框
    Dialog sendingDialog;
    // 上下文
    Context context;
    // 要传递的数据
    String verifyCode, nickname, avatarUrl, openId, unionId, passwordText, mobile;
    int sex;
    UserInfo wxUser;
    /**
     * Separate from wxUser; isUserInfoIncomplete reads it, so it must be set before that call.
     */
    UserInfo userInfo;
    LoginResponse loginResult;
    // 是否含有头像
    boolean hasAvatar;
    /**
     * 线程和消息处理器
     */
    // 发送验证短信
    Runnable sendCodeRunnable = new SendPhoneCodeRunnable(this);
    // 验证短信发送结果
    Handler loginResultHandler = new LoginResultHandler(this);
    // 微信注册结果
    Handler registerHandler = new WxUserRegisterHandler(this);
    // 微信登录线程
    Runnable wxLoginRunnable = new WxLoginRunnable(this);
    // 微信登录结果
    Handler wxLoginHandler = new WxLoginSuccessHandler(this);
    private int retryCount = 0;

    /**
     * 用户资料中生日、想聊话题或所在地有一项为空时返回true
     */
    static boolean isUserInfoIncomplete(WeixinLoginActivity activity) {
        // Only birthday, chat topic and province are checked, so an empty city alone still counts
        // as complete; a set birthday with an empty topic returns true.
        return TextUtils.isEmpty(activity.userInfo.getBirthday()) || TextUtils.isEmpty(activity.userInfo.getChattopic())
                || TextUtils.isEmpty(activity.userInfo.getAtprovinces());
    }

    /**
     * 
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击返回
        case R.id.back_btn:
            finish();
            break;
        // 点击获取验证码
        case R.id.get_code_btn:
            // 验证手机号码的有效性
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtil.showToast(context, "请填写手机号码！");
                break;
            }
            if (!ToastUtil.isPhoneNumberValid(phoneEdit.getText().toString())) {
                ToastUtil.showToast(context, "请输入正确的手机号码");
                break;
            }
            // 发送验证码
            sendingDialog = DialogUtil.createDialog(context);
            View sendingView = LayoutInflater.from(context).inflate(
                    R.layout.send_msg, null);
            sendingDialog.setContentView(sendingView);
            // sendingText is a field declared further down and holds the label of the current
            // dialog.
            sendingText = (TextView) sendingView.findViewById(R.id.textview);
            sendingText.setText("发送中");
            sendingDialog.show();
            // 发送手机号码验证
            new Thread(sendCodeRunnable).start();
            break;
        // 点击登录
        case R.id.submit_btn:
            // 通过判断所有数据是否为空，验证用户名、验证码和密码的有效性
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ToastUtil.showToast(context, "请输入手机号");
                break;
            }
            if (TextUtils.isEmpty(codeEdit.getText())) {
                ToastUtil.showToast(context, "请输入验证码");
                break;
            }
            if (TextUtils.isEmpty(passwordEdit.getText())) {
                ToastUtil.showToast(context, "请输入密码");
                break;
            }
            // isNumeric is the only password rule applied at this point.
            if (!ToastUtil.isNumeric(passwordEdit.getText().toString())) {
                ToastUtil.showToast(context, "密码为6-20位纯数字");
                break;
            }
            // 使用老用户登录
            loadingLayout.setVisibility(View.VISIBLE);
            new CheckOldUserTask(this).execute();
            break;

        }

    }

    /**
     * 发送消息对话框上的文字
     */
    private TextView sendingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_login);
        // 加载控件
        context = this;
        // The "userBundle" extra must be present, or getSerializable is called on null and throws.
        Bundle bundle = getIntent().getBundleExtra("userBundle");
        wxUser = (UserInfo) bundle.getSerializable("user");
        // 标题
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("认证手机");
        // 按钮
        backButton = (Button) findViewById(R.id.back_btn);
        loginButton = (Button) findViewById(R.id.submit_btn);
        getCodeButton = (Button) findViewById(R.id.get_code_btn);
       
        // 输入框
        phoneEdit = (EditText) findViewById(R.id.phone_edi);
        passwordEdit = (EditText) findViewById(R.id.password_edi);
        codeEdit = (EditText) findViewById(R.id.code_edi);
        
        
        avatarView = (ImageView) findViewById(R.id.avatar_img);
        loadingLayout = (LinearLayout) findViewById(R.id.login_loading_layout);

       

        // 设置点击侦听器
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

       

        // 判断微信对象是否含有头像
        if (wxUser != null) {
            // openId, nickname, unionId and sex are always copied; hasAvatar tells whether a
            // WeChat avatar exists.
            openId = wxUser.getOpenid();
            nickname = wxUser.getNickname();
            unionId = wxUser.getUnionid();
            sex = wxUser.getSex();
            // A null or empty headimgurl means no avatar: hasAvatar stays false and no image is
            // loaded.
            if (TextUtils.isEmpty(wxUser.getHeadimgurl())) {// 无头像
                hasAvatar = false;
            } else {// 有头像
                hasAvatar = true;
                avatarUrl = wxUser.getHeadimgurl();
                // 加载头像
                Picasso.with(context).load(avatarUrl).into(avatarView);
            }
        }
        
     // 计时器
     		codeTimer = new LoginCountDownTimer(this);
    }

   

    @Override
    protected void onDestroy() {
        // Only the most recent sending dialog is dismissed, and only if one was ever created;
        // dismissing it before super.onDestroy keeps its window from outliving the activity.
        if (sendingDialog != null) {
            sendingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

   

}
