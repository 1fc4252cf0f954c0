package com.app.copticreader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

// A row of a ListAdapter and the object it shows.
public class ListItem<T>
{
	private ListAdapter<T> m_oAdapter;
	private T m_oObject;
	private View m_oView;

	public ListItem(ListAdapter<T> oAdapter, T oObject, View oView)
	{
		m_oAdapter = oAdapter;
		m_oObject = oObject;
		m_oView = oView;
		oView.setTag(this);
	}

	public ListAdapter<T> getAdapter() { return m_oAdapter; }

	public T getObject() { return m_oObject; }

	public View getView() { return m_oView; }

	// Set the title, and the description line unless it is null.
	public void setText(String sTitle, String sDescription)
	{
		((TextView)m_oView.findViewById(R.id.title)).setText(sTitle);
		TextView oDescription = m_oView.findViewById(R.id.description);
		oDescription.setText(sDescription);
		oDescription.setVisibility(sDescription == null ? View.GONE : View.VISIBLE);
	}

	// Show that the row leads further.
	public void showExpander() { m_oView.findViewById(R.id.expander).setVisibility(View.VISIBLE); }

	// Show the checkbox in the given state; its tag is the item's object.
	public void setCheckbox(boolean bChecked, CompoundButton.OnCheckedChangeListener oListener)
	{
		CheckBox oCheckBox = getCheckBox();
		oCheckBox.setTag(m_oObject);
		oCheckBox.setVisibility(View.VISIBLE);
		oCheckBox.setOnCheckedChangeListener(null);
		oCheckBox.setChecked(bChecked);
		oCheckBox.setOnCheckedChangeListener(oListener);
	}

	public void toggleChecked() { getCheckBox().toggle(); }

	private CheckBox getCheckBox() { return m_oView.findViewById(R.id.checkbox); }
}
