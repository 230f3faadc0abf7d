/*
 * Upload callback that receives only the document stream, which is null when the file is missing
 * or empty.
 */
package de.brivetor.client.ioutil.upload.action;

import byps.BContentStreamWrapper;
import byps.RemoteException;

import java.io.IOException;

public interface UploadActionDoc<R> extends UploadAction<R> {
	R apply(BContentStreamWrapper docStream) throws RemoteException, IOException;
}
