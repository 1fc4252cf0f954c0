/*
 * Fills list rows with permissions, showing name, price and description, and adds a checkbox for
 * each permission not yet granted. Checkbox changes and row taps flip entries in the checked-state
 * map owned by the calling activity, which reads it when buying.
 */
package com.app.copticreader;

import android.app.ListActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.app.copticreader.tags.Language;

import java.util.HashMap;
import java.util.List;

public class PermissionsAdapter extends ListAdapter<Permission> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Shared with the activity, not copied; null when built with the three-argument constructor.
     */
    private HashMap<String, Boolean> m_oLocalPermissions;

    public PermissionsAdapter(ListActivity oActivity, ListView oListView, List<Permission> oObjects, HashMap<String, Boolean> oLocalPermissions) {
        super(oActivity, oListView, oObjects);

        m_oLocalPermissions = oLocalPermissions;
    }

    /**
     * Leaves the map null, so it suits only lists where every permission is granted, because
     * setListItem reaches isChecked only for permissions that are not granted.
     */
    public PermissionsAdapter(ListActivity oActivity, ListView oListView, List<Permission> oObjects) {
        super(oActivity, oListView, oObjects);
    }

    @Override
    protected void setListItem(ListItem<Permission> oListItem, int iPosition) {

        Permission oPermission = oListItem.getObject();
        boolean bGranted = oPermission.isGranted();

        // A price of 2.5 shows as " [$2.50]" in English and " [2.50$]" otherwise, with the decimal
        // separator taken from the app locale.
        String sPriceFormat = Globals.Instance().getUserOptions().getApplicationLanguage() == Language.Type.ENGLISH ? "$%1.2f" : "%1.2f$";
        String sPrice = bGranted ? "" : String.format(CopticReader.Instance().getLocale(), " [" + sPriceFormat + "]", oPermission.getPrice());

        oListItem.setText(Globals.Instance().getStringTable().getString(oPermission.getName()) + sPrice, oPermission.getDescription());

        // Granted rows get neither a price nor a checkbox.
        if (!bGranted)
            oListItem.setCheckbox(isChecked(oPermission), this);
    }

    private boolean isChecked(Permission oPermission) {

        return m_oLocalPermissions.get(oPermission.getId());
    }

    @Override
    public void onCheckedChanged(CompoundButton oButton, boolean bChecked) {

        Permission oPermission = (Permission) oButton.getTag();
        // The stored value is inverted rather than set from bChecked, so map and box stay in step
        // only while every change event matches one flip.
        m_oLocalPermissions.put(oPermission.getId(), !isChecked(oPermission));
    }

    /**
     * A tap anywhere on the row flips the checked state through the ListItem held in the row
     * view's tag.
     */
    @Override
    public void onItemClick(AdapterView<?> oParent, View oView, int iPosition, long lId) {

        ((ListItem<Permission>) oView.getTag()).toggleChecked();
    }
}
