/*
 * Upload callback that receives the document and signature streams; either stream is null when its
 * file is missing or empty.
 */
package de.brivetor.client.ioutil.upload.action;

import byps.BContentStreamWrapper;
import byps.RemoteException;

import java.io.IOException;

public interface UploadActionDocSig<R> extends UploadAction<R> {
	R apply(BContentStreamWrapper docStream, BContentStreamWrapper sigStream) throws RemoteException, IOException;
}
