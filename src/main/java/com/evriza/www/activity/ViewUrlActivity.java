/*
 * Shows a web page in a WebView with a title bar and back, forward and refresh controls. The title
 * and address come from the intent extras key_title and key_url. ViewUrlWebViewClient hides the
 * loading view when a page finishes, and ViewUrlJsBridge lets page script close every tracked
 * activity. Refresh goes through ViewUrlHandler and reloads the starting url rather than the page
 * currently shown. Analytics page timing starts in onResume and ends in onPause.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;

public class ViewUrlActivity extends Activity implements View.OnClickListener {
	
	private String title;
	private String url;
	
	private Button titleBackButton;

	private Button closeButton;
	
	private TextView titleText;
	
	WebView webView;
	
	private ImageView backButton;
	
	private ImageView forwardButton;
	
	private ImageView refreshButton;
	
	LinearLayout loadingLayout;
	
	/**
	 * Main-thread handler that the JavaScript bridge posts to, because bridge calls arrive off the
	 * main thread.
	 */
	Handler mainHandler = new Handler();
	
	private Handler urlHandler = new ViewUrlHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_refresh:
			loadingLayout.setVisibility(View.VISIBLE);
			// What 0 carries the starting url as obj. The loading view shown here is hidden again
			// by onPageFinished.
			urlHandler.obtainMessage(0, url).sendToTarget();
			break;
		case R.id.webview_back:
			if(webView.canGoBack()){
				webView.goBack();
			}
			break;
		case R.id.webview_forward:
			if(webView.canGoForward()){
				webView.goForward();
			}
			break;
		// Both the back and close buttons finish this activity; neither uses the WebView history.
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.title_close_btn:
			finish();
			break;
		}
	}
	/**
	 * This one name registers the activity in ActivityStack and labels the analytics page.
	 */
	private String pageName = "ViewUrlActivity";
	
	private Context activityContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_url);
		activityContext = this;
		ActivityStack.add(pageName, this);
		titleBackButton = (Button) findViewById(R.id.title_back_btn);
		titleBackButton.setBackgroundResource(R.drawable.selector_btn_back);
		title = getIntent().getStringExtra("key_title");
		loadingLayout = (LinearLayout) findViewById(R.id.webview_loading);
		webView = (WebView) findViewById(R.id.view_webview);
		closeButton = (Button) findViewById(R.id.title_close_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(title);
		// 充值和使用帮助页面不显示关闭按钮
		if(title.equals("充值") || title.equals("使用帮助")){
			closeButton.setVisibility(View.GONE);
		}else{
			closeButton.setVisibility(View.VISIBLE);
		}
		closeButton.setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		forwardButton = (ImageView) findViewById(R.id.webview_forward);
		backButton = (ImageView) findViewById(R.id.webview_back);
		refreshButton = (ImageView) findViewById(R.id.webview_refresh);
		forwardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		loadingLayout.setVisibility(View.VISIBLE);
		url = getIntent().getStringExtra("key_url");
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setWebViewClient(new ViewUrlWebViewClient(this));
		// Page script reaches the bridge under the name callme_java.
		webView.addJavascriptInterface(new ViewUrlJsBridge(this),
				"callme_java");
		webView.loadUrl(url);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
}
