/*
 * Saves and restores the preview split position per navigation view. setLastSplitPosition writes
 * the workspace's current split position into the active view's config, and getLastSplitPosition
 * reads it back. When nothing is saved, it falls back to the configured position for the view's
 * type, then to a DPI-scaled default.
 */
package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.checkout.CheckoutView;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.guiutil.SplitPositions;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloView;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ui.ELODPIScaler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NavigationHelper {
  private static Log log = LogFactory.getLog(NavigationHelper.class);

  /**
   * Sets last split position.
   * 
   * @param workspace
   */
  public static void setLastSplitPosition(Workspace workspace) {
    log.debug("called");
    NavigationView activeView = workspace.getNavigationBar().getActive();
    if (activeView != null) {
      // Nothing is stored when no view is active, so the previous saved value stays in place.
      int currSplitPos = workspace.getNavigationSplitPosition();
      log.debug("currSplitPos=" + currSplitPos);
      activeView.getViewConfig().setPreviewSplitPos(currSplitPos);
    }
  }
  
  /**
   * Gets last split position.
   * 
   * @param workspace
   * @return
   */
  public static int getLastSplitPosition(Workspace workspace) {
    log.debug("called");
    NavigationView activeView = workspace.getNavigationBar().getActive();
    SplitPositions splitPos = workspace.getSplitPositions();
  
    // Zero means "not set". A saved value of 0 is treated the same as no saved value and gets
    // replaced by the fallbacks below.
    int lastSplitPos = 0;

    if (activeView != null) {
      lastSplitPos = activeView.getViewConfig().getPreviewSplitPos();
    }
     
    // fall back to the configured split position of the view type
    if (lastSplitPos == 0) {
  
      // A null active view fails every instanceof check, so it reaches the scaled default. A view
      // type not listed here does the same.
      if (activeView instanceof ArchiveView) {
        lastSplitPos = splitPos.getSplitPosArchive();
      }
  
      if (activeView instanceof IntrayView) {
        lastSplitPos = splitPos.getSplitPosIntray();
      }
  
      if (activeView instanceof ClipboardView) {
        lastSplitPos = splitPos.getSplitPosClipboard();
      }
  
      if (activeView instanceof TasksView) {
        lastSplitPos = splitPos.getSplitPosAppointment();
      }
  
      if (activeView instanceof CheckoutView) {
        lastSplitPos = splitPos.getSplitPosCheckout();
      }
  
      if (activeView instanceof SearchView) {
        lastSplitPos = splitPos.getSplitPosSearch();
      }
  
      if (activeView instanceof MyEloView) {
        lastSplitPos = splitPos.getSplitPosMyElo();
      }
    }
  
    // This covers a configured type value of 0 too. For example, an ArchiveView with no saved
    // value and a configured archive position of 0 ends up with getScaled(435).
    if (lastSplitPos == 0) {
      lastSplitPos = ELODPIScaler.getScaled(435);
    }
  
    log.debug("lastSplitPos=" + lastSplitPos);
    
    return lastSplitPos;
  }

  /**
   * Check if main navigation is minimized.
   * 
   * @param workspace
   * @return
   */
  public static boolean isNavigationMinimized(Workspace workspace) {
    log.debug("called");
    return workspace.isNavigationMinimized();
  }
  
  
}
