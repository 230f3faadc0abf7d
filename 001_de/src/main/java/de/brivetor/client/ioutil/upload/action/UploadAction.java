/*
 * Marker type that UploadWorker dispatches on by concrete sub-interface; R is the result handed
 * back to the caller.
 */
package de.brivetor.client.ioutil.upload.action;

public interface UploadAction<R> {

}
