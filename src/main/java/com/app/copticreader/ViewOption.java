/*
 * Describes one entry of the options screen, its kind fixed by the constructor used: a single
 * toggle wrapping one Item, a list of Items with an optional preselected index, an external
 * activity link, a seek bar with progress bounds, or a custom pop-up. The mode checks decide
 * whether getTitle, getId and getDescription return the option's own fields or fall back to the
 * first Item, so a plain toggle is named and identified by its item's title.
 */
package com.app.copticreader;

import java.util.ArrayList;

public class ViewOption
{
   /**
    * One choice; its checked flag is the stored state that ViewOption.isChecked and setChecked use
    * for a single-item option.
    */
   public static class Item
   {
      private String m_sTitle;
      private String m_sDescription = "";
      private boolean m_bChecked = false;

      public Item(String sTitle)
      {
         m_sTitle = sTitle;
      }

      public Item(String sTitle, String sDescription, boolean bChecked)
      {
         m_sTitle = sTitle;
         m_sDescription = sDescription;
         m_bChecked = bChecked;
      }

      public String getTitle()
      {
         return m_sTitle;
      }

      public String getDescription()
      {
         return m_sDescription;
      }

      public boolean isChecked()
      {
         return m_bChecked;
      }

      public void setChecked(boolean bChecked)
      {
         m_bChecked = bChecked;
      }
   }

   /**
    * For a plain toggle getId returns the item title, so an Item titled with one of these names
    * has that name as its id.
    */
   public static final String APPLICATION_LANGUAGE = "Application Language";
   public static final String TEXT_SIZE = "Text Size";
   public static final String DISPLAY_COMMENTS = "Display Comments";
   public static final String DISPLAY_LANGUAGES = "Display Languages";
   public static final String DISPLAY_ROLES = "Display Roles";
   public static final String DISPLAY_SILENT_PRAYERS = "Display Silent Prayers";
   public static final String DISPLAY_NON_CUSTOMARY_PRAYERS = "Display Non-Customary Prayers";
   public static final String THEME = "Document Theme";
   public static final String ANNUAL_COMMEMORATIONS = "Annual Commemorations";
   public static final String PRESENTATION_MODE = "Presentation Mode";
   public static final String SCREEN_ORIENTATION = "Screen Orientation";
   public static final String DAY_TRANSITION_TIME = "Set Day Transition Time";
   public static final String ENABLE_DEBUG_LOGGING = "Enable Debug Logging";

   private ArrayList<Item> m_oOptions = new ArrayList<Item>();
   private String m_sId;
   private String m_sTitle;
   private String m_sDescription;
   private boolean m_bCustomPopUp = false;
   private int m_iProgress;
   /**
    * Zero, the default, means no seek bar; usesSeekBar tests only this field.
    */
   private int m_iMaxProgress = 0;
   /**
    * -1 means no preselection; the index is not checked against the item list.
    */
   private int m_iSelectedOption = -1;
   private String m_sExternalActivityId;

   public ViewOption(String sId, String sTitle, String sDescription, ArrayList<Item> oOptions)
   {
      m_sId = sId;
      m_sTitle = sTitle;
      m_sDescription = sDescription;
      m_oOptions.addAll(oOptions);
   }

   public ViewOption(String sId, String sTitle, String sDescription, ArrayList<Item> oOptions, int iSelectedOption)
   {
      m_sId = sId;
      m_sTitle = sTitle;
      m_sDescription = sDescription;
      m_oOptions.addAll(oOptions);
      m_iSelectedOption = iSelectedOption;
   }

   public ViewOption(String sId, String sTitle, String sDescription, String sExternalActivityId)
   {
      m_sId = sId;
      m_sTitle = sTitle;
      m_sDescription = sDescription;
      m_sExternalActivityId = sExternalActivityId;
   }

   public ViewOption(String sId, String sTitle, String sDescription, int iProgress, int iMaxProgress)
   {
      m_sId = sId;
      m_sTitle = sTitle;
      m_sDescription = sDescription;
      m_iProgress = iProgress;
      m_iMaxProgress = iMaxProgress;
   }

   /**
    * A plain toggle: id, title and description stay unset, so the getters read this item.
    */
   public ViewOption(Item oOption)
   {
      m_oOptions.add(oOption);
   }

   public ViewOption(String sId, String sTitle, String sDescription)
   {
      m_sId = sId;
      m_sTitle = sTitle;
      m_sDescription = sDescription;
      // This option has no items, so this flag is what lets getTitle and the other getters return
      // these fields.
      m_bCustomPopUp = true;
   }

   public boolean isCustomPopUp()
   {
      return m_bCustomPopUp;
   }

   public boolean usesExternalActivity()
   {
      return m_sExternalActivityId != null;
   }

   public String getExternalActivityId()
   {
      return m_sExternalActivityId;
   }

   public ArrayList<Item> getItems()
   {
      return m_oOptions;
   }

   /**
    * False only for a plain toggle, which then needs at least one item. Example: the list
    * constructor given one item and no other mode fails every check, so getTitle returns that
    * item's title rather than sTitle.
    */
   private boolean isTitleAndDescriptionValid()
   {
      return m_bCustomPopUp || hasMultipleOptions() || usesExternalActivity() || usesSeekBar();
   }

   public String getTitle()
   {
      if (isTitleAndDescriptionValid())
         return m_sTitle;
      else
         return m_oOptions.get(0).getTitle();
   }

   public String getId()
   {
      if (isTitleAndDescriptionValid())
         return m_sId;
      else
         return m_oOptions.get(0).getTitle();
   }

   public String getDescription()
   {
      if (isTitleAndDescriptionValid())
         return m_sDescription;
      else
         return m_oOptions.get(0).getDescription();

   }

   /**
    * A multi-item option has no single checked state and reports false; setChecked likewise
    * ignores it.
    */
   public boolean isChecked()
   {
      if (hasMultipleOptions())
         return false;
      else
         return m_oOptions.get(0).isChecked();
   }

   public int getProgress()
   {
      return m_iProgress;
   }

   public int getMaxProgress()
   {
      return m_iMaxProgress;
   }

   public void setChecked(boolean bChecked)
   {
      if (!hasMultipleOptions())
         m_oOptions.get(0)
                   .setChecked(bChecked);
   }

   public boolean hasMultipleOptions()
   {
      return m_oOptions.size() > 1;
   }

   public boolean usesSeekBar()
   {
      return m_iMaxProgress != 0;
   }


   /**
    * Only the five-argument list constructor sets an index, so every other form reports false.
    */
   public boolean isSingleChoice()
   {
      return m_iSelectedOption >= 0;
   }

   public int getSelectedOption()
   {
      return m_iSelectedOption;
   }
}
