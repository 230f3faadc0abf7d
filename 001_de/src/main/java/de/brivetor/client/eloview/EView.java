package de.brivetor.client.eloview;

import com.sun.javafx.application.PlatformImpl;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TaskSelectionHelper;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.eloview.contentpanels.AbstractWebPanel;
import de.brivetor.client.eloview.contentpanels.DocumentPanel;
import de.brivetor.client.eloview.contentpanels.FeedPanel;
import de.brivetor.client.eloview.contentpanels.FormularPanel;
import de.brivetor.client.eloview.contentpanels.IndexPanel;
import de.brivetor.client.eloview.contentpanels.ScriptingPanel;
import de.brivetor.client.eloview.contentpanels.WebAppPanel;
import de.brivetor.client.eloview.notes.NotesToolBar;
import de.brivetor.client.eloview.ocr.OcrWord;
import de.brivetor.client.eloview.panelmanager.EViewPanelManager;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.PreviewProfileOptionsHelper;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.FulltextContentPreview;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.MediaPlayerPreview;
import de.brivetor.client.eloview.preview.OCXPluginPreview;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationsOverviewDialog;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * EView is the central panel to show the document preview, that contains the
 * EViewToolbar and the DocumentPreview components. EView updates these
 * components, and remove or add and toolbar components to change the layout. At
 * the moment the viewData objects contains all the information for the component
 * update and also the toolbar components. The component is updated beside the
 * Workspace.setActive method when there is one single selection on the server.
 */
public class EView extends JPanel implements ChangeInfo, PopupRoot, ActionListener, DocumentPreviewContainer {
  private static final long serialVersionUID = -4918081733470382390L;

  private static Log log = LogFactory.getLog(EView.class);

  private ResourceBundle commonText =
      ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private EViewPanelManager manager = null;

  private EViewData viewData = null;

  /**
   * constant that informs, that no sord in the application is selected. This is
   * used for navigation selection.
   */
  public static final int NO_SELECTION_ID = -1;

  /**
   * constant that informs, that multiple sord in the application is selected.
   * This is used for navigation selection.
   */
  public static final int MULTIPLE_SELECTION_ID = -2;

  /**
   * constant that informs, that the workspace sords are selected. This is used
   * for navigation selection.
   */
  public static final int INTRAY_FILE_ID = 0;

  /**
   * describe current toolbar in this tab
   */
  private EViewToolbar eViewToolbar;

  private AbstractPreviewToolbar currentToolbar;

  /**
   * button that reactivate the preview :)
   */
  private MinimizedPanelButton reactivatePreview;

  /**
   * needed to execute command that are related to the whole application.
   */
  private Workspace workspace;

  /**
   * messages panel to describe some errors and so on
   */
  private EViewMessagePanel globalMessagePanel;

  /**
   * experimental NotesNavigationDlg ( single Instance! )
   */
  private AnnotationsOverviewDialog notesNavigationDialog;

  /**
   * Do not show EView as there is a scripting preview. Used for example for Processtemplates
   * in Teamroom Viewer.
   */
  private JComponent scriptingComponent;

  /**
   * contains all the notes, comments and todos for display the latest only
   * inside one line. The data of this component will be adapted by the
   * viewData(!) element.
   */
  protected final NotesToolBar notesToolBar;

  /**
   * an object containing window position (element) and text of last clicked OCR
   * word (for highlighting)
   */
  private OcrWord clickedOcrWord = new OcrWord();

  /**
   * Second inline browser, but invisible. One Browser Component is needed for
   * each displayed file in compare preview, second one is only needed if
   * formular and template has changed by compare button in compare preview.
   */
  private BrowserComponent browserComponent;
  private InternetExplorerComponent ieComponent;
  private BrowserComponent firstCompareBrowserComp;
  private InternetExplorerComponent firstCompareIEComp;
  private BrowserComponent secondCompareBrowserComp;
  private InternetExplorerComponent secondCompareIEComp;

  private FeedPanel feedPanel;
  private FormularPanel formularPanel;

  private DocumentPanel documentPanel;

  private IndexPanel indexPanel;

  private ScriptingPanel scriptingPanel;

  /**
   * Profile was set from a script.
   */
  private boolean profileSetFromScript = false;

  private WebAppPanel webAppPanel;

  private AbstractWebPanel[] allUpdateablePanels;

    private boolean hasPdfDocument = false;

  /**
   * Constructor that generates a EView component.all panels and toolbars are also created. At the
   * mime type panels will be added when they are needed.
   *
   * @param workspace needed to execute command that are related to the whole application.
   */
  public EView(Workspace workspace) {
    log.debug("Create EView started.");
    this.workspace = workspace;
    this.viewData = new EViewData(workspace, EViewData.ViewMode.NO_SELECTION);
    log.debug("Create documentPreview.");

    createComponents();
    this.notesToolBar = new NotesToolBar(this, this.viewData, workspace);
    this.eViewToolbar = new EViewToolbar(workspace, this);

    this.currentToolbar = this.eViewToolbar;

    this.reactivatePreview = new MinimizedPanelButton(
        this, commonText.getString("previewTitle"),
        MinimizedPanelButton.Location.RIGHT
    );
    this.globalMessagePanel = new EViewMessagePanel(this, workspace);
    setLayout(new BorderLayout());
    addNotesToolbar();
    add(eViewToolbar, BorderLayout.NORTH);
    add(this.manager.getRoot(), BorderLayout.CENTER);
    setOpaque(true);
    setFocusable(false);

    workspace.getConnectionInfo().getListCache().addChangeListener(this);

    log.debug("Create EView done.");
  }

  /**
   * Returns a list of names of the panels that have been changed. Changed means, that the user made some changes that have not been saved yet.
   *
   * @return A list of names of the changed panels.
   */
  public List<String> getDirtyList() {
    List<String> result = new ArrayList<>();
    for (AbstractWebPanel panel : allUpdateablePanels) {
      if (panel.isDirty()) {
        result.add(panel.getName());
      }
    }
    return result;
  }

  public void clearDirtyList() {
    for (AbstractWebPanel panel : allUpdateablePanels) {
      panel.resetDirty();
    }
  }

  public boolean activateFormView() {
    return manager.switchToTab(PreviewProfile.PreviewContent.Formular, true, true);
  }

