package com.evriza.www.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.entity.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province and one of its cities, from the province and city tables.
 */
public class CityPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;
	private final List<Region> provinces;
	private final List<Region> allCities;
	/** The cities of the province picked, in the order shown. */
	private final List<Region> cities = new ArrayList<Region>();

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		provinces = orEmpty(new ProvinceDao(context).getProvinceData(context));
		allCities = orEmpty(new CityDao(context).getCityData(context));
		provincePicker = addPicker(context);
		cityPicker = addPicker(context);
		setNames(provincePicker, provinces);
		showCities();
		provincePicker.setOnValueChangedListener(this);
	}

	private static List<Region> orEmpty(List<Region> list) {
		return list != null ? list : new ArrayList<Region>();
	}

	private NumberPicker addPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		addView(picker);
		return picker;
	}

	/** Shows the names of the regions in the picker, the first one picked. */
	private static void setNames(NumberPicker picker, List<Region> regions) {
		String[] names = new String[regions.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = regions.get(i).getCity_name();
		}
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(Math.max(names.length - 1, 0));
		picker.setValue(0);
		picker.setDisplayedValues(names.length > 0 ? names : null);
	}

	/** The province picked changed: show its cities. */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		showCities();
	}

	private void showCities() {
		cities.clear();
		Region province = pickedProvince();
		if (province != null) {
			for (Region city : allCities) {
				if (province.getId().equals(city.getParentId())) {
					cities.add(city);
				}
			}
		}
		setNames(cityPicker, cities);
	}

	private Region pickedProvince() {
		return provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
	}

	private Region pickedCity() {
		return cities.isEmpty() ? null : cities.get(cityPicker.getValue());
	}

	/** The id of the province picked, or "" when there is none. */
	public String getProvinceId() {
		Region province = pickedProvince();
		return province != null ? province.getId() : "";
	}

	/** The name of the province picked, or "" when there is none. */
	public String getProvinceName() {
		Region province = pickedProvince();
		return province != null ? province.getCity_name() : "";
	}

	/** The id of the city picked, or "" when the province has no city. */
	public String getCityId() {
		Region city = pickedCity();
		return city != null ? city.getId() : "";
	}

	/** The name of the city picked, or "" when the province has no city. */
	public String getCityName() {
		Region city = pickedCity();
		return city != null ? city.getCity_name() : "";
	}
}
