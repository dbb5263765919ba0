package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.adapter.GiftGridAdapter;
import com.evriza.www.entity.Gift;
import com.evriza.www.view.FooterRefreshListener;
import com.evriza.www.view.HeaderRefreshListener;
import com.evriza.www.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a gift for the number in "key_tnum" and confirm it in a centred dialog before
 * it is sent.
 */
public class SendGiftActivity
  extends Activity
  implements View.OnClickListener, HeaderRefreshListener, FooterRefreshListener
{
  GiftGridAdapter adapter;
  private Button backButton;
  Context context;
  LinearLayout loadingView;
  boolean loadingMore = false;
  List<Gift> gifts;
  PullToRefreshView refreshView;
  int page = 1;
  private GridView giftGrid;
  private final String pageName = "SendGiftActivity";
  int selectedIndex;
  private View popupView;
  PopupWindow popupWindow;
  String targetNum;
  private RelativeLayout popupContainer;
  TextView popupTitle;
  EditText popupInput;
  private LinearLayout sendButton;
  private LinearLayout cancelButton;
  private Dialog giftDialog;
  private View 	giftDialogView;
  private TextView giftNameText;
  private TextView giftPriceText;
  private PopupWindow dialogPopup;
  protected Handler handler = new SendGiftHandler(this);
  
  public void onClick(View view)
  {
	  int i = view.getId();
	  switch (i)
	  {
	  case 2131231099:
		  finish();
		  break;
	  case 2131230804:
		  // This button sits in the popup layout, not the activity layout. selectedIndex must be a
		  // valid index into gifts, or get throws.
		  giftNameText.setText(gifts.get(selectedIndex).getGiftname());
		  giftPriceText.setText(gifts.get(selectedIndex).getPrice() + "考米币");
		  giftDialog.show();
		  break;
	  case 2131230770:	
		  giftDialog.dismiss();
		  break;
	  // Every tap on Send starts its own GiftSendTask.
	  case  2131230771:	
		  // send the gift, then close the confirmation dialog
		  loadingView.setVisibility(View.VISIBLE);
		  new GiftSendTask(this).execute();
		  giftDialog.dismiss();
		  break;
	  }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.context = this;
    setContentView(2130903166);
    // The popup is inflated once and reused. -1 and -2 mean match-parent width and wrap-content
    // height.
    this.popupView = ((LayoutInflater)getSystemService("layout_inflater")).inflate(2130903149, null);
    this.popupWindow = new PopupWindow(this.popupView, -1, -2);
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    this.popupWindow.update();
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    // A background drawable is needed for outside touches and Back to dismiss the popup; older
    // platform versions ignore setOutsideTouchable without one.
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // Mode 1 is INPUT_METHOD_NEEDED and 16 is SOFT_INPUT_ADJUST_RESIZE, so the keyboard opens and
    // the popup resizes above it.
    this.popupWindow.setInputMethodMode(1);
    this.popupWindow.setSoftInputMode(16);
    this.popupContainer = ((RelativeLayout)this.popupView.findViewById(2131231324));
    this.popupTitle = ((TextView)this.popupView.findViewById(2131231326));
    this.popupInput = ((EditText)this.popupView.findViewById(2131231328));
    ((Button)this.popupView.findViewById(2131230804)).setOnClickListener(this);
    
    this.giftDialogView = LayoutInflater.from(this.context).inflate(2130903150, null);
    this.dialogPopup = new PopupWindow(this.giftDialogView, -2, -2);
    this.giftDialog = new Dialog(this.context, 2131427341);
    this.giftDialog.setContentView(this.giftDialogView);
    this.giftNameText = ((TextView)this.giftDialogView.findViewById(2131230966));
    this.giftPriceText = ((TextView)this.giftDialogView.findViewById(2131231329));
    this.sendButton = ((LinearLayout)this.giftDialogView.findViewById(2131230771));
    this.cancelButton = ((LinearLayout)this.giftDialogView.findViewById(2131230770));
    this.sendButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    Window window = this.giftDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Gravity 17 is CENTER. The width comes from a dimension resource and the height wraps its
    // content.
    window.setGravity(17);
    lp.width = ((int)getResources().getDimension(2131361846));
    lp.height = -2;
    window.setAttributes(lp);
    this.gifts = new ArrayList();
    this.targetNum = getIntent().getStringExtra("key_tnum");
    this.backButton = ((Button)findViewById(2131231099));
    this.backButton.setBackgroundResource(2130837782);
    ((TextView)findViewById(2131231098)).setText("赠送礼物");
    this.refreshView = ((PullToRefreshView)findViewById(2131231378));
    this.giftGrid = ((GridView)findViewById(2131230741));
    this.loadingView = ((LinearLayout)findViewById(2131230876));
    this.adapter = new GiftGridAdapter(this.context);
    this.giftGrid.setAdapter(this.adapter);
    this.giftGrid.setOnItemClickListener(new SendGiftItemClickListener(this));
    this.refreshView.setOnHeaderRefreshListener(this);
    this.refreshView.setOnFooterRefreshListener(this);
    this.backButton.setOnClickListener(this);
    this.loadingView.setVisibility(View.VISIBLE);
    new GiftLoadTask(this).execute();
  }
  
  public void onFooterRefresh(PullToRefreshView paramPullToRefreshView)
  {
    // The one-second delay keeps the footer animation visible before the refresh task runs.
    this.refreshView.postDelayed(new GiftFooterRefreshTask(this), 1000L);
  }
  
  public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView)
  {
    // Same one-second delay as the footer refresh, applied to the header.
    this.refreshView.postDelayed(new GiftHeaderRefreshTask(this), 1000L);
  }
  
  public void onPause()
  {
    super.onPause();
    // This literal matches pageName, so page start and end are counted under one name.
    MobclickAgent.onPageEnd("SendGiftActivity");
    MobclickAgent.onPause(this);
  }
  
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("SendGiftActivity");
    MobclickAgent.onResume(this);
  }
}
