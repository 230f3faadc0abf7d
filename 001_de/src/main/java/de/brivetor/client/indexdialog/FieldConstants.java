/*
 * Public static final constants: string names for the index dialog fields and three int values for
 * object type selection. The class holds no state and no behavior, and every member is a
 * compile-time constant.
 */
package de.brivetor.client.indexdialog;

/**
 * Enthält alle benötigten IndexDialog feld Konstanten
 */
public class FieldConstants {
	public static final String MEMO = "MemoData";
	public static final String NAME = "Name";
	public static final String DEL_DATE = "DelDate";
	public static final String X_DATE = "Date";
	/**
	 * A name ending in "-to" pairs with the same name without the suffix, as "Date" with "Date-to"
	 * here and "InternalDate" with "InternalDate-to" below.
	 */
	public static final String X_DATE_TO = "Date-to";
	public static final String I_DATE = "InternalDate";
	public static final String I_DATE_TO = "InternalDate-to";
	/**
	 * The "search-" prefix marks the search form of a field name; these two repeat the DelDate
	 * pair with that prefix.
	 */
	public static final String SEARCH_DEL_DATE = "search-DelDate";
	public static final String SEARCH_DEL_DATE_TO = "search-DelDate-to";
	public static final String SEARCH_PERSONALDATA_DELETEAT = "search-PersonalDataDeleteAt";
	public static final String SEARCH_PERSONALDATA_DELETEAT_TO = "search-PersonalDataDeleteAt-to";
	public static final String FILENAME = "FileName";
	public static final String PERSONALDATA_UID = "PersonalDataUID";
	public static final String SEARCH_PERSONALDATA_UID = "search-PersonalDataUID";
	public static final String PERSONALDATA_DELETEAT = "PersonalDataDeleteAt";
	public static final String OBJECT_TYPE = "ObjectType";
	public static final String OBJECT_ID = "ObjectID";
	public static final String ARCHIVED_BY = "AchivedBy";
	public static final String EDITOR = "Editor";
	public static final String MARKER_COLOR = "Color";
	public static final String ARCHIVING_MODE = "ArchivingMode";
	public static final String SORT_ORDER = "SortOrder";
	public static final String FILING_PATH = "FilingPath";
	public static final String FULLTEXT = "AddToFulltext";
	public static final String LIMITED_RELEASE = "LimitedRelease";
	public static final String ENCRYPTION_SET = "EncryptionSet";
	public static final String SEARCH_OWNER = "search-Owner";
	public static final String SEARCH_FILENAME = "search-FileName";
	public static final String NOTES = "Notes";
	/**
	 * These search options have no "search-" prefix, so their strings stay apart from the prefixed
	 * field names above.
	 */
	public static final String SEARCH_SORD_HIST = "SearchSordHist";
	public static final String SEARCH_ONLY_STRUCTURE = "SearchOnlyStructure";
	public static final String SEARCH_IN_RESULTS = "SearchInResults";
	public static final String SEARCH_OBJECT_TYPE = "search-ObjectType";
	public static final String SEARCH_MODE = "SearchMode";
	public static final String NOTES_TYPE = "NotesType";
	public static final String CURRENT_VERSION = "CurrentVersion";
	public static final String REPL_SET_START_POINT = "ReplSetStartPoint";
	public static final String DOC_CONTAINER = "DocumentContrainer";
	public static final String TRANSLATE_SORD_NAME = "TranslateSordName";
	public static final String ADDITIONAL_INFO = "AdditionalInfo";
	public static final String PERMISSIONS = "Permissions";

	/**
	 * The documents value 9998 and the folders value 9999 are adjacent, while the combined
	 * selection of folders and documents uses 0.
	 */
	public static final int ALL_DOCUMENTS_TYPE = 9998;
	public static final int ALL_FOLDER_TYPE = 9999;
	public static final int ALL_FOLDERS_AND_DOCS_TYPE = 0;
	/**
	 * FORMULAR and the two package constants are plain field names with no search or "-to"
	 * variant.
	 */
	public static final String FORMULAR = "Formular";
	public static final String PACKAGE_NAME = "PackageName";
	public static final String PACKAGE_LEVEL = "PackageLevel";
}
