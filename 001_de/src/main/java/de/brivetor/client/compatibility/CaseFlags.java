/*
 * Compiles search text into a regex Pattern whose case sensitivity is taken from a flag word.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.util.regex.Pattern;

class CaseFlags {
	private final int flags;

	public CaseFlags(Int32 lFlags) {
		this.flags = (int) lFlags.getValue();
	}

	Pattern compile(String searchText) {
		// The search text is a regular expression, so characters such as . or * keep their special
		// meaning, and invalid syntax throws PatternSyntaxException.
		return Pattern.compile(searchText, caseFlags());
	}
	
	// bit 1 set means case sensitive search
	private int caseFlags() {
		// Example: flags 3 has the lowest bit set, so no flag is passed and matching is case
		// sensitive; flags 2 does not, so CASE_INSENSITIVE is used.
		if ((flags & 1) != 0) {
			return 0;
		} else {
			return Pattern.CASE_INSENSITIVE;
		}
	}
}
