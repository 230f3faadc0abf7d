/*
 * Carries what a request returns: a recognize result, a list of language names, or a version
 * string. All three start null, and nothing here requires any of them to be set.
 */
package de.brivetor.ix.ocr.data.ixtr;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.RecognizeFileResult;

public class RecognizeResultAndLangs {

	private RecognizeFileResult result;
	private LanguageName[] langs;
	private String version;

	public RecognizeFileResult getResult() {
		return result;
	}

	public void setResult(RecognizeFileResult result) {
		this.result = result;
	}

	public LanguageName[] getLangs() {
		return langs;
	}

	public void setLangs(LanguageName[] langs) {
		this.langs = langs;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
