/*
 * Shows a web feed either in an embedded Internet Explorer component, when the workspace is a
 * Notes client, or in a JavaFX BrowserComponent, and tracks one selected archive entry or task so
 * the workspace can enable functions and fill its preview. getUrl builds the feed address from
 * connection info, locale and preview settings, and showFeedUrl loads it. activate loads it only
 * once until refresh finds the panel is no longer the active view's display component. On the
 * JavaFX path, showFeedUrl raises a static flag that a load-state listener consumes to reload a
 * slow page once. getSelectionInfo lazily builds a summary that every selection change discards.
 */
package de.brivetor.client.myelo;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.TaskSelectionHelper;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewToolbar;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.MyEloMessageHandler;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.breadcrump.BreadcrumpNavigation;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.Dimension;
import java.lang.ref.WeakReference;
import java.util.Locale;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MyElo Feed in new Panel with Browser Component or Internet Explorer.
 *
 *
 */
public class MyEloPanel extends EloPanel implements NavigationActions, Selectable {

  private static final long serialVersionUID = -397850439817319946L;

  /**
   * Holds the browser through a WeakReference, so the sleeping reload thread does not keep a
   * discarded component reachable.
   */
  private static final class ReloadTriggerListener implements ChangeListener<Worker.State> {
    WeakReference<BrowserComponent> browserComponent;

    public ReloadTriggerListener(BrowserComponent parent) {
      browserComponent = new WeakReference<BrowserComponent>(parent);
    }

    @Override
    public void changed(final ObservableValue<? extends Worker.State> ov, final Worker.State oldState, final Worker.State newState) {
      // Only the first RUNNING transition after showFeedUrl raised the flag starts a timer thread.
      // Clearing the flag here keeps later state changes from starting more threads.
      if(newState == Worker.State.RUNNING && triggerReload){
        triggerReload = false;
        Thread t = new Thread() {

          private long WAIT_BEFORE_TRY_RELOAD = 5000;

          public void run() {

            try {
              // An interruption is ignored, so the check below just runs earlier than 5000 ms.
              Thread.sleep(WAIT_BEFORE_TRY_RELOAD);
            } catch (InterruptedException e) {
              // nothing
            }

            // The engine and its load worker belong to the JavaFX application thread, so the check
            // and reload are queued there.
            Platform.runLater(new Runnable() {
              @Override
              public void run() {

                BrowserComponent component = browserComponent.get();
                // Reloads only if the component is still reachable and its load is still RUNNING
                // five seconds later. A load that has finished or failed by then is left alone.
                if(component != null && component.getEngine().getLoadWorker().getState() == Worker.State.RUNNING) {
                  triggerReload = false;
                  component.getEngine().reload();
                }
              }
            });
          };
        };
        t.setName("MyELO Loader");
        t.start();
      }
    }
  }

  private final static Log log = LogFactory.getLog(MyEloPanel.class);

  protected WeakReference<Workspace> workspace;
  private BrowserComponent browserComponent;
  private InternetExplorerComponent ieComponent;

  private CellConstraints cc = new CellConstraints();
  private Sord selectedSord;
  private AppointmentData selectedAppointment;
  private SelectionInfo selectionInfo;

  private boolean isInitialized = false;
  protected MyEloMessageHandler messHandler;

  /**
   * Static, so it is shared by all panels in the JVM. It is written by showFeedUrl and read and
   * cleared by the listener on the JavaFX thread, hence volatile.
   */
  private static volatile boolean triggerReload = false;

  protected String browserId;

  public MyEloPanel(Workspace workspace) {
    this(workspace, null);
  }

  /**
   * Builds the components at once, so the workspace must be non-null and must already know whether
   * it is a Notes client.
   */
  public MyEloPanel(Workspace workspace, final String browserId) {
    super("fill:default:grow", "fill:default:grow");
    this.workspace = new WeakReference<Workspace>(workspace);
    this.browserId = browserId;

    createComponents();
    setPreferredSize(new Dimension(200, 100));

  }

