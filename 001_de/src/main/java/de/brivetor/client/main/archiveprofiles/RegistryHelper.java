/*
 * Loads and stores archive profiles in Java Preferences nodes, where profile n lives under the
 * keys "name"+n, "archive"+n and "alternate"+n. getArchiveProfiles reads the user node, then adds
 * profiles from the system node whose trimmed name is not already taken, records the resulting
 * count and sorts. loadArchiveProfilesFromRegistry fills the panel's current list and keeps copies
 * in its previous list as a snapshot. saveArchiveProfilesInRegistry writes to the user node only:
 * every user profile plus each system profile absent from the snapshot, renumbered from 1, then
 * deletes leftover indexes up to the recorded count. The static previousProfilesCount and
 * hideProfiles carry state from a load to later calls, so a save depends on a preceding load.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.authlogin.LoginDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegistryHelper {

  private static Log log = LogFactory.getLog(RegistryHelper.class);

  // REG_NAME
  private static final String NAME_DESCR = "name";

  // REG_URL
  private static final String ARCHIVE_DESCR = "archive";
  private static final String ARCHIVE_DESCR2 = "alternate";

  private static final String HIDE_PROFILES = "hiddenprofiles";
  /**
   * Becomes true only when the system node holds "hiddenprofiles" equal to "true"; it keeps its
   * previous value when the system node is null.
   */
  private static boolean hideProfiles = false;

  private static final String HTTP_DESCR = "http:";

  /**
   * Size of the merged list after the last getArchiveProfiles call, user and system profiles
   * together; a save uses it as the highest index it may have to clear, and a save does not update
   * it.
   */
  private static int previousProfilesCount = 0;

  public static boolean hasHiddenProfiles() {
    return hideProfiles;
  }

  /**
   * Load the archive profiles from the registry
   * 
   * @param archiveProfilesDlg
   * @param archiveProfilesPanel
   * @param messageDialogText
   */
  public static void loadArchiveProfilesFromRegistry(ArchiveProfilesDialog archiveProfilesDlg, ArchiveProfilesPanel archiveProfilesPanel, ResourceBundle messageDialogText) {
    log.debug("called");
    try {
      Vector<ArchiveProfile> currentArchiveProfilesVector = archiveProfilesPanel.getCurrentArchiveProfiles();
      // Appends to and sorts this vector in place, so the same vector is then copied and given to
      // the list model.
      getArchiveProfiles(currentArchiveProfilesVector);
      Vector<ArchiveProfile> prevArchiveProfiles = archiveProfilesPanel.getPrevArchiveProfiles();
      // Each snapshot entry is a new ArchiveProfile built from the four fields, so the snapshot
      // holds objects distinct from the current list, and isChangedProfile later compares against
      // them with contains.
      for (ArchiveProfile currArchProf : currentArchiveProfilesVector) {
        ArchiveProfile copyCurrArchProf = new ArchiveProfile(currArchProf.getProfileName(), currArchProf.getProfileIndexServerUrl(),
            currArchProf.getProfileIndexServerUrl2(), currArchProf.isHkcuProfile());
        prevArchiveProfiles.add(copyCurrArchProf);
      }
      @SuppressWarnings("unchecked")
      AbstractListListModel<ArchiveProfile> archiveProfilesListModel = ((AbstractListListModel<ArchiveProfile>) archiveProfilesPanel.getArchiveProfilesList().getModel());
      archiveProfilesListModel.setData(currentArchiveProfilesVector);
    } catch (Exception exc) {
      showLoadProfilesErrorDialog(exc, archiveProfilesDlg, messageDialogText);
    }
  }

  public static void getArchiveProfiles(Vector<ArchiveProfile> currentArchiveProfilesList) {
    log.debug("called");
    try {
      Preferences preferences = ClientConstants.ELO_PREFERENCES;
      if (preferences == null) {
        log.warn("Can not access the windows registry: ");
        return;
      }
      String[] allValues = preferences.keys();
      if (allValues == null) {
        log.warn("Can not read the windows registry values: ");
        return;
      }

      Set<String> profileNames = new HashSet<String>();

      for (int i = 0; i < allValues.length; i++) {
        String currValue = allValues[i];
        if (currValue != null) {
          if (currValue.startsWith(RegistryHelper.NAME_DESCR)) {
            // The prefix "name" is four characters long, so the key "name3" gives index 3 and the
            // URLs are read from "archive3" and "alternate3"; a key like "names" makes
            // Integer.valueOf throw NumberFormatException, which is not caught in this method.
            int archiveProfileIndex = Integer.valueOf(currValue.substring(4, currValue.length()));
            String profileName = preferences.get(currValue, "");
            String profileIxUrl = preferences.get(RegistryHelper.ARCHIVE_DESCR + archiveProfileIndex, "");
            String profileIxUrl2 = preferences.get(RegistryHelper.ARCHIVE_DESCR2 + archiveProfileIndex, "");
            log.debug("HKCU Profile found: " + profileName + " : " + profileIxUrl + " / " + profileIxUrl2);
            // A profile is kept when either the name or the first URL is non-empty; missing keys
            // read as "" through the default, so a URL alone yields a profile with an empty name.
            if (!StringUtils.isEmpty(profileName) || !StringUtils.isEmpty(profileIxUrl)) {
              ArchiveProfile profile = new ArchiveProfile(profileName.trim(), profileIxUrl.trim(), profileIxUrl2.trim(), true);
              currentArchiveProfilesList.add(profile);
              // Stores the trimmed name, matching the trimmed HKLM names checked against this set.
              profileNames.add(profileName.trim());
            }
          }
        }
      }

      preferences = ClientConstants.ELO_SYSPREFERENCES;
      if (preferences != null) {

        hideProfiles = preferences.get(RegistryHelper.HIDE_PROFILES, "false").equals("true");

        allValues = preferences.keys();
        if (allValues != null) {
          for (int i = 0; i < allValues.length; i++) {
            String currValue = allValues[i];
            if (currValue != null) {
              if (currValue.startsWith(RegistryHelper.NAME_DESCR)) {
                int archiveProfileIndex = Integer.valueOf(currValue.substring(4, currValue.length()));
                String profileName = preferences.get(currValue, "");
                String profileIxUrl = preferences.get(RegistryHelper.ARCHIVE_DESCR + archiveProfileIndex, "");
                String profileIxUrl2 = preferences.get(RegistryHelper.ARCHIVE_DESCR2 + archiveProfileIndex, "");
                log.debug("HKLM Profile found: " + profileName + " : " + profileIxUrl);
                if (!StringUtils.isEmpty(profileName) || !StringUtils.isEmpty(profileIxUrl)) {

                  profileName = profileName.trim();
                  // Matching uses the trimmed name only, so a system profile "Main " is skipped
                  // when a user profile "Main" exists, even if their URLs differ.
                  if (profileNames.contains(profileName)) {
                    log.debug("Profile is HKCU profile, ignored.");
                  }
                  else {
                    ArchiveProfile profile = new ArchiveProfile(profileName.trim(), profileIxUrl.trim(), profileIxUrl2.trim(), false);
                    currentArchiveProfilesList.add(profile);
                  }
                }
              }
            }
          }
        }
      }
    } catch (BackingStoreException exc) {
      // A keys() failure ends the reading early, but the count and the sort below still run on
      // what was collected so far.
      log.warn("Error while reading the archive profiles from the registry: " + exc);
    }

    // Taken before sorting and from the whole vector, so entries the caller placed there
    // beforehand are counted too.
    previousProfilesCount = currentArchiveProfilesList.size();

    /*** Sort the list *****/
    Collections.sort(currentArchiveProfilesList, new ArchiveProfilesComparator());
  }

  private static void showLoadProfilesErrorDialog(Exception exc, ArchiveProfilesDialog archiveProfilesDlg, ResourceBundle messageDialogText) {
    log.warn("Exception while loading the profiles from the registry: ", exc);
    String dlgTitel = messageDialogText.getString("LoadArchiveProfilesRegistryErrorTitel");
    String dlgText = StringUtils.insertParameter(messageDialogText.getString("LoadArchiveProfilesRegistryErrorText"), exc);
    MessageDialog.createDialog(archiveProfilesDlg.getParent(), dlgTitel, dlgText, DialogIcons.ICON_EXCLAMATION, 0).doDialog();
  }

  public static void saveArchiveProfilesInRegistry(ArchiveProfilesDialog archiveProfilesDlg, ArchiveProfilesPanel archiveProfilesPanel, ELODialog parentDialog,
      ResourceBundle messageDialogText) {

    log.debug("called");
    try {
      Preferences preferences = ClientConstants.ELO_PREFERENCES;
      if (preferences == null) {
        log.warn("Can not access the windows registry, execution will be aborted");
        return;
      }
      Vector<ArchiveProfile> currArchiveProfiles = archiveProfilesPanel.getCurrentArchiveProfiles();

      ArrayList<ArchiveProfile> archProfilesToSave = new ArrayList<ArchiveProfile>();

      for (ArchiveProfile archProf : currArchiveProfiles) {

        // User-level profiles are always written back; system profiles only when no equal entry
        // exists in the snapshot, so an unchanged system profile stays only in the system node.
        if (archProf.isHkcuProfile()) {
          archProfilesToSave.add(archProf);
          continue;
        }

        if (RegistryHelper.isChangedProfile(archiveProfilesPanel, archProf)) {
          archProfilesToSave.add(archProf);
        }
      }

      // Save the current profiles in the registry
      for (int i = 1; i <= archProfilesToSave.size(); i++) {

        // Indexes are 1-based and contiguous in save order, so a profile loaded from "name7" may
        // be written as "name2".
        ArchiveProfile archiveProfileToSave = archProfilesToSave.get(i - 1);

        String currIndexServerUrl = archiveProfileToSave.getProfileIndexServerUrl();
        // An empty URL is stored as "http:" so that the "archive" key is still written for this
        // index.
        if (ArchiveProfilesPanel.isEmptyText(currIndexServerUrl)) {
          currIndexServerUrl = RegistryHelper.HTTP_DESCR;
        }
        preferences.put(RegistryHelper.ARCHIVE_DESCR + i, currIndexServerUrl);
        preferences.put(RegistryHelper.NAME_DESCR + i, archiveProfileToSave.getProfileName());
        String currIndexServerUrl2 = archiveProfileToSave.getProfileIndexServerUrl2();
        if (ArchiveProfilesPanel.isEmptyText(currIndexServerUrl2)) {
          currIndexServerUrl2 = RegistryHelper.HTTP_DESCR;
        }
        preferences.put(RegistryHelper.ARCHIVE_DESCR2 + i, currIndexServerUrl2);
      }

      // If there are less current profiles than the previous profiles, delete
      // the profiles in the registry
      // which do not longer exist
      int currArchiveProfilesCount = archProfilesToSave.size();
      // Example: after loading 3 user and 2 system profiles the count is 5; saving 2 profiles
      // writes indexes 1 and 2 and removes keys 3 to 5 from the user node.
      if (RegistryHelper.previousProfilesCount > currArchiveProfilesCount) {
        for (int i = currArchiveProfilesCount + 1; i <= RegistryHelper.previousProfilesCount; i++) {
          // Remove the key because it does not exist anymore
          preferences.remove(RegistryHelper.ARCHIVE_DESCR + i);
          preferences.remove(RegistryHelper.ARCHIVE_DESCR2 + i);
          preferences.remove(RegistryHelper.NAME_DESCR + i);
        }
      }

      // Each branch applies to its own dialog type and reloads the archive list with the last
      // selected profile.
      if (parentDialog instanceof LoginDlg) {
        ((LoginDlg) parentDialog).reloadArchiveList(archiveProfilesDlg.getLastSelectedArchiveProfile());
      }

      if (parentDialog instanceof LoginDialog) {
        LoginDialog authLogin = (LoginDialog) parentDialog;
        LoginDlg.reloadArchives(archiveProfilesDlg.getLastSelectedArchiveProfile());

        // 1. Clear GUI model
        authLogin.setupPage(null);
        // 2. refresh list of archives (in model)
        authLogin.setupPage(LoginDialog.Pages.PROFILES);

      }

    } catch (Exception exc) {
      // Failures from writing keys or reloading the dialogs are reported to the user instead of
      // propagating.
      showSaveProfilesErrorDialog(exc, archiveProfilesDlg, messageDialogText);
    }
  }

  /*****
   * Check whether the given HKLM profile is not contained in the previously loaded profiles
   * 
   * @param archProfPanel
   * @param hklmArchProfile
   ***/

  private static boolean isChangedProfile(ArchiveProfilesPanel archProfPanel, ArchiveProfile hklmArchProfile) {
    log.debug("hklmArchProfile=" + hklmArchProfile);
    Vector<ArchiveProfile> prevArchProfiles = archProfPanel.getPrevArchiveProfiles();
    // Relies on ArchiveProfile equality through Vector.contains, comparing against the copies made
    // at load time.
    return !prevArchProfiles.contains(hklmArchProfile);
  }

  private static void showSaveProfilesErrorDialog(Exception exc, ArchiveProfilesDialog archiveProfilesDlg, ResourceBundle messageDialogText) {
    log.warn("Exception while saving the current profiles in the registry: ", exc);
    String dlgTitel = messageDialogText.getString("SaveArchiveProfilesPdfFileErrorTitel");
    String dlgText = StringUtils.insertParameter(messageDialogText.getString("SaveArchiveProfilesRegistryErrorText"), exc);
    MessageDialog.createDialog(archiveProfilesDlg.getParent(), dlgTitel, dlgText, DialogIcons.ICON_EXCLAMATION, 0).doDialog();
  }

}
