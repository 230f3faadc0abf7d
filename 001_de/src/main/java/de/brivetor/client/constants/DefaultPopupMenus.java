/*
 * Supplies default popup menu layouts as arrays of function ids, looked up by configuration key.
 */
package de.brivetor.client.constants;

import java.util.HashMap;

public class DefaultPopupMenus {

  // function ids of the default popup menus
  private static Object[] entryPopup = new Object[] { 14, 206, 18, 0, 5, 15, 16, 57, 151, 0, 8, 69, 30, 0, 13 };

  private static Object[] intrayPopup = new Object[] { 5, 55, 56, 0, 31, 64, 0, 13 };

  private static Object[] appointmentPopup = new Object[] { 26, 68, 58, 0, 14, 18, 0, 5, 193, 15, 16, 57, 151 };

  private static Object[] sidebarPopup = new Object[] { 137, 5, 63, 140, 139, 0, 14, 15, 16, 0, 8, 42, 38, 39, 0, 138,
    66, 141, 0, 13 };

  private static HashMap<String, Object[]> popups = new HashMap<String, Object[]>();
  static {
    popups.put("PopupMenuConfiguration.Archive", entryPopup);
    popups.put("PopupMenuConfiguration.Intray", intrayPopup);
    popups.put("PopupMenuConfiguration.Appointment", appointmentPopup);
    popups.put("PopupMenuConfiguration.Sidebar", sidebarPopup);
  } 

  /**
   * Returns null for an unknown name; otherwise it returns the shared array held in the map.
   */
  public static Object[] getPopupFunctions(String popupMenuName) {
    return popups.get(popupMenuName);
  }

  /**
   * Clears only the four fields; the map keeps its own references, so getPopupFunctions still
   * returns the arrays afterwards.
   */
  public static void dispose() {
    entryPopup = null;
    intrayPopup = null;
    appointmentPopup = null;
    sidebarPopup = null;
  }
}
