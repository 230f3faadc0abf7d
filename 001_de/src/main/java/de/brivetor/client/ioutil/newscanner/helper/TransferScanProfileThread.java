package de.brivetor.client.ioutil.newscanner.helper;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Copies the scan profiles to the other users or groups in a separate thread.
 */
public class TransferScanProfileThread extends Thread
{
  private static final Log logger = LogFactory.getLog(TransferScanProfileThread.class);
  private Workspace workspace;
  private ScanProfileManager scanProfileManager;
  private int[] selectedUserIds;
  private final List<ScanProfileModel> sourceProfiles;

  /**
   * The caller's array and list are stored, not copied. Changes made after start() are seen by
   * run().
   */
  public TransferScanProfileThread(Workspace workspace, ScanProfileManager scanProfileManager, int[] selectedUserIds,
      List<ScanProfileModel> sourceProfiles)
  {
    this.workspace = workspace;
    this.scanProfileManager = scanProfileManager;
    this.selectedUserIds = selectedUserIds;
    this.sourceProfiles = sourceProfiles;
    this.setName("Transfer Scan Profile");
  }

  @Override
  public void run()
  {
    logger.debug("called");
    // clone
    List<ScanProfileModel> clonedSourceProfiles = cloneScanProfileModelList(sourceProfiles);
    for (int userId : selectedUserIds)
    {
      // copy the models to each user
      UserName targetUser = workspace.getConnectionInfo().getListCache().getUserName(userId);
      // the existing profiles for the target user
      List<ScanProfileModel> targetProfiles = scanProfileManager.load(targetUser, false);
      // copy models for each targetuser
      for (ScanProfileModel profile : clonedSourceProfiles)
      {
        // set the user id of the target user or group to the models
        profile.setUserId(userId);
        profile.setOptionsGroupProfile(isGroup(userId));
      }

      // add the cloned models to the existing profiles
      targetProfiles.addAll(clonedSourceProfiles);
      // persist per user
      scanProfileManager.store(targetProfiles, targetUser);
    }
  }

  private List<ScanProfileModel> cloneScanProfileModelList(List<ScanProfileModel> profileList)
  {
    List<ScanProfileModel> clones = new ArrayList<ScanProfileModel>();
    // This iterates the field sourceProfiles and ignores the parameter. Profiles that cannot be
    // cloned are silently dropped.
    for (ScanProfileModel profile : sourceProfiles)
    {
      try
      {
        clones.add(profile.clone());
      }
      catch (CloneNotSupportedException e)
      {
        // ignore that error
      }
    }
    return clones;
  }

  private boolean isGroup(int userId)
  {
    UserName user = workspace.getConnectionInfo().getListCache().getUserName(userId);
    // Type 0 is treated as a group. A user unknown to the cache counts as a user.
    if (user != null && user.getType() == 0)
    {
      return true;
    }
    return false;
  }
}
