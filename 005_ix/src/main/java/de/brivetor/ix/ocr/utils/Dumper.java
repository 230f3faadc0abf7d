/*
 * Writes OCR request parameters, recognition context, languages, rectangles and results to the
 * log, one field per line. Every method except dumpLang returns at once when debug logging is off,
 * so none of the getters run then. dumpLang has no guard of its own and logs at info level, but
 * dumpLangs only reaches it when debug is enabled. dumpParams hands each rectangle to
 * dumpRectangle with an indexed label.
 */
package de.brivetor.ix.ocr.utils;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Dumper {

	private static final Logger log = LoggerFactory.getLogger(Dumper.class);

	private Dumper() {
	}

	public static void dumpLangs(LanguageName langs[]) {
		if (!log.isDebugEnabled()) {
			return;
		}
		for (LanguageName lang : langs) {
			dumpLang(lang);
		}
	}

	public static void dumpLang(LanguageName lang) {
		log.info("internal={}, external={}", lang.getInternal(), lang.getExternal());
	}

	public static void dumpParams(RecognizeParams params) {
		if (!log.isDebugEnabled()) {
			return;
		}
		log.debug("RecognizeParams:");
		log.debug("  params.inFName={}", params.getInFName());
		log.debug("  params.outFName={}", params.getOutFName());
		log.debug("  params.pageNo={}", params.getPageNo());
		log.debug("  params.outputFormat={}", params.getOutputFormat().getValue());
		log.debug("  params.rectangleUnit={}", params.getRectangleUnit().getValue());
		// getRc() must not be null here; each rectangle is then logged under a label such as "
		// params.rc[0]".
		log.debug("  params.rc.length={}", params.getRc().length);
		for (int i = 0; i < params.getRc().length; i++) {
			dumpRectangle("  params.rc[" + i + "]", params.getRc()[i]);
		}
	}

	public static void dumpRectangle(String name, OcrRectangle r) {
		if (!log.isDebugEnabled()) {
			return;
		}
		log.debug("{}=({},{},{},{})", name, r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
	}

	public static void dumpContext(RecognizeContext ctxt) {
		if (!log.isDebugEnabled()) {
			return;
		}
		log.debug("RecognizeContext:");
		log.debug("  minCharConfigence={}", ctxt.getMinCharConfidence());
		log.debug("  recognizeLangs={}", ctxt.getRecognizeLanguages());
		log.debug("  replaceChar={}", ctxt.getReplaceChar());
		log.debug("  timeoutSeconds={}", ctxt.getTimeoutSeconds());
		log.debug("  workDir={}", ctxt.getWorkDir());
	}

	public static void dumpResult(String name, RecognizeResult res, String outFName) {
		if (!log.isDebugEnabled()) {
			return;
		}
		log.debug("{}:", name);
		log.debug("  skewAngle={}", res.skewAngle);
		log.debug("  width={}", res.width);
		log.debug("  height={}", res.height);
		log.debug("  fileData={}", res.fileData);
		// The content type is logged whenever fileData exists, but only one payload: data if it is
		// non-null, otherwise the stream.
		if (res.fileData != null) {
			log.debug("  fileData.contentType={}", res.fileData.contentType);
			if (res.fileData != null) {
				if (res.fileData.data != null) {
					log.debug(" fileData.data={}", res.fileData.data);
				} else {
					log.debug(" fileData.stream={}", res.fileData.stream);
				}
			}
		}
		log.debug(" outFile={}", outFName);
		// A null name logs 0; otherwise File.length() reports the size, which is also 0 for a file
		// that does not exist.
		log.debug(" outFile.length={}", outFName != null ? new File(outFName).length() : 0L);
	}

}
