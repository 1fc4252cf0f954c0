/*
 * Shows the user's granted content permissions and the ones still for sale in a sectioned list,
 * and runs in-app purchases and purchase restores through the billing service. Each operation sets
 * m_eState and calls checkBillingSupported, and the onBillingSupported callback reads that state
 * to either request a purchase or restore content. onPurchaseComplete then moves through the
 * checked permissions one purchase at a time. Checkbox choices live in m_oLocalPermissions, a map
 * shared with PermissionsAdapter, and are read when Buy is pressed. The static
 * onDocumentPermissionDenied opens this screen focused on a single permission.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.copticreader.billing.BillingClient;
import com.app.copticreader.billing.PurchaseObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PermissionsActivity extends ListActivityBase implements BillingClient {

    /**
     * Request code used when onDocumentPermissionDenied starts this activity for a result.
     */
    public static final int PURCHASE_MENU_ID = 100;
    /**
     * Dialog ids passed to showDialog and turned into dialogs by onCreateDialog.
     */
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 1;
    private static final int DIALOG_RESTORE_FAILED_ID = 2;
    private static final int DIALOG_PURCHASE_FAILED_ID = 3;

    private Button m_oPurchaseButton;
    private Button m_oRefreshButton;
    /**
     * Records which operation the pending billing-support check belongs to; the two refresh states
     * differ only in the force flag given to restorePurchasedContent.
     */
    private enum OperationState { IDLE, ATTEMPT_PURCHASE, PURCHASE_IN_PROGRESS, FORCE_REFRESH, REFRESH_ON_INITIALIZATION };

    private OperationState m_eState = OperationState.IDLE;
    /**
     * Position in m_oPurchasePermissions of the permission being bought in the current purchase
     * chain.
     */
    private int m_iPurchaseIndex;
    private ArrayList<Permission> m_oPurchasePermissions;
    /**
     * Checked state per permission id, seeded from isGranted so denied entries start unchecked;
     * insertion order follows getAll.
     */
    private LinkedHashMap<String, Boolean> m_oLocalPermissions;

    @Override
    protected void onStart() {
        super.onStart();

        // Billing callbacks are delivered to this activity only between onStart and onStop.
        PurchaseObserver.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        PurchaseObserver.unregister(this);
    }

    @Override
    protected void onResume() {

        // The buttons used here are found in refresh, so this depends on onCreate having called
        // refresh first.
        StringTable oStringTable = Globals.Instance().getStringTable();

        m_oPurchaseButton.setText(oStringTable.getStringId("IDS_BUY"));
        m_oRefreshButton.setText(oStringTable.getStringId("IDS_REFRESH"));

        enableButtons(true);

        super.onResume();
    }

    private Permissions getPermissions() {

        return Globals.Instance().getPermissions();
    }

    private void refresh() {

        // refresh and performOperation hold the PurchaseObserver class monitor, so neither can
        // interleave with the other or with other code that locks that same monitor.
        synchronized (PurchaseObserver.class) {

            String sActivePermissionId = null;
            Bundle oExtras = getIntent().getExtras();
            if (oExtras != null)
                sActivePermissionId = oExtras.getString("Permission");

            setResult(RESULT_OK);

            m_oPurchaseButton = findViewById(R.id.listbutton1);
            m_oRefreshButton = findViewById(R.id.listbutton2);
            // With a focused permission from the launching intent, only Buy is offered and the
            // refresh button is hidden.
            m_oRefreshButton.setVisibility(sActivePermissionId == null ? View.VISIBLE : View.GONE);

            // Rebuilt on every refresh, so checkbox choices made before a refresh are lost.
            m_oLocalPermissions = new LinkedHashMap<String, Boolean>();
            for (Permission oPermission : getPermissions().getAll())
                m_oLocalPermissions.put(oPermission.getId(), oPermission.isGranted());

            SeparatedListAdapter oAdapter = new SeparatedListAdapter(this);

            ArrayList<Permission> oPermissions = getPermissions().getGranted();
            StringTable oStringTable = Globals.Instance().getStringTable();

            // The purchased section appears only in the full view, not when the screen is focused
            // on one permission.
            if (!oPermissions.isEmpty() && sActivePermissionId == null)
                oAdapter.addSection(oStringTable.getStringId("IDS_PURCHASED_CONTENT"), new PermissionsAdapter(this, getListView(), getPermissions().getGranted()));

            if (sActivePermissionId != null) {
                oPermissions = new ArrayList<Permission>();
                oPermissions.add(getPermissions().getById(sActivePermissionId));
                // The focused permission is pre-checked so pressing Buy purchases it without a tap
                // on its box.
                m_oLocalPermissions.put(sActivePermissionId, true);
            }
            else {
                oPermissions = getPermissions().getDenied();
            }

            if (!oPermissions.isEmpty()) {

                oAdapter.addSection(oStringTable.getStringId("IDS_CONTENT_AVAILABLE"), new PermissionsAdapter(this, getListView(), oPermissions, m_oLocalPermissions));
                // The button bar is made visible only when there is something to buy; with an
                // empty list no click listeners are attached.
                findViewById(R.id.buttons).setVisibility(View.VISIBLE);

                m_oPurchaseButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Collects denied permissions whose box is checked; for example, with
                        // denied A, B, C and only A and C checked, the list becomes [A, C] and
                        // buying starts at index 0.
                        m_oPurchasePermissions = new ArrayList<Permission>();
                        for (Permission oPermission : getPermissions().getDenied())
                            if (m_oLocalPermissions.get(oPermission.getId()))
                                m_oPurchasePermissions.add(oPermission);
                        // Nothing checked means no billing call and no change of state.
                        if (m_oPurchasePermissions.isEmpty())
                            return;

                        m_iPurchaseIndex = 0;
                        onPurchase();
                    }
                });

                m_oRefreshButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        onRefresh(true);
                    }
                });
            }

            setListAdapter(oAdapter);
            oAdapter.notifyDataSetChanged();
            enableButtons(true);
        }
    }

    @Override
    public void onCreate(Bundle oIcicle) {

        super.onCreate(oIcicle);

        // refresh must run first because performOperation disables the buttons that refresh looks
        // up.
        refresh();
        onRefresh(false);
    }

    private void performOperation(OperationState eState) {

        synchronized (PurchaseObserver.class) {

            // The previous state is kept so an immediate billing failure can put it back.
            OperationState eDefaultState = m_eState;
            m_eState = eState;

            enableButtons(false);

            // If billing is unsupported right away, the dialog shows, the state reverts (for
            // example to IDLE) and the buttons are enabled again.
            if (!CopticReader.Instance().getBillingService().checkBillingSupported()) {

                showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
                m_eState = eDefaultState;
                enableButtons(true);
            }
        }
    }

    private void onPurchase() {

        performOperation(OperationState.ATTEMPT_PURCHASE);
    }

    private void onRefresh(boolean bForceRefresh) {

        performOperation(bForceRefresh ? OperationState.FORCE_REFRESH : OperationState.REFRESH_ON_INITIALIZATION);
    }

    private void enableButtons(boolean bEnable) {

        m_oPurchaseButton.setEnabled(bEnable);
        m_oRefreshButton.setEnabled(bEnable);
    }

    @Override
    public void onBillingSupported(boolean bSupported) {
        // An unsupported report shows the dialog and enables the buttons but leaves m_eState as it
        // was set.
        if (!bSupported) {
            showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
            enableButtons(true);
            return;
        }

        // IDLE and PURCHASE_IN_PROGRESS match no case, so a support report arriving then does
        // nothing further.
        switch(m_eState) {

            case ATTEMPT_PURCHASE:
                m_eState = OperationState.PURCHASE_IN_PROGRESS;
                // Buys the item at m_iPurchaseIndex. If the request is refused, a failure dialog
                // shows, the buttons are enabled again and the state returns to IDLE.
                if (!CopticReader.Instance().getBillingService().requestPurchase(m_oPurchasePermissions.get(m_iPurchaseIndex).getProductId())) {
                    showDialog(DIALOG_PURCHASE_FAILED_ID);
                    enableButtons(true);
                    m_eState = OperationState.IDLE;
                }
                break;

            case FORCE_REFRESH:
            case REFRESH_ON_INITIALIZATION:
                // Only a user-pressed refresh passes true; the startup refresh passes false.
                if (!CopticReader.Instance().restorePurchasedContent(this, m_eState == OperationState.FORCE_REFRESH))
                    showDialog(DIALOG_RESTORE_FAILED_ID);

                // The list is rebuilt whether or not the restore succeeded.
                refresh();
                enableButtons(true);
                m_eState = OperationState.IDLE;
                break;
        }
    }

    @Override
    public void onPurchaseComplete() {
        // A completion that arrives with no purchase of ours in progress only redraws the list.
        if (m_eState != OperationState.PURCHASE_IN_PROGRESS) {
            refresh();
            return;
        }

        m_eState = OperationState.IDLE;

        // With three checked permissions, completions at index 0 and 1 each advance and start the
        // next purchase; at index 2 the test 2 < 2 fails and the chain ends.
        if (m_iPurchaseIndex < m_oPurchasePermissions.size() - 1) {
            m_iPurchaseIndex++;
            onPurchase();
        }
        else {

            // After the last purchase all documents are marked invalid, the screen closes and,
            // when extras exist, the document at their Path is opened.
            Globals.Instance().getDocumentDatabase().invalidateAllDocuments();
            finish();

            Bundle oExtras = getIntent().getExtras();
            if (oExtras != null)
                CopticReader.Instance().open(this, oExtras.getString("Path"), false);
        }
    }

    @Override
    protected Dialog onCreateDialog(int iId) {

        // An id not handled below yields null.
        Dialog oDialog = null;

        switch(iId) {

            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                oDialog = createDialog("IDS_BILLING_NOT_SUPPORTED_TITLE", "IDS_BILLING_NOT_SUPPORTED_MESSAGE");
                break;

            case DIALOG_RESTORE_FAILED_ID:
                oDialog = createDialog("IDS_RESTORE_FAILED_TITLE", "IDS_RESTORE_FAILED_MESSAGE");
                break;

            case DIALOG_PURCHASE_FAILED_ID:
                oDialog = createDialog("IDS_PURCHASE_FAILED_TITLE", "IDS_PURCHASE_FAILED_MESSAGE");
                break;
        }

        return oDialog;
    }

    private Dialog createDialog(String sTitle, String sMessage) {

        AlertDialog.Builder oBuilder = new AlertDialog.Builder(this);

        StringTable oStringTable = Globals.Instance().getStringTable();

        // The dialog can only be closed with OK, whose null listener simply dismisses it.
        oBuilder.setTitle(oStringTable.getStringId(sTitle))
        .setIcon(android.R.drawable.stat_sys_warning)
        .setMessage(oStringTable.getStringId(sMessage))
        .setCancelable(false)
        .setPositiveButton(oStringTable.getStringId("IDS_OK"), null);

        return oBuilder.create();
    }

    /**
     * Prompts to buy the permission that blocked a document; confirming starts this activity
     * focused on that permission with the document path as an extra.
     */
    public static void onDocumentPermissionDenied(final Activity oActivity, final String sPath, Permission oPermission) {

        final AlertDialog.Builder oBuilder = new AlertDialog.Builder(oActivity);

        final StringTable oStringTable = Globals.Instance().getStringTable();

        oBuilder.setTitle(oStringTable.getStringId("IDS_PURCHASE_CONTENT"));
        oBuilder.setMessage(oStringTable.getStringId("IDS_PURCHASE") + " '" + oStringTable.getString(oPermission.getName()) + "' " + oStringTable.getStringId("IDS_NOW") + "!");
        oBuilder.setPositiveButton(oStringTable.getStringId("IDS_PURCHASE"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent oIntent = new Intent(oActivity, PermissionsActivity.class);
                oIntent.putExtra("Path", sPath);
                // The id sent is looked up from the document path's folder, while the message text
                // uses the name of the oPermission argument.
                oIntent.putExtra("Permission", Globals.Instance().getPermissions().getPermissionWithFolder(sPath).getId());
                oActivity.startActivityForResult(oIntent, PURCHASE_MENU_ID);
            }
        });

        // Cancel has an empty handler, so it only dismisses the prompt.
        oBuilder.setNegativeButton(oStringTable.getStringId("IDS_CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        oBuilder.show();
    }

    @Override
    public void onActivityResult(int iRequestCode, int iResultCode, Intent oIntent) {
        // Results are handed to PurchaseObserver before the base class sees them.
        PurchaseObserver.onActivityResult(iRequestCode, iResultCode, oIntent);
        super.onActivityResult(iRequestCode, iResultCode, oIntent);
    }
}
