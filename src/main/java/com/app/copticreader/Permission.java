/*
 * Wraps one element of permissions.xml; each value but the granted flag is read from that element
 * on every call, and the flag is the only state that changes.
 */
package com.app.copticreader;

import org.w3c.dom.Element;

// Paid content: the documents of one folder and the product that grants them.
public class Permission
{
	private Element m_oElement;
	private boolean m_bGranted;

	public Permission(Element oElement, boolean bGranted)
	{
		m_oElement = oElement;
		m_bGranted = bGranted;
	}

	public String getId() { return m_oElement.getAttribute("id"); }
	public String getName() { return m_oElement.getAttribute("name"); }
	public String getDescription() { return m_oElement.getAttribute("description"); }
	/**
	 * Parsed on every call; a price that is not a number throws NumberFormatException.
	 */
	public double getPrice() { return Double.parseDouble(m_oElement.getAttribute("price")); }
	public String getProductId() { return m_oElement.getAttribute("productId"); }
	public String getFolder() { return m_oElement.getAttribute("folder"); }
	public boolean isGranted() { return m_bGranted; }
	public void setGranted(boolean bGranted) { m_bGranted = bGranted; }
}
