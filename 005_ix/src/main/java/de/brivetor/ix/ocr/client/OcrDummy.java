/*
 * Stands in for OCR when no engine is available: recognition always fails with "OCR is not
 * available.", the object reports itself as invalid, and the queries return empty values.
 */
package de.brivetor.ix.ocr.client;

import byps.RemoteException;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class OcrDummy extends OCR {
	
	@Override
	public RecognizeResult recognizeFile(RecognizeContext ctxt, RecognizeParams params, OcrAsyncResult asyncResult) throws IOException, InterruptedException {
		// The same error goes to asyncResult when one is given; otherwise it is thrown.
		IOException ex = new IOException("OCR is not available.");
		if(asyncResult != null) {
			asyncResult.setResult(null, ex);
			return null;
		}
		throw ex;
	}
	
	@Override
	public LanguageName[] getLangs() throws IOException, InterruptedException {
		return new LanguageName[0];
	}
	@Override
	public boolean isValid() {
		return false;
	}
	@Override 
	public void done() {
		
	}
	
	@Override
	public String[] testAdapter(String fnct, String[] params) throws RemoteException {
		// Unlike the other queries, this one is not answered with an empty value.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getVersion() throws IOException, InterruptedException {
		return "";
	}
	

	@Override
	public List<WorkerInfo> getWorkerInfos() throws java.rmi.RemoteException {
		return Collections.emptyList();
	}
}
