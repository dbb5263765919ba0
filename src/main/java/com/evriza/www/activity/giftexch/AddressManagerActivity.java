/*
 * Lets the user pick a delivery address from a list and returns the choice to the screen that
 * opened it as an activity result. onCreate routes the add link, the confirm area and the back
 * button to onClick. onResume starts a LoadAddressesTask with this activity each time the screen
 * comes to the front, including after the add-address screen closes. The result paths read the
 * isSelect flag of the entries in addresses, so they report only what that list holds at the
 * moment of the click.
 */
package com.evriza.www.activity.giftexch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.adapter.ContactSwipeAdapter;
import com.evriza.www.entity.Address;
import com.evriza.www.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * File description：地址管理界面
 */

public class AddressManagerActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 选择地址结果码
	 */
	public static int selectResultCode = 51;// 提交订单结果码51
	/**
	 * 返回地址结果码
	 */
	public static int returnResultCode = 53;
	private TextView titleView;// 界面标题栏
	private Button backButton;// 返回按钮
	private TextView addAddressView;// 添加地址
	private MyListView addressListView;// 地址列表listview
	private LinearLayout confirmLayout;// 确认区域
	ContactSwipeAdapter addressAdapter;// 地址列表addapter
	LinearLayout loadingLayout;// 加载框
	Context context;// 上下文环境
	List<Address> addresses = new ArrayList<Address>();
	private String pageName = "AddressManagerActivity";

	/**
	 * The title back button replies with returnResultCode and a "returnBundle" whose "orderSize"
	 * is 1 when addresses has entries and 0 otherwise. The confirm area replies with
	 * selectResultCode and an "orderMessage" bundle built from the selected entry.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_title_left:
			if (addresses != null) {
				if (addresses.size() != 0) {
					bundle.putInt("orderSize", 1);
				} else {
					bundle.putInt("orderSize", 0);
				}
			} else {// 地址信息为空
				bundle.putInt("orderSize", 0);
			}
			intent.putExtra("returnBundle", bundle);
			setResult(returnResultCode, intent);
			finish();
			break;
		case R.id.add_address:
			// Started without a request code, so no result comes back from it; the
			// LoadAddressesTask that onResume starts again is what runs after it closes.
			intent.setClass(context, FillInOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_confirm:
			if (addresses != null) {
				if (addresses.size() != 0) {
					// Only the first entry with isSelect true is copied. If entries exist but none
					// is selected, no "ordersSize" key is written, so a reader that defaults it to
					// 0 treats three unselected addresses the same as none.
					for (int i = 0; i < addresses.size(); i++) {
						if (addresses.get(i).getIsSelect() == true) {// 被选择了
							bundle.putInt("id", addresses.get(i).getId());
							bundle.putString("name", addresses.get(i).getName());
							bundle.putString("phone", addresses.get(i)
									.getPhone());
							bundle.putString("address", addresses.get(i)
									.getAddress());
							bundle.putInt("ordersSize", 1);
							break;
						}
					}
				} else {
					bundle.putInt("ordersSize", 0);
				}
				intent.putExtra("orderMessage", bundle);
				setResult(selectResultCode, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manager);
		context = this;
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("收货地址");
		backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		confirmLayout = (LinearLayout) findViewById(R.id.layout_confirm);
		addAddressView = (TextView) findViewById(R.id.add_address);
		addressListView = (MyListView) findViewById(R.id.lst_contact);
		addressAdapter = new ContactSwipeAdapter(context);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
		addressListView.setAdapter(addressAdapter);
		addAddressView.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addressListView
				.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key replies with selectResultCode, not returnResultCode. With no
		// selected entry the intent carries no "orderMessage" bundle, so a caller that null-checks
		// that bundle keeps its current address.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			for (int i = 0; i < addresses.size(); i++) {
				if (addresses.get(i).getIsSelect() == true) {
					Bundle bundle = new Bundle();
					bundle.putInt("id", addresses.get(i).getId());
					bundle.putString("name", addresses.get(i).getName());
					bundle.putString("phone", addresses.get(i).getPhone());
					bundle.putString("address", addresses.get(i).getAddress());
					bundle.putInt("ordersSize", 1);
					intent.putExtra("orderMessage", bundle);
					break;
				}
			}
			setResult(selectResultCode, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		new LoadAddressesTask(this).execute();
	}
}
