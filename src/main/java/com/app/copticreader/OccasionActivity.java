/*
 * Lists, in order, the live occasion, each feast id of Seasons in file order and a final entry for
 * choosing a date; taps go to OccasionListAdapter.
 */
package com.app.copticreader;

import android.os.Bundle;

import java.util.ArrayList;

// Lists the occasions a document can be read for.
public class OccasionActivity extends ListActivityBase
{
	@Override
	protected void onCreate(Bundle oSavedInstanceState)
	{
		super.onCreate(oSavedInstanceState);
		setTitle(Globals.Instance().getStringTable().getStringId("IDS_OCCASION"));

		ArrayList<String> oOccasions = new ArrayList<>();
		oOccasions.add(SeasonEvaluator.LIVE);
		oOccasions.addAll(Globals.Instance().getSeasons().getIds());
		oOccasions.add("Select Date/Time");
		setListAdapter(new OccasionListAdapter(this, getListView(), oOccasions));
	}
}
