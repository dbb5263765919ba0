/*
 * A form for adding a new delivery address or editing an existing one, chosen by the boolean
 * "isUpdate" extra. The header shows the user's avatar, nickname and account number from
 * AppConfig. In edit mode the fields are prefilled from the "aid", "name", "address" and "phone"
 * extras, and their starting text is kept so that an unchanged save closes the screen without
 * starting a task. Otherwise confirm shows the loading area and starts UpdateAddressTask or
 * AddAddressTask with this activity.
 */
package com.evriza.www.activity.giftexch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.RoundImageView;
import com.evriza.www.util.ToastUtil;

/**
 * File description：填写收货地址界面
 */

public class FillInOrderActivity extends Activity implements View.OnClickListener{

	private RoundImageView avatarImage;//头像
	/**标题栏*/
	private TextView titleView;
	/**返回按钮*/
	private Button backButton;
	private TextView nameView;
	private TextView cmNumberView;//考米号
	EditText nameEdit;
	EditText addressEdit;
	EditText phoneEdit;//联系电话
	private Button confirmButton; //确定按钮
    public static int savedResultCode=52;//提交订单结果码52
    Context context;
    LinearLayout loadingLayout;//加载区域
    private TextView loadingText;//加载文字
    private String pageName="FillInOrderActivity";
    /**
     * Holds a snapshot of the prefilled text in edit mode; stays "" when adding.
     */
    private String originalName="";
    private String originalAddress="";
    private String originalPhone="";
    /**
     * The id of the address being edited; 0 when adding or when "aid" is missing.
     */
    int addressId;//地址ID
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_in_order);
		context=this;
		titleView=(TextView) findViewById(R.id.txt_title);
		backButton=(Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		avatarImage=(RoundImageView) findViewById(R.id.img_list_avatar);
		ImageLoader.getInstance().requestBitmap(AppConfig.avatar,avatarImage);
		nameView=(TextView) findViewById(R.id.tv_nickname);
		nameView.setText(AppConfig.nickname);
		cmNumberView=(TextView) findViewById(R.id.tv_accountnum);
		cmNumberView.setText(AppConfig.userNum);
		nameEdit=(EditText) findViewById(R.id.edit_nickname);
		addressEdit=(EditText) findViewById(R.id.edit_address);
		phoneEdit=(EditText)findViewById(R.id.edit_flag_or_phonenum);
		if(getIntent().getBooleanExtra("isUpdate", false)){//修改地址
			titleView.setText("编辑地址");
			addressId=getIntent().getIntExtra("aid", 0);
			nameEdit.setText(getIntent().getStringExtra("name"));
			addressEdit.setText(getIntent().getStringExtra("address"));
			phoneEdit.setText(getIntent().getStringExtra("phone"));
			// Read back from the edits after setText, so the snapshot matches what the fields
			// actually show.
			originalName=nameEdit.getText().toString();
			originalAddress=addressEdit.getText().toString();
			originalPhone=phoneEdit.getText().toString();
		}else{//添加地址
			titleView.setText("添加地址");
		}
		loadingLayout=(LinearLayout)findViewById(R.id.layout_loading);
		loadingText=(TextView)findViewById(R.id.tx_load);
		// The loading label reads the same in both add and edit modes.
		loadingText.setText("添加中");
		confirmButton=(Button) findViewById(R.id.btn_confirm);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_confirm:
			// Checks run in order and only the first missing field is reported. Text made only of
			// spaces counts as missing.
			if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
				ToastUtil.showToast(context, "尚未填写收货人姓名");
				return;
			}
			if(TextUtils.isEmpty(addressEdit.getText().toString().trim())){
				ToastUtil.showToast(context, "尚未填写收货人地址");
				return;
			}
			if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
				ToastUtil.showToast(context, "尚未填写收货人联系电话");
				return;
			}
			loadingLayout.setVisibility(View.VISIBLE);
			if(getIntent().getBooleanExtra("isUpdate", false)){//修改收货地址
				// The snapshot is untrimmed while the current text is trimmed. A prefilled name
				// "Li " left untouched therefore compares "Li " to "Li" and still goes to
				// UpdateAddressTask.
				if(originalName.equals(nameEdit.getText().toString().trim())
						&& originalAddress.equals(addressEdit.getText().toString().trim())
						&& originalPhone.equals(phoneEdit.getText().toString().trim())){
					ToastUtil.showToast(context, "编辑地址成功");
					// This path closes without setResult; the loading area shown above goes away
					// with the screen.
					finish();
				}else{
					new UpdateAddressTask(this).execute();
				}
			}else{//添加收货地址
				// isUpdate is read again from the intent rather than from a field, so it always
				// matches the mode chosen in onCreate.
				new AddAddressTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
}
