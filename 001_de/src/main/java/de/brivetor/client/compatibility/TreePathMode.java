/*
 * Chooses whether a tree path is built from the parent names or the parent ids of the selected
 * object, then passes those values to a TreePathFormatter. Mode 0 gives names; every other mode
 * value gives ids.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The mode specifies if the method should return ids or names.
 *
 */
class TreePathMode {

	private static final int NAMES = 0;
	
	private final int mode;
	
	TreePathMode(Int32 mode) {
		this.mode = (int)mode.getValue();
	}
	
	public String treePath(int selectedObjectId, TreePathFormatter formatter, ConnectionInfo connectionInfo) {
		Object[] values = mode == NAMES ? names(selectedObjectId, connectionInfo) : ids(selectedObjectId, connectionInfo);
		return formatter.format(values);
	}

	private Object[] ids(int selectedObjectId, ConnectionInfo connectionInfo) {
		// The int ids are boxed so the formatter can join them as Object values.
		return ArrayUtils.toObject(SordUtil.getParentList(connectionInfo, selectedObjectId));
	}
	
	private String[] names(int selectedObjectId, ConnectionInfo connectionInfo) {
		return SordUtil.getParentNames(connectionInfo, selectedObjectId);
	}

}
