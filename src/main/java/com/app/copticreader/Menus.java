/*
 * Builds the menu tree once from menus.xml and supplies the adapter that lists one menu's entries
 * on the launcher screen.
 */
package com.app.copticreader;

import android.app.ListActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.w3c.dom.Element;

import java.util.List;

// The menu tree of system/menus.xml.
public class Menus
{
	private MenuItem m_oRoot;

	public Menus()
	{
		// The root gets a null parent, which CopticReader.onBackPressed takes as the top of the
		// tree.
		m_oRoot = read(null, XmlFile.load("menus.xml"));
	}

	private static MenuItem read(MenuItem oParent, Element oElement)
	{
		String sIcon = oElement.hasAttribute("icon") ? oElement.getAttribute("icon") : null;
		String sName = oElement.hasAttribute("name") ? oElement.getAttribute("name") : null;
		// A "Document" element is a leaf that carries a path; any other element is a submenu whose
		// children are read recursively in file order.
		if(oElement.getTagName().equals("Document")) return new MenuItem(oParent, oElement.getAttribute("path"), sName, sIcon);

		MenuItem oMenu = new MenuItem(oParent, oElement.getAttribute("id"), sName, sIcon, oElement.getAttribute("style"));
		for(Element oChild : XmlFile.getChildren(oElement)) oMenu.addItem(read(oMenu, oChild));
		return oMenu;
	}

	public MenuItem getRoot() { return m_oRoot; }

	// Shows the entries of a menu; a tap opens a document or shows a submenu.
	public static class Adapter extends ListAdapter<MenuItem>
	{
		public Adapter(ListActivity oActivity, ListView oListView, List<MenuItem> oItems)
		{
			super(oActivity, oListView, oItems);
		}

		@Override
		protected void setListItem(ListItem<MenuItem> oListItem, int iPosition)
		{
			// Rows show no description line; only submenus get the expander.
			oListItem.setText(oListItem.getObject().getViewText(), null);
			if(!oListItem.getObject().isDocument()) oListItem.showExpander();
		}

		@Override
		public void onItemClick(AdapterView<?> oParent, View oView, int iPosition, long lId)
		{
			// The row's tag is the ListItem that its constructor stored on the view.
			MenuItem oItem = ((ListItem<MenuItem>)oView.getTag()).getObject();
			// A menu tap is never a related link, and a submenu replaces the launcher's list
			// instead of opening a new screen.
			if(oItem.isDocument()) CopticReader.Instance().open(getActivity(), oItem.getPath(), false);
			else CopticReader.Instance().showMenu(oItem);
		}
	}
}
