/*
 * A Dialog base holding the listener and the Calendar it edits; subclasses build the view and pass
 * that same Calendar, changed in place, to the listener.
 */
package com.app.copticreader.datetimeslider;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

// A dialog that hands back a chosen date.
public class DateSlider extends Dialog
{
	public interface OnDateSetListener
	{
		void onDateSet(DateSlider view, Calendar oDate);
	}

	protected OnDateSetListener m_oListener;
	protected Calendar m_oDate;

	public DateSlider(Context oContext, OnDateSetListener oListener, Calendar oDate)
	{
		super(oContext);
		m_oListener = oListener;
		m_oDate = oDate;
	}
}
