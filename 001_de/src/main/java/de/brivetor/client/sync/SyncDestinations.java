/*
 * Gathers candidate sync destination paths in two sorted sets. Automatic ones are found under the
 * user's home directory, and manual ones come from the configured sync folders or later additions.
 * A path already in the automatic set is never recorded as manual.
 */
package de.brivetor.client.sync;

import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SyncDestinations {
  private static Log log = LogFactory.getLog(SyncDestinations.class);
  
  /**
   * Folder names looked for directly under the home directory.
   */
  private static final String[] specialDirs = new String[] {
    "Dropbox",
    "Leitz Cloud",
    "OneDrive"
  };
  
  private Set<String> manualDestinations = new TreeSet<>();
  private Set<String> autoDestinations = new TreeSet<>();

  public SyncDestinations(Workspace workspace) {
    autoDiscovery();
    SyncManager manager = workspace.getSyncManager();
    try {
      for (SyncFolder folder : manager.getAllFolder()) {
        String destPath = folder.getDestination().getPath();
        if (!autoDestinations.contains(destPath)) {
          manualDestinations.add(destPath);
          log.debug("Manual folder found: " + destPath);
        }
      }
    } catch (RemoteException | NullPointerException ex) {
      log.warn("Cannot read SyncFolder list.", ex);
    }
  }

  private void autoDiscovery() {
    String currentHomeDir = System.getProperty("user.home");
    File home = new File(currentHomeDir);
    for (String dir : specialDirs) {
      File check = new File(home, dir);
      if (check.exists()) {
        File subDir = new File(check, "ELO");
        // The recorded path is a fixed subfolder of each found directory, added whether or not
        // that subfolder exists.
        autoDestinations.add(subDir.getPath());
        log.debug("Auto-destination found: " + subDir.getPath());
      }
    }
  }

  public List<String> getDestinations() {
    // Manual paths come first, then automatic ones, each sorted; neither set holds a path of the
    // other.
    List<String> items = new ArrayList<>(manualDestinations.size() + autoDestinations.size());
    items.addAll(manualDestinations);
    items.addAll(autoDestinations);
    return items;
  }

  public void addDestination(File path) {
    String fileName = path.getPath();
    if (autoDestinations.contains(fileName))
      return;
    if (manualDestinations.contains(fileName))
      return;
    manualDestinations.add(fileName);
  }
}
