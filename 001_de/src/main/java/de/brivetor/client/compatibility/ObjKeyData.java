/*
 * Converts the value array of an index line to one string joined with the pilcrow character, and
 * splits such a string back into an array.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.ObjKey;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ObjKeyData implements ObjKeyProperty<String> {

	private static final String[] EMPTY = new String[0];

	@Override
	public String get(ObjKey objKey) {
		return flatten(objKey.getData());
	}

	@Override
	public void set(String value, ObjKey objKey) {
		String[] datas = split(value);
		objKey.setData(datas);
	}

	@Override
	public String getError() {
		return "";
	}

	private String flatten(String[] datas) {
		return StringUtils.join(datas, "\u00b6");
	}

	/**
	 * Null or empty text gives no values. Otherwise empty pieces are dropped, so "a¶¶b¶" becomes
	 * ["a", "b"], and a round trip can lose empty entries.
	 */
	private String[] split(String attribText) {
		if (StringUtils.isEmpty(attribText)) {
			return EMPTY;
		}

		String[] sAttribValues = attribText.split("\u00b6");
		return removeEmptyValues(sAttribValues);
	}

	private String[] removeEmptyValues(String[] values) {
		List<String> result = new ArrayList<String>();
		for (String string : values) {
			if (!StringUtils.isEmpty(string)) {
				result.add(string);
			}
		}
		return result.toArray(new String[result.size()]);
	}

}
