/*
 * Runs the launcher screen: it sets up the shared Globals state and billing, then shows one menu
 * of the tree at a time, moving down on a tapped submenu and up on Back. The static instance is
 * how other classes such as CrDocument, DocumentActivity and Menus.Adapter reach assets, document
 * opening and menu changes, so it can be used only after onCreate. open() checks each document
 * against its content permission before starting DocumentActivity.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.app.copticreader.billing.BillingService;
import com.app.copticreader.tags.Language;

import java.util.Locale;

// The launcher screen: the menus of documents.
public class CopticReader extends ListActivityBase
{
	private static final int VIEW_OPTIONS_MENU_ID = 101;

	/**
	 * Set in onCreate and never cleared.
	 */
	private static CopticReader s_oInstance;

	private BillingService m_oBillingService;
	private MenuItem m_oMenu;

	public static CopticReader Instance() { return s_oInstance; }

	@Override
	protected void onCreate(Bundle oSavedInstanceState)
	{
		super.onCreate(oSavedInstanceState);
		s_oInstance = this;

		Globals.create();
		Globals.Instance().initCore();
		Globals.Instance().initXml();

		m_oBillingService = new BillingService();
		m_oBillingService.setContext(this);

		// The root menu is fetched only after Globals is created and both init steps have run.
		m_oMenu = Globals.Instance().getMenus().getRoot();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Redraw, as the application language may have changed.
		showMenu(m_oMenu);
	}

	// Show the entries of a menu.
	public void showMenu(MenuItem oMenu)
	{
		m_oMenu = oMenu;
		setTitle(oMenu.getViewText() + Globals.Instance().getAppendedMenuText());
		setListAdapter(new Menus.Adapter(this, getListView(), oMenu.getItems()));
	}

	@Override
	public void onBackPressed()
	{
		// Only the root has a null parent, since Menus reads it with none, so Back there leaves
		// the screen as usual.
		MenuItem oParent = m_oMenu.getParent();
		if(oParent == null)
		{
			super.onBackPressed();
			return;
		}

		// Return to the parent menu with the submenu's row selected.
		MenuItem oMenu = m_oMenu;
		showMenu(oParent);
		setSelection(oParent.getItemPosition(oMenu));
	}

	// Locale of the application language.
	public Locale getLocale() { return (Globals.Instance().getUserOptions().getApplicationLanguage() == Language.Type.ARABIC) ? new Locale("ar") : Locale.ENGLISH; }

	public BillingService getBillingService() { return m_oBillingService; }

	// Restore the purchases unless forced, only when they were never restored.
	public boolean restorePurchasedContent(Activity oActivity, boolean bForce)
	{
		UserOptions oUserOptions = Globals.Instance().getUserOptions();
		// A forced call ignores the stored flag; otherwise the flag is set only after a successful
		// restore, so a failed restore is tried again on the next call.
		if(!bForce && oUserOptions.isPurchasesRestored()) return true;

		boolean bRestored = m_oBillingService.restoreTransactions();
		if(bRestored) oUserOptions.setPurchasesRestored();
		return bRestored;
	}

	// Open a document, unless a permission it needs is denied; a related link replaces the current one.
	public void open(Activity oActivity, String sPath, boolean bRelatedLink)
	{
		Permission oPermission = Globals.Instance().getPermissions().getPermissionWithFolder(sPath);
		// A document outside every paid folder has no permission and always opens.
		if((oPermission != null) && !oPermission.isGranted())
		{
			PermissionsActivity.onDocumentPermissionDenied(oActivity, sPath, oPermission);
			return;
		}

		if(bRelatedLink)
		{
			// The flag is armed and Globals is told of a Back before the current screen finishes,
			// then the linked document starts in its place.
			Globals.Instance().armNavigatingToRelatedLink(true);
			Globals.Instance().onBack();
			oActivity.finish();
		}

		oActivity.startActivity(new Intent(oActivity, DocumentActivity.class).putExtra("Path", sPath));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu oMenu)
	{
		StringTable oStringTable = Globals.Instance().getStringTable();
		oMenu.add(0, PermissionsActivity.PURCHASE_MENU_ID, 0, oStringTable.getStringId("IDS_PURCHASE_CONTENT"));
		oMenu.add(0, VIEW_OPTIONS_MENU_ID, 0, oStringTable.getStringId("IDS_VIEW_OPTIONS"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem oItem)
	{
		// The purchase id doubles as the request code of the permissions screen.
		if(oItem.getItemId() == PermissionsActivity.PURCHASE_MENU_ID) startActivityForResult(new Intent(this, PermissionsActivity.class), PermissionsActivity.PURCHASE_MENU_ID);
		else if(oItem.getItemId() == VIEW_OPTIONS_MENU_ID) startActivity(new Intent(this, ViewOptionsActivity.class));
		else return super.onOptionsItemSelected(oItem);
		return true;
	}
}
