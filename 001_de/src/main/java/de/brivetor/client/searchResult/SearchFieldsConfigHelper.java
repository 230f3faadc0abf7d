package de.brivetor.client.searchResult;

import de.brivetor.client.maindialog.Workspace;

import javax.swing.JCheckBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper for management of Search Fields Configuration
 *
 */
public class SearchFieldsConfigHelper {

	
	/**
	 * Logger
	 */
	private static Log log = LogFactory.getLog(SearchFieldsConfigHelper.class);

	/**
	 * Minimum number of parts in the option value
	 */
	private static final int MIN_OPTION_PARTS_COUNT = 4;
	
	/**
	 * The position of the configuration element for search including SORD/name field
	 */
	private static final int POS_SEARCH_IN_SORD_NAME = 0;
	/**
	 * The position of the configuration element for search including fulltext text
	 */
	private static final int POS_SEARCH_IN_FULLTEXT = 1;
	/**
	 * The position of the configuration element for search including indexfield text
	 */
	private static final int POS_SEARCH_IN_KEYWORDING = 2;
	/**
	 * The position of the configuration element for search including memo text
	 */
	private static final int POS_SEARCH_IN_MEMO = 3;
	/**
	 * The position of the configuration element for search including VERSION_NAME
	 */
	private static final int POS_SEARCH_IN_VERSIONS = 4;
	
	/**
	 * Loads the value of "EloJ.S.SearchedFieldsConfig" option and updates the state of the check boxes
	 * according to the option value
	 * 
	 */
	public static void loadSearchFieldsSettingFromOption(	final Workspace workspace,
															final JCheckBox searchInSordNameCheckBox,
															final JCheckBox searchInFulltexCheckBox,
															final JCheckBox searchInKeywordingCheckBox,
															final JCheckBox searchInMemoCheckBox,
															final JCheckBox searchInVersionsCheckBox ) {
		
		log.debug( "called" );

		// catch some wrong usage
		if( workspace == null || searchInSordNameCheckBox == null || searchInFulltexCheckBox == null  ||
			searchInKeywordingCheckBox == null || searchInMemoCheckBox == null || searchInVersionsCheckBox == null ) {
			
			log.error( "wrong input, execution will be aborted" );
			return;
		}
		
		// set default for all search fields
		searchInSordNameCheckBox.setSelected( true );
		searchInFulltexCheckBox.setSelected( true );
		searchInKeywordingCheckBox.setSelected( true );
		searchInMemoCheckBox.setSelected( false );
		searchInVersionsCheckBox .setSelected( false );
		
		// The option value is a list separated by '#' and read in order: SORD name, fulltext,
		// index fields, memo, and optionally versions, e.g. "true#true#false#false#true".
		String searchFieldsOption = workspace.getConnectionInfo().getOptions().getString( "EloJ.S.SearchedFieldsConfig" );

		// option has never been set -> stay on preset values
		if( searchFieldsOption == null || searchFieldsOption.length() <= 0 )
			return;
		
		String[] searchFieldsOptionParts = searchFieldsOption.split( "#" );
		
		// Fewer than four parts leaves every box at its default; partial values are not applied.
		if( searchFieldsOptionParts.length >= MIN_OPTION_PARTS_COUNT ) {
			setOptionValuesInCheckboxes(searchInSordNameCheckBox, searchInFulltexCheckBox, searchInKeywordingCheckBox, searchInMemoCheckBox, searchInVersionsCheckBox, searchFieldsOptionParts);
		}
		else {
			log.warn( "corrupted search fields configuration" );
		}
	}

	/**
	 * Sets the checkBox values using the option values
	 * 
	 * @param searchInSordNameCheckBox      - the checkBox that option value will be set to
	 * @param searchInFulltexCheckBox       - the checkBox that option value will be set to
	 * @param searchInKeywordingCheckBox    - the checkBox that option value will be set to
	 * @param searchInMemoCheckBox          - the checkBox that option value will be set to           
	 * @param searchInVersionsCheckBox      - the checkBox that option value will be set to
	 * @param searchFieldsOptionParts       - the array that stores access to the option value parts
	 */
	private static void setOptionValuesInCheckboxes(JCheckBox searchInSordNameCheckBox, JCheckBox searchInFulltexCheckBox,
			JCheckBox searchInKeywordingCheckBox, JCheckBox searchInMemoCheckBox, JCheckBox searchInVersionsCheckBox,
			String[] searchFieldsOptionParts) {
		
		log.debug( "called" );
		
		// Boolean.parseBoolean yields false for any text other than a case-insensitive "true", so
		// unknown values switch the field off.
		boolean searchInSordName = Boolean.parseBoolean( searchFieldsOptionParts[ POS_SEARCH_IN_SORD_NAME ]);

		searchInSordNameCheckBox.setSelected( searchInSordName );

		boolean searchInFulltext = Boolean.parseBoolean( searchFieldsOptionParts[ POS_SEARCH_IN_FULLTEXT ]);

		searchInFulltexCheckBox.setSelected( searchInFulltext );

		boolean searchInKeywording = Boolean.parseBoolean( searchFieldsOptionParts[ POS_SEARCH_IN_KEYWORDING ]);

		searchInKeywordingCheckBox.setSelected( searchInKeywording );

		boolean searchInMemo = Boolean.parseBoolean( searchFieldsOptionParts[ POS_SEARCH_IN_MEMO ]);

		searchInMemoCheckBox.setSelected( searchInMemo );
		
		// The versions part is optional, so older four-part values stay valid and keep the
		// versions default.
		if (searchFieldsOptionParts.length > POS_SEARCH_IN_VERSIONS) {
			
			boolean searchInVersions = Boolean.parseBoolean(searchFieldsOptionParts[ POS_SEARCH_IN_VERSIONS ]);

			searchInVersionsCheckBox.setSelected( searchInVersions );
		}
	}

}