  private void createComponents() {
    log.debug("called");

    manager = new EViewPanelManager(workspace);

    feedPanel = new FeedPanel(workspace);
    manager.setContent(PreviewProfile.PreviewContent.Feed, feedPanel);
    formularPanel = new FormularPanel(workspace);
    manager.setContent(PreviewProfile.PreviewContent.Formular, formularPanel);
    documentPanel = new DocumentPanel(this, workspace);
    manager.setContent(PreviewProfile.PreviewContent.DocumentPreview, documentPanel);
    indexPanel = new IndexPanel(this, workspace);
    manager.setContent(PreviewProfile.PreviewContent.IndexPreview, indexPanel);
    webAppPanel = new WebAppPanel(workspace);
    manager.setContent(PreviewProfile.PreviewContent.WebApplication, webAppPanel);
    IconFactory iconFactory = documentPanel.getPreviewFactory().getIconFactory();
    manager.setContent(PreviewProfile.PreviewContent.Fulltext,
        new FulltextContentPreview(viewData, workspace, iconFactory, true)
    );

    AbstractWebPanel[] panels = {feedPanel, formularPanel, webAppPanel};
    allUpdateablePanels = panels;
  }

  private void addNotesToolbar() {
    if (LayoutUtils.isLeft2Right()) {
      add(notesToolBar, BorderLayout.WEST);
    } else {
      add(notesToolBar, BorderLayout.EAST);
    }
  }

  public void actionPerformed(ActionEvent ae) {
    Object source = ae.getSource();
    if (source == reactivatePreview) {
      reactivatePreview();
    }
  }

  public void reactivatePreview() {
    setMinimized(false);
  }

  /**
   * Decides according to row that are selected in Tableview which PopupMenu
   * Items (default or with registry) are disabled.
   */
  public void refreshPopupMenu(ProcessMenu processMenu) {
    documentPanel.getFolderPreview().refreshPopupMenu(processMenu);
  }

  /**
   * @return the currently shown view data
   */
  public EViewData getViewData() {
    return this.viewData;
  }

  /**
   * updates current NotesNavigationDlg ( only if visible )
   */
  public void updateNotesNavigationDialog() {
    log.debug("called");
    if (notesNavigationDialog != null && notesNavigationDialog.isVisible()) {
      notesNavigationDialog.updateTableContent();
    }
  }

  public AnnotationsOverviewDialog getNotesNavigationDialog() {
    return notesNavigationDialog;
  }

  public void setNotesNavigationDialog(AnnotationsOverviewDialog notesNavigationDlg) {
    this.notesNavigationDialog = notesNavigationDlg;
  }

  /**
   * Updates the EView Component with a multiple selection message.
   *
   * @param selectionCount count of selects objects.
   * @param mode           current viewmode. is used to show this elements in right list views
   */
  public void showMultipleSelection(int selectionCount, EViewData.ViewMode mode) {
    log.debug("multiple selection (" + selectionCount + " elements)");
    setData(new EViewData(workspace, mode, Integer.valueOf(selectionCount)));
  }

  /**
   * Updates the EView Component with a no selection message.
   */
  public void showNoSelection() {
    log.debug("no selection");
    setData(new EViewData(workspace, EViewData.ViewMode.NO_SELECTION));
  }

  public boolean isAllChangesSaved() {
    boolean updateDocPreview = FormWorkflowHelper.checkFormularChanges(workspace, this, viewData);
    if (!updateDocPreview)
      return false;
    if (!EViewHelper.checkImageEditingChanges(workspace, false)) {
      return false;
    }
    return true;
  }

  public boolean setData(EViewData viewData) {
    return setData(viewData, true);
  }

