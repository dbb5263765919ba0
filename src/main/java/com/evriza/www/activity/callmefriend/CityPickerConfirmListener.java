package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Hands the chosen area back with result 5 and the bundle "city_select" ("province_id",
 * "city_id", "province_name", "city_name"), as RegisterThreeActivity and PersonBaseInfoActivity
 * read it, then closes.
 */
final class CityPickerConfirmListener implements View.OnClickListener {
	final CityPickerDialog activity;

	CityPickerConfirmListener(CityPickerDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("province_id", activity.cityPicker.getProvinceId());
		bundle.putString("city_id", activity.cityPicker.getCityId());
		bundle.putString("province_name", activity.cityPicker.getProvinceName());
		bundle.putString("city_name", activity.cityPicker.getCityName());
		Intent intent = new Intent();
		intent.putExtra("city_select", bundle);
		activity.setResult(5, intent);
		activity.finish();
	}
}
