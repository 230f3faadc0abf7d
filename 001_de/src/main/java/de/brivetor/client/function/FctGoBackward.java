/*
 * Steps back one entry in the workspace's navigation history by running the previous history
 * action.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.history.HistoryAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctGoBackward extends AbstractFunction
{
  private final static Log logger = LogFactory.getLog(FctGoBackward.class);

  public FctGoBackward(Workspace workspace)
  {
    super(workspace);
  }


  /**
   * Errors from fetching or running the history action are logged and shown in a dialog instead of
   * propagating.
   */
  @Override
  public void execute()
  {
    logger.debug("called");

    try
    {
      HistoryAction action = workspace.getHistory().getPrevious();
      action.execute();
    }
    catch (Exception exc)
    {
      logger.warn("Could not go backward: ", exc);
      MessageDialog.showException(workspace, exc, "GoBackwardErrorTitle", "GoBackwardErrorText");
    }
  }


  /**
   * Depends only on the history, not on the selection.
   */
  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    return workspace.getHistory().hasPrevious();
  }
}
