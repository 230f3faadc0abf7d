/*
 * Keeps one user's client options as a map of typed entries loaded from the server's user profile,
 * and records which entries were changed or deleted so they can be written back. load checks out
 * the profile and putUserOptions keeps only the recognized key families; the typed getters fall
 * back to OptionsDefaults when a key is absent, and the setters create or update an entry, mark it
 * changed and cancel any pending deletion. flush() sends deletions in chunks of 25 and then all
 * changed values, flush(Options) copies changes into another in-memory instance, and flush(int,
 * list) writes a selected subset to another user. Registry options are collected separately and
 * written to Java Preferences, and an optional Swing timer calls flush() periodically.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.constants.OptionsDefaults;
import de.brivetor.client.newoptiondialog.helper.RegistryOption;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class for keeping all user-options in a map
 * 
 * 
 */
public class Options implements Cloneable {
	private static Log log = LogFactory.getLog(Options.class);
	/**
	 * Current entries by key; delOptionsMap holds entries removed locally that are still to be
	 * deleted on the server, and setters take a key out of it again.
	 */
	private Map<String, OptEntry> optionsMap = new OptionMap();
	private Map<String, OptEntry> delOptionsMap = new OptionMap();
	private List<RegistryOption> registryOptions = new ArrayList<RegistryOption>();
	/**
	 * The three profile layers from the last full load; they stay null when only user options were
	 * loaded, which makes the setBy* checks answer false.
	 */
	private KeyValue[] globalOptions = null;
	private KeyValue[] groupOptions = null;
	private KeyValue[] userOptions = null;
	private ConnectionInfo connection;
	private int userId;
	/**
	 * Stays -1 until a full load reads the group id from the profile.
	 */
	private int groupId = -1;
	/**
	 * When false, flushing keeps the changed flags and the delete map, so the same changes can
	 * still be seen or sent again afterwards.
	 */
	private boolean restChangedOnFlush = true;

	private Timer autoSave;

	/**
	 * Loads the full profile of the active user and, unlike the other constructors, may start
	 * autosave.
	 */
	public Options(ConnectionInfo connection) throws RemoteException {
		this.connection = connection;
		this.userId = connection.getActiveUserId();
		load(userId, false);

		// Minutes are turned into a millisecond delay, e.g. 5 gives 5 * 60 * 1000 = 300000; zero
		// or a negative value leaves autoSave null.
		int autoSaveMinutes = getInteger("EloJ.I.AutosaveOptionsMinutes");
		if (autoSaveMinutes > 0) {
			// A Swing Timer repeats by default, so flush() runs on the event dispatch thread every
			// interval until a RemoteException or dispose stops it.
			autoSave = new Timer(autoSaveMinutes * 60 * 1000, (e) -> {
				try {
					log.debug("autoflush");
					flush();
				} catch (RemoteException exc) {
					log.warn("can't flush options, stop autosave", exc);
					autoSave.stop();
				}
			});
			autoSave.start();
		}
	}

	public Options(ConnectionInfo connection, int userId) throws RemoteException {
		this(connection, userId, true);
	}

	public Options(ConnectionInfo connection, int userId, boolean loadOnlyUserOptions) throws RemoteException {
		this.connection = connection;
		this.userId = userId;
		// Flags are reset on flush only when the options belong to the connection's active user.
		this.restChangedOnFlush = userId == connection.getActiveUserId();
		load(userId, loadOnlyUserOptions);
	}

	/**
	 * Clears and nulls the maps and the connection, so the instance cannot be used afterwards.
	 */
	public void dispose() {
		optionsMap.clear();
		optionsMap = null;
		delOptionsMap.clear();
		delOptionsMap = null;
		registryOptions.clear();
		registryOptions = null;
		if (autoSave != null) {
			autoSave.stop();
		}
		globalOptions = null;
		groupOptions = null;
		userOptions = null;
		connection = null;
	}

