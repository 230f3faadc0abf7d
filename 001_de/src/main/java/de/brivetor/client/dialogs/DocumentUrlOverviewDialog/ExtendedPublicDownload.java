package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import de.brivetor.ix.client.PublicDownload;
import de.brivetor.ix.client.Sord;

/**
 * This class extends the PublicDownload object by the Sord of the PublicDownload.
 */
public class ExtendedPublicDownload {

  // the linked Sord object
  private Sord sord;

  // the PublicDownload object, which is connected with a Sord
  private PublicDownload download;

  // flag for deletion of one of the download objects
  private boolean deleted = false;

  /**
   * Pairs a PublicDownload with the Sord it belongs to, and carries a deleted flag that is kept
   * separate from both objects.
   */
  public ExtendedPublicDownload(PublicDownload download, Sord sord) {
    this.download = download;
    this.sord = sord;
  }

  public void setSord(Sord sord) {
    this.sord = sord;
  }

  public void setPublicDownload(PublicDownload download) {
    this.download = download;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public Sord getSord() {
    return sord;
  }

  public PublicDownload getPublicDownload() {
    return download;
  }

  public boolean isDeleted() {
    return deleted;
  }

}
