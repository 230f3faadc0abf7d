package de.brivetor.client.scripting.interfaces.preview;

import de.brivetor.client.eloview.preview.DocumentPreview;

/**
 * Common base for scripting viewer adapters; holds the preview they wrap.
 */
public abstract class ViewerAdapter {

  protected final DocumentPreview internalPreview;

  protected ViewerAdapter(DocumentPreview preview) {
    this.internalPreview = preview;
  }
}
