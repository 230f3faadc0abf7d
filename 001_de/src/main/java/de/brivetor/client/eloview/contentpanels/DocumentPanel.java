/*
 * A Swing panel that fills the viewer's preview area with one child at a time: a message panel, a
 * folder subitems table or a document preview. updateContent and updateDocument read the view mode
 * of the current EViewData and route intray, checkout and archive documents through size and
 * option checks. Those checks either start a loader thread, stream the file in a background
 * thread, or ask the DocumentCache to fetch it, and the fetched file comes back through
 * showDocument or the error methods. The panel's shared state is viewData, documentPreview and
 * activePreviewComponent, plus a closing flag and a close timestamp that coordinate closing and
 * showing across threads. Selection, toolbar and preview queries answer according to whichever
 * component is active.
 */
package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.appointment.TaskSelectionHelper;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewHelper;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.preview.DeactivatedPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.FolderPreview;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.StreamingPreview;
import de.brivetor.client.eloview.preview.threads.UpdateDocumentPreviewThread;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DocumentCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.workflow.guiutils.TaskNavigationPanel;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentPanel extends JPanel implements UpdateableContent {

  private static final long serialVersionUID = 8350455716726139801L;

  /**
   * Minimum gap in milliseconds between closing one preview and starting the next one in
   * showDocument; it also caps the single sleep taken there.
   */
  private static final long CLOSING_WAIT_TIME_MILLIS = 250L;

  static Log log = LogFactory.getLog(DocumentPanel.class);
  private ResourceBundle commonText =
      ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  /**
   * Names the component that currently fills the panel; activePreviewComponent holds it and drives
   * selection, toolbar and close behaviour.
   */
  public static enum PreviewComponent {
    MESSAGE_PANEL, SUBITEMS_TABLE, DOCUMENT_PREVIEW
  };

  private PreviewComponent activePreviewComponent = PreviewComponent.MESSAGE_PANEL;
  /**
   * Test-and-set flag, read and written through the synchronized setClosingDocumentPreview, so
   * that concurrent calls to closeDocumentPreview close a preview only once.
   */
  private boolean isClosingDocumentPreview;
  Workspace workspace;
  EViewMessagePanel messagePanel;
  private FolderPreview folderPreview;
  /**
   * Set by setDocumentPreview; only closeDocumentPreview resets it to null.
   */
  private DocumentPreview documentPreview;
  private PreviewFactory previewFactory;

  /**
   * The loader thread most recently started by updateDocumentPreview; the previous one is told to
   * stop loading before a replacement starts.
   */
  private UpdateDocumentPreviewThread docPreviewUpdater;

  EView eview;
  EViewData viewData;

  /**
   * Time of the last close in epoch milliseconds; the initial 0 makes the wait in showDocument
   * negative, so the first document is shown without delay.
   */
  private long lastClosed = 0;

  /**
   * Builds the folder preview and the message panel but adds neither, so the panel stays empty
   * until showContentComponent adds a child. The folder preview is created here so that
   * showContentComponent can toggle it without a null check.
   */
  public DocumentPanel(EView parent, Workspace workspace) {
    this.eview = parent;
    this.workspace = workspace;

    setLayout(new BorderLayout());
    previewFactory = new PreviewFactory(workspace);

    log.debug("Create subItemsTable.");
    folderPreview =
        new FolderPreview(eview, workspace, previewFactory.getIconFactory(), false);

    messagePanel = new EViewMessagePanel(eview, workspace);
    messagePanel.setBorder(null);
    messagePanel.setVisible(false);
  }

  /**
   * Returns early when the same view data arrives again and the displayed DocVersion equals the
   * selected sord's version. Otherwise it refuses to switch while an image edit has unsaved
   * changes, then stores the data and rebuilds the view through updateDocument(false).
   */
  @Override
  public void updateContent(EViewData viewData) {
    // update required?
    if (viewData != null && viewData.equals(this.viewData)
        && getDocumentPreview() != null) {
      DocVersion currentDisplay = getDocumentPreview().getDocVersion();
      DocVersion newDisplay =
          viewData.getSord() != null ? viewData.getSord().getDocVersion() : null;
      // A null current version never counts as already visible, so a preview without a version is
      // always rebuilt.
      if (currentDisplay != null) {
        if (currentDisplay.equals(newDisplay)) {
          log.debug("document already visible");
          return; // already visible
        }
      }
    }

    // document is edited -> return
    if (!EViewHelper.checkImageEditingChanges(workspace, true)) {
      log.debug("abort update, document is edited");
      return;
    }
    // Stored only after the edit check passes, so a refused update keeps the old view data.
    this.viewData = viewData;
    updateDocument(false);
  }

  /**
   * Intray or checkout document
   * 
   * @param discardMaxSize
   *          true, if the maximal file size option should be ignored
   */
  private void updateDocumentIntrayOrCheckout(boolean discardMaxSize) {
    workspace.executeScript(ScriptEvents.EVENT_BEFORE_VIEW_DOCUMENT);
    // The preview file takes precedence over the original file; with neither, the size is 0 and
    // the extension null.
    File file =
        viewData.getPreviewFile() == null ? viewData.getFile() : viewData.getPreviewFile();
    long docSizeByte = file != null ? file.length() : 0;
    String fileExtension = file != null ? FilenameUtils.getExtension(file.getName()) : null;
    Sord sord = viewData.getSord();
    // Cloud-editor checkouts have no local file, so the message panel shows the cloud-editor state
    // and no loading starts.
    if (file == null && viewData.getData() instanceof CheckOutData) {
      CheckOutData checkOutData = (CheckOutData) viewData.getData();
      if (checkOutData.isCloudEditor()) {
        messagePanel.setCloudEditor();
        closeDocumentPreview();
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        return;
      }
    }
    // && binds tighter than ||, so with discardMaxSize true neither check runs. Otherwise
    // isLargeFile runs first, and isPreviewAfterButton runs only for a small file. Either check
    // installs a DeactivatedPreview when it returns true, so if the whole condition is false that
    // placeholder stays visible.
    if (discardMaxSize || !isLargeFile(docSizeByte)
        && !isPreviewAfterButton(sord, fileExtension)) {
      messagePanel.setFile(file);
      messagePanel.showLoading(docSizeByte);
      // Closing before the loader starts lets showDocument measure its wait from this close
      // through lastClosed.
      closeDocumentPreview();
      showContentComponent(PreviewComponent.MESSAGE_PANEL);

      log.debug("show file : " + file);
      updateDocumentPreview(sord, file);
      updatePdfPreviewButton(FileUtil.getExt(file));
    }
  }

  /**
   * Asks the factory whether this type should load only on demand in the current view mode. If so,
   * it installs a DeactivatedPreview as a placeholder and returns true, so callers skip loading.
   */
  private boolean isPreviewAfterButton(Sord sord, String type) {
    boolean afterButton = previewFactory.isPreviewAfterButton(type, viewData.getViewMode());
    log.debug("preview after button ist " + afterButton + " for type=[" + type + "]");
    if (afterButton) {
      setDocumentPreview(new DeactivatedPreview(viewData, workspace,
          previewFactory.getIconFactory(), eview, true));
      log.debug("document larger than configurated maximal size for preview");
      return true;
    }
    return afterButton;
  }

  /**
   * Synchronized on this panel so that stopping the old loader and starting the new one cannot
   * interleave between threads; showDocument also reaches it from the cache callback.
   */
  private synchronized void updateDocumentPreview(Sord sord, File file) {
    log.debug("start updating " + sord.getId() + " " + file.getName());

    // check if the document is still current, if an object is selected at all
    if (sord.getId() != eview.getViewData().getActiveObjectId()
        && eview.getViewData().getActiveObjectId() != -1000) {
      // document changed meanwhile/ no longer viewing an active object
      log.debug("abort, old document loader");
      return;
    }

    if (docPreviewUpdater != null) {
      log.debug("stop" + docPreviewUpdater);
      docPreviewUpdater.stopLoading();
    }
    EViewData newDocViewData = this.viewData;
    docPreviewUpdater = new UpdateDocumentPreviewThread(workspace, eview, this, viewData,
        newDocViewData, sord, file);

    docPreviewUpdater.start();
  }

  /**
   * Switches to the message panel in its loading-error state without checking which object is
   * active.
   */
  public void showDocumentLoadingError() {
    log.debug("called");
    messagePanel.setVisible(EViewMessagePanel.State.LOADING_ERROR);
    showContentComponent(PreviewComponent.MESSAGE_PANEL);
  }

  public void showPendingLoad(long size) {
    messagePanel.showLoading(size);
    showContentComponent(PreviewComponent.MESSAGE_PANEL);
  }

  /**
   * Shows the preview error only while it still matches: either the sord is the active object or
   * the file equals viewData's file. For example, sord id 42 with active id 57 and a different
   * file is only logged.
   */
  public void showDocumentPreviewError(Sord sord, File file) {
    boolean validFile = false;
    if (file != null) {
      validFile = file.equals(viewData.getFile());
    }
    // only display this error message if it is still corresponding to the
    // active object
    if ((sord.getId() == viewData.getActiveObjectId()) || validFile) {
      messagePanel.setVisible(EViewMessagePanel.State.PREVIEW_ERROR);
      showContentComponent(PreviewComponent.MESSAGE_PANEL);
    } else {
      log.debug("document not active, sord.objId="
          + sord.getId()
          + " activeObjectId="
          + viewData.getActiveObjectId());
    }
  }

  /**
   * Update the document for archive mode
   * 
   * @param discardMaxSize
   *          true, if the maximal file size option should be ignored
   */
  private void updateDocumentArchive(boolean discardMaxSize) {
    // Without an EditInfo the method returns without switching components.
    workspace.executeScript(ScriptEvents.EVENT_BEFORE_VIEW_DOCUMENT);
    EditInfo editInfo = viewData.getEditInfo();
    if (editInfo == null) {
      log.debug("Could not read the archive document, execution will be aborted");
      return;
    }
    final Sord sord = editInfo.getSord();

    // Entries that need a decryption password get a DeactivatedPreview, and no file is requested.
    if (SordUtil.isDecryptionPasswordNeeded(workspace, sord)) {
      setDocumentPreview(new DeactivatedPreview(viewData, workspace,
          previewFactory.getIconFactory(), eview, true, true));
      return;
    }

    final Document document = editInfo.getDocument();
    // Only the first entry of getDocs is used as the current version.
    DocVersion[] docs = document.getDocs();
    DocVersion version = null;
    if (docs != null && docs.length > 0) {
      version = docs[0];
    }

    if (version == null) {
      // no document version available
      if (sord.getDetails().isLimitedReleaseDocument() && sord.getHistCount() > 0) {
        // document exists, but is invisible
        messagePanel.setVisible(EViewMessagePanel.State.NO_DOCUMENT_RELEASE);
      } else {
        // no document
        messagePanel.setVisible(EViewMessagePanel.State.NO_DOCUMENT);
      }

      showContentComponent(PreviewComponent.MESSAGE_PANEL);
    } else {
      // document exists
      ConnectionInfo connect = workspace.getConnectionInfo();
      String currentExt = version.getExt();

      // For encrypted extensions the real extension comes from the encryption cache. When it is
      // missing, updateVersion replaces version, and because originalExt stays null the extension
      // of the returned version is kept. A failure is only logged, and the encrypted version is
      // kept.
      if (FileUtil.isEncrypted(currentExt)) {
        // look for full extension
        String originalExt =
            connect.getEncryptionCache().getExtension(version.getGuid());
        if (originalExt == null) {
          try {
            // try to decrypt
            version =
                connect.getEncryptionCache().updateVersion(sord.getId(), version);
          } catch (Exception ex) {
            log.warn("could not decrypt file : ", ex);
          }
        }
        if (originalExt != null) {
          version.setExt(originalExt);
        }
      }

      // Uses the extension of the version after any replacement by the original
      // extension.
      updatePdfPreviewButton(version.getExt());
      long docSizeByte = version.getSize();

      // Same precedence as in the intray path: discardMaxSize skips both checks, and
      // isPreviewAfterButton runs only when the file is not large.
      if (discardMaxSize || !isLargeFile(docSizeByte)
          && !isPreviewAfterButton(sord, version.getExt())) {
        messagePanel.showLoading(docSizeByte);
        showContentComponent(PreviewComponent.MESSAGE_PANEL);

        log.debug("request file, docId=" + version.getId() + " url=" + version.getUrl());
        DocumentCache documentCache = connect.getDocumentCache();
        // hasPreviewFile needs a preview version with a URL; forcePreview then depends on the
        // factory's rule for the main document's extension.
        boolean hasPreviewFile = hasPreviewFile(version);
        boolean forcePreview =
            hasPreviewFile && previewFactory.isSwitchToPreviewDocument(version.getExt());
        // When preview documents are forced or enabled and a preview version exists, one of three
        // things happens. A streamable, cached preview is loaded through
        // updateDocumentPreviewComponent. A streamable, uncached preview replaces version and
        // falls through to the streaming check below. A non-streamable preview always goes through
        // updateDocumentPreviewComponent.
        if (forcePreview || isShowPreviewDocumentsActive()) {
          DocVersion prev = version.getPreview();
          if (prev != null) {
            if (getPreviewFactory().canStream(prev.getExt())) {
              // 1. already in cache
              if (workspace.getConnectionInfo().getDocumentCache()
                  .isPreviewFileInCache(prev, prev.getExt())) {
                // hasPreviewFile can be false here when the preview has no URL; then
                // updateDocumentPreviewComponent requests the full document file instead.
                updateDocumentPreviewComponent(hasPreviewFile, documentCache, version,
                    sord);
                return;
              } else {
                // switch to preview version
                version = prev;
              }
            } else {
              updateDocumentPreviewComponent(hasPreviewFile, documentCache, version, sord);
              return;
            }
          }
        }
        // document filetype can be streamed and file not in cache? -> stream in EView
        if (getPreviewFactory().canStream(version.getExt())
            && !documentCache.isDocumentFileInCache(version)) {
          // not cached: stream the document
          final DocVersion finalVersion = version;
          Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
              // Locking on EView.class serializes preview creation across every thread that uses
              // the same lock.
              synchronized (EView.class) {
                // update notes (page number) for new document
                eview.updateNotes();
                try {
                  // createPreview runs on this worker thread; only installing the result is handed
                  // to the Swing event thread with invokeLater.
                  final DocumentPreview newDocumentPreview = getPreviewFactory().createPreview(
                      viewData, finalVersion.getExt(), workspace, true);
                  SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                      // The preview is only installed if a view is still shown, the active
                      // navigation view has a preview and the document is still the active
                      // object, since the selection may have changed while creating it.
                      if (workspace.getView().getViewData() != null
                          && workspace.getNavigationBar().getActive().hasPreview()
                          && sord.getId() == viewData.getActiveObjectId()) {
                        ((StreamingPreview) newDocumentPreview).setUrl(finalVersion
                            .getUrl());
                        // The cast above relies on createPreview returning a StreamingPreview for
                        // a streamable extension. The old preview is closed before the new one is
                        // installed, so lastClosed and the PreviewDone script reflect the swap.
                        closeDocumentPreview();
                        setDocumentPreview(newDocumentPreview);
                      } else {
                        // A preview created for a selection that is no longer current is closed
                        // and never shown.
                        newDocumentPreview.closeDocument();
                      }
                    }
                  });
                } catch (Exception exc) {
                  // A failure while creating the preview is shown as a loading error, again
                  // switched on the event thread.
                  log.warn("can't create preview", exc);
                  SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                      messagePanel.setVisible(EViewMessagePanel.State.LOADING_ERROR);
                      showContentComponent(PreviewComponent.MESSAGE_PANEL);
                    }
                  });
                }
              }
            }
          });
          t.setName("Update Preview");
          t.start();
        } else {
          // Non-streamed path: a trackpoint is recorded, then the cache is asked for the full
          // document file, with this panel and the message panel passed along.
          workspace.getUserTracking().addTrackpoint(
              UserTracking.SystemTrackEvent.RequestDocumentFile,
              UserTracking.FctCaller.Viewer);
          documentCache.requestDocumentFile(workspace, this, sord, version, messagePanel);
        }
        log.debug("file requested");
      }
    }
  }

  /**
   * Only the option value 2 turns preview documents on for every type; any other value leaves the
   * choice to forcePreview.
   */
  public boolean isShowPreviewDocumentsActive() {
    return workspace.getConnectionInfo().getOptions()
        .getInteger("EloJ.I.DocumentPreviewType") == 2;
  }

  /**
   * True only for a non-null version whose preview version has a URL.
   */
  private boolean hasPreviewFile(DocVersion version) {
    boolean hasPreview = version != null
        && version.getPreview() != null
        && version.getPreview().getUrl() != null;
    return hasPreview;
  }

  /**
   * 
   * @param sord
   * @param file
   *          file to view
   * @return true if the file is displayed by this DocumentPanel, else false
   */
  public boolean showDocument(Sord sord, File file) {
    long now = System.currentTimeMillis();
    log.debug("now display file : " + now + " : " + file.getAbsolutePath());
    log.info("loaded: " + sord.getName());

    // is document still current?
    if (sord.getId() == viewData.getActiveObjectId()) {
      // Time still left in the closing gap. For example, lastClosed=1000 and now=1100 give 150 ms
      // of sleep. If lastClosed lies in the future the sleep is capped at 250 ms, and if the
      // result is zero or negative there is no sleep.
      long waitTime = lastClosed + CLOSING_WAIT_TIME_MILLIS - now;
      log.debug("Wait time: " + waitTime);
      if (waitTime > 0) {
        try {
          // Wait a bit, in case we must wait for another preview to be closed.
          Thread.sleep((waitTime > CLOSING_WAIT_TIME_MILLIS) ? CLOSING_WAIT_TIME_MILLIS
              : waitTime);
        } catch (InterruptedException ex) {
          log.debug("interrupted", ex);
        }
      }
      // updateDocumentPreview repeats the active-object check, so a selection change during the
      // sleep can still drop this load.
      updateDocumentPreview(sord, file);
      revalidate();
      return true;
    } else {
      // document no longer active, don't show it
      log.debug("document no longer requested");
      return false;
    }
  }

  /**
   * When a preview file exists, a positive size requests that preview and sets the PDF button from
   * the preview's extension, since that is the file shown. A size of zero shows the
   * EmptyPreviewFile message instead. Without a preview file the full document is requested.
   */
  private void updateDocumentPreviewComponent(boolean hasPreviewFile,
      DocumentCache documentCache, DocVersion version, Sord sord) {
    log.debug("called");
    if (hasPreviewFile) {
      long previewDocumentSize = version.getPreview().getSize();
      if (previewDocumentSize > 0) {
        // request the preview file
        workspace.getUserTracking().addTrackpoint(
            UserTracking.SystemTrackEvent.RequestPreviewFile,
            UserTracking.FctCaller.Viewer);
        documentCache.requestPreviewFile(workspace, this, sord, version, messagePanel);
        updatePdfPreviewButton(version.getPreview().getExt());
      } else {
        messagePanel.showNoFulltextFileMessage(commonText
            .getString("EmptyPreviewFile"));
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
      }
    } else {
      workspace.getUserTracking().addTrackpoint(
          UserTracking.SystemTrackEvent.RequestDocumentFile, UserTracking.FctCaller.Viewer);
      documentCache.requestDocumentFile(workspace, this, sord, version, messagePanel);
    }
  }

  /**
   * Only ARCHIVE_FOLDER shows the subitems table; for every other mode the folder preview is
   * hidden but not closed.
   */
  private void updateSubitemsTable(boolean threaded) {
    if (viewData.getViewMode() == EViewData.ViewMode.ARCHIVE_FOLDER) {
      folderPreview.updateSubitems(viewData, threaded);
      showContentComponent(PreviewComponent.SUBITEMS_TABLE);
    } else {
      folderPreview.setVisible(false);
    }
  }

  /**
   * Updates the shown content depending on the current view data.
   * 
   * @param discardMaxSize
   *          true, if the maximal file size option should be ignored
   */
  public void updateDocument(boolean discardMaxSize) {
    log.debug(viewData);
    // Every call first closes the current preview. A preview file in viewData overrides the view
    // mode and takes the intray/checkout route.
    closeDocumentPreview();

    updateSubitemsTable(true);
    if (viewData.getPreviewFile() != null) {
      updateDocumentIntrayOrCheckout(discardMaxSize);
    } else {
      // View modes without a case here, such as ARCHIVE_FOLDER, keep whatever updateSubitemsTable
      // set up.
      switch (viewData.getViewMode()) {
      case NO_SELECTION:
        log.debug("show no selection");
        messagePanel.setVisible(EViewMessagePanel.State.NO_SELECTION);
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        break;
      case ELEMENT_NOT_FOUND:
        log.debug("archive element not found");
        messagePanel.showElementNotFoundMessage();
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        break;
      case COULD_NOT_READ_ELEMENT:
        log.debug("archive element not found");
        messagePanel.showCouldNotReadElementMessage();
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        break;
      case MISSING_READ_ELEMENT_RIGHT:
        log.debug("missing read right for archive element");
        messagePanel.showMissingReadRightMessage();
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        break;
      case MULTIPLE_SELECTION:
        log.debug("show multiple selection");
        // getData must hold an Integer count here and a String in SCRIPTING_MESSAGE; any other
        // type throws ClassCastException.
        messagePanel.showMultipleSelection((Integer) viewData.getData());
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        break;
      case SCRIPTING_MESSAGE:
        log.debug("show scripting message");
        messagePanel.showScriptingMessage((String) viewData.getData());
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        break;
      case OPEN_IN_EXTERNAL_EDITOR:
        messagePanel.setVisible(EViewMessagePanel.State.EXTERNAL_VIEWER);
        showContentComponent(PreviewComponent.MESSAGE_PANEL);
        break;
      case MULTIPLE_INTRAY_SELECTION:
      case INTRAY_DOCUMENT:
      case CHECKOUT_DOCUMENT:
        updateDocumentIntrayOrCheckout(discardMaxSize);
        break;
      case ARCHIVE_DOCUMENT:
        updateDocumentArchive(discardMaxSize);
        break;
      }
    }

    // Runs after every branch, including branches whose helper returned early.
    eview.updateNotesNavigationDialog();
  }

  /**
   * Sets a new DocumentPreview. It is shown, the observers are notified and the toolbars
   * are refreshed.
   * 
   * @param newDocumentPreview
   *          the new preview
   */
  public void setDocumentPreview(DocumentPreview newDocumentPreview) {
    // Does not close the previous preview, so callers close it first, as the streaming path does.
    // The preview is shown before the highlighter update, the "preview" property change, the
    // script event and the toolbar refresh, so listeners always find it installed.
    log.debug(newDocumentPreview);

    documentPreview = newDocumentPreview;
    documentPreview.setBorder(null);
    showContentComponent(PreviewComponent.DOCUMENT_PREVIEW);
    documentPreview.updateHighlighter();
    if (workspace.getNavigationBar().getActive() instanceof SearchView) {
      ((SearchView) workspace.getNavigationBar().getActive()).updateHighlight();
    }
    // now everybody knowns, there is a preview..
    log.debug("notify viewData observers");
    viewData.sendPropertyChange(this, "preview", null, true);
    // in scripting events
    workspace.callScripting(
        de.brivetor.client.scripting.constants.ScriptEvents.SimpleScriptEvent.DocumentPreviewAvailable);
    // update toolbars
    workspace.getView().getPanelManager().updateToolbars();

  }

  /**
   * While the subitems table is active and holds a container preview, that preview is returned
   * instead of documentPreview, so updateContent and other callers see the folder's embedded
   * preview.
   */
  public DocumentPreview getDocumentPreview() {
    if (activePreviewComponent == PreviewComponent.SUBITEMS_TABLE && folderPreview != null
        && folderPreview.getContainerPreview() != null) {
      return folderPreview.getContainerPreview();
    }
    return documentPreview;
  }

  /**
   * Switch and return whether we're currently closing a preview. We use the boolean
   * variable <code>isClosingDocumentPreview</code> to find out whether another thread is
   * currently calling closeDocumentPreview().
   * 
   * @param isClosing
   * @return the old value of <code>isClosingDocumentPreview</code>
   */
  private synchronized boolean setClosingDocumentPreview(boolean isClosing) {
    // Reads and writes under one lock, so the returned old value tells the caller whether another
    // close was already running.
    boolean oldValue = isClosingDocumentPreview;
    this.isClosingDocumentPreview = isClosing;
    return oldValue;
  }

  /**
   * Close the current document and its preview.
   */
  public void closeDocumentPreview() {
    // start closing documentPreview, or leave if it is already being closed
    log.debug("called");
    // Closes only when a preview exists and no other close is running; the flag is read and set in
    // one synchronized call, so two concurrent callers cannot both pass. Otherwise, when the
    // subitems table is active, its settings are saved and its container preview is closed.
    if (documentPreview != null && !setClosingDocumentPreview((true))) {
      isClosingDocumentPreview = true;
      log.debug("closing documentPreview");
      documentPreview.closeDocument();
      // showDocument waits on this timestamp before starting the next loader.
      lastClosed = System.currentTimeMillis();
      log.debug("Document closed at: " + lastClosed);
      documentPreview.setVisible(false);
      // The preview is removed and the reference dropped, so showing DOCUMENT_PREVIEW again needs
      // a new setDocumentPreview.
      this.remove(documentPreview);
      documentPreview = null;
      // script
      EloScript scripting = workspace.getScripting();
      if (scripting != null) {
        scripting.callEventScript(
            de.brivetor.client.scripting.constants.ScriptEvents.SimpleScriptEvent.PreviewDone, false);
      }
      // reset flag
      setClosingDocumentPreview(false);
    } else if (getPreviewComponent() == PreviewComponent.SUBITEMS_TABLE
        && folderPreview != null) {
      // The folder table's settings are written to the options before its embedded preview closes.
      folderPreview.storeConfig(workspace.getConnectionInfo().getOptions(), true);

      if (folderPreview.getContainerPreview() != null) {
        folderPreview.closeDocument();
      }
      // hide preview
      showContentComponent(PreviewComponent.MESSAGE_PANEL);
    }

    log.debug("no documentPreview");
  }

  /**
   * Show the component hiding the currently active.
   * 
   * @param pc
   *          component to show
   */
  void showContentComponent(PreviewComponent pc) {
    log.debug("called " + pc);

    // The panel keeps at most one child: the current child is hidden and removed before the chosen
    // one is added in CENTER. DOCUMENT_PREVIEW needs a non-null documentPreview.
    Component[] components = getComponents();
    if (components != null && components.length > 0) {
      components[0].setVisible(false);
      remove(components[0]);
    }

    long start = System.currentTimeMillis();
    Component c;
    switch (pc) {
    case MESSAGE_PANEL:
      c = messagePanel;
      folderPreview.setVisible(false);
      break;
    case SUBITEMS_TABLE:
      c = folderPreview;
      folderPreview.setVisible(true);
      break;
    case DOCUMENT_PREVIEW:
      c = documentPreview;
      folderPreview.setVisible(false);
      break;
    default:
      log.warn("invalid " + pc);
      return;
    }
    add(c, BorderLayout.CENTER);
    c.setVisible(true);
    // Set only after a valid component was added, so getPreviewComponent, selection and toolbar
    // queries follow the last successful switch.
    activePreviewComponent = pc;

    // swing updates
    revalidate();
    // repaint
    repaint();

    log.debug((System.currentTimeMillis() - start)
        + " ms, Component : "
        + pc
        + " "
        + c);

    // remember as last used
    LastUsedSordsHelper.addLastUsedTimed(viewData.getSord(), workspace);
  }

  /**
   * Shows the task navigation panel of a workflow path element in place of the current content.
   */
  public void showTaskNavigationPanel(int objId, int[] elemPath) {
    // Replaces the child directly instead of going through showContentComponent, so
    // activePreviewComponent keeps its previous value and documentPreview is not closed.
    Component[] components = getComponents();
    if (components.length > 0) {
      components[0].setVisible(false);
      remove(components[0]);
    }
    add(new TaskNavigationPanel(workspace, objId, elemPath), BorderLayout.CENTER);
    revalidate();
    repaint();
  }

  public PreviewComponent getPreviewComponent() {
    return activePreviewComponent;
  }

  /**
   * Informs the user that the file is to big to show a preview and set the preview to a
   * DeactivatedPreview component.
   * 
   * @param docSizeByte
   *          the size of the current document file in byte
   * 
   * @return true, if the filesize is larger than the option allows
   */
  private boolean isLargeFile(long docSizeByte) {
    // The option in megabytes is converted to bytes: 20 gives 20*1024*1024 = 20,971,520. A
    // 25,000,000 byte file then gets a DeactivatedPreview showing its readable size, and the
    // method returns true. The long cast before the multiplication keeps large limits from
    // overflowing int.
    long maxSizeByte = (long) workspace.getConnectionInfo().getOptions()
        .getInteger("EloJ.I.PreviewMaxFileSize")
        * 1024
        * 1024;

    if (docSizeByte > maxSizeByte) {
      setDocumentPreview(new DeactivatedPreview(viewData, workspace,
          previewFactory.getIconFactory(), eview,
          FileUtil.getReadableFilesize(docSizeByte, commonText, false), true));
      log.debug("document larger than configurated maximal size for preview");
      return true;
    }
    return false;
  }

  public SelectionInfo getSelectionInfo() {
    log.debug("getting selection, activePreviewComponent=" + activePreviewComponent);
    SelectionInfo selectionInfo = null;

    // Built from viewData only for archived objects while the message panel or the document
    // preview is active; the subitems table delegates to folderPreview. Any other case ends with
    // an empty SelectionInfo, never null.
    switch (activePreviewComponent) {
    case MESSAGE_PANEL:
    case DOCUMENT_PREVIEW:
      // fill depending on preview & selection
      if (viewData != null && viewData.getEditInfo() != null
          && viewData.getViewMode().isArchivedObject()) {
        log.debug("fill from preview");
        Sord sord = viewData.getEditInfo().getSord();

        selectionInfo =
            new SelectionInfo(SelectionInfo.ViewType.Preview, this);
        // With appointment data the task is inserted instead of counting the object; otherwise one
        // document or one structure is counted, depending on SordUtil.isDocument.
        if (viewData.getAppointmentData() != null) {
          TaskSelectionHelper.insertTask(selectionInfo,
              viewData.getAppointmentData(), workspace.getConnectionInfo());
        } else {
          if (SordUtil.isDocument(sord)) {
            selectionInfo.setNumDocsSelected(1);
          } else {
            selectionInfo.setNumStructsSelected(1);
          }
        }
        selectionInfo.setHasAttachment(SordUtil.hasAttachment(viewData.getEditInfo()));

        // Without a signature on the entry, an intray document that has a signature file and a
        // deleted sord counts as one more deleted element, and also as a deleted document if it is
        // a document.
        if (SordUtil.hasSignature(viewData.getEditInfo())) {
          selectionInfo.setNumSignatures(1);
        } else if (viewData.getViewMode() == EViewData.ViewMode.INTRAY_DOCUMENT) {
          // signature document?
          if (FileUtil.getSignatureFile(viewData.getFile(),
              workspace.getConnectionInfo().getOptions()) != null) {
            // signature file -> check signature deleted
            if (sord.isDeleted()) {
              selectionInfo.setNumDeletedElements(selectionInfo
                  .getNumDeletedElements() + 1);
              if (SordUtil.isDocument(sord)) {
                selectionInfo.setNumDeletedDocuments(selectionInfo
                    .getNumDeletedDocuments() + 1);
              }
            }
          }
        }
      }
      break;
    case SUBITEMS_TABLE:
      selectionInfo = folderPreview.getSelectionInfo();
    }

    // no extra op
    if (selectionInfo == null) {
      selectionInfo = new SelectionInfo();
    }

    return selectionInfo;
  }

  public PreviewFactory getPreviewFactory() {
    return previewFactory;
  }

  public FolderPreview getFolderPreview() {
    return folderPreview;
  }

  /**
   * Get all selected ids with their parent id. EMPTY, if preview only.
   * 
   * @return selected ids with their parent id
   */
  public SelectedId[] getSelectedIdsAndParents() {
    log.debug("activePreviewComponent: " + activePreviewComponent);
    SelectedId[] arrOfSelectedIds;

    // Only the subitems table has a selection; every other state returns an empty array, never
    // null.
    switch (activePreviewComponent) {
    case SUBITEMS_TABLE:
      arrOfSelectedIds = folderPreview.getSelectedIdsAndParents();
      break;
    default:
      arrOfSelectedIds = new SelectedId[0];
    }

    return arrOfSelectedIds;
  }

  /**
   * Get all selected ids. Empty, if preview.
   * 
   * @return int array with ids.
   */
  public int[] getSelectedIds() {
    switch (activePreviewComponent) {
    case MESSAGE_PANEL:
    case DOCUMENT_PREVIEW:
      return new int[0];
    case SUBITEMS_TABLE:
      return folderPreview.getSelectedIds();
    }
    return new int[0];
  }

  /**
   * Case-insensitive, so "PDF" also matches. The flag is never cleared here, and fileExt must not
   * be null.
   */
  private void updatePdfPreviewButton(String fileExt) {
    if (fileExt.equalsIgnoreCase("pdf")) {
      eview.setHasPdfDocument(true);
    }
  }

  public EViewMessagePanel getMessagePanel() {
    return messagePanel;
  }

  public void deactivateView() {
    // Acts only while the EView reports an active document preview; it closes that preview and
    // shows the external-viewer message.
    if (eview.isDocumentPreviewActive()) {
      closeDocumentPreview();
      messagePanel.showExternalViewer();
      showContentComponent(PreviewComponent.MESSAGE_PANEL);

    }
  }

  public void clearView() {
    log.debug("clearSelection");
    closeDocumentPreview();
  }

  public EView getParentEView() {
    return this.eview;
  }

  @Override
  public void hideContent() {
    // Like updateContent, refuses to close while an image edit has unsaved changes.
    if (!EViewHelper.checkImageEditingChanges(workspace, true)) {
      log.debug("abort closeing, document is edited");
      return;
    }

    closeDocumentPreview();
  }

  @Override
  public boolean hasToolbar() {
    // An installed documentPreview decides. Without one, the message panel has no toolbar, the
    // subitems table asks folderPreview, and DOCUMENT_PREVIEW reports true.
    if (documentPreview != null) {
      return documentPreview.hasToolbar();
    } else {
      switch (activePreviewComponent) {
      case MESSAGE_PANEL:
        return false;
      case SUBITEMS_TABLE:
        return folderPreview != null && folderPreview.hasToolbar();
      case DOCUMENT_PREVIEW:
        return true;
      default:
        return false;
      }
    }
  }
}
