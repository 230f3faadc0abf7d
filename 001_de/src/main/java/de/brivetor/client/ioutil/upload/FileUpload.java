/*
 * Runs an upload action on a background SwingWorker while a modal progress dialog blocks the
 * calling thread, then returns the action's result. Both public overloads lead into one private
 * method and pass the files in the order document, then signature, which is the index order
 * UploadWorker reads them in. The dialog is created first because the worker registers itself with
 * it so that aborts can reach it.
 */
package de.brivetor.client.ioutil.upload;

import byps.RemoteException;

import de.brivetor.client.ioutil.upload.action.UploadAction;
import de.brivetor.client.ioutil.upload.action.UploadActionDoc;
import de.brivetor.client.ioutil.upload.action.UploadActionDocSig;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileUpload {
	
	final static Log log = LogFactory.getLog(FileUpload.class);

	public static <V> V modalUpload(Workspace workspace, File docFile, UploadActionDoc<V> uploadAction)
			throws RemoteException, IOException, UploadAbortedException {
		return modalUpload(workspace, uploadAction, docFile);
	}
	public static <V> V modalUpload(Workspace workspace, File docFile, File sigFile, UploadActionDocSig<V> uploadAction)
			throws RemoteException, IOException, UploadAbortedException {
		return modalUpload(workspace, uploadAction, docFile, sigFile);
	}

	private static <V> V modalUpload(Workspace workspace, UploadAction<V> uploadAction, File... files)
			throws RemoteException, IOException, UploadAbortedException {
		var dlg = new UploadDialog(workspace);
		var worker = new UploadWorker<V>(dlg, uploadAction, files);
		worker.execute();
		// This blocks until the worker's done() hides the dialog, so the get() that follows no
		// longer has to wait.
		dlg.setVisible(true);
		try {
			return worker.get();
		} catch (CancellationException e) {
			// Pressing the abort button cancels the worker, and the cancel shows up here as this
			// exception.
			throw new UploadAbortedException();
		} catch (InterruptedException e) {
			// An interrupt while waiting is reported as a remote failure named "Abort".
			throw new RemoteException("Abort", e);
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof IOException) throw (IOException) cause;
			if (cause instanceof RemoteException) throw (RemoteException) cause;
			if (cause instanceof UploadAbortedException) throw (UploadAbortedException) cause;
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new IOException(cause);
		}
	}

}