	/***
	 *
	 * creates a copy of the internal Options ONLY THE CONTENT in optionMap and
	 * delOptionMap
	 *
	 * @return copy of this options
	 **/
	public Options copy() throws RemoteException {
		log.debug("called");
		// The copy first performs its own full load from the server, so its profile layers and
		// group id come from there; only the two maps are then replaced with cloned entries, and
		// registry options are not copied.
		Options clone = new Options(connection, userId, false);
		Map<String, OptEntry> cloneList = new OptionMap();
		Set<String> keys = optionsMap.keySet();
		for (String key : keys)
			cloneList.put(key, optionsMap.get(key).clone());
		clone.optionsMap = cloneList;
		Map<String, OptEntry> delCloneList = new OptionMap();
		Set<String> delKeys = delOptionsMap.keySet();
		for (String key : delKeys)
			delCloneList.put(key, delOptionsMap.get(key).clone());
		clone.delOptionsMap = delCloneList;
		return clone;
	}

	/***
	 *
	 * get the raw internal Option map from Options
	 *
	 * @return internal option map
	 ***/
	public Map<String, OptEntry> getOptionList() {
		// Returns the live map, so callers editing it bypass the changed flags used by the flush
		// methods.
		return optionsMap;
	}

	public void setDelOptionList(HashMap<String, OptEntry> delOptionsMap) {
		// Replaces the delete map by reference, not by copying.
		this.delOptionsMap = delOptionsMap;
	}

	public Map<String, OptEntry> getDelOptionList() {
		return delOptionsMap;
	}

	private void load(int userId, boolean loadOnlyUserOptions) throws RemoteException {
		log.debug("called");
		// Without a connection the maps keep their contents.
		if (connection == null)
			return;

		// Any unsaved local edits and pending deletions are dropped here.
		optionsMap.clear();
		delOptionsMap.clear();

		UserProfile userProfile;

		// Id 9999 is sent to the server as the id string "2147483647", as in both flush methods.
		if (userId == 9999) {
			userProfile = new UserProfile(null, "2147483647");
		} else {
			userProfile = new UserProfile(null, Integer.toString(userId));
		}

		// With these exclusions the profile carries only the user's own values, and the layer
		// fields below are left as they were.
		if (loadOnlyUserOptions) {
			userProfile.setExcludeDefaultValues(true);
			userProfile.setExcludeGroupValues(true);
		}

		UserProfile up = connection.getIx().checkoutUserProfile(userProfile, LockC.NO);

		if (!loadOnlyUserOptions) {
			globalOptions = up.getDefaultOptions();
			groupOptions = up.getGroupOptions();
			groupId = up.getGroupId();
			userOptions = up.getUserOptions();
		}

		putUserOptions(up);
		// After every load this flag is forced off and marked changed, so the next flush writes
		// it.
		setBoolean("EloJ.B.ShowDeletedElements", false);
	}

