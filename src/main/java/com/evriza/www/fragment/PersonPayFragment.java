/*
 * Builds the personal page's quick top-up screen and routes taps, acting as the click listener for
 * the menu button and four payment rows. Three rows open an in-app web page titled 充值 with the
 * user's number appended, and the SMS row starts PayMoneyForSmsActivity. Resume and pause report
 * both the page and the session to the analytics agent.
 */
package com.evriza.www.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.PayMoneyForSmsActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.WebJumpUtil;
import com.umeng.analytics.MobclickAgent;

// 个人页快速充值碎片
public class PersonPayFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private Context context;
    private Button menuButton;
    private RelativeLayout wechatLayout, easyPayLayout, smsPayLayout,
            alipayLayout;
    private String pageName = "PersonPayFragment";

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id not listed does nothing.
        switch (v.getId()) {
            // 侧边菜单
            case R.id.btn_menu:
                // A static call on MainActivity, so it needs no reference to the hosting activity.
                MainActivity.showSlidingMenu();
                break;


            // 支付宝
            case R.id.btn_alipay:
                // AppConfig.userNum is read at tap time and joined as text; if it is still null,
                // Java concatenation appends the word null to the query.
                WebJumpUtil.jumpToWebUrlViewActivity(context, "充值",
                        "https://m.payhost.example/payment/alipay.aspx?num="
                                + AppConfig.userNum);
                break;
            case R.id.btn_wechat:
                WebJumpUtil.jumpToWebUrlViewActivity(context, "充值",
                        "https://m.payhost.example/payment/WcuPay.aspx?num="
                                + AppConfig.userNum);
                break;
            case R.id.btn_easypay:
                WebJumpUtil.jumpToWebUrlViewActivity(context, "充值",
                        "https://m.payhost.example/payment/easyownlist.aspx?num="
                                + AppConfig.userNum);
                break;
            // 短信充值
            case R.id.btn_sms:
                // Uses the context saved in onCreateView, and startActivity runs through the
                // fragment.
                Intent intent = new Intent(context,
                        PayMoneyForSmsActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied against the container.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.frag_person_pay, null);
        menuButton = (Button) rootView.findViewById(R.id.btn_menu);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("快速充值");
        alipayLayout = (RelativeLayout) rootView
                .findViewById(R.id.btn_alipay);
        wechatLayout = (RelativeLayout) rootView
                .findViewById(R.id.btn_wechat);
        easyPayLayout = (RelativeLayout) rootView
                .findViewById(R.id.btn_easypay);
        smsPayLayout = (RelativeLayout) rootView
                .findViewById(R.id.btn_sms);

        // 设置监听
        menuButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        easyPayLayout.setOnClickListener(this);
        smsPayLayout.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        // The session calls pair with the page calls, so each resume is matched by one pause for
        // the same page name.
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }
}
