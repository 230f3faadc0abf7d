/*
 * Turns one '#'-separated option from the workspace connection into six flags that say which
 * navigation views are deactivated, and exposes each flag through a getter. The constructor reads
 * the option once, and readDeactivatedViewsOptions can be called again to refresh the flags. A
 * missing or empty option clears all six flags. A string with fewer than five parts is logged and
 * leaves the flags as they were. Five or six parts are read by position, using the index constants
 * below.
 */
package de.brivetor.client.maindialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeactivatedViewsHelper {
  private static Log log = LogFactory.getLog(DeactivatedViewsHelper.class);

  private Workspace workspace;
  private boolean intrayViewDeactivated = false;
  private boolean clipboardViewDeactivated = false;
  private boolean appointmentViewDeactivated = false;
  private boolean checkoutViewDeactivated = false;
  private boolean searchViewDeactivated = false;
  private boolean myEloViewDeactivated = false;
  
  public final static int NAVIGATION_VIEWS_COUNT = 6;
  public final static int NAVIGATION_OLD_VIEWS_COUNT = 5;
  
  /**
   * Positions of each view's flag inside the split option string, e.g. in
   * "false#true#false#false#false" only the clipboard view (position 1) is deactivated.
   */
  public static final int INTRAY_VIEW_INDEX = 0;
  public static final int CLIP_VIEW_INDEX = 1;
  public static final int APP_VIEW_INDEX = 2;
  public static final int CHECKOUT_VIEW_INDEX = 3;
  public static final int SEARCH_VIEW_INDEX  = 4;
  public static final int MY_ELO_VIEW_INDEX  = 5;
  
  public DeactivatedViewsHelper(Workspace workspace) {
    this.workspace = workspace;
    readDeactivatedViewsOptions();
  }
  
  public void readDeactivatedViewsOptions() {
    log.debug("called");
    String deactViewsString = workspace.getConnectionInfo().getOptions().getString("EloJ.S.DeactivatedNavigationViews");
    // Null and "" both count as "nothing deactivated", so every flag is reset to false.
    if (!isValid(deactViewsString)) {
      setDeactivatedViews(false, false, false, false, false, false);
      return;
    }
    
    // String.split drops trailing empty parts, so "true#####" yields one part and is treated as
    // corrupted below.
    String[] split = deactViewsString.split("#");
    if (split.length < NAVIGATION_OLD_VIEWS_COUNT) {
      log.warn("corrupted deactivated views observer configuration : " + deactViewsString);
      // Returns without touching the fields, so flags from an earlier successful read stay in
      // effect.
      return;
    }
    
    setOptionValues(split);
  }

  private void setOptionValues(String[] split) {
    log.debug("called");
    // Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such as
    // "1" or "yes", reads as false.
    boolean intrayViewDeact = Boolean.parseBoolean(split[INTRAY_VIEW_INDEX]);
    boolean clipViewDeact = Boolean.parseBoolean(split[CLIP_VIEW_INDEX]);
    boolean appViewDeact = Boolean.parseBoolean(split[APP_VIEW_INDEX]);
    boolean checkoutViewDeact = Boolean.parseBoolean(split[CHECKOUT_VIEW_INDEX]);
    boolean searchViewDeact = Boolean.parseBoolean(split[SEARCH_VIEW_INDEX]);
    boolean myEloViewDeact = false;
    
    // The literal 5 is the old format's part count; a sixth part sets the "my ELO" flag, and any
    // parts after the sixth are ignored.
    if (split.length > 5) { // the "my ELO" entry is optional
      myEloViewDeact = Boolean.parseBoolean(split[MY_ELO_VIEW_INDEX]);
    }
    
    setDeactivatedViews(intrayViewDeact, clipViewDeact, appViewDeact, checkoutViewDeact, searchViewDeact, myEloViewDeact);
  }

  private void setDeactivatedViews(boolean intrayViewDeactivated, boolean clipboardViewDeactivated, boolean appointmentViewDeactivated,
      boolean checkoutViewDeactivated, boolean searchViewDeactivated, boolean myEloViewDeactivated) {
    this.intrayViewDeactivated = intrayViewDeactivated;
    this.clipboardViewDeactivated = clipboardViewDeactivated;
    this.appointmentViewDeactivated = appointmentViewDeactivated;
    this.checkoutViewDeactivated = checkoutViewDeactivated;
    this.searchViewDeactivated = searchViewDeactivated;
    this.myEloViewDeactivated = myEloViewDeactivated;
  }

  /**
   * Public static check shared with callers; it accepts any non-empty string, including one made
   * only of '#'.
   */
  public static boolean isValid(String modelString) {
    return modelString != null && modelString.length() > 0;
  }
  
  public boolean isIntrayViewDeactivated() {
    return intrayViewDeactivated;
  }

  public boolean isClipboardViewDeactivated() {
    return clipboardViewDeactivated;
  }

  public boolean isAppointmetViewDeactivated() {
    return appointmentViewDeactivated;
  }

  public boolean isCheckoutViewDeactivated() {
    return checkoutViewDeactivated;
  }

  public boolean isSearchViewDeactivated() {
    return searchViewDeactivated;
  }

  public boolean isMyEloViewDeactivated() {
    return myEloViewDeactivated;
  }
}
