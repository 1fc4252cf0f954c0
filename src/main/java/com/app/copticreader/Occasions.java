/*
 * Holds fixed Coptic dates of one Coptic year, each field named by its month and day.
 */
package com.app.copticreader;

// The Coptic dates of the occasions of one Coptic year, at the start of the day.
public class Occasions
{
	/**
	 * Each field is the start of that day in the given Coptic year, months numbered from 1;
	 * PAOPE_30, for example, is month 2, day 30, and APOSTLES_FEAST is month 11, day 5.
	 */
	public final CrDateTime THOOUT_2, THOOUT_15, PAOPE_30, HATHOR_8, HATHOR_24, KOIAHK_3, KOIAHK_22, TOBE_1, TOBE_21, TOBE_27,
		PAREMHOTEP_24, PARMOUTE_30, PASHONS_1, PAONE_2, PAONE_21, PAONE_26, PAONE_30, APOSTLES_FEAST, MESORE_7, MESORE_16, NESI_3;

	public Occasions(int iYear)
	{
		THOOUT_2 = CrDateTime.coptic(iYear, 1, 2);
		THOOUT_15 = CrDateTime.coptic(iYear, 1, 15);
		PAOPE_30 = CrDateTime.coptic(iYear, 2, 30);
		HATHOR_8 = CrDateTime.coptic(iYear, 3, 8);
		HATHOR_24 = CrDateTime.coptic(iYear, 3, 24);
		KOIAHK_3 = CrDateTime.coptic(iYear, 4, 3);
		KOIAHK_22 = CrDateTime.coptic(iYear, 4, 22);
		TOBE_1 = CrDateTime.coptic(iYear, 5, 1);
		TOBE_21 = CrDateTime.coptic(iYear, 5, 21);
		TOBE_27 = CrDateTime.coptic(iYear, 5, 27);
		PAREMHOTEP_24 = CrDateTime.coptic(iYear, 7, 24);
		PARMOUTE_30 = CrDateTime.coptic(iYear, 8, 30);
		PASHONS_1 = CrDateTime.coptic(iYear, 9, 1);
		PAONE_2 = CrDateTime.coptic(iYear, 10, 2);
		PAONE_21 = CrDateTime.coptic(iYear, 10, 21);
		PAONE_26 = CrDateTime.coptic(iYear, 10, 26);
		PAONE_30 = CrDateTime.coptic(iYear, 10, 30);
		APOSTLES_FEAST = CrDateTime.coptic(iYear, 11, 5);
		MESORE_7 = CrDateTime.coptic(iYear, 12, 7);
		MESORE_16 = CrDateTime.coptic(iYear, 12, 16);
		// Month 13 is the short closing month of the Coptic year, with only 5 or 6 days.
		NESI_3 = CrDateTime.coptic(iYear, 13, 3);
	}
}