  private void createComponents() {
    log.debug("called");

    // Exactly one of ieComponent and browserComponent is created, and the other stays null. The IE
    // component is added later on the Swing event thread, while the browser component is added at
    // once and gets its listener on the JavaFX thread.
    if (workspace.get().isNotesClient()) {
      ieComponent = new InternetExplorerComponent(workspace.get(), null, false);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          add(ieComponent, cc.xy(1, 1));
          ieComponent.setActiveXContainerVisible(true);
        }
      });

    } else {
      browserComponent = new BrowserComponent(workspace.get(), null, false, getMessageHandler());
      add(browserComponent, cc.xy(1, 1));

      Platform.runLater(new Runnable() {
        public void run() {
          browserComponent.getEngine().getLoadWorker().stateProperty()
          .addListener(new ReloadTriggerListener(browserComponent));
        }
      });
    }
  }

  /**
   * Creates the handler on first use. createComponents calls this during construction, so an
   * override of getBrowserComponentName runs before subclass fields are set.
   */
  public MyEloMessageHandler getMessageHandler() {
    if (messHandler == null) {
      messHandler = new MyEloMessageHandler(workspace.get(), getBrowserComponentName(), this);
    }

    return messHandler;
  }

  protected String getBrowserComponentName() {
    return CONSTANTS.BROWSER_COMPONENT_NAME.MY_ELO.toString();
  }

  @Override
  public boolean refresh(int refreshAction) {
    log.debug("refreshAction=" + refreshAction);
    NavigationView view = workspace.get().getNavigationBar().getActive();
    if(view == null || view.getDisplayComponent() != this) {
      isInitialized = false;
      return false;
    }

    clearSelection();
    if (view.hasPreview() && !workspace.get().getView().isMinimized()) {
      workspace.get().getView().setMinimized(true);
    }
    showFeedUrl();
    return false; // return false = EView must not call refresh for this object
  }

  /**
   * Shows Url if not already initialized
   */
  @Override
  public void activate() {
    log.debug("called");
    // The flag stops the feed from reloading on every activation. Only refresh resets it, while
    // the panel is not on screen.
    if (!isInitialized) {
      showFeedUrl();
      isInitialized = true;
    }
  }

  public boolean isInitialized() {
    return isInitialized;
  }

  public void clearSelection() {
    // Clears the workspace preview and drops the cached selection info so it is rebuilt on the
    // next request.
    workspace.get().getView().clearView();
    selectionInfo = null;
    selectedSord = null;
  }

  public void setSelection(Sord sord, AppointmentData appointment) {
    // An appointment wins: its Sord becomes the selection and the workspace shows its workflow.
    // Without one, sord must be non-null because its id is read.
    selectionInfo = null;
    selectedAppointment = appointment;
    if (selectedAppointment != null)
      selectedSord = selectedAppointment.getSord();
    else
      selectedSord = sord;
    if (appointment == null)
      workspace.get().getView().setObjId(sord.getId());
    else
      workspace.get().getView().setWorkflow(appointment.getObjId(), appointment);
    workspace.get().updateEnabledFunctions();
  }

  /**
   * Es wird der Pfad zu einem Element (nicht unbedingt in der SideBar)
   * ermittelt und aktiviert.
   *
   * @param objIds Array mit ObjIds, Anfangselement in pos 0
   */
  public void setSelectionPath(int[] objIds) throws RemoteException, AccessDeniedException, NotFoundException {

    EViewToolbar eViewToolbar = workspace.get().getView().getEViewToolbar();

    BreadcrumpNavigation breadcrumpNavigation = eViewToolbar.getBreadcrumpNavigation();

    // flag setzen. wenn komplett fertig soll das event gefeuert werden
    breadcrumpNavigation.setFireEvents(false);
    try {
      for (int i = 0; i < objIds.length; i++) {
        EditInfo ed = workspace.get().getConnectionInfo().getListCache().getEditInfo(objIds[i], false, false);
        EViewData viewData = new EViewData(workspace.get(), ed);

        if (i == 0) {
          eViewToolbar.setRoot(viewData);
          selectionInfo = null;
          selectedAppointment = null;
          // The selection is the root entry at position 0, not the last element of the path.
          selectedSord = viewData.getSord();
        } else {
          if (i == objIds.length - 1) {
            // das letzte muss das event erzeugen damit die darstellung aktiviert wird.
            breadcrumpNavigation.setFireEvents(true);
          }
          breadcrumpNavigation.appendPath(viewData.getSord());
        }
      }
    } finally {
      // Events are turned back on even when an EditInfo lookup throws partway through the path.
      breadcrumpNavigation.setFireEvents(true);
    }
    workspace.get().updateEnabledFunctions();

  }

  protected void showFeedUrl() {
    log.debug("called");

    String feedUrl = getUrl();

    if (workspace.get().isNotesClient()) {
      ieComponent.navigateToUrl(feedUrl);
    } else {

      // The flag is set before navigating so the listener sees it at the first RUNNING state of
      // this load.
      triggerReload = true;
      browserComponent.navigateToUrl(feedUrl);
    }
  }

  protected String getUrl() {
    log.debug("called");

    String ticket = workspace.get().getConnectionInfo().getTicket();
    String userId = Integer.toString(workspace.get().getConnectionInfo().getActiveUserId());
    String lang = Locale.getDefault().toLanguageTag();
    // Metadata appears in the feed only while the Formular preview content is not active in the
    // panel manager.
    boolean showIndexingInFeed = !workspace.get().getView().getPanelManager().isActive(PreviewProfile.PreviewContent.Formular);

    // The result looks like server URL +
    // "social/feed/?ticket=...&userid=42&lang=en-US&showMetaData=true", followed by the theme, the
    // optional debug flag, style and time zone parameters. changeSocialPlugin then gets the final
    // say over the string.
    StringBuilder url = new StringBuilder();
    url.append(FormWorkflowHelper.getWorkflowServerUrl(workspace.get()));
    url.append("social/feed/");
    url.append("?ticket=").append(ticket);
    url.append("&userid=").append(userId);
    url.append("&lang=").append(lang);
    url.append("&showMetaData=").append(showIndexingInFeed);
    FormWorkflowHelper.appendTheme(url);
    if (log.isDebugEnabled()) {
      url.append("&debug=true");
    }
    FormWorkflowHelper.appendStyleParams(url);
    FormWorkflowHelper.appendTimeZone(workspace.get(), url);
    // the ticket is masked so that it does not end up in the log
    log.debug("url=[" + (ticket == null || ticket.isEmpty() ? url : url.toString().replace(ticket, "***")) + "]");
    return FormWorkflowHelper.changeSocialPlugin(workspace.get(), url.toString());
  }

  public BrowserComponent getBrowserComponent() {
    return browserComponent;
  }

  public void closeDocument() {
    log.debug("called");
    // Acts on whichever component exists for this client type and does nothing when that component
    // is null.
    if (workspace.get().isNotesClient()) {
      if (ieComponent != null)
        ieComponent.closeDocument();
    } else {
      if (browserComponent != null)
        browserComponent.closeDocument();
    }
  }

  public void disposeBrowser() {
    log.debug("called");
    // On the Notes path, loading is only stopped, while the JavaFX browser component is disposed.
    if (workspace.get().isNotesClient()) {
      if (ieComponent != null) {
        ieComponent.stopLoading();
      }
    } else {
      if (browserComponent != null)
        browserComponent.dispose();
    }
  }

  @Override
  public void clear() {
    log.debug("called");
    // nothing to do here. only called after changing tabs.
    // otherwise the data in the iframe would be deleted.
  }

  @Override
  public SelectionInfo getSelectionInfo() {
    // The cache holds until clearSelection, setSelection or setSelectionPath resets it. A document
    // counts as one document. Anything else counts as one structure, with its child count.
    if (selectionInfo == null) {
      selectionInfo = new SelectionInfo(SelectionInfo.ViewType.MyEloView, this);
      if (selectedSord != null) {
        if (SordUtil.isDocument(selectedSord)) {
          selectionInfo.setNumDocsSelected(1);
        } else {
          selectionInfo.setNumStructsSelected(1);
          selectionInfo.setNumChildElements(selectedSord.getChildCount());
        }
        if (selectedSord.isDeleted()) {
          selectionInfo.setNumDeletedElements(1);
          if (SordUtil.isDocument(selectedSord)) {
            selectionInfo.setNumDeletedDocuments(1);
          }
        }
        try {
          EditInfo editInfo =
              workspace.get().getConnectionInfo().getListCache().getEditInfo(selectedSord.getId(), false, false);
          if (SordUtil.hasSignature(editInfo)) {
            selectionInfo.setNumSignatures(1);
          }
        } catch (Exception exc) {
          // A failed EditInfo lookup is only logged, so the info is still returned, just without a
          // signature count.
          log.warn("Exception while reading the archive element: " + exc);
        }
      }
      // need to check because of getPrev would move the position of the history,
      // if getNext was meant
      selectionInfo.setHasNext(workspace.get().getHistory().hasNext());
      selectionInfo.setHasPrev(workspace.get().getHistory().hasPrevious());
      if (selectedAppointment != null) {
        TaskSelectionHelper.insertTask(selectionInfo, selectedAppointment, workspace.get().getConnectionInfo());
      }
    }
    return selectionInfo;
  }

  @Override
  public SelectedId[] getSelectedIdsAndParents() {
    // Returns one entry with the id and parent id of the selected Sord, or an empty array when
    // nothing is selected.
    if (selectedSord != null) {
      SelectedId selectedId = new SelectedId();
      selectedId.setId(selectedSord.getId());
      selectedId.setParentId(selectedSord.getParentId());
      return new SelectedId[] { selectedId };
    } else {
      return new SelectedId[0];
    }
  }

  @Override
  public int[] getSelectedIds() {
    // Returns an empty array rather than null when nothing is selected, so callers can rely on its
    // length.
    if (selectedSord != null) {
      return new int[] { selectedSord.getId() };
    } else {
      return new int[0];
    }
  }

  public Sord getSelectedSord() {
    return selectedSord;
  }
}
