package com.app.copticreader;

import java.text.DateFormat;
import java.util.Date;

// Decides which seasons apply on the chosen date, or now when the occasion is live.
public class SeasonEvaluator
{
	public static final String LIVE = "Live";

	// Null while the occasion is live.
	private CrDateTime m_oGregorianDate;

	public CrDateTime getActualGregorianTime() { return (m_oGregorianDate == null) ? CrDateTime.now() : m_oGregorianDate; }

	// The time seasons are evaluated for; with no day transition time it is the actual time.
	public CrDateTime getGregorianTime() { return getActualGregorianTime(); }

	public CrDateTime gregorianToCopticDate(CrDateTime oGregorianTime) { return oGregorianTime.toCoptic(); }

	public void setGregorianDate(CrDateTime oGregorianDate) { m_oGregorianDate = oGregorianDate; }

	// Set the date to "Live" or to the date of a season.
	public void setOcassion(String sOccasion) { m_oGregorianDate = sOccasion.equals(LIVE) ? null : getDateOfSeason(Globals.Instance().getSeasons().getById(sOccasion)); }

	// The Gregorian date of a feast in the current Coptic year.
	private CrDateTime getDateOfSeason(Seasons.Feast oFeast)
	{
		return CrDateTime.coptic(getCopticDate().getYear(), oFeast.getMonth(), oFeast.getDay()).toGregorian();
	}

	// The date of an occasion as a text in the application locale.
	public String getDateOfOcassion(String sOccasion)
	{
		Seasons.Feast oFeast = Globals.Instance().getSeasons().getById(sOccasion);
		CrDateTime oDate = (oFeast != null) ? getDateOfSeason(oFeast) : sOccasion.equals(LIVE) ? CrDateTime.now() : getActualGregorianTime();
		return DateFormat.getDateInstance(DateFormat.LONG, CopticReader.Instance().getLocale()).format(new Date(oDate.getMillis()));
	}

	private CrDateTime getCopticDate() { return gregorianToCopticDate(getGregorianTime()).withTimeAtStartOfDay(); }

	// Whether a feast or a saint's season applies; an unknown id throws.
	public boolean isSeason(String sId)
	{
		CrDateTime oCopticDate = getCopticDate();
		Seasons.Feast oFeast = Globals.Instance().getSeasons().getById(sId);
		if(oFeast != null) return (oCopticDate.getMonthOfYear() == oFeast.getMonth()) && (oCopticDate.getDayOfMonth() == oFeast.getDay());

		return new SaintEvaluator(oCopticDate, new Occasions(oCopticDate.getYear())).isSeason(sId);
	}
}
