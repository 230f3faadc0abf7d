/*
 * Holds a script-defined ribbon button: its id, function number, display settings and the tab/band
 * positions it appears at. The first position is built in the constructor after remapping, while
 * addPosition appends more without remapping. The deprecated tab, band and ordinal accessors read
 * or write only that first entry. The script folder and both callbacks come from
 * ScriptRunner.currentContext, so construction and the two callback setters need that context to
 * be present; running the callbacks goes through ScriptRunner.runCallback.
 */
package de.brivetor.client.scripting.components.ribbon;

import de.brivetor.client.scripting.ScriptButtonManager;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.items.IndexedElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class RibbonScriptButton {

	/**
	 * Never empty, because the constructor adds the first entry before anything else.
	 */
	private List<RibbonPosition> positions;

	private final String buttonId;
	private final String scriptFolder;
	private final int fctNr;
	private int priority = 1;
	private String title;
	private String tooltip;
	private String iconName;
	private String searchKeywords;
	private boolean addTile;
	private boolean defaultPinState = false;
	private String tileIconName;

	private ScriptRunner.CallbackContext functionCallback;
	private ScriptRunner.CallbackContext enabledCallback;

	public RibbonScriptButton(String tabId, String bandId, String buttonId,
			int fctNr) throws IllegalArgumentException {
		this.positions = new ArrayList<>();
		positions.add(new RibbonPosition(tabId, bandId));

		// A non-null pair from the two-argument remap replaces both ids; otherwise only the tab id
		// goes through the one-argument remap and the band id is kept as given.
		String[] remap = ScriptButtonManager.remap(tabId, bandId);
		final RibbonPosition firstPosition = positions.get(0);
		if (remap != null) {
			firstPosition.setTabId(remap[0]);
			firstPosition.setBandId(remap[1]);
		} else {
			firstPosition.setTabId(ScriptButtonManager.remap(tabId));
			firstPosition.setBandId(bandId);
		}
		this.buttonId = buttonId;
		this.scriptFolder = ScriptRunner.currentContext.get().scriptFolder;
		this.fctNr = fctNr;
		this.title = buttonId;

		// Runs last, so an invalid id throws only after every field is set, and the instance never
		// reaches the caller.
		validateId();
	}

	private void validateId() throws IllegalArgumentException {
		// Only ASCII letters, digits, underscore and hyphen are accepted: "my-btn_1" passes and
		// "my btn" throws.
		if (!buttonId.matches("^[0-9a-zA-Z_-]*$")) {
			throw new IllegalArgumentException("Illegal characters in button id");
		}
	}

	@Deprecated(since = "20.03")
	public String getTabId() {
		return positions.get(0).getTabId();
	}

	@Deprecated(since = "20.03")
	public String getBandId(){
		return positions.get(0).getBandId();
	}

	public String getId() {
		return buttonId;
	}

	public int getFctNr() {
		return fctNr;
	}

	public RibbonPosition addPosition(String tabId, String bandId) {
		RibbonPosition ribbonPosition = new RibbonPosition(tabId, bandId);
		this.positions.add(ribbonPosition);
		return ribbonPosition;
	}

	public List<RibbonPosition> getPositions(){
		return Collections.unmodifiableList(positions);
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		// Values outside 1 to 3 are silently ignored; setPriority(5) keeps the current value,
		// which starts at 1.
		if (priority > 0 && priority < 4)
			this.priority = priority;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getIconPath() {
		if (iconName == null) {
			// Without an icon name the path is built from fctNr minus 9000, so fctNr 9005 gives
			// the script folder followed by "::ScriptButton5".
			return scriptFolder + "::ScriptButton" + (fctNr - 9000);
		} else {
			return scriptFolder + "::" + iconName;
		}
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setCallback(BaseFunction callbackFunction, ScriptableObject thisScope) {
		// The callback name is the button id plus "_exec", which keeps it apart from the same
		// button's "_enabled" callback.
		functionCallback = ScriptRunner.currentContext.get().createCallback(callbackFunction, thisScope, buttonId + "_exec");
	}

	public void execute(List<IndexedElement> selection) {
		// Without a registered callback a click does nothing; the selection list is passed as the
		// callback's only argument.
		if (functionCallback != null) {
			ScriptRunner.runCallback(functionCallback, new Object[] {selection});
		}
	}

	public void setEnabledCallback(BaseFunction callbackFunction, ScriptableObject thisScope) {
		enabledCallback = ScriptRunner.currentContext.get().createCallback(callbackFunction, thisScope, buttonId + "_enabled");
	}

	/**
	 * will return true if enabled callback equals true, or if there isn't one.
	 * Use isEnabled(List<IndexedElement> selectedItems) instead
	 */
	@Deprecated
	public boolean isEnabled() {
		return isEnabled(Collections.emptyList());
	}

	public boolean isEnabled(List<IndexedElement> selectedItems) {
		// Only a Boolean result decides the outcome; with no callback, or with any other result,
		// the button stays enabled. The callback gets a read-only view of the selection.
		if (enabledCallback != null) {
			Object result = ScriptRunner.runCallback(enabledCallback, new Object[]{Collections.unmodifiableList(selectedItems)});
			if (result instanceof Boolean) {
				return (Boolean) result;
			}
		}
		return true;
	}

	public String getSearchKeywords() {
		return searchKeywords;
	}

	public void setSearchKeywords(String searchKeywords) {
		this.searchKeywords = searchKeywords;
	}

	public boolean isTile() {
		return addTile;
	}

	public void asTile(boolean asTile) {
		this.addTile = asTile;
	}

	public String getTileIconName() {
		return tileIconName;
	}

	public void setTileIconName(String iconName) {
		this.tileIconName = iconName;
	}

	@Deprecated(since = "20.03")
	public int getOrdinal() {
		return positions.get(0).getOrdinal();
	}

	@Deprecated(since = "20.03")
	public void setOrdinal(int ordinal) {
		this.positions.get(0).setOrdinal(ordinal);
	}

	public void setDefaultPinState(boolean defaultPinState) {
		this.defaultPinState = defaultPinState;
	}

	public boolean getDefaultPinState() {
		return this.defaultPinState;
	}

	@Override
	public String toString() {
		return "[" + buttonId + ":" + title + ",fctNr:" + fctNr + ", pos: " + positions.toString() + "]";
	}
}
