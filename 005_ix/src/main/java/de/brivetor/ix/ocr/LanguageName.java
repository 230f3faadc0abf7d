package de.brivetor.ix.ocr;

import java.io.Serializable;

/**
 * Name of a recognition language: the external name shown to users and
 * the internal name the OCR engine knows.
 */
public class LanguageName implements Serializable {

	private static final long serialVersionUID = 1922563277L;

	protected String external;

	protected String internal;

	public LanguageName() {
	}

	public LanguageName(String external, String internal) {
		this.external = external;
		this.internal = internal;
	}

	public String getExternal() {
		return external;
	}

	public void setExternal(String external) {
		this.external = external;
	}

	public String getInternal() {
		return internal;
	}

	public void setInternal(String internal) {
		this.internal = internal;
	}

	@Override
	public String toString() {
		return "[external=" + external + ", internal=" + internal + "]";
	}
}
