package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.eloview.contentpanels.ToolbarInterface;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JPanel;

/** view of a document */
public abstract class DocumentPreview extends JPanel implements ToolbarInterface {
  
  /**
   * Base class for all preview panels. Subclasses add their viewer to the BorderLayout center.
   */
  private static final long serialVersionUID = 1348631435614361976L;
  protected final Workspace workspace;
  protected EViewData viewData;
  protected final IconFactory iconFactory;
  
  private File file;
  protected HighlightPanel highlightPanel = null;
  private de.brivetor.ix.client.DocVersion docVersion;
  
  /**
   * enableAnnotations is not stored here. Subclasses decide whether to use it.
   */
  public DocumentPreview(EViewData viewData, Workspace workspace
      , IconFactory iconFactory, boolean enableAnnotations) {
    
    this.workspace = workspace;
    this.viewData = viewData;
    this.iconFactory = iconFactory;
    setLayout(new BorderLayout());
    setMinimumSize(new Dimension(0, 0)); // allow potential components to plug in at any size
  }
  
  /** Show the given file using the corresponding viewer component implementation */
  public void setFile(File file) throws Exception {
    // Subclasses call this after loading their viewer, so getFile returns the file last passed in.
    this.file = file;
  }
  
  public void closeDocument() {
    // do nothing
  }
  
  /** Display the given page number, if possible. Returns true upon success, otherwise false. */
  public boolean gotoPage(int pageNo) {
    return false;
  }
  
  /**
   * Whether the window should be closed and the preview deactivated, for example
   * in order to be able to open an external program having a lock on the file.
   * The default implementation always returns false.
   */
  public boolean isDeactivatePreviewOnOpen() {
    return false;
  }
  
  public Workspace getWorkspace() {
    return workspace;
  }
  
  @Override
  public String toString() {
    return getClass().getSimpleName() + " [viewData=" + viewData + "]";
  }
  
  public File getFile() {
    return file;
  }
  
  /**
   * docVersion is never assigned in this class, so this returns null unless set elsewhere.
   */
  public DocVersion getDocVersion() {
    return docVersion;
  }
  
  @Override
  public boolean hasToolbar() {
    return false;
  }
  
  public void updateHighlighter() {
    if(highlightPanel != null) {
      highlightPanel.updateHighlighter();  
    }
  }
  
  /**
   * Returns an empty string rather than null when there is no highlight panel.
   */
  public String getHighlightText() {
    if(highlightPanel != null) {
      return highlightPanel.getText();
    }
    return "";
  }
  
  /**
   * No-op by default. Previews that support text search override it.
   */
  public void setHighlightText(String text) {
    
  }

  public void setHighlightSearch(String text) {
    if(highlightPanel != null) {
      highlightPanel.setHighlightText(text);
    }
  }
  
}
