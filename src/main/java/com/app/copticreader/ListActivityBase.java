package com.app.copticreader;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

// A list screen with a hidden bar of two buttons; a tapped row goes to the adapter that made it.
public class ListActivityBase extends ListActivity
{
	@Override
	protected void onCreate(Bundle oSavedInstanceState)
	{
		super.onCreate(oSavedInstanceState);
		setContentView(R.layout.list);
	}

	@Override
	protected void onListItemClick(ListView oListView, View oView, int iPosition, long lId)
	{
		ListItem<?> oItem = (ListItem<?>)oView.getTag();
		oItem.getAdapter().onItemClick(oListView, oView, iPosition, lId);
	}
}
