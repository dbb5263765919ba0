/*
 * Fills the province and city tables through the two DAOs and builds a CityPicker. It then checks
 * that the second wheel lists the cities of the province picked on the first wheel. It also checks
 * that the getters report the ids and names of the current picks.
 */
package com.evriza.www.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.NumberPicker;

import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	@Test
	public void offersTheCitiesOfTheProvincePicked() {
		Context context = RuntimeEnvironment.getApplication();
		ProvinceDao provinceDao = new ProvinceDao(context);
		provinceDao.insertProvinceData(1, "北京");
		provinceDao.insertProvinceData(2, "广东");
		CityDao cityDao = new CityDao(context);
		cityDao.insertCityData(101, 1, "东城");
		cityDao.insertCityData(201, 2, "广州");
		cityDao.insertCityData(202, 2, "深圳");

		CityPicker picker = new CityPicker(context, null);
		NumberPicker provinces = (NumberPicker) picker.getChildAt(0);
		NumberPicker cities = (NumberPicker) picker.getChildAt(1);
		// Before any change the first province, id 1, is picked, so only its one city, 东城, is
		// offered.
		assertArrayEquals(new String[] { "东城" }, cities.getDisplayedValues());

		provinces.setValue(1);
		// NumberPicker.setValue does not call the change listener, so the test calls onValueChange
		// itself, from index 0 to index 1, to switch to province 2.
		picker.onValueChange(provinces, 0, 1);
		// Index 1 of the refreshed city wheel is the second city of province 2, so the getters
		// must report id 202 and its name.
		cities.setValue(1);

		assertArrayEquals(new String[] { "广州", "深圳" }, cities.getDisplayedValues());
		assertEquals("2", picker.getProvinceId());
		assertEquals("广东", picker.getProvinceName());
		assertEquals("202", picker.getCityId());
		assertEquals("深圳", picker.getCityName());
	}
}