	/**
	 * copies the known client options of the loaded profile into the option map
	 **/
	private void putUserOptions(UserProfile userOptions) {
		// Filters the profile: keys matching none of the listed prefixes or exact names are
		// dropped; every branch stores the same plain string entry, and the prefix checks are
		// case-sensitive.
		KeyValue[] values = userOptions.getOptions();
		for (int i = 0; i < values.length; i++) {
			KeyValue oneValue = values[i];
			String key = oneValue.getKey();
			if (key.startsWith("EloJ.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.equals("Client.1221.8.0.Options.StdRegNames.") || key.startsWith("Client.1222.8.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("Client.1169.1.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.equals("Client.1235.1.0.Options.MinPassword.")
					|| key.equals("Client.1215.2.0.Options.PasswordValidInDays.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("Client.1440.1.0.Options.ISearchFav.")
					|| key.equals("Client.1440.1.0.Options.ISearchFavRibbon")
					|| key.equals("Client.1440.1.0.Options.ISearchFavList")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("Client.1398.1.0.Options.EloWfUrl.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.equals("elo.help.url")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (isAnnotation(key)) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("Elo.Feed.subscribe.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("elo.tilesData.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("elo.base.trustedServers")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("ELOac.AC.PreviewPackages")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("eloclient.clipboard.ids")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			} else if (key.startsWith("elo.")) {
				optionsMap.put(key, new OptEntry(key, oneValue.getValue()));
			}
		}
	}

	private static void updateString(Options destination, OptEntry entry) {
		// Writes only when the destination's value differs; getString returns the default for an
		// absent key, and setString marks the entry changed.
		if (!destination.getString(entry.key).equals(entry.sValue)) {
			destination.setString(entry.key, entry.sValue);
		}
	}

	public void clearRegistryOptions() {
		registryOptions.clear();
	}

	public void addRegistryOption(RegistryOption option) {
		registryOptions.add(option);
	}

	public void flushLocalMachineOptions() {
		Preferences preferences = ClientConstants.ELO_PREFERENCES;

		// Writes each collected option into the shared Preferences node; the list is kept, so a
		// second call writes the same values again.
		for (RegistryOption option : registryOptions) {
			log.warn(option.getRegistryKey() + " : " + option.getRegistryValue());
			preferences.put(option.getRegistryKey(), option.getRegistryValue());
		}
	}

	/**
	 * writes all locally changed values to the destination options. causes no
	 * network traffic. you should call clearChanged() after calling this
	 * method.
	 *
	 * @param destination options
	 *
	 * @return true if something was changed
	 **/
	public boolean flush(Options destination) {
		log.debug("called - ONLY CALL THIS ONCE AFTER CHANGING OPTIONS");
		boolean found = false;

		// Deletions go first, so a key both deleted and changed here ends up deleted in the
		// destination's delete map and then set again below.
		if (!delOptionsMap.isEmpty()) {
			Set<String> delKeys = delOptionsMap.keySet();
			for (String key : delKeys)
				destination.removeKey(key);
		}

		Iterator<OptEntry> items = optionsMap.values().iterator();
		while (items.hasNext()) {
			OptEntry entry = items.next();
			if (entry.changed) {
				if (!entry.key.startsWith("EloJ.")) {
					log.debug("changed: " + entry.key);
					updateString(destination, entry);
				} else {
					// The character after the five-character prefix selects the type; for the
					// autosave key read in the constructor, index 5 is 'I'. Any other letter
					// writes nothing.
					switch (entry.key.charAt(5)) {
					case 'B':
						if (destination.getBoolean(entry.key) != entry.bValue) {
							log.debug("changed: " + entry.key);
							destination.setBoolean(entry.key, entry.bValue);
						}
						break;
					case 'D':
						if (destination.getDouble(entry.key) != entry.dValue) {
							log.debug("changed: " + entry.key);
							destination.setDouble(entry.key, entry.dValue);
						}
						break;
					case 'I':
						if (destination.getInteger(entry.key) != entry.iValue) {
							log.debug("changed: " + entry.key);
							destination.setInteger(entry.key, entry.iValue);
						}
						break;
					case 'S':
						log.debug("changed: " + entry.key);
						updateString(destination, entry);
						break;
					}
				}

				// Set for every changed entry, even when the destination already held the same
				// value.
				found = true;
			}
		}

		return found;
	}

	/**
	 * writes the locally changed options contained in optionsList to the server
	 * for the destination user ID. destinationUserId == 9999 is mapped to user
	 * ID 2147483647.
	 **/
	public void flush(int destinationUserId, ArrayList<String> optionsList) throws RemoteException {
		log.debug("destinationUserId=" + destinationUserId);
		if (destinationUserId == 9999) {
			// Same id mapping as in load.
			destinationUserId = Integer.parseInt("2147483647");
		}

		if (connection == null)
			return;

		// The two-argument constructor loads only the destination user's own values, so all
		// comparisons below are against that user's layer.
		Options destinationOptions = new Options(connection, destinationUserId);

		Iterator<OptEntry> items;

		int i = 0;
		/*
		 * delete old values
		 */
		KeyValue[] delOpts = new KeyValue[delOptionsMap.size()];
		items = delOptionsMap.values().iterator();
		while (items.hasNext()) {
			OptEntry entry = items.next();
			if (optionsList.contains(entry.key)) {
				log.debug("lösched: " + entry.key + " sValue=[" + entry.sValue + "]");
				delOpts[i++] = new KeyValue(entry.key, entry.sValue);
			}
		}
		deleteUserProfile(connection, Arrays.copyOf(delOpts, i), destinationUserId);

		// Counts keys the destination user has that are listed but neither present nor pending
		// deletion here; the second pass fills an array of exactly that size, so the listed keys
		// of the destination end up mirroring this instance.
		int size = 0;
		items = destinationOptions.getOptionList().values().iterator();
		while (items.hasNext()) {
			OptEntry entry = items.next();
			if (optionsList.contains(entry.key) && !optionsMap.containsKey(entry.key)
					&& !delOptionsMap.containsKey(entry.key)) {
				size++;
			}
		}

		KeyValue[] deldestinationOpts;
		int j = 0;
		items = destinationOptions.getOptionList().values().iterator();
		deldestinationOpts = new KeyValue[size];
		while (items.hasNext()) {
			OptEntry entry = items.next();
			if (optionsList.contains(entry.key) && !optionsMap.containsKey(entry.key)
					&& !delOptionsMap.containsKey(entry.key)) {
				log.debug("lösched: " + entry.key + " sValue=[" + entry.sValue + "]");
				deldestinationOpts[j++] = new KeyValue(entry.key, entry.sValue);
			}
		}
		// deleteUserProfile skips the server call for an empty array.
		deleteUserProfile(connection, deldestinationOpts, destinationUserId);

		/*
		 * write changed items
		 */

		size = 0;
		items = optionsMap.values().iterator();
		while (items.hasNext()) {
			OptEntry entry = items.next();
			if (optionsList.contains(entry.key)) {
				if (destinationOptions.getOptionList().containsKey(entry.key)) {
					if (!destinationOptions.getOptionList().get(entry.key).sValue.equals(entry.sValue)) {
						size++;
					}
				} else {
					size++;
				}
			}
		}

		int k = 0;
		items = optionsMap.values().iterator();
		KeyValue[] opts = new KeyValue[size];
		while (items.hasNext()) {
			OptEntry entry = items.next();
			if (optionsList.contains(entry.key)) {
				if (destinationOptions.getOptionList().containsKey(entry.key)) {
					if (!destinationOptions.getOptionList().get(entry.key).sValue.equals(entry.sValue)) {
						opts[k++] = new KeyValue(entry.key, entry.sValue);
						log.debug("transfer: " + entry.key + " sValue=[" + entry.sValue + "]");
					}
				} else {
					opts[k++] = new KeyValue(entry.key, entry.sValue);
					log.debug("transfer: " + entry.key + " sValue=[" + entry.sValue + "]");
				}
			}
		}
		// The check-in is sent even when no value differs.
		UserProfile userProfile = new UserProfile(opts, Integer.toString(destinationUserId));
		connection.getIx().checkinUserProfile(userProfile, LockC.NO);

		/*
		 * reset changed items
		 */
		if (restChangedOnFlush) {
			// Only keys actually transferred lose their changed flag.
			Arrays.stream(opts).forEach(kv -> optionsMap.get(kv.getKey()).changed = false);
		}
	}

	/**
	 * deletes a list of UserProfile KeyValues objects from a given user.
	 * 
	 * @param connection
	 *            Server communication layer
	 * @param deleteOptions
	 *            KeyValue[] array of options to delete
	 * @param userId
	 *            UserID identifying the user
	 * @throws RemoteException
	 */
	public void deleteUserProfile(ConnectionInfo connection, KeyValue[] deleteOptions, int userId)
			throws RemoteException {
		// An empty array causes no network traffic.
		if (deleteOptions.length > 0) {
			UserProfile delUserProfile = new UserProfile(deleteOptions, Integer.toString(userId));
			connection.getIx().deleteUserProfile(delUserProfile, LockC.NO);
		}
	}

	// reloads the key from the group or default options: 0 = group, 9999 = default, -1 = none
	public int reloadSetByType(ConnectionInfo connection, String key, int userId) {
		// Checks out the profile asking for this single key; a group value takes precedence over a
		// default value, and the stored entry is created unchanged so a flush does not write it
		// back.
		UserProfile info = new UserProfile();
		info.setUserId(Integer.toString(userId));
		info.setOptions(new KeyValue[] { new KeyValue(key, "") });
		try {
			UserProfile profile = connection.getIx().checkoutUserProfile(info, LockC.NO);
			KeyValue[] groupOptions = profile.getGroupOptions();
			KeyValue[] globalOptions = profile.getDefaultOptions();
			// These locals hide the fields of the same name; the fields are not updated.
			if (groupOptions.length > 0) {
				OptEntry entry = new OptEntry(key, groupOptions[0].getValue(), false);
				optionsMap.put(key, entry);
				return 0;
			} else if (globalOptions.length > 0) {
				OptEntry entry = new OptEntry(key, globalOptions[0].getValue(), false);
				optionsMap.put(key, entry);
				return 9999;
			}
		} catch (RemoteException exc) {
			log.warn("failed to update", exc);
		}
		return -1;
	}

	public void clearChanged() {
		// Meant to follow flush(Options): pending deletions and all changed flags are dropped
		// without touching the server.
		delOptionsMap.clear();
		optionsMap.values().stream().filter(OptEntry::isChanged).forEach(e -> e.changed = false);
	}

	public boolean reset(ArrayList<String> optionsList) {
		if (connection == null)
			return false;

		// Listed keys move into the delete map; after that the getters return defaults for them
		// until the next load.
		Set<String> keys = optionsMap.keySet();
		for (String key : keys) {
			if (optionsList.contains(key))
				delOptionsMap.put(key, optionsMap.get(key));
		}

		// Takes every pending key out of the current map, including keys that were already pending
		// before this call.
		Set<String> delkeys = delOptionsMap.keySet();
		for (String delkey : delkeys) {
			if (optionsMap.containsKey(delkey))
				optionsMap.remove(delkey);
		}

		// false only when there is no connection.
		return true;
	}

	/**
	 * writes all locally deleted and changed values to the server.
	 * 
	 * @throws RemoteException
	 */
	public void flush() throws RemoteException {
		log.debug("called");
		String optionUserId = userId == 9999 ? "2147483647" : Integer.toString(userId);

		if (connection == null)
			return;

		if (!delOptionsMap.isEmpty()) {
			// Values are sent as null because only the keys identify what to delete.
			List<KeyValue> delEntries =  delOptionsMap.values().stream().map(optEntry -> {
				log.debug("key=" + optEntry.getKey());
				return new KeyValue(optEntry.key, null);
			}).toList();

			// Sends deletions in chunks of 25: 60 entries give calls for indices 0–24, 25–49 and
			// 50–59; the logged upper bound can exceed the list size on the last chunk.
			int startIndex = 0;
			int chunkSize = 25;
			while (startIndex < delEntries.size()) {
				log.debug("deleting " + startIndex + " to " + (startIndex + chunkSize - 1) + " of " + delEntries.size());
				List<KeyValue> chunk = delEntries.subList(startIndex, Math.min(startIndex + chunkSize, delEntries.size()));
				startIndex+=chunkSize;

				UserProfile delUserProfile = new UserProfile(
						chunk.toArray(KeyValue[]::new),
						optionUserId);
				connection.getIx().deleteUserProfile(delUserProfile, LockC.NO);
			}
			
			// Deletions sent for another user stay pending, matching the flag rule for changes.
			if (restChangedOnFlush) {
				delOptionsMap.clear();
			}
		}

		// All changed entries go in one check-in after the deletions.
		KeyValue[] changed = optionsMap.values().stream()
				.filter(OptEntry::isChanged)
				.map(entry -> {
					log.debug("changed : " + entry.key + " sValue=[" + entry.sValue + "]");
					return new KeyValue(entry.key, entry.sValue);
				}).toArray(KeyValue[]::new);

		if (changed.length > 0) {
			UserProfile userProfile = new UserProfile(changed, optionUserId);
			connection.getIx().checkinUserProfile(userProfile, LockC.NO);

			if (restChangedOnFlush) {
				Arrays.stream(changed).forEach(kv -> optionsMap.get(kv.getKey()).changed = false);
			}
		}
	}

	public boolean getBoolean(String keyValue) {
		// Missing keys fall back to OptionsDefaults; a present entry returns its stored boolean
		// field.
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			return OptionsDefaults.getBooleanValue(keyValue);
		}
		return entry.bValue;
	}

	public void setBoolean(String keyValue, boolean value) {
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			// A new entry is built from its string form "1" or "0"; removing the key from the
			// delete map means a set after removeKey cancels the deletion.
			entry = new OptEntry(keyValue, value ? "1" : "0");
			optionsMap.put(keyValue, entry);
			delOptionsMap.remove(keyValue);
		} else {
			entry.bValue = value;
			entry.sValue = value ? "1" : "0";
		}

		entry.changed = true;
	}

	public int getInteger(String keyValue) {
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			// For default-mask keys the id is looked up by GUID in the list cache; a
			// NullPointerException from that lookup chain selects the fallback from
			// OptionsDefaults.getMaskId.
			if (OptionsDefaults.isDefaultMask(keyValue)) {
				try {
					return connection.getListCache().getMaskName(OptionsDefaults.getGUID(keyValue)).getId();
				} catch (NullPointerException ex) {
					log.warn("guid not found for mask [" + keyValue + "]");
					return OptionsDefaults.getMaskId(keyValue, connection);
				}
			}
			return OptionsDefaults.getIntegerValue(keyValue);
		}

		// Stored values 0, 1 and 4 read as 4, anything else as 5; e.g. a stored 2 returns 5.
		if (keyValue.equals("EloJ.I.NavigatorOrder")) {
			int nav = entry.getIntValue();
			if (!(nav == 0 || nav == 1 || nav == 4)) {
				return 5;
			} else {
				return 4;
			}
		} else {
			log.debug(keyValue + ", option value : " + entry.iValue);
			return entry.iValue;
		}
	}

	public void setInteger(String keyValue, int value) {
		log.debug("key=" + keyValue + " , value=" + value);
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			// Same rules as setBoolean, with the decimal string of the value as its string form.
			entry = new OptEntry(keyValue, Integer.toString(value));
			optionsMap.put(keyValue, entry);
			delOptionsMap.remove(keyValue);
		} else {
			entry.iValue = value;
			entry.sValue = Integer.toString(value);
		}

		entry.changed = true;
	}

	public double getDouble(String keyValue) {
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			return OptionsDefaults.getDoubleValue(keyValue);
		}
		return entry.dValue;
	}

