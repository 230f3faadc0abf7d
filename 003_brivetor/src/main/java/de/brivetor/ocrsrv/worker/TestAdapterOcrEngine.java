/*
 * Implements OcrEngine without calling a recognition engine. init and done do nothing,
 * queryLanguages reports no languages, and recognizeFile returns an empty result with handle 0.
 * preprocessFile writes a file of generated letters to the output path of the parameters.
 * testAdapter stores the parameters that a later preprocessFile reads, so calling it first sets
 * the output size.
 */
package de.brivetor.ocrsrv.worker;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RecognizeParams;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TestAdapterOcrEngine implements OcrEngine {

	private String testFunction;
	private String[] testParams;
	
	@Override
	public void init() throws WorkerException {
	}

	@Override
	public LanguageName[] queryLanguages() {
		return new LanguageName[0];
	}

	@Override
	public RecognizeFileResult preprocessFile(RecognizeContext ctxt, RecognizeParams params, WorkerConfig messageConfig, int messageId) throws WorkerException {
		
		// Size of the generated output file, taken from the first test parameter if given.
		int resultSize = 100;
		
		if ( testParams!=null && testParams.length!=0 ) {
			// Throws NumberFormatException when the first parameter is not a whole number.
			resultSize = Integer.parseInt(testParams[0]);
		}
		
		RecognizeFileResult fileResult = new RecognizeFileResult();
		fileResult.setResultHandle(0);
		File outFile = new File(params.getOutFName());
		StringBuilder sbuf = new StringBuilder(resultSize);
		// Letters cycle from A to Z; with resultSize 30 the content is the alphabet followed by
		// "ABCD".
		for (int i=0; i<resultSize; i++) {
			sbuf.append((char) ('A'+(i%26)));			
		}
		try {
			Files.write(outFile.toPath(), sbuf.toString().getBytes());
		} catch (IOException e) {
			// Write failures are recorded in the result instead of being thrown.
			fileResult.setException(e.toString());
		}
		
		return fileResult;
	}

	@Override
	public RecognizeFileResult recognizeFile() throws WorkerException {
		
		RecognizeFileResult fileResult = new RecognizeFileResult();
		fileResult.setResultHandle(0);
		
		return fileResult;
	}

	@Override
	public void done() {
	}

	@Override
	public String[] testAdapter(String testAdapterFnct, String[] testAdapterParams) {
		this.testFunction = testAdapterFnct;
		this.testParams = testAdapterParams;
		return new String[0];
	}

}
