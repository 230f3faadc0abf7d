/*
 * Falls back to DefaultPopupMenus when FunctionsMap finds no usable configured function list for a
 * popup menu.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.constants.DefaultPopupMenus;
import de.brivetor.client.ioutil.Options;

class PopupFunctionsMap extends FunctionsMap {

  public PopupFunctionsMap(Workspace workspace, Options options) {
    super(workspace, options);
  }

  @Override
  protected Object[] getDefaultFunctions(String menuName) {
    return DefaultPopupMenus.getPopupFunctions(menuName);
  }

}
