/*
 * Holds a native object type number that serves in one of two roles. It can be a type, which
 * SordUtil checks for being a document. It can also be a row position in an intray list, used to
 * fetch or test selection of that row.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;

public class ObjectType {

	private final int objectType;

	ObjectType(int objectType) {
		this.objectType = objectType;
	}

	public ObjectType(Int32 objectType) {
		this((int) objectType.getValue());
	}

	public boolean isCreateDocument() {
		return SordUtil.isDocument(objectType, GlobalInfo.getCurrentWorkspace().getConnectionInfo());
	}

	public int getValue() {
		return objectType;
	}

	/**
	 * Valid rows run from 0 to itemsCount - 1; with 3 items, 2 passes and 3 fails.
	 */
	boolean isValidIntrayIndex(int itemsCount) {
		return (objectType >= 0) && (objectType < itemsCount);
	}

	public IntrayData getIndexedIntrayEntry(IntrayList intrayList) {
		return (IntrayData) intrayList.getModel().getValueAt(objectType, 1002);
	}

	public boolean isSelected(IntrayList intrayList) {
		return intrayList.getSelectionModel().isSelectedIndex(objectType);
	}

}