	public void setDouble(String keyValue, double value) {
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			// The string form comes from Double.toString, e.g. 1.5 becomes "1.5".
			entry = new OptEntry(keyValue, Double.toString(value));
			optionsMap.put(keyValue, entry);
			delOptionsMap.remove(keyValue);
		} else {
			entry.dValue = value;
			entry.sValue = Double.toString(value);
		}

		entry.changed = true;
	}

	public String getString(String keyValue) {
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			return OptionsDefaults.getStringValue(keyValue);
		}
		return entry.sValue;
	}

	public void setString(String keyValue, String value) {
		log.debug("key=" + keyValue + " , value=" + value);
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null) {
			entry = new OptEntry(keyValue, value);
			optionsMap.put(keyValue, entry);
			delOptionsMap.remove(keyValue);
		} else {
			entry.sValue = value;
		}

		/*
		 * special case: we want to normalize keyValue by its case. so the
		 * old key is marked for deletion and the value is stored under the
		 * new key.
		 */
		if (!keyValue.equals(entry.key) && keyValue.equalsIgnoreCase(entry.key)) {
			delOptionsMap.put(entry.key, entry);
			optionsMap.put(keyValue, new OptEntry(keyValue, value, true));
		}

		entry.changed = true;
	}

	public boolean hasEntry(String keyValue) {
		// Only entries in the current map count; keys served from defaults report false.
		return optionsMap.containsKey(keyValue);
	}

	public Set<String> getKeys() {
		return optionsMap.keySet();
	}

	public int getGroupId() {
		return this.groupId;
	}

	public int getUserId() {
		return this.userId;
	}

	public boolean isDirty(String keyValue) {
		// Unknown keys are never dirty.
		OptEntry entry = optionsMap.get(keyValue);
		if (entry == null)
			return false;
		return entry.changed;
	}

	public void setDirty(String keyValue, Boolean changed) {
		OptEntry entry = optionsMap.get(keyValue);
		// An unknown key gets a new entry with an empty string value and the given flag.
		if (entry == null)
			optionsMap.put(keyValue, new OptEntry(keyValue, "", changed));
		else
			entry.setChanged(changed);
	}

	public boolean isAnnotation(String key) {
		// Prefix test against a fixed list of client option number prefixes; putUserOptions uses
		// it to keep these keys on load.
		if (key.startsWith("Client.1364.2.") || key.startsWith("Client.1366.1.") || key.startsWith("Client.1365.1.")
				|| key.startsWith("Client.1367.2.") || key.startsWith("Client.1368.1.") || key.startsWith("Client.1372.2.")
				|| key.startsWith("Client.1373.1.") || key.startsWith("Client.1374.2.") || key.startsWith("Client.1375.1")
				|| key.startsWith("Client.1369.2.") || key.startsWith("Client.1371.1.") || key.startsWith("Client.1377.1.")
				|| key.startsWith("Client.1376.1.")) {
			return true;
		}
		return false;
	}

	public void removeKey(String keyValue) {
		// An absent key is a no-op; the entry object itself moves to the delete map.
		if (optionsMap.containsKey(keyValue)) {
			delOptionsMap.put(keyValue, optionsMap.get(keyValue));
			optionsMap.remove(keyValue);
		}
	}

	public void addKey(String keyValue) {
		// Typed keys start with their default value in string form; both branches for other keys
		// store a null value.
		if (keyValue.startsWith("EloJ.")) {
			switch (keyValue.charAt(5)) {
			case 'B':
				optionsMap.put(keyValue, new OptEntry(keyValue, OptionsDefaults.getBooleanValue(keyValue).toString()));
				break;
			case 'I':
				optionsMap.put(keyValue, new OptEntry(keyValue, OptionsDefaults.getIntegerValue(keyValue).toString()));
				break;
			case 'S':
				optionsMap.put(keyValue, new OptEntry(keyValue, OptionsDefaults.getStringValue(keyValue)));
				break;
			}
		} else if (isAnnotation(keyValue)) {
			optionsMap.put(keyValue, new OptEntry(keyValue, null));
		} else {
			optionsMap.put(keyValue, new OptEntry(keyValue, null));
		}
		// The new entry is flagged so the next flush writes it.
		optionsMap.get(keyValue).changed = true;
	}

	public static boolean isValid(String modelString) {
		// Null, empty and the end marker string are rejected; anything else passes.
		if (modelString == null)
			return false;
		if (modelString.length() == 0)
			return false;
		if (modelString.equals("¶END¶"))
			return false;

		return true;
	}

	public boolean setByGlobalOptions(String keyValue) {
		// True only when the key is absent from the user and group layers but present in the
		// default layer; false when any layer was not loaded.
		if (userOptions != null && groupOptions != null && globalOptions != null) {
			for (KeyValue kv : userOptions) {
				if (kv.getKey().equals(keyValue))
					return false;
			}
			for (KeyValue kv : groupOptions) {
				if (kv.getKey().equals(keyValue))
					return false;
			}
			for (KeyValue kv : globalOptions) {
				if (kv.getKey().equals(keyValue))
					return true;
			}
		}
		return false;
	}

	public boolean setByGroupOptions(String keyValue) {
		if (userOptions != null && groupOptions != null) {
			for (KeyValue kv : userOptions) {
				// A user value is ignored while it is pending deletion here, so after removeKey or
				// reset the group value is reported.
				if (kv.getKey().equals(keyValue) && !delOptionsMap.containsKey(keyValue)) 
					return false;
			}
			for (KeyValue kv : groupOptions) {
				if (kv.getKey().equals(keyValue))
					return true;
			}
		}
		return false;
	}

	public boolean setByUserOptions(String keyValue) {
		// A local unsaved change counts as user-set even before it reaches the server.
		if (isDirty(keyValue))
			return true;
		if (userOptions != null) {
			for (KeyValue kv : userOptions) {
				if (kv.getKey().equals(keyValue) && !delOptionsMap.containsKey(keyValue)) 
					return true;
			}
		}
		return false;
	}
}
