/*
 * Binds each ViewOption to a list row: options with several items show an expander and open a
 * dialog, the others show a checkbox reported to onCheckedChanged. Every path ends in save, which
 * maps the option id to one UserOptions setter and then asks the ViewOptionsActivity to rebuild
 * its options, so the rows show the stored values. The activity passed to the constructor must be
 * a ViewOptionsActivity, since save casts to it.
 */
package com.app.copticreader;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.List;

// Shows view options; every change is saved at once and redraws the screen.
public class ViewOptionsAdapter extends ListAdapter<ViewOption> implements CompoundButton.OnCheckedChangeListener
{
	public ViewOptionsAdapter(ViewOptionsActivity oActivity, ListView oListView, List<ViewOption> oOptions)
	{
		super(oActivity, oListView, oOptions);
	}

	@Override
	protected void setListItem(ListItem<ViewOption> oListItem, int iPosition)
	{
		ViewOption oOption = oListItem.getObject();
		// A single-choice row shows its selected item's title as the second line, e.g. "Slide
		// Show" instead of the option's description.
		String sDescription = oOption.isSingleChoice() ? oOption.getItems().get(oOption.getSelectedOption()).getTitle() : oOption.getDescription();
		oListItem.setText(oOption.getTitle(), sDescription);

		if(oOption.hasMultipleOptions()) oListItem.showExpander();
		else oListItem.setCheckbox(oOption.isChecked(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> oParent, View oView, int iPosition, long lId)
	{
		// Depends on each row view carrying its ListItem as its tag.
		ListItem<ViewOption> oListItem = (ListItem<ViewOption>)oView.getTag();
		final ViewOption oOption = oListItem.getObject();
		if(!oOption.hasMultipleOptions())
		{
			// Toggling the checkbox fires onCheckedChanged, which saves, so no dialog is needed
			// here.
			oListItem.toggleChecked();
			return;
		}

		final ArrayList<ViewOption.Item> oItems = oOption.getItems();
		String[] sTitles = new String[oItems.size()];
		boolean[] bChecked = new boolean[oItems.size()];
		for(int i = 0; i < sTitles.length; i++)
		{
			sTitles[i] = oItems.get(i).getTitle();
			bChecked[i] = oItems.get(i).isChecked();
		}

		AlertDialog.Builder oBuilder = new AlertDialog.Builder(getActivity()).setTitle(oOption.getTitle());
		if(oOption.isSingleChoice())
		{
			// A single choice is saved on the first tap and the dialog closes; a multiple choice
			// saves each tick as it happens, and OK, with a null listener, only closes.
			oBuilder.setSingleChoiceItems(sTitles, oOption.getSelectedOption(), (oDialog, iWhich) ->
			{
				// The title is what save turns back into a setting; for the language, fromLanguage
				// throws CrException if it matches no Type name.
				save(oOption.getId(), oItems.get(iWhich).getTitle(), true);
				oDialog.dismiss();
			});
		}
		else
		{
			oBuilder.setMultiChoiceItems(sTitles, bChecked, (oDialog, iWhich, bOn) -> save(oOption.getId(), oItems.get(iWhich).getTitle(), bOn));
			oBuilder.setPositiveButton(Globals.Instance().getStringTable().getStringId("IDS_OK"), null);
		}
		oBuilder.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton oButton, boolean bChecked)
	{
		// The checkbox's tag is the ViewOption itself; its title is passed as the item and is not
		// used for debug logging.
		ViewOption oOption = (ViewOption)oButton.getTag();
		save(oOption.getId(), oOption.getTitle(), bChecked);
	}

	// Save the choice of an item of an option in the user options and redraw.
	private void save(String sId, String sItem, boolean bOn)
	{
		UserOptions oUserOptions = Globals.Instance().getUserOptions();
		// An id matching none of the four branches writes nothing but still redraws.
		if(sId.equals(ViewOption.APPLICATION_LANGUAGE)) oUserOptions.setApplicationLanguage(Language.Type.fromLanguage(sItem));
		else if(sId.equals(ViewOption.PRESENTATION_MODE)) oUserOptions.setSlideShowMode(sItem.equals("Slide Show"));
		else if(sId.equals(ViewOption.ANNUAL_COMMEMORATIONS)) oUserOptions.setDisplayCommemoration(sItem, bOn);
		else if(sId.equals(ViewOption.ENABLE_DEBUG_LOGGING)) oUserOptions.setDebugLogging(bOn);

		((ViewOptionsActivity)getActivity()).updateOptions();
	}
}
