/*
 * Checks two things in OCR access. A language query converted from server data is flagged as a
 * query. OCR.getInstance picks the dummy when there is no server connection and picks the service
 * client once endpoint URLs are set. The OCR settings are static and shared, so the second test
 * resets them in a finally block.
 */
package de.brivetor.ix.ocr.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.ix.client.OcrInfo;
import de.brivetor.ix.client.OcrInfoQueryLanguages;
import de.brivetor.ix.ocr.data.ixtr.RecognizeContextAndParams;
import de.brivetor.ix.ocr.data.trafo.Transform;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * OCR.getInstance picks the OCR access the mode and the settings allow.
 */
class OcrFacadeTest {

	@Test
	void languageQueryOverTheServerIsConvertedWithoutRecognizeFile() {
		OcrInfo ocrInfo = new OcrInfo();
		ocrInfo.setQueryLanguages(new OcrInfoQueryLanguages());
		// The object-ID resolver always returns null, because a language query refers to no
		// archive object.
		RecognizeContextAndParams rcap = Transform.toRecognizeContextAndParams(ocrInfo, objId -> null);
		assertTrue(rcap.isQueryLanguages());
	}

	@Test
	void picksDummyWithoutServerAndServiceClientForAnEndpoint() throws Exception {
		// With no connection, ONLY_SERVER mode has no server to use, so the dummy is returned, and
		// it knows no languages.
		OCR.setIXConnection(null);
		OCR ocr = OCR.getInstance(false, OCR.CON_MODE.ONLY_SERVER);
		assertInstanceOf(OcrDummy.class, ocr);
		assertEquals(0, ocr.getLangs().length);

		// Nothing listens on port 1 of localhost, so the client is created but its first real call
		// fails with an IOException.
		OCR.setOcrClientParams(List.of("http://localhost:1/ocr/ocr"), 0);
		ocr = OCR.getInstance(false, OCR.CON_MODE.ONLY_CLIENT);
		try {
			assertInstanceOf(OcrClientForOcrService.class, ocr);
			// no OCR service answers here
			assertThrows(IOException.class, ocr::getLangs);
		} finally {
			// Closes the client and clears the endpoint list, so later tests in the same JVM do
			// not pick the service client.
			ocr.done();
			OCR.setOcrClientParams(List.of(), 0);
		}
	}
}
