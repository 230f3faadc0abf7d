/*
 * Turns the terms chosen in a numeric filter popup into a search query filter, for one of three
 * number kinds: double, fixed-point or integer. Typed text is parsed into a single value, an open
 * range ("<n", ">n") or a closed range ("a...b"). Parsing also writes a display name and a
 * favorite string back onto the term. setTextFieldTerm uses parseText only to validate and
 * annotate a typed term before selecting it. selectTerm builds the value directly from a plain
 * string and formats its label with getDisplay and getRangeDisplay. getQueryFilter later gathers
 * the selected terms, reusing each term's stored filter value and parsing its text only when none
 * is stored.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.DoubleListValue;
import de.brivetor.ix.client.esearch.query.data.DoubleRangeValue;
import de.brivetor.ix.client.esearch.query.data.DoubleSingleValue;
import de.brivetor.ix.client.esearch.query.data.DoubleValue;
import de.brivetor.ix.client.esearch.query.data.FilterValue;
import de.brivetor.ix.client.esearch.query.data.FixedPointNumberListValue;
import de.brivetor.ix.client.esearch.query.data.FixedPointNumberRangeValue;
import de.brivetor.ix.client.esearch.query.data.FixedPointNumberSingleValue;
import de.brivetor.ix.client.esearch.query.data.FixedPointNumberValue;
import de.brivetor.ix.client.esearch.query.data.IntListValue;
import de.brivetor.ix.client.esearch.query.data.IntRangeValue;
import de.brivetor.ix.client.esearch.query.data.IntSingleValue;
import de.brivetor.ix.client.esearch.query.data.IntValue;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;
import de.brivetor.plaf.ELOColors;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ListCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NumericPopupValue extends PopupValue {
	private static Log log = LogFactory.getLog(NumericPopupValue.class);

	public NumericPopupValue(Workspace workspace,
			Vector<ContextTermDisplay> values,
			ListCellRenderer<ContextTermDisplay> renderer, boolean editable,
			UserTracking userTracking, FilterOption filterOption,
			String displayName, FilterPanel parentPanel) {
		super(workspace, values, renderer, editable, userTracking,
				filterOption, displayName, parentPanel);
	}

	/**
	 * The number kind is tested in the order double, fixed-point, integer. Any exception, whether
	 * a parse error, a failed cast or an unknown type name, is logged and gives null, as does a
	 * non-numeric option.
	 */
	@Override
	protected QueryFilter getQueryFilter() {
		try {
			// Both may be replaced below when a single type term is searched by designation.
			SearchFieldE field = filterOption.getISearchField();
			FieldTypeE type = parentPanel.getFilterOption().getSearchFieldType();
			FilterValue o;
			if (filterOption.isNumericDouble()) {
				ArrayList<DoubleValue> valueList = new ArrayList<>();
				for (ContextTermDisplay ctd : selectedTerms) {
					// A stored value is cast to this kind; a value of another kind throws and ends
					// in the null result below.
					if (ctd.getFilterValue() != null) {
						valueList.add((DoubleValue) ctd.getFilterValue());
					} else {
						valueList.add(getDoubleValue(ctd));
					}
				}
				o = new DoubleListValue(valueList);
			} else if (filterOption.isNumericFixedPoint()) {
				ArrayList<FixedPointNumberValue> valueList = new ArrayList<>();
				for (ContextTermDisplay ctd : selectedTerms) {
					if (ctd.getFilterValue() != null) {
						valueList.add((FixedPointNumberValue) ctd.getFilterValue());
					} else {
						valueList.add(getFPValue(ctd));
					}
				}
				o = new FixedPointNumberListValue(valueList);
			} else if (filterOption.isNumeric()) {
				// a single type term given as string is searched by its designation
				if (field.equals(SearchFieldE.TYPE) && selectedTerms.size() == 1 &&
					selectedTerms.get(0).getFilterValue() instanceof StringSingleValue ssv) {
					field = SearchFieldE.SORD_TYPE_DESIGNATION;
					type = FieldTypeE.notTokenized;
					o = ssv;
				} else {
					// Integer values are flattened into one list: single values are added as they
					// are, list values are expanded, and string type terms are expanded through
					// their type filter.
					ArrayList<IntValue> valueList = new ArrayList<>();
					for (ContextTermDisplay ctd : selectedTerms) {
						if (ctd.getFilterValue() instanceof IntValue value) {
							valueList.add(value);
						} else if (ctd.getFilterValue() instanceof IntListValue list) {
							valueList.addAll(list.getValueList());
						} else if (ctd.getFilterValue() instanceof StringSingleValue ssv) {
							// string type terms are translated into their int type filter
							FilterValue res = FilterFactory.getTypeFilter(workspace, SordTypeEnum.valueOf(ssv.getValue()), true);
							// Results of any other type are skipped. A null result makes the
							// pattern switch throw, which the outer catch turns into a null
							// filter.
							switch (res) {
								case IntListValue ilv -> valueList.addAll(ilv.getValueList());
								case IntValue iv -> valueList.add(iv);
								default -> {
								}
							}
						} else {
							// Terms with no stored value are parsed from their text.
							valueList.add(getIntValue(ctd));
						}
					}
					o = new IntListValue(valueList);
				}
			} else {
				log.error("field was expected to be numeric");
				return null;
			}
			// Uses the field and type as possibly replaced for the designation case.
			QueryFilter filter = new QueryFilter(field, type, o);
			// Index-field options also tie the filter to their document mask line key.
			if (parentPanel.getFilterOption().isIndexfield()) {
				filter.setDocMaskLine(parentPanel.getFilterOption().getDocMaskLineKey());
			}
			return filter;
		} catch (Exception pex) {
			log.warn(pex);
			return null;
		}
	}

	/**
	 * Parses "<n", ">n", "a...b" or "n". For example, "<100" gives a range whose upper end is 100,
	 * with display and favorite "<100". "5...10" gives a range from 5 to 10, labeled through the
	 * FilterFromTo template, with favorite "5...10". Unlike the double and fixed-point parsers,
	 * the result is not stored on the term. Malformed text such as "5..." throws, and every caller
	 * catches it.
	 */
	private IntValue getIntValue(ContextTermDisplay contextTerm) throws ParseException{
		IntValue o;
		boolean changeDisplayName = true;
		// File-size options keep their display name for the range forms.
		if(filterOption.isFileSize()){
			changeDisplayName = false;
		}
		String term = contextTerm.getTerm();
		// Prefixes are checked before "...", so "<1...5" tries to parse "1...5" as one int and
		// fails.
		if (term.startsWith("<")) {
			int intValue = Integer.parseInt(term.substring(1));
			IntSingleValue intSingleValue = new IntSingleValue(intValue);
			IntRangeValue rangeValue = new IntRangeValue();
			rangeValue.setTo(intSingleValue);
			o = rangeValue;
			if(changeDisplayName){
				contextTerm.setDisplayName("<" + intValue);
			}
			contextTerm.setFavoriteValue("<" + intValue);
			log.debug("favoriteValue=[" + contextTerm.getFavoriteValue() + "]");
		} else if (term.startsWith(">")) {
			int intValue = Integer.parseInt(term.substring(1));
			IntSingleValue intSingleValue = new IntSingleValue(intValue);
			IntRangeValue rangeValue = new IntRangeValue();
			rangeValue.setFrom(intSingleValue);
			o = rangeValue;
			if(changeDisplayName){
				contextTerm.setDisplayName(">" + intValue);
			}
			contextTerm.setFavoriteValue(">" + intValue);
			log.debug("favoriteValue=[" + contextTerm.getFavoriteValue() + "]");
		} else if (term.indexOf("...") > -1) {
			String[] values = term.split("\\.\\.\\.");
			int intValue1 = Integer.parseInt(values[0]);
			int intValue2 = Integer.parseInt(values[1]);
			IntSingleValue intSingleValue1 = new IntSingleValue(intValue1);
			IntSingleValue intSingleValue2 = new IntSingleValue(intValue2);
			o = new IntRangeValue(intSingleValue1, intSingleValue2);
			String displayName = StringUtils.insertParameter(
					searchText.getString("FilterFromTo"), intValue1, intValue2);
			if(changeDisplayName){
				contextTerm.setDisplayName(displayName);
			}
			contextTerm.setFavoriteValue(intValue1 + "..." + intValue2);
		} else {
			// A plain number updates the display name only for index fields; its favorite value is
			// always set.
			int intValue = Integer.parseInt(term);
			IntSingleValue intSingleValue = new IntSingleValue(intValue);
			o = intSingleValue;
			if(filterOption.isIndexfield()){
				contextTerm.setDisplayName(Integer.toString(intValue));
			}
			contextTerm.setFavoriteValue(Integer.toString(intValue));
			log.debug("favoriteValue=[" + contextTerm.getFavoriteValue() + "]");
		}
		return o;
	}

	/**
	 * Converts the term through the workspace number format into its normalized form, parses that
	 * as a double, and formats the label by the document mask line type. A null mask line throws,
	 * which callers catch. For "<" and ">", the favorite holds the parsed double. For ranges and
	 * plain numbers, it holds the normalized strings.
	 */
	private DoubleValue getDoubleValue(ContextTermDisplay contextTerm) throws ParseException{
		DoubleValue o;
		String term = contextTerm.getTerm();
		if (term.startsWith("<")) {
			String nlineValue = workspace.getNumberFormat().getNLineFormat(term.substring(1));
			DoubleSingleValue doubleValue = new DoubleSingleValue(Double.parseDouble(nlineValue));
			DoubleRangeValue rangeValue = new DoubleRangeValue();
			rangeValue.setTo(doubleValue);
			o = rangeValue;
			String displayName = workspace.getNumberFormat().formatNLine(nlineValue, filterOption.getDocMaskLine().getType());
			contextTerm.setDisplayName("<" + displayName);
			contextTerm.setFavoriteValue("<" + doubleValue.getValue());
		} else if (term.startsWith(">")) {
			String nlineValue = workspace.getNumberFormat().getNLineFormat(term.substring(1));
			DoubleSingleValue doubleValue = new DoubleSingleValue(Double.parseDouble(nlineValue));
			DoubleRangeValue rangeValue = new DoubleRangeValue();
			rangeValue.setFrom(doubleValue);
			o = rangeValue;
			String displayName = workspace.getNumberFormat().formatNLine(nlineValue, filterOption.getDocMaskLine().getType());
			contextTerm.setDisplayName(">" + displayName);
			contextTerm.setFavoriteValue(">" + doubleValue.getValue());
		} else if (term.indexOf("...") > -1) {
			// The dots are escaped because an unescaped "." in a regex matches any character.
			String[] values = term.split("\\.\\.\\.");

			String value1 = workspace.getNumberFormat().getNLineFormat(values[0]);
			DoubleSingleValue doubleValue1 = new DoubleSingleValue(Double.parseDouble(value1));
			String value2 = workspace.getNumberFormat().getNLineFormat(values[1]);
			DoubleSingleValue doubleValue2 = new DoubleSingleValue(Double.parseDouble(value2));
			o = new DoubleRangeValue(doubleValue1, doubleValue2);
			String displayName1 = workspace.getNumberFormat().formatNLine(value1, filterOption.getDocMaskLine().getType());
			String displayName2 = workspace.getNumberFormat().formatNLine(value2, filterOption.getDocMaskLine().getType());
			String displayName = StringUtils.insertParameter(
					searchText.getString("FilterFromTo"), displayName1,
					displayName2);
			contextTerm.setDisplayName(displayName);
			contextTerm.setFavoriteValue(value1 + "..." + value2);
		} else {
			String nlineValue = workspace.getNumberFormat().getNLineFormat(term);
			o = new DoubleSingleValue(Double.parseDouble(nlineValue));
			String displayName = workspace.getNumberFormat().formatNLine(nlineValue, filterOption.getDocMaskLine().getType());
			contextTerm.setDisplayName(displayName);
			contextTerm.setFavoriteValue(nlineValue);
		}
		// Storing the value lets getQueryFilter reuse it later instead of parsing the text again.
		contextTerm.setFilterValue(o);
		return o;
	}

	/**
	 * Same four forms as the double parser, but the normalized string goes straight into the
	 * fixed-point value instead of being parsed to a double.
	 */
	private FixedPointNumberValue getFPValue(ContextTermDisplay contextTerm) throws ParseException{
		FixedPointNumberValue o;
		String term = contextTerm.getTerm();
		if (term.startsWith("<")) {
			String nlineValue = workspace.getNumberFormat().getNLineFormat(term.substring(1));
			FixedPointNumberSingleValue doubleValue = new FixedPointNumberSingleValue(nlineValue);
			FixedPointNumberRangeValue rangeValue = new FixedPointNumberRangeValue();
			rangeValue.setTo(doubleValue);
			o = rangeValue;
			String displayName = workspace.getNumberFormat().formatNLine(nlineValue, filterOption.getDocMaskLine().getType());
			contextTerm.setDisplayName("<" + displayName);
			contextTerm.setFavoriteValue("<" + doubleValue.getValue());
		} else if (term.startsWith(">")) {
			String nlineValue = workspace.getNumberFormat().getNLineFormat(term.substring(1));
			FixedPointNumberSingleValue doubleValue = new FixedPointNumberSingleValue(nlineValue);
			FixedPointNumberRangeValue rangeValue = new FixedPointNumberRangeValue();
			rangeValue.setFrom(doubleValue);
			o = rangeValue;
			String displayName = workspace.getNumberFormat().formatNLine(nlineValue, filterOption.getDocMaskLine().getType());
			contextTerm.setDisplayName(">" + displayName);
			contextTerm.setFavoriteValue(">" + doubleValue.getValue());
		} else if (term.indexOf("...") > -1) {
			String[] values = term.split("\\.\\.\\.");

			String value1 = workspace.getNumberFormat().getNLineFormat(values[0]);
			FixedPointNumberSingleValue doubleValue1 = new FixedPointNumberSingleValue(value1);
			String value2 = workspace.getNumberFormat().getNLineFormat(values[1]);
			FixedPointNumberSingleValue doubleValue2 = new FixedPointNumberSingleValue(value2);
			o = new FixedPointNumberRangeValue(doubleValue1, doubleValue2);
			String displayName1 = workspace.getNumberFormat().formatNLine(value1, filterOption.getDocMaskLine().getType());
			String displayName2 = workspace.getNumberFormat().formatNLine(value2, filterOption.getDocMaskLine().getType());
			String displayName = StringUtils.insertParameter(
					searchText.getString("FilterFromTo"), displayName1,
					displayName2);
			contextTerm.setDisplayName(displayName);
			contextTerm.setFavoriteValue(value1 + "..." + value2);
		} else {
			String nlineValue = workspace.getNumberFormat().getNLineFormat(term);
			o = new FixedPointNumberSingleValue(nlineValue);
			String displayName = workspace.getNumberFormat().formatNLine(nlineValue, filterOption.getDocMaskLine().getType());
			contextTerm.setDisplayName(displayName);
			contextTerm.setFavoriteValue(nlineValue);
		}
		contextTerm.setFilterValue(o);
		return o;
	}

	/**
	 * The parsed value is discarded. What remains are the parser's side effects on the term:
	 * display name, favorite value, and the stored filter value for double and fixed-point.
	 */
	private boolean parseText(ContextTermDisplay contextTerm) {
		try {
			if (filterOption.isNumericDouble()) {
				getDoubleValue(contextTerm);
			} else if (filterOption.isNumericFixedPoint()) {
				getFPValue(contextTerm);
			} else if (filterOption.isNumeric()) {
				getIntValue(contextTerm);
			} else {
				log.error("field was expected to be numeric");
				return false;
			}
		} catch (Exception pex) {
			log.warn(pex);
			return false;
		}
		return true;
	}

	/**
	 * On success the term is selected, and the field is cleared and refocused for the next entry.
	 * On failure the text is kept and the field turns the red status color.
	 */
	@Override
	protected void setTextFieldTerm(String value) {
		ContextTermDisplay contextTerm = new ContextTermDisplay(value, value, -1, null, false);
		boolean valid = parseText(contextTerm);
		if (valid) {
			setSelectedTerm(contextTerm,true,false);
			textField.setText("");
			textField.requestFocus();
		} else {
			textField.setBackground(ELOColors.STATUS_RED);
		}
	}

	/**
	 * Without a document mask line the inherited handling is used. Otherwise the numbers are
	 * parsed with plain Java parsing rather than the workspace number format, so "1.5...3" on a
	 * double field gives a range of 1.5 to 3.0.
	 */
	@Override
	public void selectTerm(String value, boolean add) {
		if (filterOption.getDocMaskLine() == null) {
			super.selectTerm(value, add);
			return;
		}
		FilterValue o;
		boolean isDouble = filterOption.isNumericDouble();
		if (value.contains("...")) {
			String[] values = value.split("\\.\\.\\.");
			if (isDouble) {
				double a = Double.parseDouble(values[0]);
				double b = Double.parseDouble(values[1]);
				o = new DoubleRangeValue(new DoubleSingleValue(a), new DoubleSingleValue(b));
			} else if (filterOption.isNumericFixedPoint()) {
                o = new FixedPointNumberRangeValue(new FixedPointNumberSingleValue(values[0]), 
                        new FixedPointNumberSingleValue(values[1]));
            } else {
				int a = Integer.parseInt(values[0]);
				int b = Integer.parseInt(values[1]);
				o = new IntRangeValue(new IntSingleValue(a), new IntSingleValue(b));
			}
		} else {
			// For ">10" the single value goes in the first range slot and null in the second. For
			// "<10" the slots are reversed. Text without a prefix gives an exact value.
			boolean exact = !value.startsWith("<") && !value.startsWith(">");
			boolean from = value.startsWith(">");
			String pureNumber = exact ? value : value.substring(1);
			if (isDouble) {
				double a = Double.parseDouble(pureNumber);
				DoubleSingleValue singleVal = new DoubleSingleValue(a);
				if (exact) {
					o = singleVal;
				} else {
					o = new DoubleRangeValue(from ? singleVal : null, from ? null : singleVal);
				}
			} else if (filterOption.isNumericFixedPoint()) {
				FixedPointNumberSingleValue singleVal = new FixedPointNumberSingleValue(pureNumber);
				if (exact) {
					o = singleVal;
				} else {
					o = new FixedPointNumberRangeValue(from ? singleVal : null, from ? null : singleVal);
				}
			} else {
				int a = Integer.parseInt(pureNumber);
				IntSingleValue singleVal = new IntSingleValue(a);
				if (exact) {
					o = singleVal;
				} else {
					o = new IntRangeValue(from ? singleVal : null, from ? null : singleVal);
				}
			}
		}
		ContextTermDisplay contextTerm = new ContextTermDisplay(value, value, -1, null, false);
		contextTerm.setFilterValue(o);
		contextTerm.setDisplayName(getDisplay(o));
		setSelectedTerm(contextTerm,add,true);
	}

	/**
	 * Values of a type not handled here give an empty string.
	 */
	private String getDisplay(FilterValue filter) {
		// Range types recurse back into getDisplay for each bound through getRangeDisplay. Integer
		// and double singles are formatted by the mask line type.
		if (filter instanceof DoubleRangeValue) {
			return getRangeDisplay(((DoubleRangeValue) filter).getFrom(), ((DoubleRangeValue) filter).getTo());
		}
		if (filter instanceof IntRangeValue) {
			return getRangeDisplay(((IntRangeValue) filter).getFrom(), ((IntRangeValue) filter).getTo());
		}
		if (filter instanceof IntSingleValue) {
			return workspace.getNumberFormat().format(((IntSingleValue) filter).getValue(), filterOption.getDocMaskLine().getType());
		}
		if (filter instanceof DoubleSingleValue) {
			return  workspace.getNumberFormat().format(((DoubleSingleValue) filter).getValue(), filterOption.getDocMaskLine().getType());
		}
		if (filter instanceof FixedPointNumberRangeValue fpRange) {
			return getRangeDisplay(fpRange.getFrom(), fpRange.getTo());
		}
		// The fixed-point value is formatted from its string form; a formatting failure is logged
		// and the raw string is shown.
		if (filter instanceof FixedPointNumberSingleValue fpSingle) {
			String nlineValue = String.valueOf(fpSingle.getValue());
			try {
				return workspace.getNumberFormat().formatNLine(nlineValue, filterOption.getDocMaskLine().getType());
			} catch (Exception ex) {
				log.warn(ex);
				return nlineValue;
			}
		}
		return "";
	}

	/**
	 * A range with a null end is shown with "<" or ">".
	 */
	private String getRangeDisplay(FilterValue filterFrom, FilterValue filterTo) {
		// A null lower end with upper end 100 gives "<" plus the label of 100. Two present ends
		// fill the FilterFromTo template. Two null ends give "<", because getDisplay returns ""
		// for null.
		if (filterFrom == null) {
			return "<" + getDisplay(filterTo);
		} else if (filterTo == null) {
			return ">" + getDisplay(filterFrom);
		}
		return StringUtils.insertParameter(
				searchText.getString("FilterFromTo"),
				getDisplay(filterFrom), getDisplay(filterTo));
	}
}
