/*
 * Extends the blocking interface with a callback overload per operation. Each overload takes a
 * BAsyncResult typed to the blocking return type, or Object where the blocking method is void.
 * BStub_EloFRSrvPortType implements this interface, and BServer_EloixOcr lists it together with
 * the blocking interface in allRemotes.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BRemote;
import byps.RemoteException;

import java.util.List;

public interface EloFRSrvPortTypeAsync extends BRemote, EloFRSrvPortType {

    /**
     * The blocking methods are redeclared here with the same signatures, so this interface alone
     * shows both forms of each call.
     */
    public void init(RecognizeContext ctxt) throws RemoteException;
    public void init(RecognizeContext ctxt, BAsyncResult<Object> asyncResult);
    public void done(RecognizeContext ctxt) throws RemoteException;
    public void done(RecognizeContext ctxt, BAsyncResult<Object> asyncResult);
    public LanguageName[] queryLanguages(RecognizeContext ctxt) throws RemoteException;
    public void queryLanguages(RecognizeContext ctxt, BAsyncResult<LanguageName[]> asyncResult);
    public RecognizeFileResult recognizeFile(RecognizeContext ctxt, RecognizeParams recognizeParams) throws RemoteException;
    public void recognizeFile(RecognizeContext ctxt, RecognizeParams recognizeParams, BAsyncResult<RecognizeFileResult> asyncResult);
    public RecognizeFileResult getRecognizeResult(int resultHandle) throws RemoteException;
    public void getRecognizeResult(int resultHandle, BAsyncResult<RecognizeFileResult> asyncResult);
    public String[] testAdapter(String fnct, String[] parameters) throws RemoteException;
    public void testAdapter(String fnct, String[] parameters, BAsyncResult<String[]> asyncResult);
    public String getVersion() throws RemoteException;
    public void getVersion(BAsyncResult<String> asyncResult);
    public List<WorkerInfo> getWorkerInfos() throws RemoteException;
    /**
     * The callback is parameterized with the full List<WorkerInfo> type.
     */
    public void getWorkerInfos(BAsyncResult<List<WorkerInfo>> asyncResult);
}
