/*
 * Shows a gift order before it is submitted and collects the receiver for physical gifts. The
 * gift's image, name, price, score and description come from the launching intent. The "isreal"
 * string extra ("0" for virtual, anything else for physical) decides both the layout and whether
 * the address row can be opened. The address row opens AddressManagerActivity for request code 50,
 * and its reply fills or clears the receiver fields. Confirming passes the shown values, order
 * number, message and "cid" to ConfirmOrderAcitivity for request code 58; a success reply opens
 * the exchange-detail screen and closes this one. The visibility of the address hint doubles as
 * the "address chosen" flag.
 */
package com.evriza.www.activity.giftexch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.entity.Address;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * File description：提交订单界面
 */

public class CommitOrderActivity extends Activity implements View.OnClickListener{
	
	/**标题栏*/
	private TextView titleView;
	/**返回按钮*/
	private Button backButton;
	/**
	 * onActivityResult matches replies to this request against AddressManagerActivity's result
	 * codes 51 (selected) and 53 (returned).
	 */
	public static int addressRequestCode = 50;//提交订单请求码50
	/**
	 * Only ConfirmOrderAcitivity.successResultCode (55) is acted on for this request.
	 */
	public static int confirmRequestCode = 58;//提交订单请求码58
	private TextView footerView;
	private Button confirmButton;//确定按钮
	private TextView subtitleView;
	private ImageView giftImage;//礼物图片
	private TextView giftNameView;//礼品名称
	private TextView priceView;//原价
	private TextView scoreView;//兑换积分
	private TextView labelView;
	private TextView descView;//礼品描述信息
	private RelativeLayout addressRow;//选择地址区域
	private EditText messageEdit;//留言
	private ImageView arrowImage;//地址区域右箭头
	private Context context;//上下文环境引用
	TextView addressHintView;//选择地址提示
	TextView nameView;//收货人姓名
	TextView phoneView;//收货人电话
	TextView addressView;//收货人地址
	LinearLayout loadingLayout;//页面加载区域
	List<Address> addresses=new ArrayList<Address>();
	/**
	 * Created on the first selection reply and reused after that; its id is sent as "aid" only
	 * when it is non-null.
	 */
	Address address;
	private String pageName="CommitOrderActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commit_order);
		context=this;
		titleView=(TextView) findViewById(R.id.txt_title);
		titleView.setText("生成订单");
		backButton=(Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		confirmButton=(Button) findViewById(R.id.btn_confirm);
		subtitleView=(TextView) findViewById(R.id.txt_more);
		giftImage=(ImageView) findViewById(R.id.img_gift);
		arrowImage=(ImageView) findViewById(R.id.img_confirm);
		addressHintView=(TextView) findViewById(R.id.address_hint);
		giftNameView=(TextView) findViewById(R.id.txt_gift);
		priceView=(TextView) findViewById(R.id.txt_money);
		scoreView=(TextView) findViewById(R.id.txt_price);
		nameView=(TextView) findViewById(R.id.name);
		phoneView=(TextView) findViewById(R.id.phone);
		addressView=(TextView) findViewById(R.id.address);
		labelView=(TextView) findViewById(R.id.txt_flag);
		descView=(TextView) findViewById(R.id.txt_content);
		messageEdit=(EditText) findViewById(R.id.edit_message);
		addressRow=(RelativeLayout) findViewById(R.id.address_row);
		loadingLayout=(LinearLayout)findViewById(R.id.layout_loading);
		footerView=(TextView)findViewById(R.id.tx_load);
		ImageLoader.getInstance().requestBitmap(getIntent().getStringExtra("gift_img"), giftImage);
		// The "isreal" extra must be present, since equals is called on it directly. For a virtual
		// gift the hint is hidden here, which lets the confirm check in onClick pass without an
		// address.
		if(getIntent().getStringExtra("isreal").equals("0")){//如果是虚拟礼品
			loadingLayout.setVisibility(View.GONE);
			nameView.setText("考米号："+AppConfig.userNum);
			addressView.setText("考米手机："+AppConfig.mobile);
			addressHintView.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);
		}else{//实物
			loadingLayout.setVisibility(View.VISIBLE);
			// Loading the address is handed to LoadDefaultAddressTask, which is given this
			// activity.
			new LoadDefaultAddressTask(this).execute();
		}
		giftNameView.setText(getIntent().getStringExtra("gift_name"));
		priceView.setText("市价："+getIntent().getStringExtra("showprice"));
		scoreView.setText("积分："+getIntent().getStringExtra("score"));
		descView.setText("商品介绍："+getIntent().getStringExtra("desc"));
		addressRow.setOnClickListener(this);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==addressRequestCode){//收货地址列表
			if(resultCode ==AddressManagerActivity.selectResultCode){//选择了地址
				Bundle bundle = data.getBundleExtra("orderMessage");
				if(bundle!=null){
					// A missing "ordersSize" key reads as 0, so a reply with entries but none
					// selected clears the receiver and shows the hint again. A reply with id 7,
					// name "Li" and its phone and address instead fills the three fields and hides
					// the hint.
					if(bundle.getInt("ordersSize", 0) !=0){//选择了地址
						int id=bundle.getInt("id",0);//选择的地址id
		        		String name=bundle.getString("name","");//选择的地址姓名
		        		String addressText=bundle.getString("address", "");//选择的地址
		        		String phone=bundle.getString("phone", "");//选择的地址电话
		        		if(address==null){
		        			address=new Address();
		        		}
		        		address.setId(id);
		        		address.setName(name);
		        		address.setPhone(phone);
		        		address.setAddress(addressText);
		        		nameView.setText(address.getName());
		            	phoneView.setText(address.getPhone());
		            	addressView.setText(address.getAddress());
		            	addressHintView.setVisibility(View.GONE);
					}else{//地址扔为空
						nameView.setText("");
						phoneView.setText("");
						addressView.setText("");
						addressHintView.setVisibility(View.VISIBLE);
					}
				}
		    }
			// The address list's title back button replies with this code. Only an empty list
			// (orderSize 0) clears the fields; otherwise the current receiver is kept.
			if(resultCode==AddressManagerActivity.returnResultCode){//从地址列表返回
				Bundle bundle = data.getBundleExtra("returnBundle");
				if(bundle!=null){
					int size=bundle.getInt("orderSize", 0);
					if(size==0){
						nameView.setText("");
						phoneView.setText("");
						addressView.setText("");
						addressHintView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Cancelled or other replies from the confirm screen leave this screen open.
		if(requestCode==confirmRequestCode){
			if(resultCode==ConfirmOrderAcitivity.successResultCode){//确认兑换成功
				startActivity(new Intent(context,DetailGiftExchangeActivity.class));
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch(v.getId()){
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_confirm://提交订单
			// "isreal" is forwarded as an int (0 or 1), which is the type ConfirmOrderAcitivity
			// reads.
			if(getIntent().getStringExtra("isreal").equals("0")){
				intent.putExtra("isreal", 0);//是虚拟礼品
			}else{//实物还需要校验地址信息是否填写
				// A visible hint means no receiver has been filled in, so submission stops here
				// with a toast.
				if(addressHintView.getVisibility() !=View.GONE){//地址为空
					ToastUtil.showToast(context,"请选择收货地址");
					return;
				}else{//地址不为空
					intent.putExtra("isreal", 1);//是实物
				}
			}
			intent.putExtra("manName", nameView.getText());
			intent.putExtra("manPhone", phoneView.getText());
			intent.putExtra("manAddress", addressView.getText());
			intent.putExtra("giftName", giftNameView.getText());
			intent.putExtra("giftScore", scoreView.getText());
			// address is only set on the physical-gift path, so for virtual gifts aid is not sent;
			// orderno, message and cid are sent for both.
			if(addresses !=null){
				if(address!=null){
					intent.putExtra("aid", address.getId());
				}
					// A missing or empty "orderNo" extra is sent as an empty string rather than
					// being left out.
					if(!TextUtils.isEmpty(getIntent().getStringExtra("orderNo"))){//订单号不为空
						intent.putExtra("orderno", getIntent().getStringExtra("orderNo"));
					}else{//订单号为空
						intent.putExtra("orderno", "");
					}
					intent.putExtra("message", messageEdit.getText().toString());
					// "cid" is sent as 0 if the launcher did not supply it.
					intent.putExtra("cid",getIntent().getIntExtra("cid", 0));
			}
			intent.setClass(context, ConfirmOrderAcitivity.class);
			startActivityForResult(intent, confirmRequestCode);
			break;
		case R.id.address_row:
			// Only physical gifts ("1") open the address list; for virtual gifts a tap on the row
			// does nothing.
			if(getIntent().getStringExtra("isreal").equals("1")){
				intent.setClass(context,AddressManagerActivity.class);
				startActivityForResult(intent, addressRequestCode);
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// Registers this screen in ActivityStack under its class name on every resume.
		ActivityStack.add("CommitOrderActivity", this);
	}

}
