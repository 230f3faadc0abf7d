/*
 * Declares the blocking remote operations as a BRemote interface; every method declares
 * RemoteException, and the Async subinterface adds a callback form of each.
 */
package de.brivetor.ix.ocr;

import byps.BRemote;
import byps.RemoteException;

import java.util.List;

public interface EloFRSrvPortType extends BRemote {

    public void init(RecognizeContext ctxt) throws RemoteException;
    public void done(RecognizeContext ctxt) throws RemoteException;
    public LanguageName[] queryLanguages(RecognizeContext ctxt) throws RemoteException;
    public RecognizeFileResult recognizeFile(RecognizeContext ctxt, RecognizeParams recognizeParams) throws RemoteException;
    /**
     * Unlike the other recognition calls, this one takes a plain int handle and no context.
     */
    public RecognizeFileResult getRecognizeResult(int resultHandle) throws RemoteException;
    public String[] testAdapter(String fnct, String[] parameters) throws RemoteException;
    public String getVersion() throws RemoteException;
    public List<WorkerInfo> getWorkerInfos() throws RemoteException;
}
