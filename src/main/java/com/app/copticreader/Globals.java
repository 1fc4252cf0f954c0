package com.app.copticreader;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;

// This class is a repository of globals.
public class Globals
{
	// Constants.
	public static final String ABOUT_THE_SEASON = "About the Season";

	// Singleton instance of globals that is available once created.
	private static Globals s_oInstance;

	// Document database and currently active document hierarchy.
	private DocumentDatabase m_oDocumentDatabase;
	/**
	 * Navigation stack of open documents; the last entry is the active one.
	 */
	private ArrayList<CrDocument> m_oActiveDocuments;
	/**
	 * Last document closed by back while it was the only one open, kept loaded so reopening the
	 * same path can reuse it.
	 */
	private CrDocument m_oCachedDocument;
	private boolean m_bNewVersion;
	private boolean m_bNavigatingToRelatedLink;
	private boolean m_bScrollToSavedDocumentPosition;
	/**
	 * Null means no back is pending: onPrepareBack() has not run, found the stack empty, or
	 * onFinalizeBack() has already consumed it.
	 */
	private Boolean m_bKeepLastClosedDocumentInMemory;

	// Application singletons that are created on startup.
	private SqlDatabase m_oSqlDatabase;
	private Permissions m_oPermissions;
	private Languages m_oLanguages;
	private Seasons m_oSeasons;
	private Saints m_oSaints;
	private BibleBooks m_oBibleBooks;
	private Menus m_oMenus;
	private Roles m_oRoles;
	private StringTable m_oStringTable;
	private SeasonEvaluator m_oSeasonEvaluator;
	private ThemeManager m_oThemeManager;
	private UserOptions m_oUserOptions;
	private DeviceId m_oDeviceId;
	private ContentUnlocker m_oContentUnlocker;
	private TextScaler m_oTextScaler;
	private Version m_oVersion;

	// Update season time of day.
	private CrDateTime m_oUpdateSeasonGregorianTime;

	// Create the singleton instance of globals.
	public static void create()
	{
		// Create the sole instance of globals.
		s_oInstance = new Globals();
	}

	// Get the sole instance of globals.
	public static Globals Instance() { return s_oInstance; }

	/**
	 * Must run before initXml(), which passes m_bNewVersion to the SQL database; otherwise that
	 * value is still false.
	 */
	public void initCore()
	{
		m_bScrollToSavedDocumentPosition = false;

		// Initialize document database.
		m_oDocumentDatabase = new DocumentDatabase();
		m_oActiveDocuments = new ArrayList<>();

		// Initialize user options.
		m_oUserOptions = new UserOptions();

		// Initialize the device id.
		m_oDeviceId = new DeviceId();

		// Initialize content unlocker.
		m_oContentUnlocker = new ContentUnlocker();

		// Create the theme manager.
		m_oThemeManager = new ThemeManager();

		// Initialize document permissions.
		m_oPermissions = new Permissions();

		// Evaluates the scale of text.
		m_oTextScaler = new TextScaler();

		// Get information about the application.
		m_oVersion = new Version();

		m_bNewVersion = m_oUserOptions.isNewVersion();
	}

	public void initXml()
	{
		// Initialize languages.
		m_oLanguages = new Languages();

		// Initialize seasons.
		m_oSeasons = new Seasons();

		// Initialize saints.
		m_oSaints = new Saints();

		// Initialize roles.
		m_oRoles = new Roles();

		// Initialize menus.
		m_oMenus = new Menus();

		// Initialize bible books.
		m_oBibleBooks = new BibleBooks();

		// Initialize string table.
		m_oStringTable = new StringTable();

		// Initialize SQL database.
		m_oSqlDatabase = new SqlDatabase(m_bNewVersion);

		// Initialize season evaluator.
		m_oSeasonEvaluator = new SeasonEvaluator();
	}

	public boolean checkNewVersion()
	{
		// Read-once: only the first call after initCore() can return true.
		boolean bNewVersion = m_bNewVersion;
		m_bNewVersion = false;
		return bNewVersion;
	}

	/**
	 * Returns true when sPath matches the cached document. The cache and scroll flag are cleared
	 * either way. sPath must be non-null whenever a document is cached.
	 */
	public boolean onOpenDocument(String sPath)
	{
		// Copy so that adding the cached document does not push it onto the active stack.
		ArrayList<CrDocument> oDocumentsToKeepInMemory = new ArrayList<>(m_oActiveDocuments);

		boolean bOpeningCachedDocument = (m_oCachedDocument != null) && sPath.equals(m_oCachedDocument.getPath());
		if(bOpeningCachedDocument) oDocumentsToKeepInMemory.add(m_oCachedDocument);

		// Reset the cached document.
		m_oCachedDocument = null;

		// Reset the scroll to saved position flag.
		m_bScrollToSavedDocumentPosition = false;

		// After clearing the cache and the scroll to saved position flag we can safely unload unused documents.
		m_oDocumentDatabase.removeAllExcept(oDocumentsToKeepInMemory);

		return bOpeningCachedDocument;
	}

