/*
 * Fills the options list with four titled sections, each backed by its own ViewOptionsAdapter over
 * options from ViewOptionFactory.
 */
package com.app.copticreader;

import android.os.Bundle;

public class ViewOptionsActivity extends ListActivityBase
{
   public void updateOptions()
   {
      SeparatedListAdapter oAdapter = new SeparatedListAdapter(this);
      oAdapter.addSection("Application Language", new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getApplicationLanguageOptions()));
      oAdapter.addSection("Presentation Mode", new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getPresentationOptions()));

      boolean bSlideShowMode = Globals.Instance()
                                      .getUserOptions()
                                      .isSlideShowMode();
      // Only this heading follows the mode, e.g. "Slide Show Mode View Options" when slide show
      // mode is on, else "Scroll Mode View Options".
      String sSection = (bSlideShowMode ? "Slide Show" : "Scroll") + " Mode View Options";
      oAdapter.addSection(sSection, new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getViewOptions()));
      oAdapter.addSection("General Options", new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getGeneralOptions()));
      setListAdapter(oAdapter);
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Built after super.onCreate so the base activity is set up before getListView is called.
      updateOptions();
   }
}
