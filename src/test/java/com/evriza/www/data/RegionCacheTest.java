/*
 * Stores two provinces and two cities through ProvinceDao and CityDao, then reads them back as
 * Region rows. Numeric ids come back as strings, a city carries its province id as its parent, and
 * each name is in getCity_name.
 */
package com.evriza.www.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.entity.Region;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionCacheTest {

	@Test
	public void provincesAndCitiesAreStoredAndReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		ProvinceDao provinceDao = new ProvinceDao(context);
		provinceDao.insertProvinceData(1, "北京");
		provinceDao.insertProvinceData(2, "广东");
		CityDao cityDao = new CityDao(context);
		cityDao.insertCityData(101, 2, "广州");
		cityDao.insertCityData(102, 2, "深圳");

		// Index 1 is the second row inserted in each table, so the read here returns these rows in
		// the order they were written.
		List<Region> provinces = provinceDao.getProvinceData(context);
		assertEquals(2, provinces.size());
		assertEquals("2", provinces.get(1).getId());
		assertEquals("广东", provinces.get(1).getCity_name());

		List<Region> cities = cityDao.getCityData(context);
		assertEquals(2, cities.size());
		assertEquals("102", cities.get(1).getId());
		assertEquals("2", cities.get(1).getParentId());
		assertEquals("深圳", cities.get(1).getCity_name());
	}
}
