package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to
 * IEngine.
 * Represents the interface to implement application source.
 */
public interface IImageSource {

    /**
     * Call-back method, will be called in recognition thread, when next image file is required.
     * @return IFileAdapter to image file, and if no next image, NULL returned
     */
    IFileAdapter GetNextImageFile();

    /**
     * Tells if the source has no more images.
     * @return true if the source is empty
     */
    boolean IsEmpty();

    /**
     * Call-back method, will be called in recognition thread,
     * when next image document is required.
     * @return IImageDocument, and if no next document, NULL returned
     */
    IImageDocument GetNextImageDocument();
}
