/*
 * Contract for previews that receive their content as a URL string.
 */
package de.brivetor.client.eloview.preview;

public interface StreamingPreview {

	public void setUrl(String url);

}
