/*
 * Defines the keyboard shortcut letters for the ribbon's menu and tabs, and two enums that name
 * ribbon tabs and ribbon groups by a scripting name. Each enum derives its text resource id from
 * that name by upper-casing the first letter and adding a fixed prefix: "Tab" for tabs and "Band"
 * for groups.
 */
package de.brivetor.client.maindialog.ribbon;

import java.util.Locale;

public abstract class RibbonConstants
{
	public static final String SHORTCUT_ELO_MENU = "E";
	public static final String SHORTCUT_START_TAB = "S";
	public static final String SHORTCUT_DOCUMENT_TAB = "D";
	public static final String SHORTCUT_ARCHIVE_TAB = "A";
	public static final String SHORTCUT_VIEW_TAB = "V";
	public static final String SHORTCUT_WORKFLOW_TAB = "W";
	public static final String SHORTCUT_INTRAYTOOLS_TAB = "P";
	public static final String SHORTCUT_SEARCH_TAB = "F";
	public static final String SHORTCUT_CLIPBOARD_COPY_TAB = "K";
	public static final String SHORTCUT_CLIPBOARD_MOVE_TAB = "M";
	public static final String SHORTCUT_CLIPBOARD_REFERENCE_TAB = "R";
	/**
	 * The two-letter shortcuts both begin with "A", the same letter as SHORTCUT_ARCHIVE_TAB.
	 */
	public static final String SHORTCUT_CLIPBOARD_APPEND_PAGES_TAB = "AP";
	public static final String SHORTCUT_CLIPBOARD_APPEND_DOCVERSION_TAB = "AV";

	public enum RibbonTab
	{
		NEW("new"),
		OUTPUT("output"),
		ORGANIZE("organize"),
		HOME("home"),
		DOCUMENT("document"),
		ARCHIVE("archive"),
		WORKFLOW("workflow"),
		SETTINGS("settings"),
		INTRAY("intray"),
		VIEW("view"),
		SEARCH("search"),
		COPYPASTE("copypaste"),
		ELOMENU("elomenu"),
		QUICKSTART("quickstart"),
		/**
		 * TEAMROOM and WORKSPACE share the scripting name "spacetemplate", so both return the same
		 * getScriptingName and getTextId values.
		 */
		TEAMROOM("spacetemplate"),
		WORKSPACE("spacetemplate"),
		WORKSPACEOVERVIEW("workspaceoverview");
		
		private String scriptingName;
		
		RibbonTab(String name)
		{
			this.scriptingName = name;
		}
		public String getScriptingName()
		{
			return scriptingName;
		}
		/**
		 * For WORKFLOW, "workflow" becomes "TabWorkflow". Locale.ENGLISH keeps the upper-casing
		 * independent of the default locale. A constant with an empty name would make substring
		 * throw.
		 */
		public String getTextId()
		{
			return "Tab" + scriptingName.substring(0, 1).toUpperCase(Locale.ENGLISH) + scriptingName.substring(1);
		}
	}
	public enum RibbonGroup
	{
		NAVIGATION("navigation"),
		NEW("new"),
		VIEW("view"),
		EDIT("edit"),
		SEND("send"),
		DOC_URL("docurl"),
		CLIPBOARD("clipboard"),
		DELETE("delete"),
		SEARCH("search"),
		INDEXING("indexing"),
		EXTEND("extend"),
		PRINT("print"),
		VERIFY("verify"),
		NOTES("notes"),
		ATTACHMENT("attachment"),
		LINK("link"),
		INFORMATION("information"),
		SYNC("sync"),
		STRUCTURE("structure"),
		EXPORT("export"),
		CONTROL("control"),
		RECYCLEBIN("recyclebin"),
		INSERT("insert"),
		START("start"),
		ORGANIZE("organize"),
		SUBSTITUTION("substitution"),
		SCAN("scan"),
		ARCHIVING("archiving"),
		TRANSFER("transfer"),
		/**
		 * The inner capital is kept, so getTextId gives "BandOrganizePages".
		 */
		ORGANIZEPAGES("organizePages"),
		/**
		 * The scripting name differs from the constant name, so the text id is
		 * "BandFunctionalAreas", not one built from WORKAREAS.
		 */
		WORKAREAS("functionalAreas"),
		ARCHIVEVIEW("archiveView"),
		DISPLAY("display"),
		THUMBNAILS("thumbnails"),
		ORDER("order"),
		COMPARE("compare"),
		TABLES("tables"),
		FILTERS("filters"),
		SEARCHAREA("searcharea"),
		COPYPASTE("copypaste"),
		CANCEL("cancel"),
		FAVORITES("favorites"),
		OVERVIEWS("overviews"),
		VIEWOPTIONS("viewOptions"),
		HISTORY("history"),
		CONFIGURATION("configuration"),
		ADMINISTRATION("administration"),
		WINDOWS("windows"),
		REFRESH("refresh"),
		SAVE("save"),
		EXTERN("extern"),
		PROPERTIES("properties"),
		SYSTEM("system"),
		CONVERT("convert"),
		VERSIONS("versions"),
		RESULT("result"),
		TEAMROOM("teamroom");
		
		private String scriptingName;
		
		RibbonGroup(String name)
		{
			this.scriptingName = name;
		}
		public String getScriptingName()
		{
			return scriptingName;
		}
		/**
		 * For DOC_URL, "docurl" becomes "BandDocurl", because only the first character is
		 * upper-cased.
		 */
		public String getTextId()
		{
			return "Band" + scriptingName.substring(0, 1).toUpperCase(Locale.ENGLISH) + scriptingName.substring(1);
		}
	}
}
