/*
 * Describes a script-defined ribbon tab with a position, task group and title, plus an optional
 * script callback that decides whether the tab is shown for the current selection.
 */
package de.brivetor.client.scripting.components.ribbon;

import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.items.IndexedElement;

import java.util.Collections;
import java.util.List;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class RibbonScriptTab implements Comparable<RibbonScriptTab>{

	private final int pos;
	private final String taskGroup;
	private final String id;
	private String title;
	private ScriptRunner.CallbackContext visibleCallback;

	public RibbonScriptTab(int pos, String taskGroup, String tabId) {
		this.pos = pos;
		this.taskGroup = taskGroup;
		this.id = tabId;
		this.title = tabId;
	}

	@Override
	public int compareTo(RibbonScriptTab o) {
		if (pos != o.pos) {
			return Integer.compare(pos, o.pos);
		}
		return id.compareTo(o.id);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTaskGroup() {
		return taskGroup;
	}

	public int getPos() {
		return pos;
	}

	public String getId() {
		return id;
	}

	public void setVisibleCallback(BaseFunction callbackFunction, ScriptableObject thisScope) {
		visibleCallback = ScriptRunner.currentContext.get().createCallback(callbackFunction, thisScope, id + "_visible");
	}

	public BaseFunction getVisibleCallback() {
		return visibleCallback.callbackFunction;
	}

	public boolean isVisible(List<IndexedElement> selectedItems) {
		// As with button enablement, only a Boolean callback result counts; with no callback or a
		// non-Boolean result the tab stays visible.
		if (visibleCallback != null) {
			Object result = ScriptRunner.runCallback(visibleCallback, new Object[]{Collections.unmodifiableList(selectedItems)});
			if (result instanceof Boolean) {
				return (Boolean) result;
			}
		}
		return true;
	}

}
