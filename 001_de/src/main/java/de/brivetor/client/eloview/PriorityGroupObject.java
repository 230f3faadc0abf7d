/*
 * Holds an object key id, a group name and an integer type; the constructor stores them and logs,
 * and no shown method changes them.
 */
package de.brivetor.client.eloview;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PriorityGroupObject {

	/**
	 * ELOJ logger
	 */
	private static Log log = LogFactory.getLog(PriorityGroupObject.class);

	private int objKeyId;
	private String groupName;
	private int type;

	public PriorityGroupObject(int objKeyId, String groupName, int type) {
		super();
		this.objKeyId = objKeyId;
		this.groupName = groupName;
		this.type = type;
		log.debug("priority group object created");
	}

	/**
	 * Returns the id passed as objKeyId.
	 */
	public int getObjKey() {
		return objKeyId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getType() {
		return type;
	}
}
