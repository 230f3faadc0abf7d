/*
 * Carries the objects of one recognition between processing steps through plain getters and
 * setters. These are the engine document and page-processing parameters, the request context and
 * parameters, the result and the worker configuration. release frees only the two engine objects,
 * each only when it is set, calling Release on the document first. Context, parameters, result and
 * configuration are not touched by it.
 */
package de.brivetor.ocrsrv.worker;

import com.mitavik.FREngine.IFRDocument;
import com.mitavik.FREngine.IPageProcessingParams;

import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RecognizeParams;

/**
 * Current state of recognition
 *
 */
public class RecognizeState {
	private IFRDocument document;
	private IPageProcessingParams processingParams;
	private RecognizeContext ctxt;
	private RecognizeParams params;
	private RecognizeFileResult result;
	private WorkerConfig config;

	public IFRDocument getDocument() {
		return document;
	}

	public void setDocument(IFRDocument document) {
		this.document = document;
	}

	public RecognizeContext getCtxt() {
		return ctxt;
	}

	public void setCtxt(RecognizeContext ctxt) {
		this.ctxt = ctxt;
	}

	public RecognizeParams getParams() {
		return params;
	}

	public void setParams(RecognizeParams params) {
		this.params = params;
	}

	public RecognizeFileResult getResult() {
		return result;
	}

	public void setResult(RecognizeFileResult result) {
		this.result = result;
	}

	public IPageProcessingParams getProcessingParams() {
		return processingParams;
	}

	public void setProcessingParams(IPageProcessingParams processingParams) {
		this.processingParams = processingParams;
	}
	
	public void release() {
		if (document != null) { 
			document.Release();
		}

		if (processingParams != null) {
			processingParams.Release();
		}
	}

	public WorkerConfig getConfig() {
		return config;
	}

	public void setConfig(WorkerConfig config) {
		this.config = config;
	}
}
