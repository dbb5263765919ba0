package com.evriza.www.util;

import java.util.Calendar;

/**
 * Today's date, read when the object is made.
 */
public final class CalendarUtil {

	private final Calendar calendar = Calendar.getInstance();

	public Calendar getCalendar() {
		return calendar;
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	/** The month from 1 (January) to 12. */
	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
}
