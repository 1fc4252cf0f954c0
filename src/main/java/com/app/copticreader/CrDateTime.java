package com.app.copticreader;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.CopticChronology;
import org.joda.time.chrono.ISOChronology;

import java.util.Calendar;

// A date and time on the Gregorian or the Coptic calendar.
public class CrDateTime
{
	private DateTime m_oDateTime;

	public CrDateTime(Calendar oCalendar)
	{
		this(new DateTime(oCalendar.getTimeInMillis(), DateTimeZone.forTimeZone(oCalendar.getTimeZone())));
	}

	private CrDateTime(DateTime oDateTime)
	{
		m_oDateTime = oDateTime;
	}

	public static CrDateTime now() { return new CrDateTime(DateTime.now()); }

	// The start of a day on the Coptic calendar, in the default zone.
	public static CrDateTime coptic(int iYear, int iMonth, int iDay) { return new CrDateTime(new DateTime(iYear, iMonth, iDay, 0, 0, CopticChronology.getInstance())); }

	public CrDateTime toCoptic() { return new CrDateTime(m_oDateTime.withChronology(CopticChronology.getInstance())); }

	public CrDateTime toGregorian() { return new CrDateTime(m_oDateTime.withChronology(ISOChronology.getInstance())); }

	public CrDateTime withTimeAtStartOfDay() { return new CrDateTime(m_oDateTime.withTimeAtStartOfDay()); }

	public CrDateTime addDays(int iDays) { return new CrDateTime(m_oDateTime.plusDays(iDays)); }

	// True when both stand for the same instant.
	public boolean isEqual(CrDateTime oDateTime) { return m_oDateTime.isEqual(oDateTime.m_oDateTime); }

	public int getYear() { return m_oDateTime.getYear(); }
	public int getMonthOfYear() { return m_oDateTime.getMonthOfYear(); }
	public int getDayOfMonth() { return m_oDateTime.getDayOfMonth(); }
	public long getMillis() { return m_oDateTime.getMillis(); }
}
