/*
 * Loads and saves scan profiles that are stored as option entries of server-side user profiles,
 * one entry per profile under keys numbered from 1. load checks out the user's own profile, the
 * global profile (id 9999) and the group profile. It decodes each entry in key order and tags each
 * model with its owner id and group flag. store splits the models back by those tags and, for each
 * owner it may write, deletes all existing entries before checking in freshly numbered ones. store
 * reads the user profile cached by load, so load must run first.
 */
package de.brivetor.client.ioutil.newscanner.persister;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.OptEntry;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserProfile;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScanProfileManager {

	// $NON-NLS-T$
	
	private static final Log logger = LogFactory.getLog(ScanProfileManager.class);

	/**
	 * Static and shared by all instances; each new instance overwrites it, and getInstance
	 * compares against it.
	 */
	private static Workspace workspace;
	
	/**
	 * Set by load and read by store to find the user's group id; null until load has checked it
	 * out.
	 */
	private UserProfile userProfile;

	private UserProfile globalProfile;

	private UserProfile grpOptProfile;
	
	private static ScanProfileManager instance;
	
	public static ScanProfileManager getInstance(Workspace workspace) {
		// Creates a fresh instance on the first call, or when the given workspace's connection
		// info is a different object; this is a reference comparison, not equals.
		if(instance == null ||
		   ScanProfileManager.workspace.getConnectionInfo() != workspace.getConnectionInfo()) {
			instance = new ScanProfileManager(workspace);
		}
		return instance;
	}
	
	private ScanProfileManager(Workspace workspace) {
		ScanProfileManager.workspace = workspace;
	}

	public List<ScanProfileModel> load(UserName user) {
		return load(user, true);
	}
	
	public List<ScanProfileModel> load(UserName user, boolean merged) {
		logger.debug("called");
		List<ScanProfileModel> allProfiles = new ArrayList<ScanProfileModel>();
		try {
			// Checked out even when the user's own entries are skipped, because a normal user's
			// group id is read from it below.
			userProfile = checkOutUserProfile(user.getId());
			// Wenn der Admin nicht angemeldet ist, laden wir nur die Benutzerprofile
			if((user.getId() != 9999 && user.getFlags() != Integer.MIN_VALUE) || !merged) {
				Map<String, OptEntry> userOptionsMap = getOptionsMap(userProfile.getUserOptions());
				List<ScanProfileModel> userProfiles = getScanProfileModels(userOptionsMap, user.getId(), false);
				for (ScanProfileModel profile : userProfiles) {
					if (user.getFlags() == Integer.MIN_VALUE) {
						profile.setOptionsGroupProfile(true);
					}
					allProfiles.add(profile);
				}				
			}			
			if(merged) {
				// Global profiles are added for everyone except group objects, including user 9999
				// itself, whose own list was skipped above.
				if (user.getFlags() != Integer.MIN_VALUE) {
					globalProfile = checkOutUserProfile(9999);
					Map<String, OptEntry> globalOptionsMap = getOptionsMap(globalProfile.getUserOptions());
					List<ScanProfileModel> globalProfiles = getScanProfileModels(globalOptionsMap, 9999, false);
					allProfiles.addAll(globalProfiles);
				}
				if(user.getId() != 9999) {
					int groupId;
					if (user.getFlags() == Integer.MIN_VALUE) {
						// Wir sind ein Gruppenobjekt und müssen unsere eigenen Gruppenprofile ermitteln
						groupId = user.getId();
					} else {
						// Wir ermittlen die Gruppe des aktuellen Benutzers
						groupId = userProfile.getGroupId();
					}
					// A group id of -1 means no group, so no group profiles are added.
					if (groupId != -1) {
						grpOptProfile = checkOutUserProfile(groupId);
						Map<String, OptEntry> optGrpOptionsMap = getOptionsMap(grpOptProfile.getUserOptions());
						List<ScanProfileModel> optGrpProfiles = getScanProfileModels(optGrpOptionsMap, groupId, true);
						for (ScanProfileModel profile : optGrpProfiles) {
							profile.setOptionsGroupProfile(true);
							allProfiles.add(profile);
						}
					}
				}
			}			
		} catch (Exception e) {
			// A failure at any step is logged and shown in a dialog; the method still returns the
			// profiles collected before it, possibly an empty list.
			logger.warn("Could not load scanprofiles: ", e);
			String dialogTitel = "LoadScannerProfilesErrorTitle";
			String dialogText = "LoadScannerProfilesErrorText";
			MessageDialog.showException(workspace, e, dialogTitel, dialogText);
		}
		
		return allProfiles;
	}

	private UserProfile checkOutUserProfile(int userId) throws RemoteException {
		logger.debug("called");
		UserProfile ret = null;
		
		//Wenn wir die globalen Optionen laden, dann suchen wir mit der ID des Administrators
		if(userId == 9999) {
			// Id 9999 is stored on the server as Integer.MAX_VALUE; the same mapping is repeated
			// in checkInUserProfile and deleteScanProfileOptions and must stay in step.
			userId = Integer.parseInt("2147483647");
		}		

		UserProfile scanProfilePattern = new UserProfile(getScanProfileOptionsPattern(), String.valueOf(userId));
		// Checks out only the options that match the scan profile key pattern, without taking a
		// lock.
		ret = workspace.getConnectionInfo().getIx().checkoutUserProfile(scanProfilePattern, LockC.NO);

		return ret;
	}
	
	private void checkInUserProfile(int userId, List<ScanProfileModel> scanProfileModelList) throws RemoteException {
		logger.debug("called");
		//Wenn wir die globalen Optionen laden, dann suchen wir mit der ID des Administrators
		if(userId == 9999) {
			userId = Integer.parseInt("2147483647");
		}	
		
		// Keys are renumbered from 1 on each check-in, so callers delete the old entries first;
		// otherwise higher-numbered entries from an earlier save would survive. E.g. five saved
		// profiles cut to three: delete, then write keys 1 to 3.
		UserProfile userProfile = new UserProfile();
		userProfile.setUserId(String.valueOf(userId));
		userProfile.setOptions(createKeyValueArray(scanProfileModelList));
		workspace.getConnectionInfo().getIx().checkinUserProfile(userProfile, LockC.NO);
	}

	private Map<String, OptEntry> getOptionsMap(KeyValue[] optionsArray) {
		logger.debug("called");
		Map<String, OptEntry> ret = new HashMap<String, OptEntry>();
		// A duplicate key keeps the value of its last occurrence.
		for (int i = 0; i < optionsArray.length; i++) {
			KeyValue oneValue = optionsArray[i];
			String key = oneValue.getKey();
			ret.put(key, new OptEntry(key, oneValue.getValue()));
		}
		return ret;
	}

	private List<ScanProfileModel> getScanProfileModels(Map<String, OptEntry> optionsMap, int userId, boolean isOptionsGroup) {
		logger.debug("called");
		List<ScanProfileModel> ret = new ArrayList<ScanProfileModel>();
		for (String encodedModel : getEncodedScanProfiles(optionsMap)) {
			// Empty entries are skipped so they don't become blank models.
			if(StringUtils.isEmpty(encodedModel)) {
				continue;
			}
			ScanProfileModel scanProfileModel = ScanProfileDecoder.decode(encodedModel);
			// The owner id and group flag set here are what store later uses to route each model
			// back.
			scanProfileModel.setUserId(userId);
			scanProfileModel.setOptionsGroupProfile(isOptionsGroup);
			ret.add(scanProfileModel);
		}
		return ret;
	}

	public void store(List<ScanProfileModel> models, UserName user) {
		try {
			logger.debug("called");
			int groupId;
			// For a group object the group is the user itself; otherwise the group id comes from
			// the profile cached by the last load.
			if (user.getFlags() == Integer.MIN_VALUE) {
				// Wir sind ein Gruppenobjekt und Speichern unsere eigenen Gruppenprofile
				groupId = user.getId();
			} else {
				// Wir speichern unsere Benutzerprofile
				groupId = userProfile.getGroupId();
			}
	
			//Diese Listen enthalten die Elemente, die gespeichert werden sollen
			List<ScanProfileModel> userProfilesList = new ArrayList<ScanProfileModel>();
			List<ScanProfileModel> optGroupProfilesList = new ArrayList<ScanProfileModel>();
			List<ScanProfileModel> globalProfilesList = new ArrayList<ScanProfileModel>();
			
			//Wir verteilen der Profile auf die jeweiligen Listen
			for (ScanProfileModel model : models) {
				// Order matters: the group flag wins over the owner id. Models whose owner is
				// neither 9999 nor this user are dropped and written nowhere.
				if (model.isOptionsGroupProfile()) {
					optGroupProfilesList.add(model);
				} else if (model.getUserId() == 9999){
					globalProfilesList.add(model);	
				} else if (model.getUserId() == user.getId()){
					userProfilesList.add(model);
				}
			}
			
			// Group and global entries are rewritten only with admin rights; without them those
			// lists are discarded.
			if (workspace.getConnectionInfo().hasAdminRight()) { //TODO isCurrentUserAdmin()
				if (user.getFlags() == Integer.MIN_VALUE && groupId != -1) {//Sind wir eine Gruppe?
					deleteScanProfileOptions(groupId); 
					checkInUserProfile(groupId, optGroupProfilesList);
				}
	
				if (user.getId() == 9999) { //Sind wir der Admin
					deleteScanProfileOptions(9999); 
					checkInUserProfile(9999, globalProfilesList);
				} 
			}
			
			// A group object's id equals its groupId, so its entries are not written a second time
			// as user entries; user 9999 writes only the global list.
			if (user.getId() != 9999 && user.getId() != groupId) {
				deleteScanProfileOptions(user.getId());
				checkInUserProfile(user.getId(), userProfilesList);
			} 
		} catch (Exception e) {
			logger.warn("Could not store scanprofiles: ", e);
			String dialogTitel = "SaveScannerProfilesErrorTitle";
			String dialogText = "SaveScannerProfilesErrorText";
			MessageDialog.showException(workspace, e, dialogTitel, dialogText);
		}
	}

	private KeyValue[] createKeyValueArray(List<ScanProfileModel> models) {
		logger.debug("called");
		KeyValue[] ret = new KeyValue[models.size()];
		// A new iterator on each call restarts the numbering at 1 for each owner.
		ScanProfileKeyIterator keyIterator = new ScanProfileKeyIterator();
		for (int i = 0; i < models.size(); i++) {
			ScanProfileModel model = models.get(i);
			String encodedModel = ScanProfileEncoder.encode(model);
			
			String key = keyIterator.next();
			KeyValue keyValue = new KeyValue(key, encodedModel);
			ret[i] = keyValue;
		}
		return ret;
	}

	private void deleteScanProfileOptions(int userId) throws RemoteException {
		logger.debug("called");
		if (userId == 9999) {
			userId = Integer.parseInt("2147483647");
		}
		// Deletes every option that matches the scan profile key pattern for this owner.
		UserProfile toDelete = new UserProfile(getScanProfileOptionsPattern(), Integer.toString(userId));
		workspace.getConnectionInfo().getIx().deleteUserProfile(toDelete, LockC.NO);
	}

	private List<String> getEncodedScanProfiles(Map<String, OptEntry> optionsMap) {
		logger.debug("called");
		List<String> result = new ArrayList<String>();
		// Values are collected in numeric key order, so profiles load in the order they were
		// saved.
		for (String key : getSortedScanProfileKeys(optionsMap)) {
			OptEntry optEntry = optionsMap.get(key);
			result.add(optEntry.getStringValue());
		}
		return result;
	}

	private Set<String> getSortedScanProfileKeys(Map<String, OptEntry> optionsMap) {
		logger.debug("called");
		// The TreeSet drops keys that the comparator finds equal. 'EloJ.S.ScanProfile1' and
		// 'EloJ.S.ScanProfile01' both have index 1, so only one of them is kept. All keys without
		// a numeric suffix share index -1.
		Set<String> result = new TreeSet<String>(new ScanProfileKeyComparator());
		for (String key : optionsMap.keySet()) {
			if (key.startsWith("EloJ.S.ScanProfile")) {
				result.add(key);
			}
		}
		return result;
	}

	class ScanProfileKeyComparator implements Comparator<String> {
		private final String REGEX = "EloJ.S.ScanProfile(\\d+)";

		@Override
		public int compare(String o1, String o2) {
			// Comparing parsed indices orders keys numerically, so ScanProfile10 sorts after
			// ScanProfile2, not before it as plain strings would.
			return index(o1) - index(o2);
		}

		private int index(String key) {
			Matcher matcher = Pattern.compile(REGEX).matcher(key);
			if (!matcher.matches()) {
				return -1;
			}
			String index = matcher.group(1);
			return Integer.parseInt(index);
		}
	}

	/**
	 * Endless source of keys EloJ.S.ScanProfile1, EloJ.S.ScanProfile2 and so on; hasNext is always
	 * true, so the caller must bound the count.
	 */
	class ScanProfileKeyIterator implements Iterator<String> {
		private int counter = 1;

		@Override
		public boolean hasNext() {
			return true;
		}

		@Override
		public String next() {
			return String.format("%s%d", //$NON-NLS-M$
					"EloJ.S.ScanProfile", counter++);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	private KeyValue[] getScanProfileOptionsPattern() {
		// A single key ending in an asterisk, with a null value, passed as the option pattern for
		// both checkout and deletion.
		return new KeyValue[] { new KeyValue("EloJ.S.ScanProfile*", null) }; //$NON-NLS-M$
	}

}
