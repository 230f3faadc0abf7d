/*
 * Click-on action that applies the priority A filter to the navigation bar's tasks view and
 * returns 1 when that succeeds.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WvPrioA implements ClickOnAction
{
  private static final Log logger = LogFactory.getLog(WvPrioA.class);

  @Override
  public int execute(Globals globals)
  {
    try
    {
      globals.workspace.getNavigationBar().getTasksView().filterPrioA();
      return 1;
    }
    catch (NavigationViewNotFoundException e)
    {
      logger.warn(e);
      // A missing tasks view is only logged, and the action then reports -1 instead of throwing.
      return -1;
    }

  }
}
