package com.app.copticreader;

import android.app.ListActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

// Shows a list of objects, one row each; each row view's tag is its ListItem.
public abstract class ListAdapter<T> extends BaseAdapter
{
	private ListActivity m_oActivity;
	private List<T> m_oObjects;

	public ListAdapter(ListActivity oActivity, ListView oListView, List<T> oObjects)
	{
		m_oActivity = oActivity;
		m_oObjects = oObjects;
	}

	// Fill the row of the given item.
	protected abstract void setListItem(ListItem<T> oListItem, int iPosition);

	// Called when a row is tapped.
	public void onItemClick(AdapterView<?> oParent, View oView, int iPosition, long lId)
	{
	}

	public ListActivity getActivity() { return m_oActivity; }

	@Override
	public int getCount() { return m_oObjects.size(); }

	@Override
	public T getItem(int iPosition) { return m_oObjects.get(iPosition); }

	@Override
	public long getItemId(int iPosition) { return iPosition; }

	@Override
	public View getView(int iPosition, View oConvertView, ViewGroup oParent)
	{
		ListItem<T> oListItem = new ListItem<>(this, getItem(iPosition), m_oActivity.getLayoutInflater().inflate(R.layout.list_item, oParent, false));
		setListItem(oListItem, iPosition);
		return oListItem.getView();
	}
}
