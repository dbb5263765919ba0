/*
 * Checks three static helpers of ToastUtil: the mobile-number test, turning server-relative paths
 * into full URLs, and rewriting the server's time text for display.
 */
package com.evriza.www.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

	@Test
	public void phoneNumberMustBeAnElevenDigitMobileNumber() {
		// Only the eleven-digit string that starts with 1 passes. The others are one digit short,
		// one digit long, start with 2, or end in a letter.
		assertTrue(ToastUtil.isPhoneNumberValid("13812345678"));
		assertFalse(ToastUtil.isPhoneNumberValid("1381234567"));
		assertFalse(ToastUtil.isPhoneNumberValid("138123456789"));
		assertFalse(ToastUtil.isPhoneNumberValid("23812345678"));
		assertFalse(ToastUtil.isPhoneNumberValid("1381234567a"));
	}

	@Test
	public void formatPathMakesServerPathsFullUrls() {
		// An empty path stays empty. A path that starts with a slash gets the server address put
		// in front of it. A full URL comes back unchanged.
		assertEquals("", ToastUtil.formatPath(""));
		assertEquals("http://app2.service.example/upload/a.jpg",
				ToastUtil.formatPath("/upload/a.jpg"));
		assertEquals("http://img.example/a.jpg", ToastUtil.formatPath("http://img.example/a.jpg"));
	}

	@Test
	public void serverTimeIsShownAsMonthDayHourMinute() {
		assertEquals("12月05日 10:00", ToastUtil.getFormatTime("2014/12/05 10:00:00"));
	}
}
