/*
 * A dialog for picking one archive element. The constructor builds a list of selectable views:
 * either a single tile for a given root id, or the navigation bar's archive, workspace and
 * teamroom views. It hands that list to SelectionDialogPanel and decides which view to open first.
 * View panels report each pick through propertyChange with the property "selectedSord", which
 * stores the Sord, checks it against the dialog mode and shows a status. On OK, the picked id and
 * the active view name go into static fields so the next dialog can reopen there; OK and ABORT
 * both hide the dialog.
 */
package de.brivetor.client.dialogs.selectionDialog;

import de.brivetor.client.dialogs.selectionDialog.favorites.FavoritesHelper;
import de.brivetor.client.dialogs.selectionDialog.views.ArchiveViewPanel;
import de.brivetor.client.dialogs.selectionDialog.views.SelectableViewData;
import de.brivetor.client.dialogs.selectionDialog.views.SelectionDialogSpacesView;
import de.brivetor.client.dialogs.selectionDialog.views.SelectionDialogView;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog zur Auswahl von Archivelementen
 */
public class SelectionDialog extends ELODialog implements PropertyChangeListener {
  private static final long serialVersionUID = -4746536678054117795L;
  private static Log log = LogFactory.getLog(SelectionDialog.class);

  private final ResourceBundle selectText = ResourceBundle.getBundle("de.brivetor.client.translate.SelectDialog");

  private SelectionDialogParams params;
  private Sord selectedSord;
  /**
   * Static, so shared by every instance: written only on OK and read by the next constructor; null
   * and -1 mean nothing has been remembered yet.
   */
  private static String lastView = null;
  private static int lastSelection = -1;

  private SelectionDialogPanel panel;

  /**
   * Constructor: Auswahldialog fuer Archivstruktur
   * 
   * @param workspace Arbeitsbereich
   * @param params    Parameter des Dialogs
   */
  public SelectionDialog(
      Workspace workspace, SelectionDialogParams params) {
    super(workspace);

    this.params = params;

    if (params.getTitle() != null)
      setTitle(params.getTitle());
    else {
      ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
      setTitle(commonText.getString("ArchiveTarget"));
    }

    List<SelectableViewData> archiveViews;
    // A root id of -1 or less means no root was given. Otherwise the dialog offers only one tile,
    // named after the root Sord read through the list cache.
    if (params.getRootID() > -1) { // show view with selected root id
      archiveViews = new ArrayList<SelectableViewData>();

      // A one-element array is handed to ArchiveViewPanel as the node to preselect; it holds
      // params.getSelectedNodeId() as given, which may be -1.
      int[] selectedNodeIds = new int[1];
      // fetch archive item for root id
      Sord rootSord = workspace.getConnectionInfo().getListCache().getEditInfo(params.getRootID(), false).getSord();
      // set selected node id, if any
      selectedNodeIds[0] = params.getSelectedNodeId();

      // create stand alone view button
      TileData tileData = new TileData(rootSord.getName());
      tileData.setDummy(false);
      tileData.setColor(ELOColors.TILECOLORS_DARK[3]);

      archiveViews
          .add(new SelectableViewData(rootSord.getName(), tileData,
              () -> new ArchiveViewPanel(this, params.getRootID(), selectedNodeIds)));
    } else {
      int[] selsctedIDs = new int[1];
      if (params.getSelectedNodeId() > -1)
        selsctedIDs[0] = params.getSelectedNodeId();

      // Keeps navigation views whose nav bar type is the archive view, or whose view type is
      // Workspace or Teamroom. Each panel is built by a supplier, so generateViewPanel runs only
      // when the panel asks for it. Stream.toList returns an unmodifiable list, and an empty
      // result makes archiveViews.get(0) below throw.
      archiveViews = workspace.getNavigationBar().getNavigationViews().stream()
          .filter(
              v1 -> v1.getType() == SelectionInfo.ViewType.ArchiveView.getNavBarValue()
                  || v1.getViewType() == SelectionInfo.ViewType.Workspace
                  || v1.getViewType() == SelectionInfo.ViewType.Teamroom)
          .map(v -> new SelectableViewData(v.getName(), v.getButton().getTileData(), () -> generateViewPanel(v)))
          .toList();
    }

    // create panel
    panel = new SelectionDialogPanel(this);
    panel.setButtons(archiveViews);

    // Looks up the view remembered from the last OK; a null result falls through to opening the
    // first view.
    SelectableViewData toSelect = panel.getView(lastView);

    // An explicit node or root id wins over the remembered view. For example, with rootID 5 and
    // selectedNodeId -1, the single root tile opens and setSelected(-1) is passed on.
    if ((params.getSelectedNodeId() > -1) || (params.getRootID() > -1)) {
      // got prepared buttons select top one and set given view
      SelectionDialogView viewPanel = panel.setView(archiveViews.get(0));
      viewPanel.getSelected();
      viewPanel.setSelected(params.getSelectedNodeId());
    }

    else if (toSelect == null) {
      // set first view
      panel.setView(archiveViews.get(0));
    } else {
      // set last viewPanel with last selection
      SelectionDialogView viewPanel = panel.setView(toSelect);
      viewPanel.getSelected();
      viewPanel.setSelected(lastSelection);
    }
    setWorkPanel(panel);
  }

