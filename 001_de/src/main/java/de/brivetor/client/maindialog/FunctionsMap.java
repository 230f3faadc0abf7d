package de.brivetor.client.maindialog;

import de.brivetor.client.guiutil.MenuMap;
import de.brivetor.client.ioutil.Options;

/**
 * Menu function lists from the configuration, with a subclass default used when none is valid.
 */
abstract class FunctionsMap {
  private MenuMap menuMap;
  private Options options;

  public FunctionsMap(Workspace workspace, Options options) {
    this.options = options;
    menuMap = new MenuMap(workspace, options);
  }

  public Object[] getFunctions(String menuName) {
    // get configured functions
    Object[] functions = menuMap.getFunctionsForMenu(menuName);
    
    // A null or empty list falls back to the defaults, except an explicitly configured empty
    // quickstart menu.
    if (isValid(menuName, functions, options))
      return functions;
    else
      return getDefaultFunctions(menuName);
  }

  /**
   * @return a default configuration for the given menu
   */
  protected abstract Object[] getDefaultFunctions(String menuName);

  /**
   * Check if the functions for a given menu are valid. If the quickstart
   * configuration is explicitly configured as an <strong>empty</strong> menu,
   * it is implied that the user wishes an empty menu. So this time there is
   * no fallback to defaults.
   * 
   * @param menuName the name of the menu
   * @param functions the functions as configured, may be <code>null</code> or
   *        empty
   * @param opts the options holding the menu configuration
   * @return <code>true</code> if <code>functions</code> contains a valid
   *         configuration
   */
  private boolean isValid(String menuName, Object[] functions, Options opts) {
    if (functions == null)
      return false; // there was no configuration, we must use defaults

    // recognize explicitly configured empty menus
    if (menuName.equals("QuickstartConfiguration")) {
      // An empty list counts as intended only when the quickstart key exists in the option list.
      if (functions.length == 0
          && opts.getOptionList().containsKey("EloJ.S.MenuMap.QuickstartConfiguration"))
        return true;
    }

    return functions.length > 0;
  }

  public void setFunctionsForMenu(String menuName, Object[] functions) {
    menuMap.setFunctionsForMenu(menuName, functions);
  }

  /**
   * Options are cleared, so getFunctions must not be called after close.
   */
  public void close() {
    options = null;
    menuMap.close();
  }

}
