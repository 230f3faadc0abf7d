package de.brivetor.client.eloview.preview.io;

/**
 * This interface is for unified treatment of image layers.
 */
public interface ImageLayer {
    
    void setVisible(boolean visible);

    /**
     * Reports whether this layer is currently shown.
     */
    boolean isVisible();

    String getLabel();
}
