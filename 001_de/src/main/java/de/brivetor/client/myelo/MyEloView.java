package de.brivetor.client.myelo;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.ioutil.ConnectionTicketListener;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The View that displays the {@link MyEloPanel}.
 *
 *
 */

public class MyEloView extends NavigationView implements ConnectionTicketListener {

  private static final Log log = LogFactory.getLog(MyEloView.class);

  /**
   * Creates its own panel with the default browser id.
   */
  public MyEloView(Workspace workspace, String viewName, SelectionInfo.ViewType viewType) {
    this(workspace, viewName, new MyEloPanel(workspace), viewType);
  }

  protected MyEloView(Workspace workspace, String viewName, MyEloPanel myEloPanel, SelectionInfo.ViewType viewType) {
    super(workspace, viewName, myEloPanel, viewType);
    // Registers for ticket changes so the feed can be reloaded with the new ticket in its URL.
    workspace.getConnectionInfo().addTicketListener(this);
  }

  @Override
  public String getHelpIDString() {
    return "MyElo";
  }

  /**
   * Called whenever this window is really activated by the user (i.e. a
   * change from background to foreground).
   */
  @Override
  public void activate() {
    // hasPreview always returns true here, so the first branch runs only in subclasses that
    // override it. With no selection, the preview starts minimized.
    if (!hasPreview()) {
      // don't show operation panel.
      workspace.setPreviewAvailable(hasPreview());
    } else if (getSelectedIds().length == 0) {
      viewConfigData.setPreviewMinimized(true);
    }
    super.activate();
  }

  /**
   * Restore the previous selection, e.g. after clearing the selection.
   */
  @Override
  public void restorePrevSelection() {
    log.debug("called");
    if (getSelectedIds().length == 1) {
      workspace.getView().setObjId(getSelectedIds()[0]);
    } else {
      workspace.getView().clearView();
    }
  }

  /**
   * Called whenever this window is really disabled by the user (i.e. a
   * change from foreground and active to a background or disabled tab).
   */
  @Override
  public void deactivate() {
    log.debug("called");
    if (!hasPreview()) {
      // show operation panel.
      workspace.setPreviewAvailable(true);
    }
    // Closes any document open in the panel when the view goes to the background.
    if (displayComponent instanceof MyEloPanel) {
      MyEloPanel myEloPanel = (MyEloPanel) displayComponent;
      myEloPanel.closeDocument();
    }
    super.deactivate();
  }

  @Override
  public String getElementCountStatusMsg(SelectionInfo selection) {
    return StatusMsgHelper.getElementCountStatusMsgTree(workspace, selection, commonText);
  }

  @Override
  public String getElementPathStatusMsg(SelectionInfo selection) {
    // Gives a path only when exactly one element is selected; otherwise null.
    int[] selectedIds =
        (displayComponent instanceof MyEloPanel) ? ((MyEloPanel) displayComponent).getSelectedIds() : new int[0];
    if (selectedIds.length == 1) {
      return StatusMsgHelper.getElementPath(workspace, selectedIds[0]);
    }
    return null;
  }

  @Override
  public int getIdAtIndex(int index) {
    return 0;
  }

  @Override
  protected void applyViewData() {
    // unused, because my elo view
  }

  @Override
  protected void populateViewData() {
    // unused, because my elo view
  }

  @Override
  protected void loadOldViewData(Options options, int viewNr) {
    // unused, because my elo view
  }

  @Override
  public DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes() {
    return new DisplaySetting.DISPLAY_TYPE[0];
  }

  @Override
  public boolean hasPreview() {
    return true;
  }

  @Override
  public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
    // not implemented yet
    return null;
  }

  @Override
  public void ticketChanged() {
    if (displayComponent instanceof MyEloPanel) {
      MyEloPanel myEloPanel = (MyEloPanel) displayComponent;
      // Asks the panel to rebuild the feed URL with the new ticket. The panel ignores this unless
      // it is the active view's display component.
      myEloPanel.refresh(REFRESH_MY_ELO);
    }
  }

  @Override
  public String getContentCountString() {
    return "+";
  }

  @Override
  public boolean hasContentCount() {
    // The content count shows only once the view state is DONE.
    return (viewStatus == viewState.DONE);
  }

  @Override
  public boolean isRootView() {
    // The view id is the shortcut of its view type.
    return true;
  }

  @Override
  public String getId() {
    return getViewType().getShortcut();
  }
}
