package de.brivetor.client.eloview.preview.io;

/**
 * Implemented by image IOs that provide layers
 *
 */
public interface LayerImageIO {

	/**
	 * 
	 * @return the available layers
	 */
	ImageLayer[] getLayers();
}