  /**
   * Updates the EView with the specified view data.
   * <p>
   * This is the central method for setting up the EView - every change in the
   * selection updates all Elements of the EView with this method and a new
   * viewData object.
   *
   * @param viewData object that contains all information for the EView components.
   */
  public boolean setData(EViewData viewData, boolean resetBreadcrump) {
    log.debug(viewData);

    // WF Formular kontrollieren
    if (!isAllChangesSaved())
      return false; // User aborted

    // main scale und checkin checkboxen rücksetzen
    SordUtil.resetMainscaleAndCheckin(this.workspace, viewData);

    // Keeps the old view data so the eloPreviewAvailable script can veto the change; on skip the
    // field is restored and the script-profile flag is kept when it was set before or during the
    // script call.
    EViewData previous = this.viewData;
    this.viewData = viewData;
    clearDirtyList();

    // The flag is cleared before the script runs, so only a profile set by this script call counts
    // in the check below; wasSet restores the earlier state if the change is skipped.
    boolean wasSet = resetProfileSetFromScript();
    Object[] params = {ScriptUtils.getMode(this.workspace, viewData), ScriptUtils.getElement(this.workspace, viewData)};
    ScriptResult scriptResult = this.workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloPreviewAvailable, params);
    if (scriptResult.isSkip()) {
      this.viewData = previous;
      profileSetFromScript = wasSet || isProfileSetFromScript();
      return false;
    }
    // A profile chosen by the script for this element wins over the view or mask profile;
    // updateProfile is called with content suppressed because updateContent later in this method
    // loads the tabs.
    if (!isProfileSetFromScript()) {
      updateProfile(true); // update Profile, but don´t show document. updateContent will do that later.
    }
    // view navigation selection, if folder is selected and no focus is defined
    if (resetBreadcrump && viewData.getSord() != null && viewData.getSord().getDetails().isRegion() && workspace.getClientInfoManager().getFocus(viewData.getSord()).isEmpty()) {
      this.manager.switchToTab(PreviewProfile.PreviewContent.Formular);
    }
    // While minimized only the reactivation button title is refreshed. Content is still updated,
    // except for scripting components, so it is current when the preview is restored.
    if (isMinimized()) {
      String title;
      if (viewData.getToolbar() != null) {
        // The toolbar has a title.
        title = viewData.getToolbar().getTitle();
      } else if (viewData.getName() != null) {
        // The viewData does not have a title itself, but we have a name.
        title = viewData.getName();
      } else {
        // Fallback to default title.
        title = commonText.getString("previewTitle");
      }
      reactivatePreview.setTitle(title);
      repaint();
      log.debug("preview deactivated");

      if (viewData.getViewMode() != EViewData.ViewMode.SCRIPTING_COMPONENT) {
        updateContent(false); // update current tab
      }
      return true;
    } else { // normal view

      // GUI changes for Scripting Preview
      if (viewData.getPreviewComponent() != null) {
        if (this.scriptingPanel == null) {
          this.scriptingPanel = new ScriptingPanel();
        }
        this.scriptingPanel.setContentPanel(viewData.getPreviewComponent());
        if (scriptingPanel.getParent() == null) {
          this.manager.setContent(PreviewProfile.PreviewContent.DocumentPreview, this.scriptingPanel);
        }

      } else if (this.documentPanel.getParent() == null) {
        this.manager.setContent(PreviewProfile.PreviewContent.DocumentPreview, this.documentPanel);
      }

      boolean addComponents = false;

      AbstractPreviewToolbar toolbarComp = null;

      // a previously shown scripting component is removed
      if (scriptingComponent != null) {
        // Leaving a scripting component means the whole layout was replaced, so it is rebuilt from
        // scratch; addComponents forces the normal layout to be added again below.
        removeAll();
        scriptingComponent = null;
        addComponents = true;
      }

      this.notesToolBar.setViewData(viewData);

      if (viewData.getViewMode() == EViewData.ViewMode.SCRIPTING_COMPONENT) {
        // GUI changes for Scripting Preview
        this.documentPanel.closeDocumentPreview();

        AbstractPreviewToolbar toolbar = viewData.getToolbar();
        if (toolbar != null) {
          toolbarComp = toolbar;
        } else {
          this.eViewToolbar.update(viewData, true);
          toolbarComp = eViewToolbar;
        }

        // In SCRIPTING_COMPONENT mode the view data payload must be a JComponent; any other type
        // fails the cast with a ClassCastException.
        scriptingComponent = (JComponent) viewData.getData();
        removeAll();
        add(toolbarComp, BorderLayout.NORTH);
        add(scriptingComponent, BorderLayout.CENTER);
        this.currentToolbar = toolbarComp;
        this.reactivatePreview.setTitle(this.currentToolbar.getTitle());
      } else {
        boolean useMessagePanel = true;
        switch (viewData.getViewMode()) {
          case NO_SELECTION:
            this.globalMessagePanel.setState(EViewMessagePanel.State.NO_SELECTION);
            break;

          case COULD_NOT_READ_ELEMENT:
            this.globalMessagePanel.setState(EViewMessagePanel.State.COULD_NOT_READ_ELEMENT);
            break;

          case ELEMENT_NOT_FOUND:
            this.globalMessagePanel.setState(EViewMessagePanel.State.ELEMENT_NOT_FOUND);
            break;

          case MISSING_READ_ELEMENT_RIGHT:
            this.globalMessagePanel.setState(EViewMessagePanel.State.MISSING_ELEMENT_READ_RIGHT);
            break;

          case MULTIPLE_SELECTION:
            // MULTIPLE_SELECTION data must be an Integer holding the count, as created by
            // showMultipleSelection; SCRIPTING_MESSAGE data must be a String.
            this.globalMessagePanel.showMultipleSelection((Integer) viewData.getData());
            break;

          case SCRIPTING_MESSAGE:
            this.globalMessagePanel
                .showScriptingMessage((String) viewData.getData());
            break;
          default:
            // Everything else does not need help
            useMessagePanel = false;
            break;
        }

        // Update Toolbar Components
        this.eViewToolbar.update(viewData, resetBreadcrump);

        if (!useMessagePanel) {
          log.debug("use normal");
          // The panel manager root is added again only when it is not the current child, such as
          // after a message panel or scripting view. Splitters are reset only in that case, so
          // positions set by the user on a shown root are kept.
          if (addComponents || this.manager.getRoot().getParent() != this) {
            boolean resetSplitters = this.manager.getRoot().getParent() != this;
            removeAll();
            add(this.eViewToolbar, BorderLayout.NORTH);
            add(this.manager.getRoot(), BorderLayout.CENTER);
            if (resetSplitters) {
              this.manager.resetSplitters();
            }
          }
          updateContent(false); // update current tab
          // needed, if the message panel is hidden with the EViewMessagePanel.CANCEL_CLICKED, but we have a no-selection preview.
          if (this.globalMessagePanel.getParent() != null) {
            remove(this.globalMessagePanel);
          }
        } else if (this.globalMessagePanel.getParent() != this || getComponentCount() > 1) {
          this.manager.updateSplitters();
          removeAll();
          add(this.eViewToolbar, BorderLayout.NORTH);
          add(this.globalMessagePanel, BorderLayout.CENTER);
        }
      }
      // Every branch above may have called removeAll, so the notes toolbar has to be added again
      // on the side that matches the text direction.
      addNotesToolbar();

      updateNotesNavigationDialog();
      revalidate();
      repaint();
    }
    return true;
  }

  public void addBreadcrump(Sord sord) {
    getEViewToolbar().addBreadcrump(sord);
  }

  /**
   * returns <code>true</code> wenn die response erfolgreich war und das objekt dargestellt wird
   */
  public boolean setObjId(int objId) {
    log.debug("id to view : " + objId);
    // A repeated request for the shown object is answered without a server read, except for
    // appointments and checked-out documents, whose data must be read fresh.
    if (viewData != null && viewData.getAppointmentData() == null && !viewData.isCheckoutDocument()
        && objId == viewData.getActiveObjectId()) {
      log.debug("already showing objId");
      return true;
    }
    workspace.setWaitCursor();
    boolean found = false;
    EViewData viewData = EViewData.read(workspace, objId);
    if (viewData != null) {
      setData(viewData);
      // Success means edit info could be read; view data without edit info, such as a
      // missing-rights state, is still shown but counts as not found.
      found = viewData.getEditInfo() != null;
    }
    workspace.setNormalCursor();
    return found;
  }

  public boolean gotoPage(int objId, int pageNo) {
    // Ids below 1 count as no element, so -1, the no-selection id -2 and the intray id 0 all
    // return false.
    int actObjId = -1;
    if (viewData != null && viewData.getSord() != null) {
      actObjId = viewData.getSord().getId();
    }
    if (actObjId < 1) {
      return false;
    }
    // A link to another object only displays it; the page jump applies only to the object that is
    // already shown.
    if (objId != actObjId) {
      // no direct click from link, just only display this content
      return true;
    }
    if (this.documentPanel != null && this.documentPanel.getDocumentPreview() != null) {
      return this.documentPanel.getDocumentPreview().gotoPage(pageNo);
    }
    return true;
  }

  public boolean setWorkflow(int objId, AppointmentData currAppointData) {
    log.debug("id to view : " + objId);
    if (workspace.getConnectionInfo() == null) {
      log.debug("ConnectionInfo is null, execution will be aborted");
      return false;
    }
    workspace.setWaitCursor();
    EViewData newViewData = TaskSelectionHelper.getViewData(workspace, currAppointData);
    setData(newViewData, false);
    workspace.setNormalCursor();
    // False only when read rights are missing; other message states still count as shown.
    return newViewData.getViewMode() != EViewData.ViewMode.MISSING_READ_ELEMENT_RIGHT;
  }

  /**
   * Clears the content of the preview dialog if it is currently filled.
   */
  public void closeDocumentPreviewDialog() {
    this.manager.closeExternalWindow();
  }

  /**
   * called when the table view has removed the currently selected object.
   */
  public void removedFromParent(int parentId, int objectId) {
    // Assumes viewData is set, which the constructor ensures; removing the shown object resets the
    // view to no selection.
    if (objectId == viewData.getActiveObjectId()) {
      clearView();
    } else if (viewData.getViewMode() == EViewData.ViewMode.ARCHIVE_FOLDER) {
      documentPanel.getFolderPreview().removedFromParent(parentId, objectId);
    }
  }

  public void addedToParent(int parentId, Sord sord) {
    log.debug("added to " + parentId);
    if (viewData.getViewMode() == EViewData.ViewMode.ARCHIVE_FOLDER && parentId == viewData.getActiveObjectId()) {
      documentPanel.getFolderPreview().addedToParent(parentId, sord);
    }
  }

  /**
   * {@inheritDoc}<br />
   * Delegates the call to the FolderPreview, if is shown.
   */
  public void sordChildrenChanged(int parentId) {
    log.debug("called");
    if (manager.isVisible(PreviewProfile.PreviewContent.DocumentPreview)
        && viewData.getViewMode() == EViewData.ViewMode.ARCHIVE_FOLDER) {
      documentPanel.getFolderPreview().sordChildrenChanged(parentId);
    }
  }

  /**
   * called when a sord has beem modified
   */
  public void sordChanged(Sord sord) {
    log.debug("id : " + sord.getId());
    if (sord.getId() == viewData.getActiveObjectId()) {
      boolean skipDocument = false;
      // A document shown in an external viewer must not be reloaded into the preview.
      if (isMessagePanelActive() && getMessagePanelState() == EViewMessagePanel.State.EXTERNAL_VIEWER) {
        log.debug("preview deactivated, skipping document update");
        skipDocument = true;
      }
      // Excel documents are never reloaded in place; the document panel shows the external-viewer
      // state again and is deactivated instead.
      if (sord.getDocVersion() != null && FileUtil.isExcelFile(sord.getDocVersion().getExt())) {
        log.debug("excel file, skipping document update");
        skipDocument = true;
        // we dismissed the cache so if EXTERNAL VIEWER is set, set it again here:
        this.documentPanel.getMessagePanel().showExternalViewer();
        this.documentPanel.deactivateView();
      }
      log.debug("shown sord change, update preview");
      // join new information from sord into viewData object
      this.viewData.updateSord();

      // Updates the current toolbar and notify the user, that the selected object has been updated.
      eViewToolbar.update(viewData, false);
      // Updates the small notes panel
      updateNotes();
      // Content is reloaded only if pending form changes were handled; a false result leaves the
      // old content.
      boolean update = FormWorkflowHelper.checkFormularChanges(workspace, this, viewData);
      if (update) {
        updateContent(skipDocument);
      }
    } else {
      if (viewData.getViewMode() == EViewData.ViewMode.ARCHIVE_FOLDER) {
        documentPanel.getFolderPreview().sordChanged(sord);
      }
    }
  }

  /**
   * @return <code>true</code>, if DocumentPanel and Subitemtable is shown and a selection is made in document panel.
   */
  private boolean hasSelectionInDocumentPanel() {
    // Selection from the document panel is used only when its subitems view is really visible and
    // no global message panel covers it; otherwise callers fall back to the breadcrumb, and then
    // to null.
    return manager.isRootVisible(documentPanel) && manager.isComponentVisible(documentPanel)
        && this.globalMessagePanel.getParent() == null && documentPanel.getSelectedIds().length > 0;
  }

  /**
   * @return <code>true</code>, if a Breadcrump path is set that is valid.
   */
  private boolean hasBreadcrumpPath() {
    return this.currentToolbar.hasBreadcrumpPath();
  }

  public SelectedId[] getSelectedIdsAndParents() {
    return hasSelectionInDocumentPanel() ? documentPanel.getSelectedIdsAndParents() : hasBreadcrumpPath() ? this.currentToolbar
        .getBreadcrumpNavigation().getSelectedIdsAndParents() : null;
  }

  public int[] getSelectedIds() {
    return hasSelectionInDocumentPanel() ? documentPanel.getSelectedIds() : hasBreadcrumpPath() ? this.currentToolbar
        .getBreadcrumpNavigation().getSelectedIds() : null;
  }

  /**
   * Clear of the displayed view. Called when the eloView Tabbed Pane is hidden
   */
  public boolean clearView() {
    documentPanel.clearView();
    log.debug("new viewData no-selection");
    // The PDF flag is reset only when the user did not cancel the switch for unsaved changes.
    if (!setData(new EViewData(workspace, EViewData.ViewMode.NO_SELECTION))) {
      return false;
    }
    hasPdfDocument = false;
    return true;
  }

  /**
   * clears the current selection of the document panel.
   */
  public void clearSelection() {
    if (this.manager.isVisible(PreviewProfile.PreviewContent.DocumentPreview)) {
      if (documentPanel.getFolderPreview() != null && documentPanel.getFolderPreview().getSelectedRowCount() > 0) {
        this.documentPanel.getFolderPreview().clearSelection();
      }
      getEViewToolbar().getBreadcrumpNavigation().reset();
    }
  }

  /**
   * Deactivate the view, so the internet explorer can be used. Called when another Tile of the main Tabbed Pane is selected.
   */
  public void deactivateView() {
    documentPanel.deactivateView();
  }

  /**
   * Deactivate the view, because of a file that has to be opened in some external application. ex.: java webstart.
   */
  public void showOpenInExternViewer() {
    log.debug("open in external editor");
    setData(new EViewData(workspace, EViewData.ViewMode.OPEN_IN_EXTERNAL_EDITOR));
  }

  /**
   * Reactivate the view of the document. Called when a other tab was shown and the EloView tab will be shown.
   */
  public void reactivateView() {
    // Default state used if neither branch below replaces it; it is only shown when the
    // message-panel check passes.
    EViewData viewData = new EViewData(workspace, EViewData.ViewMode.MISSING_READ_ELEMENT_RIGHT);
    // usual behavior: reactivate preview
    if (isMessagePanelActive()
        && (getMessagePanelState() == EViewMessagePanel.State.EXTERNAL_VIEWER || getMessagePanelState() == EViewMessagePanel.State.NO_SELECTION)) {
      // schedule the recreation of preview, when click back to viewer. ex: go back from external viewer.
      // Hide the external Viewer and display the reparation menu
      log.info("reactivate preview");
      // is a appointtask focused also active?
      NavigationView activeView = workspace.getNavigationBar().getActive();
      // For task views, the appointment comes from the selected row of the list, because a forced
      // read is needed to get the appointment task; no selected row (index below 0) leaves the
      // view unchanged.
      if (activeView instanceof TasksView && !this.hasBreadcrumpPath()) {
        AppointmentList appointList = (AppointmentList) ((TasksView) activeView).getDisplayComponent();
        // force read neccessary to get appointment task, so get the appointment directly from table view list
        int selAppointRow = appointList.getSelectedRow();
        if (selAppointRow < 0)
          return;
        AppointmentData selAppointTask = (AppointmentData) ((EloSortTableModel) appointList.getModel()).getValueAt(
            selAppointRow, 1002);
        viewData = TaskSelectionHelper.getViewData(workspace, selAppointTask);
      } else {
        int[] selIds = workspace.getSelectedIds();
        if (selIds.length == 1) {
          // A single id below 1, such as the intray id 0, is not an element and leaves the view
          // unchanged.
          if (selIds[0] < 1)
            return;
          // Force read editInfo and update! view.
          // just read this without the breadcrump things, sord have been already read.
          workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(selIds[0]));
          EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0], false);
          if (editInfo != null) {
            viewData = new EViewData(workspace, editInfo);
          } else {
            viewData = new EViewData(workspace, EViewData.ViewMode.MISSING_READ_ELEMENT_RIGHT);
          }
        } else {
          // No selected ids gives no selection, more than one gives multiple selection.
          viewData = new EViewData(workspace, (selIds.length == 0) ? EViewData.ViewMode.NO_SELECTION : EViewData.ViewMode.MULTIPLE_SELECTION);
        }
      }

      // We are forcing update here because we want to show the selected item in the active view.
      setData(viewData, false);
    }
  }

  public SelectionInfo getSelectionInfo() {
    return hasSelectionInDocumentPanel() ? documentPanel.getSelectionInfo() : hasBreadcrumpPath() ? this.currentToolbar.getBreadcrumpNavigation()
        .getSelectionInfo() : null;
  }

  public void appointmentRemoved(int reminderId, int workflowId, String activityGuid) {
  }

  public void appointmentAdded() {
  }

  /**
   * @return <code>true</code>, if folder view (SUBITEMS_TABLE) is activated
   */
  public boolean isListViewActive() {
    return documentPanel.getPreviewComponent() == DocumentPanel.PreviewComponent.SUBITEMS_TABLE;
  }

  public boolean isDocumentPreviewActive() {
    return documentPanel.getPreviewComponent() == DocumentPanel.PreviewComponent.DOCUMENT_PREVIEW;
  }

  public boolean isMessagePanelActive() {
    return documentPanel.getPreviewComponent() == DocumentPanel.PreviewComponent.MESSAGE_PANEL
        || this.globalMessagePanel.getParent() != null;
  }

  public EViewMessagePanel.State getMessagePanelState() {
    if (this.globalMessagePanel.getParent() != null) {
      return this.globalMessagePanel.getState();
    } else {
      return documentPanel.getMessagePanel().getState();
    }
  }

  public boolean isDocumentPreviewLoading() {
    return documentPanel.getPreviewComponent() == DocumentPanel.PreviewComponent.MESSAGE_PANEL
        && documentPanel.getMessagePanel().getState() == EViewMessagePanel.State.LOADING;
  }

  public int getActiveObjectId() {
    return viewData.getActiveObjectId();
  }

  /**
   * @return the main platform specific subitems table model for non List mask fields
   */
  public EViewDisplayComponent getSubItemsTable() {
    return documentPanel.getFolderPreview().getDisplayComponent();
  }

  public void selectObject(int objId) {
    documentPanel.getFolderPreview().selectObject(objId);
  }

  public boolean isMinimized() {
    // The minimized state is not stored in a field; it is derived from whether the reactivation
    // button is a child of this panel.
    return reactivatePreview.getParent() == this;
  }

  /**
   * Minimizes or maximizes the Preview.
   *
   * @param minimized whether to minimize or maximize
   */
  public void setMinimized(boolean minimized) {
    // Splitter positions are saved only while expanded, since a minimized layout has no real
    // positions.
    if (!isMinimized()) {
      saveSplitters();
    }

    manager.getRoot().setVisible(!minimized);
    if (minimized) {
      if (documentPanel != null && manager.isComponentVisible(documentPanel)
          && !manager.isRootVisible(documentPanel)) {
        DocumentPreview docPreview = documentPanel.getDocumentPreview();
        // The native office application is closed and awaited before the panel is removed, so the
        // native window does not outlive its container.
        if (docPreview instanceof EloOfficePreview) {
          // first close native app.
          docPreview.closeDocument();
          ((EloOfficePreview) docPreview).waitForClose();
        }
      }
      removeAll();
      add(this.reactivatePreview, BorderLayout.CENTER);
      // Der Reaktivierungsbutton darf nur verfuegbar sein, wenn kein anderes View aktiv ist
      this.reactivatePreview.setVisible(workspace.getNavigationBar().getActive().getHeaderPanel() == null);

      workspace.setNavSplitRightToolbar(false);
    } else {
      remove(this.reactivatePreview);
      // setData runs first and rebuilds the normal layout; the root and toolbar are then added
      // again so they are present whichever branch setData took.
      setData(getViewData(), false);
      add(this.manager.getRoot(), BorderLayout.CENTER);
      add(this.currentToolbar, BorderLayout.NORTH);
      addNotesToolbar();
      this.manager.resetSplitters();
      this.manager.updateToolbars();
    }
    workspace.setPreviewMinimized(minimized);
  }

  public void storeConfig(Options options) {
    log.debug("called");
  }

  public Dimension getMaximumSize() {
    if (isMinimized()) {
      return reactivatePreview.getMaximumSize();
    } else {
      return super.getMaximumSize();
    }
  }

  public void updateLinks() {
    if (notesToolBar != null) {
      try {
        // Reads edit info from the server, not from the cache, so the links in the toolbar show
        // current state; a failed remote call only logs a warning.
        String objId = Integer.toString(viewData.getActiveObjectId());
        EditInfo newEditInfo = workspace.getConnectionInfo().getListCache().getEditInfoFromServer(objId, false);
        eViewToolbar.updateLinks(newEditInfo.getSord());
      } catch (RemoteException exc) {
        log.warn("Could not get the editInfo from sever: ", exc);
      }
    }
  }

  public void updateWorkflows() {
    log.debug("called");
    this.eViewToolbar.updateWorkflows();
  }

  public void updateNotes() {
    log.debug("update notes");
    this.notesToolBar.update();
  }

  public NotesToolBar getNotesToolbar() {
    return this.notesToolBar;
  }

  public DocumentPreview getDocumentPreview() {
    return this.documentPanel.getDocumentPreview();
  }

  public IndexPanel getIndexPanel() {
    return this.indexPanel;
  }

  public FormularPanel getFormularPanel() {
    return this.formularPanel;
  }

  public FeedPanel getFeedPanel() {
    return this.feedPanel;
  }

  public WebAppPanel getWebAppPanel() {
    return this.webAppPanel;
  }

  public boolean isFormularEdited() {
    log.debug("called");
    String browserTitle = formularPanel.getBrowserTitle();
    // The form browser title "*" marks unsaved form edits.
    return browserTitle != null && browserTitle.equals("*");
  }

  public EViewToolbar getEViewToolbar() {
    return eViewToolbar;
  }

  public BrowserComponent getBrowserComponent() {
    log.debug("called");
    if (browserComponent == null) {
      browserComponent = new BrowserComponent(workspace, null, false, null);
      // The load listener is added on the JavaFX thread because the engine belongs to it; weak
      // references keep the listener from holding the workspace or engine alive.
      PlatformImpl.runLater(() -> {
        browserComponent.getEngine().getLoadWorker().stateProperty().addListener(
                new BrowserPreview.RegisterOpenBrowserListener(new WeakReference<>(workspace),
                        new WeakReference<>(browserComponent.getEngine())));
      });
    }

    return this.browserComponent;
  }

  public InternetExplorerComponent getIEComponent() {
    log.debug("called");
    if (ieComponent == null) {
      ieComponent = new InternetExplorerComponent(workspace, null, false);
    }
    return ieComponent;
  }

  public BrowserComponent getFirstCompareBrowserComponent() {
    log.debug("called");
    if (firstCompareBrowserComp == null) {
      firstCompareBrowserComp = new BrowserComponent(workspace, null, false, null);
    }
    return firstCompareBrowserComp;
  }

  public InternetExplorerComponent getFirstCompareIEComponent() {
    log.debug("called");
    if (firstCompareIEComp == null) {
      firstCompareIEComp = new InternetExplorerComponent(workspace, null, false);
    }
    return firstCompareIEComp;
  }

  public BrowserComponent getSecondCompareBrowserComponent() {
    log.debug("called");
    if (secondCompareBrowserComp == null) {
      secondCompareBrowserComp = new BrowserComponent(workspace, null, false, null);
    }
    return secondCompareBrowserComp;
  }

  public InternetExplorerComponent getSecondCompareIEComponent() {
    log.debug("called");
    if (secondCompareIEComp == null) {
      secondCompareIEComp = new InternetExplorerComponent(workspace, null, false);
    }
    return secondCompareIEComp;
  }

  public void disposeBrowser() {
    log.debug("called");
    if (feedPanel != null) {
      feedPanel.dispose();
    }
    if (formularPanel != null) {
      formularPanel.dispose();
    }
    if (indexPanel != null) {
      indexPanel.disposeBrowser();
    }
    if (browserComponent != null) {
      browserComponent.dispose();
    }
    if (firstCompareBrowserComp != null) {
      firstCompareBrowserComp.dispose();
    }
    if (secondCompareBrowserComp != null) {
      secondCompareBrowserComp.dispose();
    }
  }

  public void updateArrowButtons() {
    this.currentToolbar.updateArrowButtons();
  }

  public void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
  }

  /**
   * Saves the coordinates and words, if user clicked on an OCRWord
   *
   * @param ocrWord object that contains all info about clicked OCRWord
   */
  public void setClickedOcrWord(OcrWord ocrWord) {
    this.clickedOcrWord = ocrWord;
  }

  /**
   * Gets the coordinates and words, if user clicked on an OCRWord
   *
   * @return OCRWord object that contains all info about clicked OCRWord
   */
  public OcrWord getClickedOcrWord() {
    return clickedOcrWord;
  }

  /**
   * Refresh the ProfileToolbar with the current selected or the NavigationBar. This is caused by the viewer mode. Or an update from the Admin program.
   *
   * @param suppressContentUpdate content of the tab is updated anyway
   */
  public void updateProfile(boolean suppressContentUpdate) {
    boolean setFromViewDefinition = false;
    ClientInfoManager.View viewDefinition = null;
    PreviewProfile.PreviewContent savedActiveTab = null;
    // Profile order: a profile from the client info view definition wins; otherwise the profile of
    // the active view, replaced by a mask profile when one is assigned to the element's mask.
    if (this.viewData.getSord() != null) {
      savedActiveTab = PreviewProfileOptionsHelper
          .get(this.workspace.getConnectionInfo().getOptions())
          .getLastActiveTab(
              this.workspace.getNavigationBar().getActive().getId(),
              this.viewData.getSord().getMask());
      ClientInfoManager.ClientInfo info = this.workspace.getClientInfoManager().getPreview(this.viewData.getSord());
      if (info != null) {
        viewDefinition = info.getView();
        if (viewDefinition != null && viewDefinition.getShow() != null) {
          String guid = viewDefinition.getShow().getGuid();
          PreviewProfile ciProfile = PreviewProfileOptionsHelper
              .get(this.workspace.getConnectionInfo().getOptions()).getAllProfiles().get(guid);
          // An unknown profile guid from the view definition is created with defaults and stored,
          // so later lookups find it.
          if (ciProfile == null) {
            ciProfile = PreviewProfile.createDefault(guid);
            PreviewProfileOptionsHelper.get(this.workspace.getConnectionInfo().getOptions()).addProfile(ciProfile);
          }
          updateProfileFromScript(ciProfile, suppressContentUpdate);
          setFromViewDefinition = true;
        }
        if (viewDefinition != null && viewDefinition.getFocus() != null) {
          getPanelManager().switchToTab(viewDefinition.getFocus().toInternal());
        } else if (info != null && info.hasWebApp()) {
          getPanelManager().reactivateActivePane();
        }
      }
    }
    if (!setFromViewDefinition) {
      // find active view
      NavigationView view = this.workspace.getNavigationBar().getActive();
      String viewId = null;
      if (view instanceof ExtraNavigationView) {
        ExtraNavigationView extraView = (ExtraNavigationView) view;
        viewId = extraView.getViewId();
      } else if (view instanceof TeamroomView) {
        TeamroomView tv = (TeamroomView) view;
        if (tv.getViewType() != SelectionInfo.ViewType.WorkspaceBase) {
          viewId = tv.getSpaceGuid();
        }
      } else if (view == null) {
        // No active view leaves profile and tab unchanged; the Throwable only logs the caller's
        // stack.
        log.debug("activeView is not set", new Throwable());
        return;
      }
      // get profile for active view
      PreviewProfileOptionsHelper oh = PreviewProfileOptionsHelper
          .get(this.workspace.getConnectionInfo().getOptions());
      if (oh != null) {

        PreviewProfile setProfile = oh.getProfileForView(view.getType(), viewId);

        // try if shown element has mask assigned to profile
        if (this.viewData != null && this.viewData.getSord() != null) {
          String maskId = Integer.toString(this.viewData.getSord().getMask());
          if (this.workspace.getPreviewProfileMaskAssignmentsModel().getProfileForMask(maskId) != null) {
            setProfile =
                this.workspace.getPreviewProfileMaskAssignmentsModel().getProfileForMask(
                    maskId);
          }
        }
        updateProfile(setProfile, suppressContentUpdate);
      } else {
        log.info("missing options helper");
      }
    }
    // A tab saved for this view and mask overrides the focus from the view definition; the focus
    // is used only when no profile was set from the view definition, because that path already
    // switched to it.
    if (savedActiveTab == null && viewDefinition != null && viewDefinition.getFocus() != null && !setFromViewDefinition) {
      getPanelManager().switchToTab(viewDefinition.getFocus().toInternal(), false, !suppressContentUpdate);
    } else if (savedActiveTab != null) {
      getPanelManager().switchToTab(savedActiveTab, false, !suppressContentUpdate);
    }
  }

  public void prepareProfileUpdate() {
    String viewId = null;
    NavigationView view = this.workspace.getNavigationBar().getActive();
    if (view instanceof ExtraNavigationView) {
      ExtraNavigationView extraView = (ExtraNavigationView) view;
      viewId = extraView.getViewId();
    } else if (view instanceof TeamroomView) {
      TeamroomView tv = (TeamroomView) view;
      if (tv.getViewType() != SelectionInfo.ViewType.WorkspaceBase) {
        viewId = tv.getSpaceGuid();
      }
    }
    // The result is not used; the call only triggers lookup of the profile for the active view.
    PreviewProfileOptionsHelper.get(this.workspace.getConnectionInfo().getOptions()).getProfileForView(view.getType(), viewId);

    //clear the document preview so it is reloaded
    PreviewProfile currentProfile = manager.getCurrentProfile();
    // A temporary empty profile hides the document preview so it reloads on the next profile;
    // being temporary, its splitters are never saved.
    if (currentProfile != null && currentProfile.isVisible(PreviewProfile.PreviewContent.DocumentPreview)) {
      PreviewProfile emptyProfile = new PreviewProfile();
      emptyProfile.setTemporary(true);
      updateProfile(emptyProfile, true); //suppress document reload
    }
  }

  /**
   * Updates the current profile.
   * This doesn't force a reload of the content if it has already been loaded.
   *
   * @param activeProfile profile to activate
   */
  public void updateProfile(PreviewProfile activeProfile) {
    updateProfile(activeProfile, false);
  }

  /**
   * Update the profile.
   *
   * @param setProfile           Profile object to set.
   * @param suppressContentUpdate if set, changed content will not be reloaded, even if it has already been loaded.
   */
  public void updateProfile(PreviewProfile setProfile, boolean suppressContentUpdate) {
    // Any direct profile update clears the script flag; updateProfileFromScript sets it again
    // afterwards.
    profileSetFromScript = false;

    // In the notes client, edit mode keeps the current profile so edits are not lost.
    if (this.workspace.isNotesClient() && manager.isEditModeEnabled())
      return;

    workspace.getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.PreviewProfileSet, UserTracking.FctCaller.Viewer,
      setProfile.getName());
    //compare profiles first
    String newProfileString = setProfile.getOptionString();
    PreviewProfile currentProfile = manager.getCurrentProfile();
    // Profiles are compared by option string; an equal profile is a no-op, so content is not
    // reloaded.
    if (currentProfile != null && newProfileString.equals(currentProfile.getOptionString())) {
      log.debug("profile contents are equal, abort update");
      return;
    }

    // Native previews are hidden before the layout changes, because heavyweight native windows
    // would otherwise stay over the new layout.
    boolean foundNativePreview = setNativeDoumentPreviewVisible(false);
    HashMap<PreviewProfile.PreviewContent, Boolean> changedComponents = manager.getProfileDifferences(setProfile);
    manager.loadProfile(setProfile);

    // update toolbars
    this.currentToolbar.setTabHeaders(manager.getTabHeaders());
    //update tab headers for callcenter label
    if (viewData != null)
      this.eViewToolbar.updateTabHeader(viewData);

    // update active components
    for (Map.Entry<PreviewProfile.PreviewContent, Boolean> previewContent : changedComponents.entrySet()) {
      if (previewContent.getValue()) {
        // Precedence: the condition is (edit mode and document preview) or suppressContentUpdate,
        // so suppression skips every newly shown component.
        if (manager.isEditModeEnabled() && previewContent.getKey() == PreviewProfile.PreviewContent.DocumentPreview || suppressContentUpdate) {//we do not want to lose changes, also switching tabs in edit mode is too longwinded
          continue;
        }
        manager.updateContent(previewContent.getKey(), viewData);
      } else {
        manager.getContent(previewContent.getKey()).hideContent();
      }
    }
    // update document preview if no other changed and no native preview has been hidden
    if (foundNativePreview && !manager.isEditModeEnabled() && setProfile.isVisible(PreviewProfile.PreviewContent.DocumentPreview) && !suppressContentUpdate) {
      manager.updateContent(PreviewProfile.PreviewContent.DocumentPreview, viewData);
    }
  }

  public void enableEditMode(boolean enable) {
    setNativeDoumentPreviewVisible(!enable);
    manager.enableEditMode(enable);
  }

  /**
   * Updates the Content of the currently shown tab pane.
   *
   * @param skipDocumentPanel Whether the document panel should be left untouched.
   */
  public void updateContent(boolean skipDocumentPanel) {
    hasPdfDocument = false;
    //the external window must not be switched to invisible (say be garbage collected) if it is used
    if (manager.isExternalWindowUsed()) {
      manager.openExternalWindow();
    }
    if (skipDocumentPanel) {
      // The array lists content kinds left untouched by the update.
      manager.updateContent(viewData, new PreviewProfile.PreviewContent[]{PreviewProfile.PreviewContent.DocumentPreview});
    } else {
      manager.updateContent(viewData);
      DocumentPreview documentPreview = getDocumentPreview();
      if (documentPreview != null) {
        documentPreview.updateHighlighter();
      }
    }
    if (isMinimized()) {
      workspace.setNavSplitRightToolbar(false);
    } else {
      manager.updateToolbars();
    }
  }

  /**
   * Saves the splitter locations into the current profile.
   */
  public boolean saveSplitters() {
    boolean hasChanges = manager.updateSplitters();

    PreviewProfile currentProfile = manager.getCurrentProfile();
    // Temporary profiles, such as the empty one from prepareProfileUpdate, are never written to
    // the options.
    if (currentProfile != null && !currentProfile.isTemporary() && hasChanges) {
      PreviewProfileOptionsHelper
          .get(workspace.getConnectionInfo().getOptions())
          .updateProfile(currentProfile);
      manager.setSplittersSaved();
    }
    return hasChanges;
  }

  public EViewPanelManager getPanelManager() {
    return this.manager;
  }

  public DocumentPanel getDocumentPanel() {
    return this.documentPanel;
  }

  private DocumentPreview getPreview() {
    DocumentPreview documentPreview = documentPanel.getDocumentPreview();
    // In the subitems table the native preview is the container preview of the folder view, not
    // the document preview.
    if (documentPanel.getPreviewComponent() == DocumentPanel.PreviewComponent.SUBITEMS_TABLE
        && documentPanel.getFolderPreview() != null) {
      documentPreview = documentPanel.getFolderPreview().getContainerPreview();
    }
    return documentPreview;
  }

  /**
   * Sets the native preview component to visible state.
   *
   * @param visible visible or not
   * @return <code>true</code>, if there is an active document with a native
   * preview.
   */
  private boolean setNativeDoumentPreviewVisible(boolean visible) {
    log.debug("visible=" + visible);
    // Native preview components exist only on Windows; elsewhere nothing is hidden and false is
    // returned.
    if (!EloLookAndFeel.isWindows()) {
      return false;
    }
    DocumentPreview documentPreview = getPreview();
    if (documentPreview == null) {
      log.debug("document preview is null");
      return false;
    }
    if (documentPreview instanceof BrowserPreview) {
      ((BrowserPreview) documentPreview).setBrowserComponentVisible(visible);
      return true;
    } else {
      if (documentPreview instanceof MediaPlayerPreview) {
        ((MediaPlayerPreview) documentPreview).setActiveComponentVisible(visible);
        return true;
      }
    }
    if (documentPreview instanceof OCXPluginPreview) {
      ((OCXPluginPreview) documentPreview).setActiveComponentVisible(visible);
      return true;
    } else if (documentPreview instanceof EloOfficePreview) {
      EloOfficePreview eloOfficePreview = (EloOfficePreview) documentPreview;
      eloOfficePreview.setComponentVisible(visible);
      // Hiding an office preview also closes its document, so it is loaded again when shown.
      if (visible == false) {
        eloOfficePreview.closeDocument();
      }
      return true;
    }
    return false;
  }

  public void saveNotes() {
    this.viewData.saveNotes();
  }

  public boolean isProfileSetFromScript() {
    return profileSetFromScript;
  }

  public void updateProfileFromScript(PreviewProfile profile,
                                      boolean suppressContentUpdate) {
    updateProfile(profile, suppressContentUpdate);
    profileSetFromScript = true;
  }

  public boolean resetProfileSetFromScript() {
    boolean wasSet = profileSetFromScript;
    profileSetFromScript = false;
    return wasSet;
  }

  @Override
  public void forcePreview() {
    documentPanel.updateDocument(true);
  }

  public void setHasPdfDocument(boolean b) {
    // Enabled functions are recomputed only when the flag really changes.
    if (b != hasPdfDocument) {
      hasPdfDocument = b;
      workspace.updateEnabledFunctions();
    }
  }

  public boolean hasPdfDocument() {
    return hasPdfDocument;
  }

  public void requestFocusToPrimary() {
    if (isListViewActive()) {
      EViewDisplayComponent folderDisplayComponent = documentPanel.getFolderPreview().getDisplayComponent();
      if (folderDisplayComponent.getElementCount() > 0) {
        folderDisplayComponent.requestFocus();
        // The first item is selected only when the component has ids but reports no selection
        // info.
        if (!folderDisplayComponent.getSelectionInfo().hasSelection() &&
            folderDisplayComponent.getSelectedIds().length > 0) {
          Sord firstObj = folderDisplayComponent.getItemAt(0);
          folderDisplayComponent.selectObject(firstObj.getId());
        }
      }
    } else if (isDocumentPreviewActive()) {
      documentPanel.getDocumentPreview().requestFocus();
    } else {
      requestFocus();
    }
  }
}