  /**
   * Archive views get an ArchiveViewPanel rooted at their view definition's parent id, with that
   * view's current selected ids. Workspace and teamroom views get the current panel of a
   * SelectionDialogSpacesView.
   */
  private SelectionDialogView generateViewPanel(NavigationView view) {
    if (view.getType() == SelectionInfo.ViewType.ArchiveView.getNavBarValue())
      return new ArchiveViewPanel(this, ((ArchiveView) view).getViewDefinition().getParentId(),
          ((ArchiveView) view).getSelectedIds());
    else {
      return new SelectionDialogSpacesView(this, view).getCurrentViewPanel();
    }
  }

  public SelectionDialogParams getParams() {
    return params;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Only "selectedSord" events are handled. The Sord is stored and the buttons are updated
    // before the mode check, so a rejected pick is still kept. The check then returns early with a
    // yellow warning and skips the path display.
    if ("selectedSord".equals(evt.getPropertyName())) {
      log.info("selection " + evt.getNewValue());
      this.selectedSord = (Sord) evt.getNewValue();
      panel.updateButtons(selectedSord);

      // sanity check user selection
      switch (params.getMode()) {
        case Documents:
          if (!SordUtil.isDocument(selectedSord)) {
            setStatusAndOk(selectText.getString("stateOnlyDocument"), StatusInterface.Status.YELLOW);
            return;
          }
          break;
        case Structures:
          if (!SordUtil.isStructure(selectedSord)) {
            setStatusAndOk(selectText.getString("stateOnlyFolder"), StatusInterface.Status.YELLOW);
            return;
          }
          break;
        default:
          break;
      }

      // show path or warning
      if (selectedSord == null) {
        panel.setDisableExtraButtons(false);
        setStatusAndOk(selectText.getString("stateNoSelection"), StatusInterface.Status.YELLOW);
      } else {
        panel.setDisableExtraButtons(true);
        String path = StatusMsgHelper.getElementPath(workspace, selectedSord.getId());
        setStatusAndOk(path, StatusInterface.Status.NORMAL);
      }
    }
  }

  /**
   * Behandle Ok- und Abbrechen-Button
   */
  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    super.actionPerformed(actionEvent);

    // buttonPressed is set by super.actionPerformed, so that call must come before this switch.
    switch (buttonPressed) {
      case OK:
        // Remembers the picked id, or -1 when nothing was picked, together with the active view
        // name for the next dialog.
        lastSelection = selectedSord != null ? selectedSord.getId() : -1;
        lastView = panel.getActive();
        if (params.isShowFavoriteObjects())
          saveFavorites();
        log.info(lastView + " - " + lastSelection);
        // falls through: OK also closes the dialog
      case ABORT:
        setVisible(false);
        break;
      default:
        break;
    }
  }

  /**
   * Writes the panel's favorites view through FavoritesHelper; called only on OK and only when the
   * params ask for favorite objects.
   */
  private void saveFavorites() {
    FavoritesHelper.writeFavorites(workspace, panel.getFavoritesViewPanel());
  }

  public Sord getSelectedSord() {
    return selectedSord;
  }

  public SelectionDialogPanel getPanel() {
    return panel;
  }

  @Override
  public String getHelpIDString() {
    // The help id comes from the dialog params.
    return params.getHelpId();
  }
}
