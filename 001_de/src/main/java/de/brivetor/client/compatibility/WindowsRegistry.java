/*
 * Reads connection profiles from the Windows registry and keeps them in a TreeMap, so iteration
 * follows the sorted order of the map keys. The constructor does all registry access, first the
 * local machine hive and then the current user hive, and adds each profile through addTo. After
 * that, getProfile and getDefaultProfile only read the map. A profile subkey that fails to read is
 * logged and left out. A failure to open, list or close the Profiles key of a hive propagates out
 * of the constructor.
 */
package de.brivetor.client.compatibility;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WindowsRegistry {
    private static final Log logger = LogFactory.getLog(WindowsRegistry.class);

    private static final String REG_KEY_PROFILES = "Software\\ELO Digital\\EloixAuto\\Profiles";

    /**
     * Contains the profiles in the order that they should be chosen by
     * {@link #getDefaultProfile()}
     */
    private final Map<String, ConnectionProfile> profiles = new TreeMap<String, ConnectionProfile>();

    /**
     * The hives are read in a fixed order, machine before user, and addTo decides how each profile
     * lands in the shared map.
     */
    public WindowsRegistry() throws RegistryErrorException, MalformedURLException {
        for (Key baseKey : new Key[] { Regor.HKEY_LOCAL_MACHINE, Regor.HKEY_CURRENT_USER }) {
            for (ConnectionProfile profile : readProfiles(baseKey)) {
                profile.addTo(profiles);
            }
        }
    }

    public ConnectionProfile getProfile(String profileName) {
        // A name that the project StringUtils.isEmpty reports as empty makes Validate throw
        // IllegalArgumentException; an unknown name simply returns null from the map.
        Validate.isTrue(!StringUtils.isEmpty(profileName), "The profile name must not be empty.");
        return profiles.get(profileName);
    }

    public ConnectionProfile getDefaultProfile() {
        // Walks the values in TreeMap key order and returns the first one isValid accepts, so the
        // sort order of the keys decides the default; null when no profile qualifies or none was
        // read.
        for (ConnectionProfile profile : profiles.values()) {
            if (profile.isValid()) {
                return profile;
            }
        }
        return null;
    }

    private List<ConnectionProfile> readProfiles(Key baseKey) throws RegistryErrorException, MalformedURLException {
        Regor regor = new Regor();
        Key profilesKey = null;
        try {
            // A hive without the Profiles key yields null here, which gives an empty list rather
            // than an error.
            profilesKey = regor.openKey(baseKey, REG_KEY_PROFILES);
            if (profilesKey == null) {
                return new ArrayList<ConnectionProfile>(0);
            }
            List<String> profileNames = regor.listKeys(profilesKey);
            return readProfiles(profilesKey, profileNames, regor);
        } finally {
            // The finally block closes the Profiles key whether listing or reading the subkeys
            // succeeds or throws.
            if (profilesKey != null) {
                regor.closeKey(profilesKey);
            }
        }
    }

    /**
     * Keeps only the profiles read without error, in the order listKeys returned their names. A
     * registry or URL error on one subkey is logged and that profile is dropped. Each opened
     * subkey is closed in finally, and a failure to close is only logged.
     */
    private List<ConnectionProfile> readProfiles(Key profilesKey, List<String> profileNames, Regor regor) {
        List<ConnectionProfile> result = new ArrayList<ConnectionProfile>();
        for (String profileName : profileNames) {
            Key subKey = null;
            try {
                subKey = regor.openKey(profilesKey, profileName);
                result.add(readProfile(profileName, subKey, regor));
            } catch (RegistryErrorException e) {
                logger.warn(e);
            } catch (MalformedURLException e) {
                logger.warn(e);
            } finally {
                if (subKey != null) {
                    try {
                        regor.closeKey(subKey);
                    } catch (RegistryErrorException e) {
                        logger.warn(e);
                    }
                }

            }
        }
        return result;
    }

    private ConnectionProfile readProfile(String profileName, Key profileKey, Regor regor) throws RegistryErrorException,
            MalformedURLException {
        // The archive URLs and name come from the string values ArcName, IxUrl and IxUrl2, and the
        // archive profile is always built with the flag true.
        String archiveName = Regor.parseValue(regor.readValue(profileKey, "ArcName"));
        String ixUrl = Regor.parseValue(regor.readValue(profileKey, "IxUrl"));
        String ixUrl2 = Regor.parseValue(regor.readValue(profileKey, "IxUrl2"));
        ArchiveProfile archive = new ArchiveProfile(archiveName, ixUrl, ixUrl2, true);

        String defaultUserName = Regor.parseValue(regor.readValue(profileKey, "DefaultUserName"));
        String defaultUserPwd = Regor.parseValue(regor.readValue(profileKey, "DefaultUserPwd"));
        UserLogin userLogin = new UserLogin(defaultUserName, defaultUserPwd);

        // Boolean.valueOf gives true only for the text true in any letter case; any other text, or
        // null, gives false.
        boolean synchronizeIntrayDir = Boolean.valueOf(Regor.parseValue(regor.readValue(profileKey, "SynchronizeIntrayDir")));

        return new ConnectionProfile(profileName, archive, userLogin, synchronizeIntrayDir);
    }
}
