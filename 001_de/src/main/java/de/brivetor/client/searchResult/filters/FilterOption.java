package de.brivetor.client.searchResult.filters;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.esearch.query.ContextTermReturnTypeE;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.SearchFieldE;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Option for iSearch Position, needed for the FilterFactory to create the
 * correct filter.
 *
 */
public class FilterOption {

	private static Log log	= LogFactory.getLog(FilterOption.class);

	private final ResourceBundle	fctText			= ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	/**
	 * Each constant pairs a settings name, a search position and the search field used in the
	 * query; INDEXFIELD and ASPECTFIELD share position 6 and INDEXFIELD as field, ASPECTFIELD only
	 * lends its name to aspect favorite names.
	 */
	public enum BasicOption
	{
		TYPE("sord.type", 1, SearchFieldE.TYPE),
		DATE("sord.xdate", 2, SearchFieldE.X_DATE),
		OWNER("sord.ownerid", 3, SearchFieldE.OWNER_ID),
		MASK("sord.mask", 4, SearchFieldE.MASK_ID),
		ALLINDEXFIELDS("allindex", 5, SearchFieldE.INDEXFIELD),
		INDEXFIELD("indexfield", 6, SearchFieldE.INDEXFIELD),
		ASPECTFIELD("aspectfield", 6, SearchFieldE.INDEXFIELD),
		FEED("feed_text", 7, SearchFieldE.FEED_TEXT),
		EDITOR("sord.vownerid", 8, SearchFieldE.VERSION_OWNER_ID),
		FILINGDATE("sord.idate", 9, SearchFieldE.I_DATE),
		FILESIZE("doc_size", 10, SearchFieldE.DOCUMENT_SIZE),
		SPACEGUIDS("sord.space", 11, SearchFieldE.SPACE_GUIDS);

		private String field;
		private int position;
		private SearchFieldE searchField;

		private BasicOption(String field, int position, SearchFieldE searchField)
		{
			this.field = field;
			this.position = position;
			this.searchField = searchField;
		}

		public String getSearchField()
		{
			return field;
		}

		public SearchFieldE getISearchField()
		{
			return searchField;
		}

		public int getPosition()
		{
			return position;
		}
	}

	/**
	 * Set only by the DocMaskLine constructor with a non-null line, so it is null for every option
	 * except INDEXFIELD.
	 */
	private DocMaskLine docMaskLine = null;

	/**
	 * Constructor
	 * @param basicOption	the type of the filter
	 */
	public FilterOption(BasicOption basicOption)
	{
		this.basicOption = basicOption;
	}

	/**
	 * Constructor
	 * @param docMaskLine	a DocMaskLine, <code>null</code> creates a filter over all indexfields
	 */
	public FilterOption(DocMaskLine docMaskLine)
	{
		// A null line falls back to the filter over all index fields; INDEXFIELD therefore always
		// has a non-null docMaskLine when built here.
		if (docMaskLine == null)
			this.basicOption = BasicOption.ALLINDEXFIELDS;
		else
		{
			this.basicOption = BasicOption.INDEXFIELD;
			this.docMaskLine = docMaskLine;
		}
	}

	// --- basic functions ---------------------------------------------------

	/**
	 * retrieves the filter name, used for storing settings
	 * @return a String
	 */
	public String getFavoriteName()
	{
		log.debug("called");
		// A key containing "¶" marks an aspect line; its key parts become dot-separated, e.g. key
		// "a¶b" on mask 4 gives "aspectfield.4.a.b".
		if (this.basicOption == BasicOption.INDEXFIELD)
		{						
			// "indexfield.maskId.lineId.key" or "aspectfield.maskId.<key parts separated by '.'>"
			if (docMaskLine.getKey().contains("¶"))
				return BasicOption.ASPECTFIELD.getSearchField() + "." + docMaskLine.getMaskId() + "." + docMaskLine.getKey().replace("¶", ".");
			else
				return basicOption.getSearchField() + "." + docMaskLine.getMaskId() + "." + docMaskLine.getId() + "." + docMaskLine.getKey();
		}
		else
			return basicOption.getSearchField();
	}

	/**
	 * retrieves the name used for tracking, is different for Indexfields
	 * @return a String containing the type and id
	 */
	public String getTrackingName()
	{
		log.debug("called");
		// "indexfield<tab>lineType"
		if (this.basicOption == BasicOption.INDEXFIELD)
			return basicOption.getSearchField() + "\t" + docMaskLine.getType();
		else
			return basicOption.getSearchField();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Favorite names double as identity: isSameFilter compares them for index fields.
		return getFavoriteName();
	}

	/**
	 * @return	<code>String</code> containing the name used by in the dropdown menu.
	 */
	public String getDisplayName()
	{
		// Aspect names are split at "¶" and shown swapped, e.g. "Group¶Field" becomes "Field
		// (Group)"; a name with "¶" but nothing after it would leave parts[1] out of range.
		if (this.basicOption == BasicOption.ALLINDEXFIELDS)
			return fctText.getString("AddSearchFilterAllIndexfields");
		else if (this.isIndexfield() && this.docMaskLine != null)
		{
			String name = docMaskLine.getName();
			if (name.contains("¶")) {
				String[] parts = name.split("¶");
				return parts[1] + " (" + parts[0] + ")";
			} else {
				return name;
			}
		}
		else
		{
			log.error("this function is only for indexfield filters");
			return "UNKNOWN";
		}
	}

