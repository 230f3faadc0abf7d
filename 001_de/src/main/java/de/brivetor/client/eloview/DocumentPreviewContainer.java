package de.brivetor.client.eloview;

public interface DocumentPreviewContainer {
  /**
   * Data shown in the preview.
   */
  public EViewData getViewData();
  
  /**
   * Reactivates a view, but whether this means, that focus on the view is set
   * depends on the actual implementation.
   */
  public void reactivateView();

  /**
   * Some implementations just renew the view, e.g. for the case that the view is
   * empty or just for refreshing the view.
   */
  public void forcePreview();

}
