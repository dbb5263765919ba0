/*
 * Shows a grid of gifts to send to the user named by the key_tnum extra. Pull-down and pull-up
 * refreshes each start one second after the gesture. SendGiftItemClickListener, built with this
 * activity, handles gift taps. The popup's confirm button fills a confirmation dialog with the
 * gift at selectedIndex, and confirming there shows the loading view and starts GiftSendTask.
 * GiftLoadTask is started once at the end of onCreate.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.GiftGridAdapter;
import com.evriza.www.entity.Gift;
import com.evriza.www.view.FooterRefreshListener;
import com.evriza.www.view.HeaderRefreshListener;
import com.evriza.www.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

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
  /**
   * Index into gifts of the chosen gift. It must be in range before btn_sure is tapped, because
   * onClick calls gifts.get(selectedIndex) with no check.
   */
  int selectedIndex;
  private View popupView;
  PopupWindow popupWindow;
  String targetNum;
  private RelativeLayout popupContainer;
  TextView popupTitle;
  EditText popupInput;
  private LinearLayout sendButton;
  private LinearLayout cancelButton;
  /**
   * One confirmation dialog is reused for every gift, so its name and price texts are rewritten
   * before each show.
   */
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
	  case R.id.btn_return:
		  finish();
		  break;
	  case R.id.btn_sure:
		  giftNameText.setText(gifts.get(selectedIndex).getGiftname());
		  giftPriceText.setText(gifts.get(selectedIndex).getPrice() + "考米币");
		  giftDialog.show();
		  break;
	  case R.id.linear_cancel:	
		  giftDialog.dismiss();
		  break;
	  case  R.id.linear_sure:	
		  // send the gift, then close the confirmation dialog
		  loadingView.setVisibility(View.VISIBLE);
		  // A new GiftSendTask is built each time, since an AsyncTask runs only once. The dialog
		  // is dismissed right after the task starts.
		  new GiftSendTask(this).execute();
		  giftDialog.dismiss();
		  break;
	  }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    setContentView(R.layout.send_gift_layout);
    // The popup is inflated once and reused.
    this.popupView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.send_gift_popup, null);
    this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // With the background set below and focusable on, a touch outside dismisses the popup.
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    this.popupWindow.update();
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    // A non-null background is set because older platform versions need one before outside touches
    // or the back key dismiss a PopupWindow.
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // The keyboard opens and the popup resizes above it.
    this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    this.popupContainer = ((RelativeLayout)this.popupView.findViewById(R.id.rl_sendto));
    this.popupTitle = ((TextView)this.popupView.findViewById(R.id.tv_send_to_obj));
    this.popupInput = ((EditText)this.popupView.findViewById(R.id.et_sent_language));
    ((Button)this.popupView.findViewById(R.id.btn_sure)).setOnClickListener(this);
    
    this.giftDialogView = LayoutInflater.from(this.context).inflate(R.layout.send_gift_dialog, null);
    this.dialogPopup = new PopupWindow(this.giftDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The CommonDialog style themes the dialog, and the inflated send_gift_dialog view becomes its
    // content.
    this.giftDialog = new Dialog(this.context, R.style.CommonDialog);
    this.giftDialog.setContentView(this.giftDialogView);
    this.giftNameText = ((TextView)this.giftDialogView.findViewById(R.id.tv_gift_name));
    this.giftPriceText = ((TextView)this.giftDialogView.findViewById(R.id.tv_gift_price));
    this.sendButton = ((LinearLayout)this.giftDialogView.findViewById(R.id.linear_sure));
    this.cancelButton = ((LinearLayout)this.giftDialogView.findViewById(R.id.linear_cancel));
    this.sendButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    // The window is set up once here, after setContentView, so the centered fixed-width layout
    // applies on every show.
    Window window = this.giftDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The width comes from a dimension resource and the height wraps its content.
    window.setGravity(Gravity.CENTER);
    lp.width = ((int)getResources().getDimension(R.dimen.photo_dialog_width));
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    // Starts empty, so selectedIndex has nothing valid to point at until gifts are added.
    this.gifts = new ArrayList();
    this.targetNum = getIntent().getStringExtra("key_tnum");
    this.backButton = ((Button)findViewById(R.id.btn_return));
    this.backButton.setBackgroundResource(R.drawable.title_back_button);
    ((TextView)findViewById(R.id.title_tx)).setText("赠送礼物");
    this.refreshView = ((PullToRefreshView)findViewById(R.id.main_pull_refresh_view));
    this.giftGrid = ((GridView)findViewById(R.id.gridview));
    this.loadingView = ((LinearLayout)findViewById(R.id.rl_loading_layout));
    this.adapter = new GiftGridAdapter(this.context);
    this.giftGrid.setAdapter(this.adapter);
    this.giftGrid.setOnItemClickListener(new SendGiftItemClickListener(this));
    this.refreshView.setOnHeaderRefreshListener(this);
    this.refreshView.setOnFooterRefreshListener(this);
    this.backButton.setOnClickListener(this);
    this.loadingView.setVisibility(View.VISIBLE);
    new GiftLoadTask(this).execute();
  }
  
  public void onFooterRefresh(PullToRefreshView view)
  {
    // The one-second delay runs on the view's message queue. Each gesture posts its own
    // GiftFooterRefreshTask, so repeated pulls queue several.
    this.refreshView.postDelayed(new GiftFooterRefreshTask(this), 1000L);
  }
  
  public void onHeaderRefresh(PullToRefreshView view)
  {
    // Uses the same one-second delay for a header refresh, with GiftHeaderRefreshTask.
    this.refreshView.postDelayed(new GiftHeaderRefreshTask(this), 1000L);
  }
  
  public void onPause()
  {
    super.onPause();
    // The page name is a literal here rather than pageName, and both must match for onPageStart
    // and onPageEnd to pair.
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
