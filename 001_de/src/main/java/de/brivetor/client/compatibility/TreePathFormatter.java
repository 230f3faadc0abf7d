/*
 * Joins path parts with a script-given delimiter and shortens the result with
 * StringUtils.abbreviate when maxLength is positive, so "A","B","Cdef" with "/" at 6 become
 * "A/B..."; 0 or less means no limit.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.lang3.StringUtils;

class TreePathFormatter {

	private final String delimiter;
	
	private final int maxLength;
	
	TreePathFormatter(BStr delimiter, Int32 maxLength) {
		this.delimiter = delimiter.getValue();
		this.maxLength = (int)maxLength.getValue();
	}
	
	String format(Object[] values) {
		String result = StringUtils.join(values, delimiter); 
		if (maxLength <= 0) {
			return result;
		}
		return StringUtils.abbreviate(result, maxLength);
	}
	
}
