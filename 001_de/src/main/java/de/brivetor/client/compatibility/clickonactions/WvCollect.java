/*
 * Click-on action that refreshes the navigation bar's tasks view with the appointments refresh
 * action and reports 1 on success.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WvCollect implements ClickOnAction
{
  private static final Log logger = LogFactory.getLog(WvCollect.class);

  @Override
  public int execute(Globals globals)
  {
    try
    {
      globals.workspace.getNavigationBar().getTasksView().refresh(NavigationActions.REFRESH_APPOINTMENTS);
      return 1;
    }
    catch (NavigationViewNotFoundException e)
    {
      logger.warn(e);
      // If the tasks view cannot be found, the exception is logged and -1 is returned instead of
      // being propagated.
      return -1;
    }

  }

}
