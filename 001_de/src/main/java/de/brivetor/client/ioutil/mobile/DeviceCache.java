/*
 * Keeps, in one shared instance, the devices the user has accepted, keyed by GUID, and decides
 * whether a device may send files. A device that is not remembered gets a dialog. Devices accepted
 * for one transfer stay only in memory. Devices accepted permanently are written to the workspace
 * options as one delimited string and reread by init, which drops expired entries. init must run
 * before any check or change, because the dialogs and writeChanged use the stored workspace.
 */
package de.brivetor.client.ioutil.mobile;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The cache for mobile devices which already transferred files to ELO.
 * The cache is used to reduce the number of "Do you trust this device" dialogs.
 * This GUID is stored in the ELO workspace as trustes device for a fixed time.
 * The GUID is used in the Mobile Connect communication protocol.
 */
public class DeviceCache {

	/**
	 * An accepted device. Single-shot entries live only in this cache and are never written out.
	 */
	public static class Device {
		private String guid;
		private String name;
		private Date valid;
		private boolean isSingleShot;

	    protected Device(String guid, String name, Date valid, boolean isSingleShot) {
			this.guid = guid;
			this.name = name;
			this.valid = valid;
			this.isSingleShot = isSingleShot;
			// A missing expiry means a new acceptance, valid for 366 days from now.
			if(this.valid == null) {
				this.valid = new Date(new Date().getTime() + ONE_YEAR_DELTA_IN_MILLIS);
			}
		}
		
		public String getName() { return name; }
		public String getGuid() { return guid; }
		public Date getValid() { return valid; }
		
		/**
		 * Produces guid, name and expiry millis joined by the element separator. update accepts
		 * only items of exactly three parts, so a name containing the separator would not survive
		 * a reload.
		 */
		protected String asString() {
			return guid + DeviceCache.ELEM_SEPERATOR 
					+ name + DeviceCache.ELEM_SEPERATOR
					+ valid.getTime();
		}
	}
	
	private static final String OPT_KEY = "EloJ.S.MobileDevices";
    private static final String ELEM_SEPERATOR = "¶";
    /**
     * Items are split on the doubled separator first. For example, "g1¶n1¶900¶¶g2¶n2¶950¶¶" gives
     * "g1¶n1¶900" and "g2¶n2¶950". String.split drops the trailing empty item.
     */
    private static final String DEVICE_SEPERATOR = "¶¶";
    /**
     * 366 × 86400 × 1000 = 31,622,400,000 ms. The long literal keeps the product from overflowing
     * int.
     */
    private static final long ONE_YEAR_DELTA_IN_MILLIS = 366 * 86400 * 1000L;
    private static final DeviceCache instance = new DeviceCache();
	
	private final Map<String, Device> devices = new HashMap<>();
	private Workspace workspace;
	
    public static void init(Workspace workspace) {
    	instance.update(workspace);
    }

	public static String checkDevice(String guid, String deviceName) {
    	return instance.check(guid, deviceName);
	}

	public static String getDeviceName(String deviceGuid) {
		return instance.getName(deviceGuid);
	}

	/**
	 * Expects the GUID to be cached already. The new name is persisted at once.
	 */
	public static void setDeviceName(String deviceGuid, String userDeviceName) {
		instance.devices.get(deviceGuid).name = userDeviceName;
		instance.writeChanged();
	}

	/**
	 * Returns a new list that leaves out single-shot entries, matching what writeChanged would
	 * store.
	 */
	public static ArrayList<Device> getDevices() {
		return instance.devices.values().stream()
				.filter((device) -> device.isSingleShot == false)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	public static void removeDevice(String deviceGuid) {
		instance.devices.remove(deviceGuid);
		instance.writeChanged();
	}
	
	private String getName(String deviceGuid) {
		Device dev = devices.get(deviceGuid);
		if (dev != null) {
			return dev.name;
		}
		return null;
	}
	
	/**
	 * Returns the name to use for the device, or null when it is refused. A permanent entry
	 * answers without a dialog. A single-shot entry is used up here, so the next transfer asks
	 * again. An unknown GUID with no name returns null without asking.
	 */
	private String check(String guid, String deviceName) {
		Device dev = devices.get(guid);
		if(dev != null) {
			if(dev.isSingleShot == false) {
				return dev.name;
			} else {
				devices.remove(guid);
			}
		} else if (deviceName == null) {
			return null;
		}

		CommandLinkDialog dialog = CommandLinkDialog.createDialog(workspace, "QueryDevice", MessageDialog.ICON_QUESTION, 3);
		dialog.setIconImage(3,"_deny"); // X
		dialog.setIconImage(1,"_accept"); // check
		dialog.setIconImage(2,"_acceptTransferAlways"); // check/check
		dialog.setTitle(dialog.getTitle() + ": " + deviceName);
        int buttonPressed = dialog.showAndGetCommand();
		String userDeviceName = deviceName;
		// Button 1 accepts once and 2 accepts always, going by the icons set above. Anything else,
		// including 3, refuses.
		if (buttonPressed == 1 || buttonPressed == 2) {
			if (buttonPressed == 2) {
				userDeviceName = InputDlg.get(workspace, "rename_device_hdr", "rename_device_msg", deviceName, 0, 30, false);
				if (userDeviceName != null && !userDeviceName.isEmpty()) {
					dev = new Device(guid, userDeviceName, null, false);
					devices.put(guid, dev);
					writeChanged();
				} else {
					userDeviceName = deviceName;
				}
			} else {
				dev = new Device(guid, userDeviceName, null, true);
				devices.put(guid, dev);
			}

			return userDeviceName;
		}
		return null;
	}

	/**
	 * Overwrites the whole stored option with every permanent device. Call it after each change to
	 * the map.
	 */
	private void writeChanged() {
		StringBuilder buf = new StringBuilder(200);
		for(Device dev : devices.values()) {
			if(dev.isSingleShot == false) {
				buf.append(dev.asString());
				buf.append(DEVICE_SEPERATOR);
			}
		}
		workspace.getConnectionInfo().getOptions().setString(OPT_KEY, buf.toString());
	}

	/**
	 * Rebuilds the map from the stored option, replacing earlier contents. Malformed items and
	 * items whose expiry does not parse are skipped without a rewrite. Expired items are dropped
	 * and trigger a rewrite, so they disappear from storage.
	 */
	private void update(Workspace workspace) {
    	this.workspace = workspace;
        String preset = workspace.getConnectionInfo().getOptions().getString(OPT_KEY);
        devices.clear();
        if (preset != null && !preset.isEmpty()) {
			long now = new Date().getTime();
			boolean changed = false;
			String[] items = preset.split(DEVICE_SEPERATOR); //aufsplitten
            for (String item : items) {
                String[] parts = item.split(ELEM_SEPERATOR);
                if (parts.length != 3) {
                    continue; // we are not interested in malformed settings
                }
                try {
                    long lValid = Long.parseLong(parts[2]);
					// An expiry equal to the current time already counts as expired.
					if (lValid <= now) {
						changed = true;
						continue;
					}
					Date valid = new Date(lValid);
					Device dev = new Device(parts[0], parts[1], valid, false);
					devices.put(parts[0], dev);
				} catch (Exception ignored) {
                }
			}
			if (changed) {
				writeChanged();
			}
		}
    }
	
}
