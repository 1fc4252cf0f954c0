package com.app.copticreader;

import java.util.ArrayList;

/**
 * A menu tree node. It is a document when it has a path, otherwise a submenu identified by its id.
 */
public class MenuItem
{
	public enum MenuStyle { icons_with_season, icons, list }

	private MenuStyle m_eMenuStyle;
	private String m_sPath;
	private String m_sId;
	private String m_sName;
	private String m_sIcon;
	private ArrayList<MenuItem> m_oItems;
	private MenuItem m_oParent;

	public MenuItem(MenuItem oParent, String sPath, String sName, String sIcon)
	{
		// Document item identified by its path.
		m_oItems = new ArrayList<>();
		m_oParent = oParent;
		m_sPath = sPath;
		m_sName = sName;
		m_sIcon = sIcon;
	}

	public MenuItem(MenuItem oParent, String sId, String sName, String sIcon, String sMenuStyle)
	{
		// Menu item identified by its id.
		m_oItems = new ArrayList<>();
		m_oParent = oParent;
		// valueOf needs an exact enum constant name and throws on an unknown or null style.
		m_eMenuStyle = MenuStyle.valueOf(sMenuStyle);
		m_sId = sId;
		m_sName = sName;
		m_sIcon = sIcon;
	}

	public MenuItem getParent()
	{
		return m_oParent;
	}

	public MenuStyle getMenuStyle()
	{
		return m_eMenuStyle;
	}

	public void addItem(MenuItem oItem)
	{
		m_oItems.add(oItem);
	}

	public String getName()
	{
		return m_sName;
	}

	public String getId()
	{
		return m_sId;
	}

	public String getPath()
	{
		return m_sPath;
	}

	public ArrayList<MenuItem> getItems()
	{
		return m_oItems;
	}

	public int getItemPosition(MenuItem oItem)
	{
		int iPos = 0;
		for(MenuItem oMenuItem : m_oItems)
		{
			// Compares by identity, not equals().
			if(oMenuItem == oItem) return iPos;
			iPos++;
		}

		// Item does not exist.
		return -1;
	}

	public String getViewText()
	{
		// An item without a name needs a path, since the fallback reads m_sPath.
		return Globals.Instance().getStringTable().getString((m_sName == null) ? getRootDocumentName() : m_sName);
	}

	public String getRootDocumentName()
	{
		// Takes the text after the last slash, e.g. "a/b/c" gives "c"; a path without a slash is
		// returned whole.
		String sDocumentName = m_sPath;
		int i = sDocumentName.lastIndexOf('/');
		if(i != -1) sDocumentName = sDocumentName.substring(i + 1);
		return sDocumentName;
	}

	public boolean matches(String sPath) { return (isDocument() ? m_sPath : m_sId).equals(sPath); }

	public Permission getRequiredPermission()
	{
		// Get the hierarchy node with permission for given path.
		return Globals.Instance().getPermissions().getPermissionWithFolder(m_sPath);
	}

	/**
	 * A document is granted when no permission covers its path or that permission is granted. A
	 * submenu is granted if any descendant is, so an empty submenu is denied.
	 */
	public boolean isPermissionGranted()
	{
		// If a document then...
		if(isDocument())
		{
			// Get permission associated with item's path.
			Permission oPermission = getRequiredPermission();

			// Return permission availability.
			return (oPermission == null) || (oPermission.isGranted());
		}
		else
		{
			// Cycle through all sub items...
			for(MenuItem oItem : m_oItems)
			{
				// If item is permitted...
				if(oItem.isPermissionGranted()) return true;
			}
		}

		// No item is permitted for current user.
		return false;
	}

	public boolean isDocument() { return m_sPath != null; }

	/**
	 * Example: icon "Cross" gives "icon_cross".
	 */
	public String getIconPath() { return "icon_" + getIcon().toLowerCase(); }

	public String getIcon()
	{
		if(m_sIcon != null) return m_sIcon;
		return isDocument() ? getRootDocumentName() : getId();
	}

	/**
	 * True only for an item built with neither a path nor an id.
	 */
	public boolean isNull() { return (m_sPath == null) && (m_sId == null); }
}
