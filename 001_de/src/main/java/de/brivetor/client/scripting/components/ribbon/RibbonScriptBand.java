/*
 * Describes a band on a ribbon tab, with a sort order for display and an editable title that
 * starts as the band id.
 */
package de.brivetor.client.scripting.components.ribbon;

import de.brivetor.client.scripting.ScriptButtonManager;

import java.util.Objects;

public class RibbonScriptBand implements Comparable<RibbonScriptBand>{

	private final String tabId;
	private final int pos;
	private final String id;
	private String title;


	public RibbonScriptBand(String tabId, int pos, String newBandId) {
		// The tab id is stored as returned by ScriptButtonManager.remap, not as passed in.
		this.tabId = ScriptButtonManager.remap(tabId);
		this.pos = pos;
		this.id = newBandId;
		this.title = newBandId;
	}

	@Override
	public int compareTo(RibbonScriptBand o) {
		if (pos != o.pos) {
			return Integer.compare(pos, o.pos);
		}
		if (!Objects.equals(tabId, o.tabId)){
			return tabId.compareTo(o.tabId);
		}
		return id.compareTo(o.id);
	}

	public String getTabId() {
		return tabId;
	}

	public int getPos() {
		return pos;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
