/*
 * Receives the page number whenever ImageState stores that page's size or scaling.
 */
package de.brivetor.client.eloview.preview.model;

public interface ImageStateListener {
	void notifyPageSizeLoaded(int pageNo);
}
