/*
 * Bundles the OCR context and parameters for one request with two flags that ask for the version
 * or the language list instead of recognition. ctxt and params start as fresh default objects, so
 * their getters return non-null until a setter passes null. Transform.toRecognizeContextAndParams
 * fills all four, and at most one of the two query flags ends up true.
 */
package de.brivetor.ix.ocr.data.ixtr;

import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;

public class RecognizeContextAndParams {
	
	private boolean deserializedFromJsonObject;
	
	private RecognizeContext ctxt = new RecognizeContext();
	private RecognizeParams params = new RecognizeParams();
	private boolean queryLanguages;
	private boolean queryVersion;

	public boolean isDeserializedFromJsonObject() {
		return deserializedFromJsonObject;
	}

	public void setDeserializedFromJsonObject(boolean deserializedFromJsonObject) {
		this.deserializedFromJsonObject = deserializedFromJsonObject;
	}

	public RecognizeContext getCtxt() {
		return ctxt;
	}

	public void setCtxt(RecognizeContext ctxt) {
		this.ctxt = ctxt;
	}

	public RecognizeParams getParams() {
		return params;
	}

	public void setParams(RecognizeParams params) {
		this.params = params;
	}

	public boolean isQueryLanguages() {
		return queryLanguages;
	}

	public void setQueryLanguages(boolean queryLanguages) {
		this.queryLanguages = queryLanguages;
	}

	public boolean isQueryVersion() {
		return queryVersion;
	}

	public void setQueryVersion(boolean queryVersion) {
		this.queryVersion = queryVersion;
	}

}
