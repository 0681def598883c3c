/*
 * Every call creates its own SimpleDateFormat with the China locale, so no formatter is shared
 * between threads. getBetween builds lists of time slots, and getCurentHourgap builds countdown
 * text, from strings in the patterns below.
 */
package cn.melvirio.xihihiuser.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times as the booking and countdown screens show them. Date-times are
 * "yyyy-MM-dd HH:mm:ss", days "yyyy-MM-dd", times of day "HH:mm".
 */
public class DateUtils {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Now as "HH:mm".
	 */
	public static String getCurrentTime() {
		return format("HH:mm", new Date());
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentData() {
		return format(DATE_TIME, new Date());
	}

	/**
	 * Today as "yyyy-MM-dd".
	 */
	public static String getCurrentDateStrings() {
		return format("yyyy-MM-dd", new Date());
	}

	/**
	 * The "HH:mm" slots from begin to end, both included, every step minutes; begin alone when
	 * step is not positive, none when a time can't be read.
	 */
	public static List<String> getBetween(String begin, String end, int step) {
		List<String> list = new ArrayList<>();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
		try {
			Calendar time = Calendar.getInstance();
			time.setTime(format.parse(begin));
			Date last = format.parse(end);
			// Example: begin 09:00, end 10:00 and step 30 give 09:00, 09:30, 10:00; a begin later
			// than end gives an empty list.
			while (!time.getTime().after(last)) {
				list.add(format.format(time.getTime()));
				// Without this stop, a step of 0 would never advance and the loop would never end.
				if (step <= 0) {
					break;
				}
				time.add(Calendar.MINUTE, step);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The time left from now until deadline (both "yyyy-MM-dd HH:mm:ss") as "HH:mm:ss", e.g.
	 * "00:14:59". Once the deadline is past, or when a date can't be read, the text starts with
	 * "-", which the callers take as "time is up".
	 */
	public static String getCurentHourgap(String deadline, String now) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
		try {
			// Example: deadline 12:15:00 and now 12:00:01 on the same day give 899 seconds, shown
			// as 00:14:59.
			long seconds = (format.parse(deadline).getTime() - format.parse(now).getTime()) / 1000;
			if (seconds < 0) {
				return "-" + gap(-seconds);
			}
			return gap(seconds);
		} catch (ParseException e) {
			return "-";
		}
	}

	private static String gap(long seconds) {
		// Hours do not wrap at 24: 90000 seconds prints as 25:00:00.
		return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
