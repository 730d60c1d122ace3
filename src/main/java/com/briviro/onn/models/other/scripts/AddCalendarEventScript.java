package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.util.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This script opens up the Calendar app and kicks off an action to add a calendar event. Attributes are passed in on
 * the command string of this script.
 */
public class AddCalendarEventScript extends Script {
	private final static String TAG = AddCalendarEventScript.class.getSimpleName();

	private static final String EVENT_MIME_TYPE = "vnd.android.cursor.item/event";

	public static final String EVENT_TITLE = "title";
	public static final String EVENT_ALL_DAY = "allDay";
	public static final String EVENT_BEGIN_TIME = "beginTime";
	public static final String EVENT_END_TIME = "endTime";
	public static final String EVENT_LOCATION = "eventLocation";
	public static final String EVENT_DESCRIPTION = "description";

	private DateFormat gmtFormat;
	private DateFormat localFormat;

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return CALENDAR_EVENT_ADD;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {

		// Formats are built only on the first run, from date_format. Later runs on the same
		// instance reuse them even if that attribute has changed.
		initTimeFormats();

		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType(EVENT_MIME_TYPE);
		Date startDate = getStartDate();
		// A start date that is missing or fails to parse leaves the begin time extra out entirely,
		// so no null is sent.
		Long startTime = startDate != null ? startDate.getTime() : null;
		if (startTime != null) {
			intent.putExtra(EVENT_BEGIN_TIME, startTime);
		}
		// This parses start_date a second time when only a duration is given.
		Long stopTime = getStopTime();
		if (stopTime != null) {
			intent.putExtra(EVENT_END_TIME, stopTime);
		}
		// Only null for both end_date and duration means all day. An empty value counts as
		// present.
		intent.putExtra(EVENT_ALL_DAY, isAllDay());
		intent.putExtra(EVENT_TITLE, getTitle());
		intent.putExtra(EVENT_LOCATION, getLocation());
		intent.putExtra(EVENT_DESCRIPTION, getNotes());
		context.startActivity(intent);

		return true;
	}

	private String getDuration() {
		return expandKey("duration");
	}

	private String getEndDate() {
		return expandKey("end_date");
	}

	private String getTitle() {
		return Util.blankIfNull(expandKey("title"));
	}

	private String getNotes() {
		return Util.blankIfNull(expandKey("notes"));
	}

	private String getLocation() {
		return Util.blankIfNull(expandKey("location"));
	}

	private String getDateFormat() {
		return Util.blankIfNull(expandKey("date_format"));
	}

	private boolean isLocalTimeZone() {
		return Util.getBool(expandKey("local"));
	}

	/**
	 * Returns null when start_date is empty or does not parse. Parse errors are logged, never
	 * thrown.
	 */
	private Date getStartDate() {
		Date startTime = null;
		String startString = expandKey("start_date");
		if (TextUtils.isEmpty(startString)) {
			startTime = null;
		} else {
			String dateString = startString;
			// Non-local values are treated as GMT. With pattern "HH:mm", "12:00" GMT becomes
			// "07:00" on a UTC-5 device and parses back to the same instant.
			try {
				// Convert GMT times to the local time for display in
				// the Calendar app
				if (!isLocalTimeZone()) {
					// Parse the date string in GMT time
					Date gmtDate = gmtFormat.parse(startString);
					// Format the GMT date string to a local time
					dateString = localFormat.format(gmtDate);
				}
				// Parse the local date string into a Date object in local time
				startTime = localFormat.parse(dateString);
			} catch (ParseException e) {
				LogMgr.error(TAG, e);
			}
		}
		return startTime;
	}

	/**
	 * end_date wins when present. Otherwise the stop time is start plus duration, and it is null
	 * if neither can be computed.
	 */
	private Long getStopTime() {
		Long stopTime = null;
		String endString = getEndDate();
		if (TextUtils.isEmpty(endString)) {
			String durationString = getDuration();
			Date startTime = getStartDate();
			if (TextUtils.isEmpty(durationString) || startTime == null) {
				stopTime = null;
			} else {
				// Duration is in minutes: 90 puts the stop time 1h30 after the start.
				int duration = Util.zeroIfNotValid(durationString);
				Calendar cal = Calendar.getInstance();
				cal.setTime(startTime);
				cal.add(Calendar.MINUTE, duration);
				stopTime = cal.getTimeInMillis();
			}
		} else if (TextUtils.isEmpty(endString)) {
			stopTime = null;
		} else {
			String dateString = endString;
			try {
				// Convert GMT times to the local time for display in
				// the Calendar app
				if (!isLocalTimeZone()) {
					// Parse the date string in GMT time
					Date gmtDate = gmtFormat.parse(endString);
					// Format the GMT date string to a local time
					dateString = localFormat.format(gmtDate);
				}
				// Parse the local date string into a Date object in local time
				Date endTime = localFormat.parse(dateString);
				stopTime = endTime.getTime();
			} catch (ParseException e) {
				LogMgr.error(TAG, e);
				stopTime = null;
			}
		}
		return stopTime;
	}

	private boolean isAllDay() {
		return (getEndDate() == null) && (getDuration() == null);
	}

	/**
	 * Both formats share one pattern and differ only in time zone. The guard checks both fields,
	 * so they are always set together.
	 */
	private void initTimeFormats() {
		if (gmtFormat == null && localFormat == null) {
			gmtFormat = new SimpleDateFormat(getDateFormat());
			gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			localFormat = new SimpleDateFormat(getDateFormat());
			localFormat.setTimeZone(Calendar.getInstance().getTimeZone());
		}
	}
}
