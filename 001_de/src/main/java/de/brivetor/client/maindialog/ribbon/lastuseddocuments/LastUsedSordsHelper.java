/*
 * Provides static operations on the last-used list owned by the workspace's LastUsedSordsPanel. It
 * adds a Sord either at once or after a delay, deletes entries and toggles pins by object id, and
 * sorts the list. After an add or an unfiltered delete it shows the filter field only when there
 * are more than nine entries. Delete and toggle save the list through the panel. Delayed adds
 * share one static Timer, and addLastUsedTimed cancels any pending add before it schedules a new
 * one.
 */
package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.AbstractList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LastUsedSordsHelper {

  private static Log log = LogFactory.getLog(LastUsedSordsHelper.class);

  /**
   * Holds the pending delayed add; each new start replaces it and stopTimer cancels it.
   */
  private static Timer lastUsedTimer;

  /**
   * add a document to the last used documents list
   */
  public static void addLastUsedSord(final Workspace workspace, Sord sord) {
    log.debug("called");
    // Null Sords and Sords with blank names return early, so the filter field is not rechecked
    // either.
    if (sord == null || sord.getName().isBlank()) {
      return;
    }

    // do not add folders, except if activated by option.
    boolean addFolders = workspace.getConnectionInfo().getOptions()
        .getBoolean("EloJ.B.ConsiderFiledDocsAndFolders");
    boolean isDocument = SordUtil.isDocument(sord);

    LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();

    // add only documents or : folders and checkbox in options active
    // and nothing named "#.#"
    if ((isDocument || addFolders) && !sord.getName().contentEquals("#.#")) {
      lastUsedDocumentsPanel.addLastUsedDocument(sord);
    }

    showOrHideFilterTextField(workspace);
  }

  private static void stopTimer() {
    if (lastUsedTimer == null) {
      return;
    }
    // cancel drops the task if it has not run yet, and purge clears cancelled tasks from the
    // queue.
    lastUsedTimer.cancel();
    lastUsedTimer.purge();
  }

  /**
   * start a timer for last used documents
   */
  public static void startLastUsedTimer(Sord sord, Workspace workspace) {
    log.debug("called");
    // The option gives the delay in seconds, and -1 turns the delayed add off.
    int delay = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.lastUsedDuration");
    if (delay == -1) {
      return;
    }

    lastUsedTimer = new Timer();
    // A delay of 30 is scheduled as 30000 ms. multiplyExact throws ArithmeticException rather than
    // wrapping on int overflow, and Timer.schedule rejects any negative delay.
    lastUsedTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Fires on the Timer thread and hands the add to the Swing event thread.
        SwingUtilities.invokeLater(() -> addLastUsedSord(workspace, sord));
      }
    }, Math.multiplyExact(delay, 1000));
  }

  /**
   * Cancelling first keeps at most one delayed add pending on this path; a null Sord only cancels.
   */
  public static void addLastUsedTimed(Sord sord, Workspace workspace) {
    stopTimer();
    if (sord != null) {
      startLastUsedTimer(sord, workspace);
    }
  }

  private static void showOrHideFilterTextField(Workspace workspace) {
    LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
    int lastUsedSize = lastUsedDocumentsPanel.getLastUsed().size();
    // filter field is shown only for more than 9 entries
    lastUsedDocumentsPanel.setFilterFieldVisible(lastUsedSize > 9);
  }

  public static void delLastUsedSord(Workspace workspace, int objId) {
    LastUsedSordsPanel lastUsedSordsPanel =
        workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
    AbstractList<LastUsedSord> list = lastUsedSordsPanel.getLastUsed();

    boolean isFiltered = lastUsedSordsPanel.isFiltered();

    // The loop runs over a copy, so removing from the panel's list cannot break the iteration.
    // Every entry with this objId is removed, whatever its parentId.
    LinkedList<LastUsedSord> tmp = new LinkedList<>(list);
    tmp.forEach(i -> {
      if (i.getObjId() == objId) {
        list.remove(i);

        // While a filter is active, the filter is reapplied and the field-visibility check is
        // skipped.
        if (isFiltered) {
          lastUsedSordsPanel.updateFilter();
        } else {
          showOrHideFilterTextField(workspace);
        }
      }
    });

    lastUsedSordsPanel.saveLastUsedDocumentsInOption();
  }

  public static void togglePin(Workspace workspace, int objId) {
    LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
    AbstractList<LastUsedSord> list = lastUsedDocumentsPanel.getLastUsed();

    // Only the first entry with this objId is flipped; an unknown id changes nothing, but the list
    // is still saved.
    for (LastUsedSord lastUsedDocument : list) {
      if (lastUsedDocument.getObjId() == objId) {
        lastUsedDocument.setPinned(!lastUsedDocument.getPinned());
        break;
      }
    }

    lastUsedDocumentsPanel.saveLastUsedDocumentsInOption();
  }

  public static AbstractList<LastUsedSord> getLastUsedSords(Workspace workspace) {
    LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
    AbstractList<LastUsedSord> list = lastUsedDocumentsPanel.getLastUsed();

    // Sorts the panel's own list in place, with pinned entries first and then the newest last-used
    // date first, and returns that same list.
    Collections.sort(list, new LastUsedSordsComparator());

    return list;
  }

  public static void updateLastUsedSordsCount(Workspace workspace) {
    log.debug("called");
    JPanel applicationMenuPanel = EloLookAndFeel.getApplicationMenuPanel();
    // Acts only when the application menu panel currently is a LastUsedSordsPanel.
    if (applicationMenuPanel instanceof LastUsedSordsPanel lastUsedDocumentsPanel) {
      lastUsedDocumentsPanel.updateLastUsedDocumentsCount();
    }
  }

}