	/**
	 * Consumed and reset by the next onPrepareBack() that finds an open document.
	 */
	public void armNavigatingToRelatedLink(boolean bOn) { m_bNavigatingToRelatedLink = bOn; }

	public void onBack()
	{
		// Both phases run back to back here; calling them separately lets other work run between
		// the pop and the unload.
		onPrepareBack();
		onFinalizeBack();
	}

	public void onPrepareBack()
	{
		// Cleared first so an early return leaves onFinalizeBack() with nothing to do.
		m_bKeepLastClosedDocumentInMemory = null;

		// If there is no active activity then nothing to do.
		if(m_oActiveDocuments.isEmpty()) return;

		// Set the scroll to save position flag.
		m_bScrollToSavedDocumentPosition = !m_bNavigatingToRelatedLink;

		// If we have only one document open and not coming from a related link then we will leave it in memory.
		m_bKeepLastClosedDocumentInMemory = (!m_bNavigatingToRelatedLink) && (m_oActiveDocuments.size() == 1);
		// Order matters: unloading runs while the closing document is still on the stack, and
		// caching happens before the pop, since getActiveDocument() returns the top.
		if(m_bKeepLastClosedDocumentInMemory)
		{
			// Remove unnecessary documents.
			removeUnnecessaryDocuments();

			// Cache the document to be closed.
			m_oCachedDocument = getActiveDocument();
		}

		// Remove the active activity from the list of open activities.
		removeActiveDocument();

		// Reset navigating navigation flag.
		m_bNavigatingToRelatedLink = false;
	}

	/**
	 * Unloading happens after the pop, so the closed document is dropped too. A second call does
	 * nothing because the flag is reset to null.
	 */
	public void onFinalizeBack()
	{
		// Do nothing if onPrepareBack() was not called.
		if(m_bKeepLastClosedDocumentInMemory == null) return;

		// If it's no longer needed in memory...
		if(!m_bKeepLastClosedDocumentInMemory)
		{
			// Clear cached document.
			m_oCachedDocument = null;

			// Remove the active activity and all its children data files from memory.
			removeUnnecessaryDocuments();
		}

		// Reset the "in memory" flag.
		m_bKeepLastClosedDocumentInMemory = null;
	}

	// Indicates whether or not activity should scroll to previously saved position.
	public boolean isScrollToSavedDocumentPosition()
	{
		SdCard.log("Globals.isScrollToSavedDocumentPosition() = " + m_bScrollToSavedDocumentPosition);
		// Read-once: the flag is cleared here, so only the first caller after it is set sees true.
		boolean bScrollToSavedDocumentPosition = m_bScrollToSavedDocumentPosition;
		m_bScrollToSavedDocumentPosition = false;
		return bScrollToSavedDocumentPosition;
	}

	// Set scroll to previously saved position option.
	public void setScrollToSavedDocumentPosition() { m_bScrollToSavedDocumentPosition = true; }

	// Clear all document activities.
	public void clearAllDocuments() { m_oActiveDocuments.clear(); }

	// Get the currently active document activity.  Returns null if there are none.
	public CrDocument getActiveDocument()
	{
		// The top of the stack is the last element.
		return m_oActiveDocuments.isEmpty() ? null : m_oActiveDocuments.get(m_oActiveDocuments.size() - 1);
	}

	// Get the document activity before the given document.
	public CrDocument getDocumentBefore(CrDocument oDocument)
	{
		int iDocumentIndex = m_oActiveDocuments.indexOf(oDocument);
		// Returns null both for the first document (index 0) and for one not on the stack (index
		// -1).
		return (iDocumentIndex <= 0) ? null : m_oActiveDocuments.get(iDocumentIndex - 1);
	}

	// Check if the given attribute is set in one of the active documents.
	public boolean isDocumentAttribute(String sAttribute)
	{
		// Checks every document on the stack, not only the active one.
		for(CrDocument oDocument : m_oActiveDocuments)
		{
			if(oDocument.isAttribute(sAttribute)) return true;
		}

		// Attribute is not present in any of the active documents.
		return false;
	}

	// Set the current document and add the activity to the list of open activities.
	public void setActiveDocument(CrDocument oDocument)
	{
		// If the document activity is already contained in the list of activities then there is nothing to do.
		if(m_oActiveDocuments.contains(oDocument)) return;

		// Add the new document activity to the list of open activities.
		m_oActiveDocuments.add(oDocument);
	}

