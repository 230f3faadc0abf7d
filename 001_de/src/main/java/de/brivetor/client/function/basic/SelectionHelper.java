/*
 * Static helpers over the workspace list cache. One loads the sords for a set of ids. The others
 * decide whether every readable selected entry is a reference, meaning the parent it was selected
 * under differs from the element's own stored parent.
 */
package de.brivetor.client.function.basic;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SelectionHelper {

  private static Log log = LogFactory.getLog(SelectionHelper.class);
  private static Log timelog = LogFactory.getLog("time." + SelectionHelper.class.getCanonicalName());

  /**
   * Returns null instead of throwing when the list cache fails, after logging and showing an error
   * dialog; the elapsed time is logged in either case.
   */
  public static List<Sord> getSelectedSords(Workspace workspace, int[] selectedIds) {
    long start = System.currentTimeMillis();
    Vector<Sord> selectedSords = null;

    try {
      selectedSords = workspace.getConnectionInfo().getListCache().getSords(selectedIds);
    }
    catch (Exception ex) {
      log.warn("could not get selected sords : ", ex);
      MessageDialog.showException(workspace, ex, "GetSelectedSordsErrorTitle", "GetSelectedSordsErrorText");
    }
    timelog.debug(System.currentTimeMillis() - start + " ms overall");

    return selectedSords;
  }

  /**
   * Returns true for an empty array and when no entry can be read, because unreadable ids are
   * skipped. Example: if id 12 is selected under parent 5 and its stored parent is 5, it is the
   * original and the result is false; a stored parent of 7 makes it a reference and the loop goes
   * on.
   */
  public static boolean containsOnlyReferences(Workspace workspace, SelectedId[] selIds) {
    log.debug("called");
    // get the EditInfo instance for every selected Id
    for (int i = 0; i < selIds.length; i++) {
      SelectedId selId = selIds[i];

      EditInfo editInfo = null;
      try {
        editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selId.getId(), false, false);
      }
      catch (Exception exc) {
        log.warn("Exception while reading the archive element: ", exc);
      }

      if (editInfo != null) {
        Sord sord = editInfo.getSord();
        // check if a object is not referenced
        if (selId.getParentId() == sord.getParentId()) {
          // at least one object is not referenced
          return false;
        }
      }
    }

    // no object could be deleted from the archive
    return true;
  }

  /**
   * Copies the list into an array and delegates, so both variants give the same result.
   */
  public static boolean containsOnlyReferences(Workspace workspace, List<SelectedId> selIds) {
    return containsOnlyReferences(workspace, selIds.toArray(new SelectedId[selIds.size()]));
  }
}
