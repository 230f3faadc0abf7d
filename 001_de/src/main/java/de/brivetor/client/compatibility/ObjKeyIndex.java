/*
 * Addresses one index line of the current sord by position and reads or writes one aspect of it,
 * such as its name or data, through a pluggable ObjKeyProperty. Validate guards both directions: a
 * failed read yields the property's error value, and a write returns a native status code.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.ObjKey;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ObjKeyIndex<T> implements SpecialProperty<T> {

	private static final Log logger = LogFactory.getLog(ObjKeyIndex.class);

	private static final Int32 OK = new Int32(1);
	private static final Int32 NO_WRITE_ACCESS = new Int32(-2);
	private static final Int32 INVALID_INDEX = new Int32(-1);

	private final int index;

	private final Globals globals;

	private final Validate validate;
	private final ObjKeyProperty<T> objKeyProperty;

	public ObjKeyIndex(Int32 index, Globals globals, ObjKeyProperty<T> objKeyProperty) {
		this.index = (int) (index.toLong().intValue());
		this.globals = globals;
		this.validate = new Validate(index, globals);
		this.objKeyProperty = objKeyProperty;
	}

	@Override
	public T get() {
		if (validate.canRead()) {
			ObjKey indexedField = indexedField();
			return objKeyProperty.get(indexedField);
		} else {
			logger.warn("Cannot read document mask line.");
			return objKeyProperty.getError();
		}
	}

	@Override
	public Int32 set(T value) {
		if (!validate.isValidIndexSord()) {
			logger.warn("Invalid index.");
			return INVALID_INDEX;
		}
		if (!validate.canWrite()) {
			logger.warn("Cannot write.");
			return NO_WRITE_ACCESS;
		}
		return writeIndexLine(value);
	}

	private Int32 writeIndexLine(T value) {
		ObjKey objKey = indexedField();
		objKeyProperty.set(value, objKey);
		return OK;
	}

	/**
	 * With no index lines, a fresh ObjKey not held by the sord is used, so a write then leaves the
	 * sord unchanged.
	 */
	private ObjKey indexedField() {
		ObjKey[] objKeys = globals.oleEditInfo.getSord().getObjKeys();
		return objKeys != null ? objKeys[index] : new ObjKey();
	}

}