	// Remove the active document activity from the list of open activities.
	public void removeActiveDocument()
	{
		// Do nothing if there are no activities.
		if(m_oActiveDocuments.isEmpty()) return;

		// Remove the last child.
		m_oActiveDocuments.remove(m_oActiveDocuments.size() - 1);
	}

	// Collect garbage (removes documents and their children that are not in the current navigation stack).
	public void removeUnnecessaryDocuments()
	{
		// Unload all unused documents and their children from memory.
		m_oDocumentDatabase.removeAllExcept(m_oActiveDocuments);
	}

	// Indicates whether or not the given string is an about the season topic.
	public boolean isAboutTheSeason(String sTopic) { return sTopic.contains(ABOUT_THE_SEASON); }

	// Encrypted file storage paths.
	public String getEncryptedDatabasesPath() { return "encrypted_databases"; }
	public String getEncryptedDocumentsPath() { return "encrypted_documents"; }
	public String getEncryptedImagesPath() { return "encrypted_images"; }

	// Path to system files.
	public String getSystemAbsPath() { return getEncryptedDocumentsPath() + '/' + "system"; }

	// Get the online help URL.
	public String getOnlineHelpUrl() { return "http://help.example/wiki/Reader_Help?useformat=mobile"; }

	// Set the time on Gregorian calendar to update seasons (used to keep track of the date).
	public void setSeasonGregorianTime(CrDateTime oGregorianTime) { m_oUpdateSeasonGregorianTime = oGregorianTime; }

	// Get the update season gregorian time.
	public CrDateTime getSeasonGregorianTime() { return m_oUpdateSeasonGregorianTime; }

	// This function determines whether season should be updated.
	public boolean shouldUpdateSeason()
	{
		// If season was previously loaded...
		CrDateTime oPrevDate = getSeasonGregorianTime();
		// No season time has been set yet, so an update is always needed.
		if(oPrevDate == null) return true;

		// Get the season evaluator.
		SeasonEvaluator oSeasons = getSeasonEvaluator();

		// Get today's Gregorian day with time set to start of day.
		CrDateTime oCurTime = oSeasons.getGregorianTime();
		// Gregorian dates are compared at the start of the day, so a change of time within one day
		// alone does not force an update.
		CrDateTime oCurDate = oCurTime.withTimeAtStartOfDay();

		// If day has changed since---the season has to be updated.
		if(!oPrevDate.withTimeAtStartOfDay().isEqual(oCurDate)) return true;

		// Get today's Coptic day with time set to start of day.
		oCurDate = oSeasons.gregorianToCopticDate(oCurTime).withTimeAtStartOfDay();

		// If Coptic day has changed since---the season has to be updated.
		return !oSeasons.gregorianToCopticDate(oPrevDate).withTimeAtStartOfDay().isEqual(oCurDate);
	}

	// Get any additional text to append to the menu's title/handle (some languages put words in different order).
	public String getAppendedMenuText() { return (getUserOptions().getApplicationLanguage() == Language.Type.ENGLISH) ? " Menu" : ""; }

	// Get the remote application URL on Google Play.
	public String getAndroidAppUrl() { return "https://play.google.com/store/apps/details?id=com.app.copticreader"; }

	// Getters.
	public DocumentDatabase getDocumentDatabase() { return m_oDocumentDatabase; }
	/**
	 * These return null until initCore() (core objects) or initXml() (XML-backed objects and the
	 * SQL database) has run.
	 */
	public SqlDatabase getSqlDatabase() { return m_oSqlDatabase; }
	public Permissions getPermissions() { return m_oPermissions; }
	public Languages getLanguages() { return m_oLanguages; }
	public Roles getRoles() { return m_oRoles; }
	public Seasons getSeasons() { return m_oSeasons; }
	public Saints getSaints() { return m_oSaints; }
	public Menus getMenus() { return m_oMenus; }
	public BibleBooks getBibleBooks() { return m_oBibleBooks; }
	public StringTable getStringTable() { return m_oStringTable; }
	public SeasonEvaluator getSeasonEvaluator() { return m_oSeasonEvaluator; }
	public ThemeManager getThemeManager() { return m_oThemeManager; }
	public UserOptions getUserOptions() { return m_oUserOptions; }
	public DeviceId getDeviceId() { return m_oDeviceId; }
	public ContentUnlocker getContentUnlocker() { return m_oContentUnlocker; }
	public TextScaler getTextScaler() { return m_oTextScaler; }
	public Version getVersion() { return m_oVersion; }
}