	/** "*" if no DocMaskLine is set */
	public String getDocMaskLineKey()
	{
		// Index field filters without a line key are skipped by FilterUpdateDaemon when the key is
		// empty; "*" keeps the non-line case non-empty.
		if (this.docMaskLine == null)
			return "*";
		else
			return this.docMaskLine.getKey();
	}
	/**
	 * @return the DocMaskLine for this filter, maybe null
	 */
	public DocMaskLine getDocMaskLine()
	{
		return docMaskLine;
	}

	public SearchFieldE getISearchField()
	{
		return basicOption.getISearchField();
	}

	/**
	 * @return int containing the search position of the filter
	 */
	public int getPosition()
	{
		return basicOption.getPosition();
	}

	// --- subclass functions ------------------------------------------------

	/**
	 * <code>true</code> if this is a date (or filing date) field
	 */
	public boolean isDate()
	{
		switch (this.basicOption) {

		case DATE:
		case FILINGDATE:
			return true;

		case TYPE:
		case OWNER:
		case MASK:
		case FEED:
		case EDITOR:
		case FILESIZE:
			return false;

		// Aspect lines (key contains "¶") use their own type codes; plain mask lines use the 30xx
		// codes.
		case INDEXFIELD:
			if (docMaskLine != null) {
				if (docMaskLine.getKey().contains("¶")) {
					switch (docMaskLine.getType()) {
					case 3130:
					case 3131:
						return true;

					default:
						return false;
					}
				}
				return (docMaskLine.getType() == 3004);
			}
			else
				return false;

		default:
			return false;
		}
	}

	/**
	 * <code>true</code> if this is a time field
	 */
	public boolean isTime()
	{
		switch (this.basicOption) {

		case INDEXFIELD:
			if (docMaskLine != null) {
				if (docMaskLine.getKey().contains("¶")) {
					switch (docMaskLine.getType()) {
					case 3133:
						return true;

					default:
						return false;
					}
				}
				else
					return false;
			}
			else
				return false;

		default:
			return false;
		}
	}

	/**
	 * <code>true</code> if this is a NumericFixedPoint indexfield field
	 */
	public boolean isNumericFixedPoint()
	{
		switch (this.basicOption) {

		case INDEXFIELD:
			if (docMaskLine != null) {
				if (docMaskLine.getKey().contains("¶")) {
					switch (docMaskLine.getType()) {
					case 3134:
						return true;

					default:
						return false;
					}
				}
				else
					return false;
			}
			else
				return false;

		default:
			return false;
		}
	}

	/**
	 * Only the Sord date fields count as UTC dates; index field dates never do here.
	 */
	public boolean isUTCdate() {

		switch (this.basicOption) {
		case DATE:
			return true;

		case FILINGDATE:
			return true;

		default:
			return false;
		}
	}

	public FieldTypeE getSearchFieldType()
	{

		switch (this.basicOption) {

		case TYPE:
		case OWNER:
		case MASK:
		case EDITOR:
		case FILESIZE:
		{
			return FieldTypeE.numeric;
		}

		case DATE:
		case FILINGDATE:
		{
			return FieldTypeE.date;
		}

		// Order matters: numeric is checked before date, and time lines are searched untokenized
		// even though they may be tokenized otherwise.
		case INDEXFIELD:
		{
			if (isNumeric())
				return FieldTypeE.numeric;
			else if (isDate())
				return FieldTypeE.date;
			else if (isTime())
				return FieldTypeE.notTokenized;
			else if (isTokenized())
				return FieldTypeE.tokenized;
			else
				return FieldTypeE.notTokenized;
		}

		case ALLINDEXFIELDS:
		case FEED:
		{
			return FieldTypeE.tokenized;
		}

		case SPACEGUIDS:
		default:
		{
			// includes SearchFieldE.SPACE_GUIDS
			return FieldTypeE.notTokenized;
		}
		}
	}

	public ContextTermReturnTypeE getContextTermType()
	{
		switch (this.basicOption) {

		case TYPE:
		case OWNER:
		case MASK:
		case EDITOR:
			return ContextTermReturnTypeE.numericSingleValues;

		case DATE:
		case FILINGDATE:
			return ContextTermReturnTypeE.dateYearBuckets;

		case INDEXFIELD:
			// Here date is checked before numeric, the reverse of getSearchFieldType; keep both
			// orders in mind when adding type codes.
			if (isDate())
				return ContextTermReturnTypeE.dateYearBuckets;
			else if (isNumeric())
				return ContextTermReturnTypeE.numericBuckets;
			else if (isTime())
				return ContextTermReturnTypeE.notTokenized;
			else if (isTokenized())
				return ContextTermReturnTypeE.tokenized;
			else
				return ContextTermReturnTypeE.notTokenized;

		case FILESIZE:
			return ContextTermReturnTypeE.numericBuckets;

			// includes BasicOption.ALLINDEXFIELDS, BasicOption.FEED, BasicOption.SPACEGUIDS
		default:
			return ContextTermReturnTypeE.notTokenized;
		}
	}

