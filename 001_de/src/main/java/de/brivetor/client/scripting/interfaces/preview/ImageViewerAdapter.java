package de.brivetor.client.scripting.interfaces.preview;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.model.ActivePageNumber;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scripting view onto an image preview; keeps its own typed reference so image-specific state can
 * be reached without casting the base field.
 */
public class ImageViewerAdapter extends ViewerAdapter {

  private static final Log log = LogFactory.getLog(ImageViewerAdapter.class);

  final AbstractImagePreview preview;

  public ImageViewerAdapter(AbstractImagePreview preview) {
    super(preview);
    this.preview = preview;
  }

  public int getPageCount() {
    log.debug("called");
    return preview.getImageState().getNumberOfPages().getNumberOfPages();
  }

  public int getPage() {
    log.debug("called");
    return preview.getImageState().getActivePageNumber().getActivePageNumber();
  }

  /**
   * Only acts when the renderer shows an ImageDisplay; otherwise the call is silently ignored. The
   * page is not range-checked here.
   */
  public void setPage(int page) {
    log.info("page=" + page);
    if (preview.getRenderer().getDisplayComponent() instanceof ImageDisplay) {
      ImageDisplay display = (ImageDisplay) preview.getRenderer().getDisplayComponent();
      // The display gets the initial page before the active page number changes, so both agree on
      // the target page.
      display.setInitPage(page);
      ActivePageNumber activePageNumber = preview.getImageState().getActivePageNumber();
      activePageNumber.setTopOfPage(true);
      activePageNumber.setActivePageNumber(page);
    }
  }

  public void prevPage() {
    log.debug("called");
    ActivePageNumber activePageNumber = preview.getImageState().getActivePageNumber();
    final int pageNo = activePageNumber.getActivePageNumber();
    // Page numbers start at 1, so on the first page this does nothing.
    if (pageNo > 1) {
      activePageNumber.setTopOfPage(true);
      activePageNumber.setActivePageNumber(pageNo - 1);
    }
  }

  public void nextPage() {
    log.debug("called");
    ActivePageNumber activePageNumber = preview.getImageState().getActivePageNumber();
    final int pageNo = activePageNumber.getActivePageNumber();
    // Stops at the last page; with a page count of 3, page 3 stays on 3.
    if (pageNo < getPageCount()) {
      activePageNumber.setTopOfPage(true);
      activePageNumber.setActivePageNumber(pageNo + 1);
    }
  }

  public float getScale() {
    log.debug("called");
    return preview.getImageState().getScale().getScale();
  }

  public void setScale(float scale) {
    log.debug("called");
    preview.getImageState().getScale().setScale(scale);
    // An explicit scale switches the fit mode to free, so a fit-width or fit-page setting does not
    // override the value just set.
    preview.getImageState().getScale().getPageFitObject().setFree();
  }

  public void setFitWidth() {
    preview.getImageState().getScale().getPageFitObject().setFitWidth();
  }

  public void setFitPage() {
    preview.getImageState().getScale().getPageFitObject().setFitSize();
  }
}
