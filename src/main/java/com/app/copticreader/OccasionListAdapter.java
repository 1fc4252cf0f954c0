package com.app.copticreader;

import android.app.ListActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.copticreader.datetimeslider.DateSlider;
import com.app.copticreader.datetimeslider.DateTimeSlider;

import java.util.Calendar;
import java.util.List;

public class OccasionListAdapter extends ListAdapter<String>
{
	/**
	 * Called when the date/time dialog is confirmed with the chosen date.
	 */
	private DateSlider.OnDateSetListener m_oDateSetListener = new DateSlider.OnDateSetListener()
	{
		public void onDateSet(DateSlider view, Calendar oDate)
		{
			// Update the date.
			updateDate(new CrDateTime(oDate));
		}
	};

	public OccasionListAdapter(ListActivity oActivity, ListView oListView, List<String> oLineList)
	{
		super(oActivity, oListView, oLineList);
	}

	protected void setListItem(ListItem<String> oListItem, int iPosition)
	{
		String sOccasion = oListItem.getObject();

		// Some entries require further action (e.g. pop-up message or dialog with additional input).
		boolean bExpander = sOccasion.equals("Select Date/Time");

		// "Live" and "Select Date/Time" are shown as they are; every other entry is treated as a
		// season id for looking up its name.
		boolean bShownAsIs = sOccasion.equals("Live") || bExpander;
		String sOccasionName = bShownAsIs ? sOccasion : Globals.Instance().getSeasons().getById(sOccasion).getName();
		String sOccasionDate = Globals.Instance().getSeasonEvaluator().getDateOfOcassion(sOccasion);
		oListItem.setText(sOccasionName, sOccasionDate);

		// If item is an expander...
		if(bExpander) oListItem.showExpander();
	}

	private void updateDate(CrDateTime oDate)
	{
		// Set scroll to saved position option.
		Globals.Instance().setScrollToSavedDocumentPosition();

		// Update the date and finish this activity.
		Globals.Instance().getSeasonEvaluator().setGregorianDate(oDate);
		// The scroll flag is set before finishing, so the document shown next returns to its saved
		// position.
		getActivity().finish();
	}

	public void onItemClick(AdapterView<?> oParent, View oView, int iPosition, long lId)
	{
		// Occasion is stored in list item's object.
		ListItem<String> oListItem = (ListItem<String>)oView.getTag();
		String sOccasion = oListItem.getObject();

		// Certain items require special action.
		if(sOccasion.equals("Select Date/Time"))
		{
			// Show the date/time dialog.
			showDateTimeDialog();
		}
		else
		{
			// Update the occasion and finish this activity.
			Globals.Instance().setScrollToSavedDocumentPosition();
			// Same ordering as updateDate(): set the scroll flag, apply the occasion, then finish.
			Globals.Instance().getSeasonEvaluator().setOcassion(sOccasion);
			getActivity().finish();
		}
	}

	private void showDateTimeDialog()
	{
		Calendar oDate = Calendar.getInstance(CopticReader.Instance().getLocale());
		// The dialog starts at the evaluator's actual Gregorian time, in the application locale's
		// calendar.
		oDate.setTimeInMillis(Globals.Instance().getSeasonEvaluator().getActualGregorianTime().getMillis());
    	DateSlider oDialog = new DateTimeSlider(getActivity(), m_oDateSetListener, oDate);
    	oDialog.show();
	}
}
