/*
 * Keeps the mapping from mask id to preview-profile GUID in a sorted map and persists it in
 * Options as numbered entries of the form maskId#guid. The constructor loads the document masks
 * from the workspace's list cache and then the mapping from localOptions; store writes the mapping
 * back. setProfileForMask and deleteDocMask report each change to PropertyChangeListeners, with
 * the mask id as property name and the old and new profile as values. Profiles are looked up by
 * GUID through a PreviewProfileOptionsHelper that is made on first use unless one was set.
 */
package de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.PreviewProfileOptionsHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.MaskName;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Model of the panel for managing preview profiles for masks
 */
public class PreviewProfileMaskAssignmentsModel {
	private static final Log log = LogFactory.getLog(PreviewProfileMaskAssignmentsModel.class);

	/**
	 * Values may be null: setProfileForMask with a null profile keeps the mask key with a null
	 * GUID.
	 */
	private SortedMap<String, String> maskMap = new TreeMap<>();
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private Options localOptions;
	private Workspace workspace;
	/**
	 * Filled with the document masks only; loadAllDocMasks appends without clearing, so each call
	 * adds them again.
	 */
	private Vector<MaskName> allDocMasks = new Vector<MaskName>();
	private PreviewProfileOptionsHelper profileHelper;

	public PreviewProfileMaskAssignmentsModel(Options localOptions, Workspace workspace) {
		// Validate.notNull throws NullPointerException for null options; workspace is not checked,
		// but load uses it at once.
		Validate.notNull(localOptions, "localOptions must not be null");
		this.localOptions = localOptions;
		this.workspace = workspace;
		load();
	}

	public void setProfileForMask(String maskId, PreviewProfile previewProfile) {
		// An empty mask id returns with no change and no event; a null mask id throws here.
		if (maskId.length() == 0) {
			return;
		}

		String previewGuid = null;
		if (previewProfile != null) {
			previewGuid = previewProfile.getGuid();
		}
		// put returns the former GUID, or null when the mask was absent or mapped to null; it is
		// turned into a profile so listeners get profiles, and PropertyChangeSupport sends nothing
		// when old and new are equal and non-null.
		String oldGuid = maskMap.put(maskId, previewGuid);
		PreviewProfile old = null;
		if (oldGuid != null) {
			old = getAllProfiles().get(oldGuid);
		}
		pcs.firePropertyChange(maskId, old, previewProfile);
	}

	public PreviewProfile getProfileForMask(String maskId) {
		String guid = null;
		// Returns null when the mask is absent, mapped to null, or its GUID names no known
		// profile.
		if (maskMap.containsKey(maskId)) {
			guid = maskMap.get(maskId);
		}

		if (guid != null) {
			return getAllProfiles().get(guid);
		} else {
			return null;
		}
	}

	public Set<String> getMaskId() {
		// The key set is a live view of maskMap, in ascending order.
		return maskMap.keySet();
	}

	public void loadAllDocMasks() {
		// Get mask information from the ListCache
		MaskName[] maskNames = workspace.getConnectionInfo().getListCache().getMaskNames();
		for (int i = 0; i < maskNames.length; i++) {
			MaskName currMaskName = maskNames[i];
			if (currMaskName.isDocumentMask()) {
				allDocMasks.add(currMaskName);
			}
		}
	}

	public MaskName[] getAllMasks() {
		return workspace.getConnectionInfo().getListCache().getMaskNames();
	}

	public TreeMap<String, PreviewProfile> getAllProfiles() {
		if (profileHelper == null) {
			// The helper is made lazily from localOptions unless setProfileHelper supplied one
			// first.
			profileHelper = PreviewProfileOptionsHelper.get(localOptions);
		}
		return profileHelper.getAllProfiles();
	}

	public void store() {
		// Only non-null GUIDs are written, at gapless indexes: for A to g1, B to null and C to g2,
		// entry 0 is A#g1, entry 1 is C#g2 and the end marker goes to 2.
		int i = 0;
		for (Map.Entry<String, String> entry : maskMap.entrySet()) {
			String profileGuid = entry.getValue();
			String maskId = entry.getKey();
			if (profileGuid != null) {
				String pair = maskId + "#" + profileGuid;
				localOptions.setString("EloJ.S.PreviewProfileMaskModel" + i, pair);
				i++;
			}
		}
		setTerminationOption(i);
		localOptions.setString("EloJ.S.PreviewProfileMaskModel", "");
	}

	public void deleteDocMask(String maskId) {
		log.debug("maskId=" + maskId);
		String oldGuid = maskMap.remove(maskId);
		PreviewProfile old = null;
		if (oldGuid != null) {
			old = getAllProfiles().get(oldGuid);
		}
		pcs.firePropertyChange(maskId, old, null);
	}

	public void load() {
		log.debug("called");
		loadAllDocMasks();
		load(localOptions);
	}

	public void load(Options source) {
		log.debug("called");

		maskMap.clear();
		int i = 0;

		while (true) {
			String modelString = source.getString("EloJ.S.PreviewProfileMaskModel" + i);

			// Reading stops at the first index whose value Options.isValid rejects.
			if (!Options.isValid(modelString)) {
				break;
			} else {
				// split drops trailing empty parts: "m1#g1" gives two parts and is kept, while
				// "m1#" gives one and "a#b#c" three, which are logged and skipped while reading
				// goes on.
				String[] split = modelString.split("#");
				if (split.length != 2) {
					log.error("corrupted documentmask configuration : " + modelString);
				} else {
					String maskId = split[0];
					String profileGuid = split[1];

					maskMap.put(maskId, profileGuid);
				}
			}

			i++;
		}
	}

	public SortedMap<String, String> getMaskMap() {
		return maskMap;
	}

	private void setTerminationOption(int index) {
		localOptions.setString("EloJ.S.PreviewProfileMaskModel" + index, "\u00b6END\u00b6");
		clearMaskMapping(index);
	}

	private void clearMaskMapping(int index) {
		int i = index + 1;
		// Higher entries left by an earlier, longer store are removed until the first missing
		// index.
		while (localOptions.getOptionList().containsKey("EloJ.S.PreviewProfileMaskModel" + i)) {
			localOptions.removeKey("EloJ.S.PreviewProfileMaskModel" + i);
			i++;
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListeners() {
		// getPropertyChangeListeners returns an array, so removing listeners inside the loop does
		// not disturb the iteration.
		for (PropertyChangeListener listener : pcs.getPropertyChangeListeners()) {
			pcs.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Sets the helper used to look up the preview profiles
	 */
	public void setProfileHelper(PreviewProfileOptionsHelper profileHelper) {
		this.profileHelper = profileHelper;
	}
}
