/*
 * Builds its whole view in code in onCreate: the pickers start from the Calendar handed to the
 * constructor, and the button writes their values back into that same Calendar before calling the
 * listener. The pickers and button are stacked in a vertical LinearLayout inside a ScrollView, so
 * the column can scroll when it is taller than the dialog.
 */
package com.app.copticreader.datetimeslider;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.app.copticreader.Globals;

import java.util.Calendar;

// Date and time pickers and a button that hands back the chosen date and time.
public class DateTimeSlider extends DateSlider
{
	public DateTimeSlider(Context oContext, OnDateSetListener oListener, Calendar oDate)
	{
		super(oContext, oListener, oDate);
	}

	@Override
	protected void onCreate(Bundle oSavedInstanceState)
	{
		super.onCreate(oSavedInstanceState);

		final DatePicker oDatePicker = new DatePicker(getContext());
		// Calendar.MONTH and DatePicker both count months from 0, so the value passes through
		// unchanged.
		oDatePicker.updateDate(m_oDate.get(Calendar.YEAR), m_oDate.get(Calendar.MONTH), m_oDate.get(Calendar.DAY_OF_MONTH));
		final TimePicker oTimePicker = new TimePicker(getContext());
		oTimePicker.setHour(m_oDate.get(Calendar.HOUR_OF_DAY));
		oTimePicker.setMinute(m_oDate.get(Calendar.MINUTE));

		Button oButton = new Button(getContext());
		oButton.setText(Globals.Instance().getStringTable().getStringId("IDS_SET"));
		oButton.setOnClickListener(oView ->
		{
			// This set leaves seconds and milliseconds as they were in the Calendar.
			m_oDate.set(oDatePicker.getYear(), oDatePicker.getMonth(), oDatePicker.getDayOfMonth(), oTimePicker.getHour(), oTimePicker.getMinute());
			// The dialog is dismissed before the listener is called with the updated Calendar.
			dismiss();
			m_oListener.onDateSet(this, m_oDate);
		});

		LinearLayout oLayout = new LinearLayout(getContext());
		oLayout.setOrientation(LinearLayout.VERTICAL);
		oLayout.addView(oDatePicker);
		oLayout.addView(oTimePicker);
		oLayout.addView(oButton);
		ScrollView oScrollView = new ScrollView(getContext());
		oScrollView.addView(oLayout);
		setContentView(oScrollView);
		setTitle(Globals.Instance().getStringTable().getStringId("IDS_SELECT_DATE_TIME"));
	}
}
