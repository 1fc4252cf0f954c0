/*
 * Joins section adapters into one list where each section takes a header row followed by its rows;
 * every lookup maps an overall position back to a section and a position inside it.
 */
package com.app.copticreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Shows several adapters one after another, each under a header row.
public class SeparatedListAdapter extends BaseAdapter
{
	private Context m_oContext;
	private ArrayList<String> m_oHeaders = new ArrayList<>();
	private ArrayList<Adapter> m_oSections = new ArrayList<>();

	public SeparatedListAdapter(Context oContext)
	{
		m_oContext = oContext;
	}

	public void addSection(String sHeader, Adapter oAdapter)
	{
		m_oHeaders.add(sHeader);
		m_oSections.add(oAdapter);
	}

	@Override
	public int getCount()
	{
		int iCount = 0;
		// Each section adds one for its header, so sections of 2 and 3 rows give 7.
		for(Adapter oSection : m_oSections) iCount += oSection.getCount() + 1;
		return iCount;
	}

	// Find the section of a position; iPosition[0] becomes the position within it, -1 for its header.
	private int getSection(int[] iPosition)
	{
		int iSection = 0;
		// With sections of 2 and 3 rows, position 4 is past section 0's three rows, drops to 1 and
		// moves to section 1, and the final decrement gives row 0; position 3 ends at -1, the
		// header of section 1.
		while(iPosition[0] > m_oSections.get(iSection).getCount())
		{
			iPosition[0] -= m_oSections.get(iSection).getCount() + 1;
			iSection++;
		}
		iPosition[0]--;
		return iSection;
	}

	@Override
	public Object getItem(int iPosition)
	{
		int[] iInSection = { iPosition };
		int iSection = getSection(iInSection);
		return (iInSection[0] < 0) ? m_oHeaders.get(iSection) : m_oSections.get(iSection).getItem(iInSection[0]);
	}

	@Override
	public long getItemId(int iPosition) { return iPosition; }

	@Override
	public boolean areAllItemsEnabled() { return false; }

	// Header rows are not clickable.
	@Override
	public boolean isEnabled(int iPosition)
	{
		int[] iInSection = { iPosition };
		getSection(iInSection);
		return iInSection[0] >= 0;
	}

	@Override
	public View getView(int iPosition, View oConvertView, ViewGroup oParent)
	{
		int[] iInSection = { iPosition };
		int iSection = getSection(iInSection);
		// No view is passed for reuse, so section rows are always inflated anew.
		if(iInSection[0] >= 0) return m_oSections.get(iSection).getView(iInSection[0], null, oParent);

		TextView oHeader = new TextView(m_oContext);
		oHeader.setText(m_oHeaders.get(iSection));
		oHeader.setPadding(24, 24, 24, 8);
		oHeader.setTextAppearance(android.R.style.TextAppearance_Medium);
		return oHeader;
	}
}
