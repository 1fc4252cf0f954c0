package com.app.copticreader;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

// Reads the system XML files from the assets.
public class XmlFile
{
	// Load the root element of a file in the system folder.
	public static Element load(String sName)
	{
		String sPath = Globals.Instance().getSystemAbsPath() + '/' + sName;
		try(InputStream oStream = CopticReader.Instance().getAssets().open(sPath))
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(oStream).getDocumentElement();
		}
		catch(Exception oException)
		{
			throw new CrException(oException);
		}
	}

	// Get the child elements of the given element.
	public static ArrayList<Element> getChildren(Element oElement)
	{
		ArrayList<Element> oChildren = new ArrayList<>();
		NodeList oNodes = oElement.getChildNodes();
		for(int i = 0; i < oNodes.getLength(); i++)
		{
			if(oNodes.item(i) instanceof Element) oChildren.add((Element)oNodes.item(i));
		}
		return oChildren;
	}
}
