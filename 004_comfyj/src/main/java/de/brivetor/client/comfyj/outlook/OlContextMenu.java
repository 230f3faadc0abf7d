/*
 * ComEnumeration subclass with six constants running from 0 to 5 without gaps; the constructors
 * forward their argument to the superclass, and clone builds its copy through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlContextMenu extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlContextMenu() {
	}

	public OlContextMenu(long value) {
		super(value);
	}

	public OlContextMenu(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlContextMenu(this);
	}
	public static final int olItemContextMenu = 0;
	public static final int olViewContextMenu = 1;
	public static final int olFolderContextMenu = 2;
	public static final int olAttachmentContextMenu = 3;
	public static final int olStoreContextMenu = 4;
	public static final int olShortcutContextMenu = 5;
}
