package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.GlobalInfo;

import java.util.Comparator;

/**
 * pseudo-static class to parse and format doubles according to elo number
 * format settings
 */
public class EloNumber implements Comparator<String> {

	/**
	 * Returns NaN only when a NullPointerException occurs during parsing; a missing workspace
	 * throws before the try block.
	 */
	public static double tryParse(String userString) {

		double result;

		EloNumberFormat nf
				= GlobalInfo.getCurrentWorkspace().getNumberFormat();
		try {
			result = nf.parseUserText(userString).doubleValue();
		} catch(NullPointerException npe) {
			result = Double.NaN;
		}

		return result;
	}
	
	public static String format(double number) {
		EloNumberFormat nf
				= GlobalInfo.getCurrentWorkspace().getNumberFormat();
		// 3002 is passed unchanged to EloNumberFormat.format.
		return nf.format(number, 3002);
	}
	
	/**
	 * only to sort Strings for Sord column
	 */
	@Override
	public int compare(String o1, String o2) {
		if(o1 == null) {
			if(o2 == null) {
				return 0;
			} else {
				return -1;	// non-null greater than null
			}
		} else if(o2 == null) {
			return 1;
		}
		
		// Unparseable strings become NaN, which Double.compare places after every number.
		double d1 = tryParse(o1);
		double d2 = tryParse(o2);

		return Double.compare(d1, d2);
	}
}
