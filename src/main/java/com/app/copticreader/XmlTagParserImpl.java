/*
 * Turns SAX-style start, end and character callbacks into a Tag tree. Other elements are created
 * by name, attached to the current tag and pushed on a stack whose top is the current tag; the
 * first becomes the root. Inside a Language element, nested markup is re-serialized into a text
 * buffer that is stored on the current tag for that language when the Language closes.
 * InsertDocument splices in another parsed document's top-level tags without touching the stack.
 */
package com.app.copticreader;

import com.app.copticreader.tags.AppInfo;
import com.app.copticreader.tags.BibleReference;
import com.app.copticreader.tags.Comment;
import com.app.copticreader.tags.Document;
import com.app.copticreader.tags.ForceSeason;
import com.app.copticreader.tags.Group;
import com.app.copticreader.tags.Language;
import com.app.copticreader.tags.LinkDocument;
import com.app.copticreader.tags.Role;
import com.app.copticreader.tags.Season;
import com.app.copticreader.tags.Section;
import com.app.copticreader.tags.Tag;
import com.app.copticreader.tags.Text;
import com.app.copticreader.tags.Title;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlTagParserImpl
{
   private static final String k_sInsertDocument = "InsertDocument";

   /**
    * Non-null only between a Language start and end; it switches startElement, endElement and
    * characters into text-collecting mode.
    */
   private Language.Type m_eCurrentLanguage;
   private ArrayList<Tag> m_oTags = new ArrayList<>();
   private StringBuilder m_oText;
   private String m_sFilename;
   private Tag m_oCurrentTag;
   private Tag m_oRootTag;

   public XmlTagParserImpl(String sFilename)
   {
      m_sFilename = sFilename;
   }

   private Tag getCurrentTag()
   {
      if (m_oTags.isEmpty())
         return null;
      else
         return m_oTags.get(m_oTags.size() - 1);
   }

   /**
    * An unknown name goes to throwError, which always throws, so the final null is never returned.
    */
   private final Tag createTag(String qName, HashMap<String, String> oAttributes)
   {
      if (qName.equals("Text"))
         return new Text(oAttributes);
      else if (qName.equals("Season"))
         return new Season(oAttributes);
      else if (qName.equals("Group"))
         return new Group(oAttributes);
      else if (qName.equals("Role"))
         return new Role(oAttributes);
      else if (qName.equals("Title"))
         return new Title(oAttributes);
      else if (qName.equals("Comment"))
         return new Comment(oAttributes);
      else if (qName.equals("Section"))
         return new Section(oAttributes);
      else if (qName.equals("BibleReference"))
         return new BibleReference(oAttributes);
      else if (qName.equals("LinkDocument"))
         return new LinkDocument(oAttributes);
      else if (qName.equals("ForceSeason"))
         return new ForceSeason(oAttributes);
      else if (qName.equals("Document"))
         return new Document(oAttributes);
      else if (qName.equals("AppInfo"))
         return new AppInfo(oAttributes);
      else
         throwError("Invalid node '" + qName + "' found while parsing " + m_sFilename + ".");

      return null;
   }

   private final void throwError(String sError)
   {
      throw new CrException("Error while parsing Document '" + m_sFilename + "'. " + sError);
   }

   public Tag getRootTag()
   {
      return m_oRootTag;
   }

   public void startElement(String qName, HashMap<String, String> oAttributes)
   {
      if (qName.equals(k_sInsertDocument))
      {
         CrDocument oDoc = Globals.Instance().getDocumentDatabase().getDocumentByPath(oAttributes.get("path"));
         oDoc.parse();
         // The inserted root is not pushed, which is why endElement skips the pop for
         // InsertDocument; a current tag must already be open.
         m_oCurrentTag.addChildren(oDoc.getRootTag().getChildren());
      }
      else if (qName.equals("Language"))
      {
         m_eCurrentLanguage = Language.Type.fromLanguage(oAttributes.get("id"));
         m_oText = new StringBuilder();
      }
      else if (m_eCurrentLanguage == null)
      {
         Tag oTag = createTag(qName, oAttributes);
         if (m_oCurrentTag != null)
            m_oCurrentTag.addChild(oTag);

         m_oTags.add(oTag);
         m_oCurrentTag = oTag;

         if (m_oRootTag == null)
            m_oRootTag = oTag;

         // The tag is linked and pushed before its check, and onEnter runs only after the check
         // passes; a failure is rethrown as CrException with the file name in the message.
         try
         {
            oTag.checkErrors();
         }
         catch (Exception e)
         {
            throwError(e.getMessage());
         }

         m_oCurrentTag.onEnter(null);
      }
      else
      {
         // Markup inside a Language is kept as text with attributes in single quotes, in HashMap
         // key order: an element b with attribute k=v becomes <b k='v'>.
         m_oText.append("<" + qName);
         for (String sKey : oAttributes.keySet())
            m_oText.append(" " + sKey + "='" + oAttributes.get(sKey) + "'");
         m_oText.append(">");
      }
   }

   public void endElement(String qName)
   {
      if (qName.equals("Language"))
      {
         // The collected text goes to the tag enclosing the Language element.
         m_oCurrentTag.setText(m_eCurrentLanguage, m_oText.toString());
         m_eCurrentLanguage = null;
      }
      else if (m_eCurrentLanguage != null)
         m_oText.append("</" + qName + ">");
      else if (!qName.equals(k_sInsertDocument))
      {
         // onExit runs before the pop; once the stack empties the current tag is null while the
         // root stays in m_oRootTag.
         m_oCurrentTag.onExit(null);
         m_oTags.remove(m_oTags.size() - 1);
         m_oCurrentTag = getCurrentTag();
      }
   }

   public boolean isInLanguage()
   {
      return m_eCurrentLanguage != null;
   }

   private boolean isLanguageArabic()
   {
      return isInLanguage() && m_eCurrentLanguage == Language.Type.ARABIC;
   }

   public void characters(String sCharacters)
   {
      // Arabic text passes through TashkeelRemoval.processText before buffering; other languages
      // are stored as given.
      m_oText.append(isLanguageArabic() ? TashkeelRemoval.processText(sCharacters) : sCharacters);
   }
}
