package de.brivetor.ocrsrv.worker;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RecognizeParams;

/**
 * OCR engine used by the worker process.
 * A file is recognized in two steps: preprocessFile loads it and
 * recognizeFile recognizes the loaded file.
 */
public interface OcrEngine {

	void init() throws WorkerException;

	LanguageName[] queryLanguages();

	RecognizeFileResult preprocessFile(RecognizeContext ctxt, RecognizeParams params, WorkerConfig messageConfig, int messageId) throws WorkerException;

	RecognizeFileResult recognizeFile() throws WorkerException;

	void done();

	String[] testAdapter(String testAdapterFnct, String[] testAdapterParams);
}