	/**
	 * >>> add more as needed, default is the type with buckets or not tokenized
	 */
	public boolean hasBuckets() {

		// Derived from the context term type, so only numericBuckets options (FILESIZE and numeric
		// index fields) report buckets.
		switch (this.getContextTermType()) {
		case numericBuckets:
			return true;

		default:
			return false;
		}
	}

	public boolean isNumeric()
	{
		switch (basicOption) {

		case TYPE:
		case OWNER:
		case MASK:
		case EDITOR:
		case FILESIZE:
		{
			return true;
		}

		case DATE:
		case FEED:
		case FILINGDATE:
		{
			return false;
		}

		// An index field without a line falls through to the default and returns false.
		case INDEXFIELD:
		{
			if (docMaskLine != null) {
				if (docMaskLine.getKey().contains("¶")) {
					switch (docMaskLine.getType()) {
					case 3113:
					case 3116:
					case 3134:
						return true;

					default:
						return false;
					}
				}
				else {
					return	(docMaskLine.getType() == 3002) ||
							(docMaskLine.getType() == 3008) ||
							(docMaskLine.getType() == 3009) ||
							(docMaskLine.getType() == 3010) ||
							(docMaskLine.getType() == 3011) ||
							(docMaskLine.getType() == 3012);
				}
			}
		}
		default:
			return false;
		}
	}

	/**
	 * <code>true</code> if this is a indexfield field with a floating point number type
	 */
	public boolean isNumericDouble()
	{
		// Works on the line alone, so it does not check that the option is an index field.
		if (docMaskLine == null) return false;

		if (docMaskLine.getKey().contains("¶")) {
			switch (docMaskLine.getType()) {
			case 3116:
				return true;
			default:
				return false;
			}
		}
		else {
			return SordUtil.isNumberDouble(this.getDocMaskLine().getType());
		}
	}

	/**
	 * <code>true</code> if this is a tokenized indexfield
	 */
	private boolean isTokenized()
	{
		if (isIndexfield()) {
			// An index field without a line is treated as tokenized.
			if (docMaskLine == null) return true;
			
			if (docMaskLine.getKey().contains("¶")) {
				
				// these aspect line types are never tokenized
				switch (docMaskLine.getType()) {
				case 3106:
				case 3118:
				case 3132:
					return false;

				default:
					break;
				}
			}
			return !docMaskLine.isNotTokenized();
		}
		return false;
	}

	/**
	 * true if the Filter has a text field, like the
	 * {@code PopupValueComboBox} or {@code PopupMenuItem}, false if all
	 * fields are depending on the Terms that were retrieved from the database
	 */
	public boolean hasTextField()
	{
		switch (basicOption) {

		case FILESIZE:
		case SPACEGUIDS:
			return false;

		default:
			return true;
		}
	}

	public boolean isSameType(BasicOption otherBasicOption)
	{
		return otherBasicOption == this.basicOption;
	}

	public boolean isSameType(FilterOption otherFilter)
	{
		return otherFilter.isSameType(this.basicOption);
	}

	public boolean isMask()
	{
		return (basicOption == BasicOption.MASK);
	}

	public boolean isIndexfield()
	{
		return (basicOption == BasicOption.INDEXFIELD);
	}

	public boolean isAllIndexfields()
	{
		return (basicOption == BasicOption.ALLINDEXFIELDS);
	}

	public boolean isFeed()
	{
		return (basicOption == BasicOption.FEED);
	}

	public boolean isFileSize()
	{
		return (basicOption == BasicOption.FILESIZE);
	}

	public boolean isSameFilter(FilterOption otherFilter)
	{
		// Type is compared first; only index fields also need equal mask, line and key.
		if (otherFilter.isSameType(this.basicOption))
		{
			if (this.basicOption == BasicOption.INDEXFIELD)
			{
				// Mask and line have to be equal
				return this.getFavoriteName().equals(otherFilter.getFavoriteName());
			}
			else
				return true;
		}
		return false;
	}

	private BasicOption basicOption;

	public String getHelpIDString()
	{
		switch (this.basicOption)
		{
		// > No Context help
		case FILESIZE:
			// Callers receive null for file size, which has no context help.
			return null;

		case DATE:
		case FILINGDATE:
			return "DateISearchFilter";

		case OWNER:
		case EDITOR:
			return "UserISearchFilter";

		case TYPE:
			return "TypeISearchFilter";

		case MASK:
			return "MaskISearchFilter";

		case ALLINDEXFIELDS:
			return "AllIndexISearchFilter";

		case INDEXFIELD:
			if (this.isNumeric())
				return "NumericISearchFilter";
			else if (this.isDate())
				return "DateISearchFilter";
			else
				return "ISearchFilter";

		case FEED:
		default:
			return "ISearchFilter";
		}
	}
}
