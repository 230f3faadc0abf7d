/*
 * Callback that receives either a finished recognition result or the exception that ended it.
 */
package de.brivetor.ix.ocr.client;

import de.brivetor.ix.ocr.data.RecognizeResult;

import java.io.IOException;

public interface OcrAsyncResult
{
	void setResult(RecognizeResult result, IOException exception);
}
