/*
 * Converts numbers between the text a user types, a separator-free index form, and display text
 * shaped by a numeric field type code. Three DecimalFormat instances hold the state: normalFormat
 * and maskLineFormat use separators taken from Options or the default locale, while ixFormat keeps
 * default-locale symbols. Each public conversion first applies a type-specific pattern to a shared
 * format and then parses and formats, so a pattern stays in place until the next call replaces it.
 * In search text, values joined by "..." or "¶", or ending in "*", are converted piece by piece
 * and the delimiters are kept.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.Options;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloNumberFormat
{
	private static Log log = LogFactory.getLog(EloNumberFormat.class);
	/**
	 * These are set only when the options override the system separators. Otherwise they keep the
	 * char default 0, and the getters return that.
	 */
	private char decimalSeparator;
	private char groupingSeparator;

	private String groupingSeparatorString;
	/**
	 * Built with default-locale symbols and never given the option separators, so index text
	 * follows the default locale.
	 */
	private final DecimalFormat ixFormat;
	
	private final DecimalFormat normalFormat = new DecimalFormat();
	private final DecimalFormat maskLineFormat = new DecimalFormat();

	public EloNumberFormat(Options options)
	{
		ixFormat = new DecimalFormat("###.######");
		setDecimalFormatSymbols(normalFormat, options);
		setDecimalFormatSymbols(maskLineFormat, options);
		ixFormat.setGroupingUsed(true);
		// BigDecimal parsing keeps up to ten fraction digits exact, where a double could round
		// them.
		normalFormat.setParseBigDecimal(true);
		maskLineFormat.setParseBigDecimal(true);
		ixFormat.setParseBigDecimal(true);
	}

	/**
	 * Starts from default-locale symbols and overrides them only when both option checks below
	 * pass. Grouping stays on unless a decimal separator is configured with an empty thousand
	 * separator.
	 */
	private void setDecimalFormatSymbols(DecimalFormat format, Options options)
	{
		boolean useGrouping = true;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		groupingSeparatorString = String.valueOf(symbols.getGroupingSeparator());
		if(options.getInteger("EloJ.I.UseDefaultSystemSeparator")!=0 && !options.getString("EloJ.S.DecimalSeparator").isEmpty()) {
			decimalSeparator = options.getString("EloJ.S.DecimalSeparator").charAt(0);
			log.debug("decimalSeparator=["+decimalSeparator+"]");
			symbols.setDecimalSeparator(decimalSeparator);
			useGrouping = !options.getString("EloJ.S.ThousandSeparator").isEmpty();
			if(useGrouping) {
				groupingSeparatorString = options.getString("EloJ.S.ThousandSeparator");
				groupingSeparator = groupingSeparatorString.charAt(0);
				log.debug("groupingSeparator=["+groupingSeparator+"]");
				symbols.setGroupingSeparator(groupingSeparator);
			}
			else {
				// Grouping is off here, but the grouping char is still set to the opposite of the
				// decimal char. This keeps them distinct when parseAllowGrouping turns grouping
				// on; for example, decimal ',' gets grouping '.'.
				if (decimalSeparator == '.') {
					symbols.setGroupingSeparator(',');
					groupingSeparatorString = ",";
				}
				else {
					symbols.setGroupingSeparator('.');
					groupingSeparatorString = ".";
				}
				log.debug("no groupingSeparator");
			}
		}
		format.setDecimalFormatSymbols(symbols);
		format.setGroupingUsed(useGrouping);

	}

	/**
	 * Parses with the user separators from normalFormat and formats with ixFormat, with grouping
	 * off, so no grouping chars are written. For example, with ',' as decimal and '.' as grouping,
	 * type 3010 and a '.'-decimal default locale, "1.234,5" becomes "1234.50". The finally block
	 * turns grouping back on even if parsing throws.
	 */
	public String getIxValue(String text, boolean isSearch, int docMaskLineType) throws ParseException {
		log.debug("text=["+text+"]");
		setIxMaskLinePattern(docMaskLineType);
		ixFormat.setGroupingUsed(false);
		StringBuffer result = null;
		try {
			result = format(isSearch, text, ixFormat, normalFormat);
		} finally {
			ixFormat.setGroupingUsed(true);
		}
		log.debug("result=["+result+"]");
		return result.toString();
	}
	
	/**
	 * A pattern containing ',' turns grouping on, so the flag is saved and restored to keep the
	 * option-driven choice. An unknown type keeps whatever pattern was applied last.
	 */
	private void setMaskLinePattern(int docMaskLineType) {
		boolean useGrouping = maskLineFormat.isGroupingUsed();
		switch(docMaskLineType) {
		case 3002:
		case 3116:
		case 3134:
			maskLineFormat.applyPattern(",###.##########");
			break;
		case 3008:
			maskLineFormat.applyPattern(",###");
			break;
		case 3009:
			maskLineFormat.applyPattern(",##0.0");
			break;
		case 3010:
			maskLineFormat.applyPattern(",##0.00");
			break;
		case 3011:
			maskLineFormat.applyPattern(",##0.0000");
			break;
		case 3012:
			maskLineFormat.applyPattern(",##0.000000");
			break;
		default:
			log.warn("unexpected type");
		}
		maskLineFormat.setGroupingUsed(useGrouping);
	}
	
	/**
	 * None of these patterns group. "##0.00" forces two fraction digits, while "###.##########"
	 * allows up to ten.
	 */
	private void setIxMaskLinePattern(int docMaskLineType) {
		switch (docMaskLineType) {
		case 3002:
		case 3116:
		case 3134:
			ixFormat.applyPattern("###.##########");
			break;
		case 3008:
			ixFormat.applyPattern("###");
			break;
		case 3009:
			ixFormat.applyPattern("##0.0");
			break;
		case 3010:
			ixFormat.applyPattern("##0.00");
			break;
		case 3011:
			ixFormat.applyPattern("##0.0000");
			break;
		case 3012:
			ixFormat.applyPattern("##0.000000");
			break;
		default:
			log.warn("unexpected type");
		}
	}

	/**
	 * Reads the term as en-US ('.' decimal, ',' grouping) and renders it with the display pattern.
	 * For example, "1234.5" with type 3010 and user separators ',' and '.' becomes "1.234,50". If
	 * parsing fails, the input is returned unchanged.
	 */
	public String formatNLine(String term, int docMaskLineType) {
		if(term.length() == 0) {
			return "";
		}
		NumberFormat nlineFormat = NumberFormat.getInstance(Locale.of("en","US"));
		setMaskLinePattern(docMaskLineType);
		String textF = "";
		try {
			textF = maskLineFormat.format(nlineFormat.parse(term));
		} catch (ParseException e) {
			log.warn("Could not format the number: " + e);
			textF = term;
		}
		log.debug("textF=["+textF+"]");
		return textF;
	}

	/**
	 * Works in the reverse direction: user-formatted text becomes en-US text with no grouping and
	 * at most ten fraction digits, so "1.234,5" becomes "1234.5". A parse failure propagates to
	 * the caller.
	 */
	public String getNLineFormat(String term) throws ParseException {
		log.debug("term=["+term+"]");
		DecimalFormat nlineFormat = new DecimalFormat();
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.of("en","US"));
		nlineFormat.setDecimalFormatSymbols(symbols);
		nlineFormat.applyPattern("###.##########");
		String nlineValue = nlineFormat.format(normalFormat.parse(term));
		log.debug("nlineValue=["+nlineValue+"]");
		return nlineValue;		
	}
	
	/**
	 * Both parsing and formatting use maskLineFormat. If parsing fails, the result is "" rather
	 * than the input.
	 */
	public String format(String text, int docMaskLineType, boolean usePerMil, boolean isSearch) {
		if(text.length() == 0) {
			return "";
		}
		setMaskLinePattern(docMaskLineType);
		String textF = "";
		try {
			textF = format(isSearch, text, maskLineFormat, maskLineFormat).toString();
		} catch (ParseException e) {
			log.warn("Could not format the number: " + e);
		}
		log.debug("textF=["+textF+"]");
		return textF;
	}
	
	public String format(double number, int docMaskLineType) {
		setMaskLinePattern(docMaskLineType);
		return formatMaskLine(number);
	}
	

	/**
	 * The "..." range form takes precedence over the "¶" list form, which takes precedence over a
	 * single value. The delimiters are honoured only when isSearch is true. Otherwise the whole
	 * text is parsed, and parsing stops at the first character that is not part of a number.
	 */
	private StringBuffer format(boolean isSearch, String text,
			NumberFormat targetFormat, NumberFormat parseFormat) throws ParseException {
		StringBuffer result = new StringBuffer();
		if(isSearch &&  text.contains("..."))
		{
			ArrayList<String> parts = StringUtils.split(text, "...");
			for (int i = 0; i < parts.size(); i++) {
				String part = parts.get(i); 
				Number number = parseAllowGrouping(parseFormat, part);
				result.append(targetFormat.format(number));
				if (i < parts.size()-1) {
					result.append("...");
				}
			}
		}
		else
		{
			if( isSearch &&  text.contains("¶"))
			{
				// String.split drops trailing empty strings, so "5¶" yields one part and the
				// output has no trailing "¶".
				String[] parts = text.split("\\¶");
				for (int i = 0; i < parts.length; i++) {
					String part = parts[i]; 
					Number number = parseAllowGrouping(parseFormat, part);
					result.append(targetFormat.format(number));
					if (i < parts.length-1) {
						result.append("¶");
					}
				}
			}
			else
			{
				// NumberFormat.parse stops at the '*', so "12*" parses as 12 and the wildcard has
				// to be appended again by hand.
				boolean appendWildcard = false;
				if ( isSearch  &&  text.length()>0 && text.charAt(text.length()-1) == '*') {
					appendWildcard = true;
				}
				Number number = parseAllowGrouping(parseFormat, text);
				result.append(targetFormat.format(number));
				if (appendWildcard) {
					result.append("*");
				}
			}
		}
		return result;
	}
	
	/**
	 * Uses whichever pattern setMaskLinePattern applied last.
	 */
	private String formatMaskLine(Number number) {
		String textF = maskLineFormat.format(number);
		return textF;
	}

	public char getDecimalSeparator() {
		return decimalSeparator;
	}
	
	public char getGroupingSeparator() {
		return groupingSeparator;
	}

	/**
	 * Reverses getIxValue: index pieces are parsed with ixFormat and rendered for display. Empty
	 * pieces are skipped but their delimiter is kept. A piece that fails to parse is logged and
	 * dropped, together with the delimiter that would follow it.
	 */
	public String formatFromIx(String valWithPilcrows, int docMaskLineType) {
		StringBuffer result = new StringBuffer();
		setMaskLinePattern(docMaskLineType);
		if(valWithPilcrows.contains("...")) {
			ArrayList<String> partsList = StringUtils.split(valWithPilcrows, "...");
			for (int i = 0; i < partsList.size() ; i++) {
				try {
					if(!StringUtils.isEmpty(partsList.get(i)))
					{
						Number value = ixFormat.parse(partsList.get(i));
						result.append(formatMaskLine(value));
					}
					if(i < partsList.size()-1) {
						result.append("...");
					}
				}
				catch (ParseException ex) {
					log.warn("could not parse: " + ex);
				}
			}
		}
		else
		if( valWithPilcrows.contains("¶")) {
			String[] parts = null;
			parts = valWithPilcrows.split("\\¶");
			for (int i = 0; i < parts.length ; i++) {
				String part = parts[i];
				try {
					if(!StringUtils.isEmpty(part))
					{
						Number value = ixFormat.parse(part);
						result.append(formatMaskLine(value));
					}
					if(i < parts.length-1) {
						result.append("¶");
					}
				}
				catch (ParseException ex) {
					log.warn("could not parse: " + ex);
				}
			}
		}
		else
		{
			try {
				if(!StringUtils.isEmpty(valWithPilcrows))
				{
					Number value = ixFormat.parse(valWithPilcrows);
					result.append(formatMaskLine(value));
				}
			}
			catch (ParseException ex) {
				log.warn("could not parse: " + ex);
			}
		}
		return result.toString();
	}
	
	/**
	 * Returns null when parsing fails. Input that StringUtils.isEmpty reports as empty yields 0.
	 */
	public Number parseUserText(String text) {
		Number result = null;
		try {
			result = parseAllowGrouping(normalFormat, text);
		}
		catch (ParseException exc) {
			log.debug("can't parse "+text, exc);
		}
		return result;
	}
	
	/**
	 * Turns grouping on for the parse only, so "1.234" is read as a grouped number even when
	 * display grouping is off. The finally block restores the caller's setting, because the format
	 * object is shared.
	 */
	private static Number parseAllowGrouping(NumberFormat parseFormat, String text)
			throws ParseException
	{
		if(StringUtils.isEmpty(text)) {
			return 0;
		}
		Number number;
		boolean useGroupings = parseFormat.isGroupingUsed();
		try {
			parseFormat.setGroupingUsed(true);
			number = parseFormat.parse(text);
		}
		finally {
			parseFormat.setGroupingUsed(useGroupings);
		}
		return number;
	}

	/**
	 * Double.toString switches to exponent form from 10^7 up, so 12345678 becomes "1.2345678E7".
	 */
	public String formatNLine(Number n) {
		return Double.toString(n.doubleValue());
	}

	
}
