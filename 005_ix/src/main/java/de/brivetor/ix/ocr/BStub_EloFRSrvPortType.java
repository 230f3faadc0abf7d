/*
 * Client proxy for the remote port type. Every operation has a blocking overload that creates a
 * BSyncResult, hands it to the callback overload and then returns what getResult yields. The
 * callback overload copies the arguments into a matching request object and passes it with the
 * callback to transport.sendMethod. The transport is the only state and is set once through the
 * constructor.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BStub;
import byps.BSyncResult;
import byps.BTransport;
import byps.RemoteException;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class BStub_EloFRSrvPortType extends BStub implements EloFRSrvPortTypeAsync, Serializable {
    
    /**
     * Equals the id under which BServer_EloixOcr.addRemote registers the skeleton.
     */
    public static final long serialVersionUID = 1413056311L; 
    
    public BStub_EloFRSrvPortType(BTransport transport) {
        super(transport);
    }

    /**
     * Void operation: the value from getResult is discarded, and any exception thrown by getResult
     * reaches the caller.
     */
    public void init(RecognizeContext ctxt) throws RemoteException {BSyncResult<Object> asyncResult = new BSyncResult<Object>();
        init(ctxt, asyncResult);
        asyncResult.getResult();
    }

    public void init(RecognizeContext ctxt, BAsyncResult<Object> asyncResult) {
        BRequest_EloFRSrvPortType_init req = new BRequest_EloFRSrvPortType_init();
        // The request carries only the context; the reply arrives through asyncResult rather than
        // a return value.
        req.ctxt = ctxt;transport.sendMethod(req, asyncResult);
    }

    public void done(RecognizeContext ctxt) throws RemoteException {BSyncResult<Object> asyncResult = new BSyncResult<Object>();
        done(ctxt, asyncResult);
        asyncResult.getResult();
    }

    public void done(RecognizeContext ctxt, BAsyncResult<Object> asyncResult) {
        BRequest_EloFRSrvPortType_done req = new BRequest_EloFRSrvPortType_done();
        req.ctxt = ctxt;transport.sendMethod(req, asyncResult);
    }

    /**
     * The callback is typed LanguageName[], so the reply is cast back to that array type.
     */
    public LanguageName[] queryLanguages(RecognizeContext ctxt) throws RemoteException {BSyncResult<LanguageName[]> asyncResult = new BSyncResult<LanguageName[]>();
        queryLanguages(ctxt, asyncResult);
        return (LanguageName[])asyncResult.getResult();
    }

    public void queryLanguages(RecognizeContext ctxt, BAsyncResult<LanguageName[]> asyncResult) {
        BRequest_EloFRSrvPortType_queryLanguages req = new BRequest_EloFRSrvPortType_queryLanguages();
        req.ctxt = ctxt;transport.sendMethod(req, asyncResult);
    }

    /**
     * Same pattern as queryLanguages, with the params object passed alongside the context.
     */
    public RecognizeFileResult recognizeFile(RecognizeContext ctxt, RecognizeParams params) throws RemoteException {BSyncResult<RecognizeFileResult> asyncResult = new BSyncResult<RecognizeFileResult>();
        recognizeFile(ctxt, params, asyncResult);
        return (RecognizeFileResult)asyncResult.getResult();
    }

    public void recognizeFile(RecognizeContext ctxt, RecognizeParams params, BAsyncResult<RecognizeFileResult> asyncResult) {
        BRequest_EloFRSrvPortType_recognizeFile req = new BRequest_EloFRSrvPortType_recognizeFile();
        // Both arguments are stored on the request before sendMethod is called.
        req.ctxt = ctxt;req.params = params;transport.sendMethod(req, asyncResult);
    }

    public RecognizeFileResult getRecognizeResult(int resultHandle) throws RemoteException {BSyncResult<RecognizeFileResult> asyncResult = new BSyncResult<RecognizeFileResult>();
        getRecognizeResult(resultHandle, asyncResult);
        return (RecognizeFileResult)asyncResult.getResult();
    }

    public void getRecognizeResult(int resultHandle, BAsyncResult<RecognizeFileResult> asyncResult) {
        BRequest_EloFRSrvPortType_getRecognizeResult req = new BRequest_EloFRSrvPortType_getRecognizeResult();
        // Only the int handle travels; no context object is sent for this call.
        req.resultHandle = resultHandle;transport.sendMethod(req, asyncResult);
    }

    public String[] testAdapter(String fnct, String[] params) throws RemoteException {BSyncResult<String[]> asyncResult = new BSyncResult<String[]>();
        testAdapter(fnct, params, asyncResult);
        return (String[])asyncResult.getResult();
    }

    public void testAdapter(String fnct, String[] params, BAsyncResult<String[]> asyncResult) {
        BRequest_EloFRSrvPortType_testAdapter req = new BRequest_EloFRSrvPortType_testAdapter();
        // The request is sent as BRequest_EloFRSrvPortType_testAdapter, whose binary form writes
        // fnct first and params second.
        req.fnct = fnct;req.params = params;transport.sendMethod(req, asyncResult);
    }

    public String getVersion() throws RemoteException {BSyncResult<String> asyncResult = new BSyncResult<String>();
        getVersion(asyncResult);
        return (String)asyncResult.getResult();
    }

    public void getVersion(BAsyncResult<String> asyncResult) {
        BRequest_EloFRSrvPortType_getVersion req = new BRequest_EloFRSrvPortType_getVersion();
        // The request has no arguments to fill, so it is sent as soon as it is created.
        transport.sendMethod(req, asyncResult);
    }

    public List<WorkerInfo> getWorkerInfos() throws RemoteException {BSyncResult<List<WorkerInfo>> asyncResult = new BSyncResult<List<WorkerInfo>>();
        getWorkerInfos(asyncResult);
        return (List<WorkerInfo>)asyncResult.getResult();
    }

    /**
     * Like getVersion, this sends an empty request; the list arrives through asyncResult.
     */
    public void getWorkerInfos(BAsyncResult<List<WorkerInfo>> asyncResult) {
        BRequest_EloFRSrvPortType_getWorkerInfos req = new BRequest_EloFRSrvPortType_getWorkerInfos();
        transport.sendMethod(req, asyncResult);
    }
}
