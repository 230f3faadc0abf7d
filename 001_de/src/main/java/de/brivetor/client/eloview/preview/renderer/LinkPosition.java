/*
 * Holds a link target, a display name with an object GUID and note id, and renders it as a URL, an
 * HTML anchor or two lines of text.
 */
package de.brivetor.client.eloview.preview.renderer;

import org.apache.commons.text.StringEscapeUtils;

public class LinkPosition {
	private String elemName;
	private String objGuid;
	private int noteId;

	public LinkPosition(String elemName, String objGuid, int noteId) {
		this.elemName = elemName;
		this.objGuid = objGuid;
		this.noteId = noteId;
	}

	public String getElemName() {
		return elemName;
	}

	public void setElemName(String newName) {
		this.elemName = newName;
	}

	public String getObjGuid() {
		return objGuid;
	}

	public int getNoteId() {
		return noteId;
	}

	public String toUrl() {
		return "elodms://" + objGuid + "@A" + noteId;
	}

	public String toHtmlString() {
		// Only the name is HTML-escaped; the URL is inserted unchanged.
		return "<a href=\"" + toUrl() + "\">" + StringEscapeUtils.escapeHtml4(elemName) + "</a>";
	}

	@Override
	public String toString() {
		return elemName + "\n" + toUrl() + ".";
	}
}
