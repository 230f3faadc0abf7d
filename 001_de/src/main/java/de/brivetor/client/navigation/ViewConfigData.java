package de.brivetor.client.navigation;

import com.google.gson.Gson;

import de.brivetor.ui.ELODPIScaler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * View layout state persisted as JSON through Gson; all non-static fields, including
 * displaySetting, are serialized.
 */
public class ViewConfigData {

	private String tableConfig;
	private String[] selection;
	private boolean ribbonMinimized;
	private boolean previewMinimized;
	private boolean navigationMinimized;
	/**
	 * Kept unscaled, so stored JSON does not depend on the current display scaling.
	 */
	private int previewSplitPos;
    private DisplaySetting displaySetting;
	
	private static final Log log = LogFactory.getLog(ViewConfigData.class); // $NON-NLS-1$
	
	/**
	 * @return the tableConfig
	 */
	public String getTableConfig() {
		return tableConfig;
	}

	/**
	 * @param tableConfig the tableConfig to set
	 */
	public void setTableConfig(String tableConfig) {
		this.tableConfig = tableConfig;
	}

	/**
	 * @return the selection
	 */
	public String[] getSelection() {
		return selection;
	}

	/**
	 * @param selection the selection to set
	 */
	public void setSelection(String[] selection) {
		this.selection = selection;
	}

	/**
	 * @return the ribbonMinimized
	 */
	public boolean isRibbonMinimized() {
		return ribbonMinimized;
	}

	/**
	 * @param ribbonMinimized the ribbonMinimized to set
	 */
	public void setRibbonMinimized(boolean ribbonMinimized) {
		this.ribbonMinimized = ribbonMinimized;
	}

	/**
	 * @return the previewMinimized
	 */
	public boolean isPreviewMinimized() {
		return previewMinimized;
	}

	/**
	 * @param previewMinimized the previewMinimized to set
	 */
	public void setPreviewMinimized(boolean previewMinimized) {
		this.previewMinimized = previewMinimized;
	}

	/**
	 * @return the navigationMinimized
	 */
	public boolean isNavigationMinimized() {
		return navigationMinimized;
	}

	/**
	 * @param navigationMinimized the navigationMinimized to set
	 */
	public void setNavigationMinimized(boolean navigationMinimized) {
		this.navigationMinimized = navigationMinimized;
	}

	/**
	 * @return the previewSplitPos
	 */
	public int getPreviewSplitPos() {
	    // The stored value is scaled on read, so a getter/setter round trip may differ by
	    // rounding.
	    return ELODPIScaler.getScaled(previewSplitPos);
	}

	/**
	 * @param previewSplitPos 
	 *        the previewSplitPos to set without plaf scaling
	 */
	public void setPreviewSplitPos(int previewSplitPos) {
		// Callers pass a scaled pixel value, which is stored in unscaled form by inverting the
		// scale.
		this.previewSplitPos = ELODPIScaler.invertScale(previewSplitPos);
	}
	
	/**
	 * @return the display setting, if none it is null
	 */
	public DisplaySetting getDisplaySetting() {
	    return displaySetting;
	}

	/**
	 * Optional property.
	 * 
	 * @param displaySetting the display setting to set
	 */
	public void setDisplaySetting(DisplaySetting displaySetting) {
        this.displaySetting = displaySetting;
    }

    public String toJson() {
		Gson gson = new Gson();
		
		String json = gson.toJson(this);
		
		// Logs the whole serialized state, including table config and selection, at debug level.
		log.debug("json=[" + json + "]"); // $NON-NLS-1$ // $NON-NLS-2$
		
		return json;
	}
	
	/**
	 * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
	 * Fields that are absent keep their defaults: false, 0 or null.
	 */
	public static ViewConfigData fromJson(String json) {
		Gson gson = new Gson();
		
		return gson.fromJson(json, ViewConfigData.class);
	}
	
}
