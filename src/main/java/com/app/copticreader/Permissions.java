/*
 * Loads the permission list once and matches document paths to paid folders; each product's
 * granted flag is stored under "Granted." plus its product id and read back by the constructor, so
 * grants survive restarts.
 */
package com.app.copticreader;

import android.content.SharedPreferences;

import org.w3c.dom.Element;

import java.util.ArrayList;

// The content permissions of system/permissions.xml; granted ones are kept in the preferences.
public class Permissions
{
	private static final String k_sGranted = "Granted.";

	private ArrayList<Permission> m_oPermissions = new ArrayList<>();

	public Permissions()
	{
		SharedPreferences oPreferences = UserOptions.getPreferences();
		for(Element oElement : XmlFile.getChildren(XmlFile.load("permissions.xml")))
		{
			// A product never stored counts as not granted.
			m_oPermissions.add(new Permission(oElement, oPreferences.getBoolean(k_sGranted + oElement.getAttribute("productId"), false)));
		}
	}

	public ArrayList<Permission> getAll() { return m_oPermissions; }

	public ArrayList<Permission> getGranted() { return filter(true); }

	public ArrayList<Permission> getDenied() { return filter(false); }

	private ArrayList<Permission> filter(boolean bGranted)
	{
		ArrayList<Permission> oPermissions = new ArrayList<>();
		for(Permission oPermission : m_oPermissions)
		{
			if(oPermission.isGranted() == bGranted) oPermissions.add(oPermission);
		}
		return oPermissions;
	}

	/**
	 * Linear search; null when no id matches.
	 */
	public Permission getById(String sId)
	{
		for(Permission oPermission : m_oPermissions)
		{
			if(oPermission.getId().equals(sId)) return oPermission;
		}
		return null;
	}

	// The permission whose folder holds the path, or null.
	public Permission getPermissionWithFolder(String sPath)
	{
		for(Permission oPermission : m_oPermissions)
		{
			// The added '/' keeps folder "A" from matching "AB/x"; when several folders match, the
			// first in file order wins.
			if(sPath.startsWith(oPermission.getFolder() + '/')) return oPermission;
		}
		return null;
	}

	// Grant or deny the permission of a product, and keep it across restarts.
	public void setPermissionGranted(String sProductId, boolean bGranted)
	{
		for(Permission oPermission : m_oPermissions)
		{
			// Every permission sharing the product id changes, and the preference is written even
			// when none matches.
			if(oPermission.getProductId().equals(sProductId)) oPermission.setGranted(bGranted);
		}
		UserOptions.getPreferences().edit().putBoolean(k_sGranted + sProductId, bGranted).apply();
	}
}
