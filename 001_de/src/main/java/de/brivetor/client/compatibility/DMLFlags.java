/*
 * Translates the ten boolean options of a DocMaskLine to and from one integer bit mask, one bit
 * per option from 1 through 512.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

class DMLFlags implements Lineflags {
	private final DocMaskLine docMaskLine;

	DMLFlags(DocMaskLine dml) {
		this.docMaskLine = dml;
	}

	/**
	 * For example, a hidden, required line gives 16 | 512 = 528.
	 */
	int convertToClientFormat() {
		int flags = 0;
		if (docMaskLine.isOnlyBuzzwords())
			flags |= 1;
		if (docMaskLine.isPrefixAsterix())
			flags |= 2;
		if (docMaskLine.isPostfixAsterix())
			flags |= 4;
		if (docMaskLine.isNextTab())
			flags |= 8;
		if (docMaskLine.isHidden())
			flags |= 16;
		if (docMaskLine.isReadOnly())
			flags |= 32;
		if (docMaskLine.isImportant())
			flags |= 64;
		if (docMaskLine.isVersion())
			flags |= 128;
		if (docMaskLine.isTranslate())
			flags |= 256;
		if (docMaskLine.isRequired())
			flags |= 512;
		return flags;
	}

	/**
	 * Overwrites every option on the wrapped DocMaskLine, then mutates and returns that same
	 * object. For example, 528 sets hidden and required and clears the other eight options.
	 */
	DocMaskLine convertToIndexServerFormat(int flags) {
		docMaskLine.setOnlyBuzzwords(isSet(flags, 1));
		docMaskLine.setPrefixAsterix(isSet(flags, 2));
		docMaskLine.setPostfixAsterix(isSet(flags, 4));
		docMaskLine.setNextTab(isSet(flags, 8));
		docMaskLine.setHidden(isSet(flags, 16));
		docMaskLine.setReadOnly(isSet(flags, 32));
		docMaskLine.setImportant(isSet(flags, 64));
		docMaskLine.setVersion(isSet(flags, 128));
		docMaskLine.setTranslate(isSet(flags, 256));
		docMaskLine.setRequired(isSet(flags, 512));
		return docMaskLine;
	}

	private boolean isSet(int flags, int flag) {
		return (flags & flag) != 0;
	}
}
