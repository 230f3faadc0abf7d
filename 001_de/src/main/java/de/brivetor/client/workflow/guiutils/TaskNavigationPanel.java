/*
 * Shows one workflow element: an ElementPathPanel breadcrumb at the top and, in the centre, either
 * a document preview or a folder preview listing the element's children. Which one is used depends
 * on whether the cached Sord is a document. The document preview is prepared at once but attached
 * later on the Swing event thread. Selection queries return the folder preview's selection when
 * rows are selected and otherwise report the element itself. rootId is captured from the active
 * navigation view at construction.
 */
package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.FolderPreview;
import de.brivetor.client.eloview.preview.MediaPlayerPreview;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.StreamingPreview;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskNavigationPanel extends JPanel {

  private static final long serialVersionUID = 1817312401034309535L;
  
  private static Log log = LogFactory.getLog(TaskNavigationPanel.class);
  
  private Workspace workspace;
  private int objId = -1;
  private int[] elementPath;
  private Sord sord;
  private ElementPathPanel elemPathPanel;
  private DocumentPreview documentPreview;
  private FolderPreview folderPreview;
  private int rootId;

  public TaskNavigationPanel(Workspace workspace, int objId, int[] elementPath) {
    this.workspace = workspace;
    this.objId = objId;
    this.elementPath = elementPath;
    NavigationView activeView = workspace.getNavigationBar().getActive();
    // The first selected id of the active view becomes rootId. ElementPathPanel reads the same
    // selection again for its base id.
    rootId = activeView.getSelectedIds()[0];
    createComponents();
  }
  
  private void createComponents() {
    log.debug("called");
    setLayout(new BorderLayout());
    elemPathPanel = new ElementPathPanel(workspace, objId, elementPath);
    elemPathPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
    add(elemPathPanel, BorderLayout.NORTH);
    
    // The Sord is kept so that the selection methods can later decide between the document and
    // folder cases.
    sord = workspace.getConnectionInfo().
        getListCache().getEditInfo(objId, false).getSord();
    boolean isDocument = SordUtil.isDocument(sord);
    if (isDocument) {
      addDocumentPreview();
    } else {
      addSubitemsTable();
    }
  }
  
  private void addDocumentPreview() {
    log.debug("called");
    try {
      EditInfo editInfo = workspace.getConnectionInfo().
          getListCache().getEditInfo(objId, false);
      EViewData viewData = new EViewData(workspace, editInfo);
      SordUtil.resetMainscaleAndCheckin(workspace, viewData);
      
      PreviewFactory prevFactory = new PreviewFactory(workspace);
      
      // Only the first document version in the list is previewed.
      DocVersion doc = editInfo.getDocument().getDocs()[0];
      File docFile = null;
      // When the extension calls for a preview document, the preview is streamed if it can be
      // streamed and is not cached; otherwise the preview file comes from the cache. If there is
      // no preview, docFile stays null and doc stays the original version.
      if (doc != null && prevFactory.isSwitchToPreviewDocument(doc.getExt())) {
        workspace.getUserTracking().addTrackpoint(
            UserTracking.SystemTrackEvent.RequestPreviewFile, UserTracking.FctCaller.Viewer);
        
        DocVersion prev = doc.getPreview();
        if (prev != null) {
          if (prevFactory.canStream(prev.getExt()) && 
              !workspace.getConnectionInfo().getDocumentCache()
              .isPreviewFileInCache(prev, prev.getExt())) {
            // Vorschaudokument nur streamen
            docFile = null;
            doc = prev;
          } else {
            // Vorschaudatei aus dem Cache holen
            docFile = workspace.getConnectionInfo().getDocumentCache().getPreviewFile(doc);
          }
        }
      } else {
        workspace.getUserTracking().addTrackpoint(
            UserTracking.SystemTrackEvent.RequestDocumentFile, UserTracking.FctCaller.Viewer);
        // The original file is loaded unless it can be streamed and is not yet cached. In that
        // case docFile stays null, and the stream URL is set later.
        if (!prevFactory.canStream(doc.getExt()) ||
            workspace.getConnectionInfo().getDocumentCache().isDocumentFileInCache(doc)) {
          docFile = SordUtil.getDocumentFile(workspace, editInfo, null);
        }
      }
      // Final copies are needed because the anonymous Runnable below reads these values.
      final File finalDocFile = docFile;
      
      documentPreview = prevFactory.createPreview(viewData, doc.getExt(),
          workspace, true);
      final DocVersion finalDoc = doc;
      
      // The UI work is deferred to the event thread. The browser-type component is hidden while
      // the file or URL is set and the preview is added, then shown again.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            setBrowserComponentVisible(false);
            if (finalDocFile != null) {
              documentPreview.setFile(finalDocFile);
            }
            else {
              // With no file, only a streamable extension gets a URL, and the preview is then cast
              // to StreamingPreview. Otherwise no content is set.
              if (prevFactory.canStream(finalDoc.getExt())) {
                ((StreamingPreview) documentPreview).setUrl(finalDoc.getUrl());
              }
            }
            // Anmerkungen anzeigen
            documentPreview.updateHighlighter();
            
            add(documentPreview, BorderLayout.CENTER);
            revalidate();
            repaint();
            
            setBrowserComponentVisible(true);
            
          } catch (Exception exc) {
            // Exceptions on the event thread are only logged, and the panel stays without a centre
            // component.
            log.warn("Exception while showing the document: ", exc);
          }
        }
      });
    } catch (Exception exc) {
      log.warn("Exception while showing the document: ", exc);
    }
  }
  
  /**
   * Shows or hides the active component of a browser, media player or office preview.
   * 
   * @param visible
   */
  public void setBrowserComponentVisible(boolean visible) {
    log.debug("visible=" + visible);
    // The three checks are independent. A preview of none of these types is left unchanged.
    if (documentPreview instanceof BrowserPreview) {
      ((BrowserPreview)documentPreview).setBrowserComponentVisible(visible);
    }
    if (documentPreview instanceof MediaPlayerPreview) {
      ((MediaPlayerPreview)documentPreview).setActiveComponentVisible(visible);
    }
    if (documentPreview instanceof EloOfficePreview) {
      ((EloOfficePreview)documentPreview).setComponentVisible(visible);
    }
  }

  private void addSubitemsTable() {
    log.debug("called");
    
    PreviewFactory previewFactory = new PreviewFactory(workspace);
    folderPreview = new FolderPreview(workspace.getView(), workspace, previewFactory.getIconFactory(), false);
    folderPreview.refreshPopupMenu(workspace.getProcessMenu());
    
    EditInfo editInfo = workspace.getConnectionInfo().
      getListCache().getEditInfo(objId, false);
    EViewData viewData = new EViewData(workspace, editInfo);
    folderPreview.setViewData(viewData);
    Sord[] subItems = workspace.getConnectionInfo().
            getListCache().getChildList(objId);
    folderPreview.setItems(objId, subItems);
    add(folderPreview, BorderLayout.CENTER);
  }
  
  /**
   * Expects a document preview to exist. It closes and removes the old preview, then rebuilds it,
   * and the new one appears asynchronously.
   */
  public void updateDocumentPreview() {
    log.debug("called");
    documentPreview.closeDocument();
    remove(documentPreview);
    addDocumentPreview();
  }
  
  public SelectionInfo getSelectionInfo()
  {
    log.debug("called");
    SelectionInfo selectionInfo = null;
    // Document elements report one selected document. A folder with selected rows reports the
    // folder preview's selection, and a folder with none reports the element itself as one
    // structure.
    if (SordUtil.isDocument(sord)) {
      selectionInfo = new SelectionInfo(SelectionInfo.ViewType.PreviewList, documentPreview);
      selectionInfo.setNumDocsSelected(1);
    } else if (folderPreview != null && folderPreview.getSelectedRowCount() > 0) {
      selectionInfo = folderPreview.getSelectionInfo();
    } else {
      selectionInfo = new SelectionInfo(SelectionInfo.ViewType.PreviewList, this);
      selectionInfo.setNumStructsSelected(1);
    }
    return selectionInfo;
  }
  
  public int[] getSelectedIds() {
    // Follows the same case order as getSelectionInfo: the document's own id, the selected child
    // ids, or the folder's own id.
    if (SordUtil.isDocument(sord)) {
      return new int[]{objId};
    } else if (folderPreview != null && 
        folderPreview.getSelectedRowCount() > 0) {
      return folderPreview.getSelectedIds();
    } else {
      return new int[]{objId};
    }
  }
  
  public SelectedId[] getSelectedIdsAndParents() {
    log.debug("called");
    // For documents, an error is logged and an empty array is returned. A folder with no selected
    // rows also yields an empty array.
    if (SordUtil.isDocument(sord)) {
      log.error("sord must be folder");
    } else if (folderPreview != null && folderPreview.getSelectedRowCount() > 0) {
      return createSelIdAndParentsFolderPreview();
    }
    return new SelectedId[0];
  }
  
  private SelectedId[] createSelIdAndParentsFolderPreview() {
    log.debug("called");
    int[] selIds = folderPreview.getSelectedIds();
    SelectedId[] selIdsAndParents = new SelectedId[selIds.length];
    for (int i = 0; i < selIds.length; i++) {
      SelectedId currSelIdAndParent = new SelectedId();
      currSelIdAndParent.setId(selIds[i]);
      // Every selected child gets this element's id as its parent, because the folder preview
      // lists only this element's children.
      currSelIdAndParent.setParentId(sord.getId());
      selIdsAndParents[i] = currSelIdAndParent;
    }
    return selIdsAndParents;
  }
  
  public ElementPathPanel getElementPathPanel() {
    log.debug("called");
    return elemPathPanel;
  }
  
  public DocumentPreview getDocumentPreview() {
    // While the folder preview is in a container, its container preview is returned, or the folder
    // preview itself if there is none. Otherwise the document preview is returned, which may be
    // null.
    if (folderPreview != null && 
        folderPreview.getParent() != null) {
      DocumentPreview containerPreview = folderPreview.getContainerPreview();
      return containerPreview != null ? containerPreview : folderPreview;
    }
    return documentPreview;
  }
  
  public void addedToParent(int parentId, Sord newSord) {
    log.debug("called");
    if (folderPreview != null) {
      folderPreview.addedToParent(parentId, newSord);
    }
  }
  
  public void removedFromParent(int currParentId, int objectId) {
    log.debug("currParentId=" + currParentId + ", objectId=" + objectId);
    if (folderPreview != null) {
      folderPreview.removedFromParent(currParentId, objectId);
    }
  }
  
  /**
   * The document preview is closed, removed and set to null, so a second call goes to the folder
   * branch. The folder preview is only closed and stays attached.
   */
  public void closeDocumentPreview() {
    if (documentPreview != null) {
      documentPreview.closeDocument();
      remove(documentPreview);
      documentPreview = null;
    } else if (folderPreview != null) {
      folderPreview.closeDocument();
    }
  }
  
  public int getRootId() {
    return rootId;
  }
}
