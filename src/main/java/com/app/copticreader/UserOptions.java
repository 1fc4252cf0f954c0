/*
 * Wraps one private SharedPreferences file named "UserOptions", fetched once at construction and
 * written through apply(), so each setter persists without waiting for the disk write. Getters
 * fall back to a default when a key was never written: English for the application language and
 * false for every flag. isNewVersion compares the stored version code with the installed
 * package's, then records the installed one, so it answers true only on its first call after a
 * change.
 */
package com.app.copticreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.app.copticreader.tags.Language;

// User options kept in the application's preferences.
public class UserOptions
{
	private static final String k_sVersion = "Version";
	private static final String k_sPurchasesRestored = "PurchasesRestored";
	/**
	 * Prefix joined to a saint's title to make one boolean key per saint, e.g. "Commemoration."
	 * followed by the title.
	 */
	private static final String k_sCommemoration = "Commemoration.";

	private SharedPreferences m_oPreferences;

	public UserOptions()
	{
		m_oPreferences = getPreferences();
	}

	// Preferences shared by the options and the granted permissions.
	public static SharedPreferences getPreferences()
	{
		return CopticReader.Instance().getSharedPreferences("UserOptions", Context.MODE_PRIVATE);
	}

	// True once after the installed version changes.
	public boolean isNewVersion()
	{
		CopticReader oApp = CopticReader.Instance();
		int iVersion;
		try
		{
			iVersion = oApp.getPackageManager().getPackageInfo(oApp.getPackageName(), 0).versionCode;
		}
		catch(PackageManager.NameNotFoundException oException)
		{
			// Wraps the checked exception so callers need no throws clause.
			throw new CrException(oException);
		}

		// The default of -1 matches no installed version code, so a fresh install also counts as
		// new and the code is then stored.
		if(m_oPreferences.getInt(k_sVersion, -1) == iVersion) return false;
		// Because the new code is stored here, a second call in the same run finds it and returns
		// false.
		m_oPreferences.edit().putInt(k_sVersion, iVersion).apply();
		return true;
	}

	public Language.Type getApplicationLanguage()
	{
		// valueOf throws IllegalArgumentException if the stored string names no Type constant.
		return Language.Type.valueOf(m_oPreferences.getString(ViewOption.APPLICATION_LANGUAGE, Language.Type.ENGLISH.name()));
	}

	public void setApplicationLanguage(Language.Type eLanguage) { putString(ViewOption.APPLICATION_LANGUAGE, eLanguage.name()); }

	public boolean isSlideShowMode() { return m_oPreferences.getBoolean(ViewOption.PRESENTATION_MODE, false); }
	public void setSlideShowMode(boolean bOn) { putBoolean(ViewOption.PRESENTATION_MODE, bOn); }

	public boolean isDisplayCommemoration(String sSaint) { return m_oPreferences.getBoolean(k_sCommemoration + sSaint, false); }
	public void setDisplayCommemoration(String sSaint, boolean bOn) { putBoolean(k_sCommemoration + sSaint, bOn); }

	public boolean isDebugLogging() { return m_oPreferences.getBoolean(ViewOption.ENABLE_DEBUG_LOGGING, false); }
	public void setDebugLogging(boolean bOn) { putBoolean(ViewOption.ENABLE_DEBUG_LOGGING, bOn); }

	public boolean isPurchasesRestored() { return m_oPreferences.getBoolean(k_sPurchasesRestored, false); }
	public void setPurchasesRestored() { putBoolean(k_sPurchasesRestored, true); }

	private void putString(String sKey, String sValue) { m_oPreferences.edit().putString(sKey, sValue).apply(); }
	private void putBoolean(String sKey, boolean bValue) { m_oPreferences.edit().putBoolean(sKey, bValue).apply(); }
}
