package com.app.copticreader;

import android.os.Bundle;

public class ViewOptionsActivity extends ListActivityBase
{
   public void updateOptions()
   {
      SeparatedListAdapter adapter = new SeparatedListAdapter(this);
      adapter.addSection("Application Language", new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getApplicationLanguageOptions()));
      adapter.addSection("Presentation Mode", new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getPresentationOptions()));

      boolean bSlideShowMode = Globals.Instance()
                                      .getUserOptions()
                                      .isSlideShowMode();
      String sSection = (bSlideShowMode ? "Slide Show" : "Scroll") + " Mode View Options";
      adapter.addSection(sSection, new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getViewOptions()));
      adapter.addSection("General Options", new ViewOptionsAdapter(this, getListView(), ViewOptionFactory.getGeneralOptions()));
      setListAdapter(adapter);
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      updateOptions();
   }
}
