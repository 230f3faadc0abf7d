/*
 * Walks a Sord array in order and turns each child into an ArchiveElement via
 * ScriptUtils.getElement only at the moment it is fetched.
 */
package de.brivetor.client.scripting.items;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.ix.client.Sord;

import java.util.Enumeration;

public class ChildrenEnumeration implements Enumeration<ArchiveElement>{

	/**
	 * Starts at -1 so the first nextElement call moves to index 0.
	 */
	int pos = -1;
	private Sord[] children;
	private Workspace workspace;

	public ChildrenEnumeration(Workspace workspace, Sord[] children) {
		this.workspace = workspace;
		this.children = children;
	}
	
	public boolean hasMoreElements() {
		return pos + 1 < children.length;
	}

	
	public ArchiveElement nextElement() {
		if (hasMoreElements()) {
			pos++;
			ArchiveElement element = ScriptUtils.getElement(workspace, children[pos]);
			return element;
		}
		// Past the end, for example a fourth call on three children, null comes back.
		return null;
	}
	
}
