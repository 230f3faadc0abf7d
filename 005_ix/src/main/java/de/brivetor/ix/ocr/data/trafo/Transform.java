/*
 * Converts between the client request and response types and the OCR data objects, using static
 * methods only and no shared state. toRecognizeContextAndParams is the entry point: it builds a
 * RecognizeContext from the message language and the recognize-file section. It builds
 * RecognizeParams from the same section, fetching document content by object id through a function
 * the caller supplies, and it derives the two query flags. Private to-helpers turn integer codes
 * into OCR enums and value objects, and public from-helpers map them back. Results return to the
 * client through toOcrResultRecongizeFile.
 */
package de.brivetor.ix.ocr.data.trafo;

import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.OcrInfo;
import de.brivetor.ix.client.OcrInfoQueryLanguages;
import de.brivetor.ix.client.OcrInfoRecognizeFile;
import de.brivetor.ix.client.OcrRect;
import de.brivetor.ix.client.OcrResultQueryLanguages;
import de.brivetor.ix.client.OcrResultRecognizeFile;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.MessagesLanguage;
import de.brivetor.ix.ocr.OcrEncodingE;
import de.brivetor.ix.ocr.OcrFileData;
import de.brivetor.ix.ocr.OcrPdfComplianceE;
import de.brivetor.ix.ocr.OcrPdfQualityE;
import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.OcrSpacesC;
import de.brivetor.ix.ocr.OutputFormat;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RectangleUnit;
import de.brivetor.ix.ocr.WhitespaceE;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;
import de.brivetor.ix.ocr.data.ixtr.RecognizeContextAndParams;
import de.brivetor.utils.Default;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Transform {
	
	/**
	 * The message language is always copied. The other fields are copied only when a
	 * recognize-file section exists; otherwise the defaults from RecognizeContext.init() stay in
	 * place.
	 */
	public static RecognizeContext toRecognizeContext(OcrInfo ocrInfo) {
		
		RecognizeContext ctxt = new RecognizeContext();
		ctxt.setMessagesLanguage(Transform.toMessagesLanguage(ocrInfo.getMessagesLanguage()));
		
		OcrInfoRecognizeFile rfi = ocrInfo.getRecognizeFile();

		if (rfi != null) {
			ctxt.setTimeoutSeconds(rfi.getTimeoutSeconds());
			// This sets the combined language string directly, bypassing setRecognizeLangsList and
			// setTextType, so recognizeLangsList and textType stay null on this context.
			ctxt.setRecognizeLanguages(Transform.toRecognizeLanguages(rfi.getRecognizeLangs()));
			ctxt.setMinCharConfidence(rfi.getMinCharConfidence());
			ctxt.setReplaceChar(rfi.getReplaceChar());
			ctxt.setSingleColumnMode(rfi.isSingleColumnMode());
			ctxt.setSpaces(Transform.toOcrSpacesC(rfi.getSpaces()));
			ctxt.setPageTimeout(rfi.getPageTimeout());
		}
		
		return ctxt;
	}
	
	
	/**
	 * Without a recognize-file section the constructor defaults are returned unchanged: text
	 * output, no explicit page (-1), point units and an empty rectangle array.
	 */
	public static RecognizeParams toRecognizeParams(OcrInfo ocrInfo, Function<String, FileData> getDocumentContentStreamFunct) {
		OcrInfoRecognizeFile rfi = ocrInfo.getRecognizeFile();
		RecognizeParams params = new RecognizeParams();
		if (rfi == null) {
			return params;
		}

		params.setPageNo(rfi.getPageNo());
		params.setOutputFormat(Transform.toOutputFormat(rfi.getOutputFormat()));
		// Only an accuracy of exactly 0 selects the speed profile; any other value, such as 1 or
		// -1, selects the accuracy profile.
		params.setOcrProfile(rfi.getAccuracy() == 0 ? "TextExtraction_Speed" : "TextExtraction_Accuracy");
		if (rfi.getImageData() != null) {
			params.setFileData(Transform.toOcrFileData(rfi.getImageData()));
		}
		
		// When both inline image data and a non-empty object id are given, the fetched content
		// overwrites the inline data set just above.
		String objId = Default.value(rfi.getObjId());
		if (!objId.isEmpty()) {
			FileData fileData = getDocumentContentStreamFunct.apply(objId);
			params.setFileData(Transform.toOcrFileData(fileData));
		}
		// If no rectangles are given, the empty array from the constructor stays.
		if (rfi.getRecognizeRects() != null) {
			params.setRc(Transform.toParamsRectangles(rfi.getRecognizeRects()));
		}
		// Unit and encoding are always set; unknown codes fall back to per mille and UTF16LE in
		// the helpers below.
		params.setRectangleUnit(Transform.toRectangleUnit(rfi.getRectUnit()));
		params.setEncoding(Transform.toOcrEncodingE(rfi.getEncoding()));
		
		params.setPdfQuality(OcrPdfQualityE.get(rfi.getPdfQuality()));
		params.setPdfCompliance(OcrPdfComplianceE.get(rfi.getPdfCompliance()));
		params.setWhitespace(WhitespaceE.get(rfi.getWhitespace()));

		return params;
	}
	
	/**
	 * Copies size, skew and file data; the exception text of fr is not carried over. fr's file
	 * data must be non-null, because toFileData reads from it.
	 */
	public static OcrResultRecognizeFile toOcrResultRecongizeFile(RecognizeParams params, RecognizeFileResult fr) {
		OcrResultRecognizeFile or = new OcrResultRecognizeFile();

		or.setWidth(fr.getWidth());
		or.setHeight(fr.getHeight());
		or.setSkewAngle(fr.getSkewAngle());
		or.setTextData(toFileData(fr.getFileData()));
		
		return or;
	}

	public static OcrResultRecognizeFile toOcrResultRecongizeFile(RecognizeParams params, RecognizeResult fr) {
		return toOcrResultRecongizeFile(params, Transform.toRecognizeFileResult(fr));
	}
	
	
	/**
	 * Field-by-field copy; toRecognizeFileResult copies the same five fields back.
	 */
	public static RecognizeResult toRecognizeResult(RecognizeFileResult q) {
		RecognizeResult p = new RecognizeResult();
		
		p.exception = q.getException();
		p.fileData = q.getFileData();
		p.height = q.getHeight();
		p.skewAngle = q.getSkewAngle();
		p.width = q.getWidth();
		
		return p;
	}

	public static RecognizeFileResult toRecognizeFileResult(RecognizeResult q) {
		RecognizeFileResult p = new RecognizeFileResult();
		
		p.setException(q.exception);
		p.setFileData(q.fileData);
		p.setHeight(q.height);
		p.setSkewAngle(q.skewAngle);
		p.setWidth(q.width);
		
		return p;
	}
	
	/**
	 * The two arrays are parallel: index i in both refers to langs[i].
	 */
	public static OcrResultQueryLanguages toOcrResultQueryLanguages(LanguageName[] langs) {
		OcrResultQueryLanguages queryLanguages = new OcrResultQueryLanguages();

		List<String> internalLangs = new ArrayList<>();
		List<String> externalLangs = new ArrayList<>();
		Arrays.stream(langs).forEach(lang -> {
			internalLangs.add(lang.getInternal());
			externalLangs.add(lang.getExternal());
		});
		queryLanguages.setInternalLangs(internalLangs.toArray(new String[internalLangs.size()]));
		queryLanguages.setExternalLangs(externalLangs.toArray(new String[externalLangs.size()]));

		return queryLanguages;
	}
	
	/**
	 * A null encoding makes the switch throw NullPointerException. UTF16 maps to big-endian, and
	 * every other constant maps to little-endian.
	 */
	public static Charset charsetFromEncoding(OcrEncodingE encoding) {
		Charset charset;
		switch (encoding) {
		case UTF8:	charset = StandardCharsets.UTF_8; break;
		case UTF16:	charset = StandardCharsets.UTF_16BE; break;
		case UTF16LE:	charset = StandardCharsets.UTF_16LE; break;
		default: 	charset = StandardCharsets.UTF_16LE; break;
		}
		return charset;
	}
	
	public static RecognizeContextAndParams toRecognizeContextAndParams(OcrInfo ocrInfo, Function<String, FileData> getDocumentContentStreamFunct) {
		RecognizeContextAndParams rcap = new RecognizeContextAndParams();
		
		rcap.setCtxt(toRecognizeContext(ocrInfo));
		rcap.setParams(toRecognizeParams(ocrInfo, getDocumentContentStreamFunct));
		OcrInfoQueryLanguages queryLangs = ocrInfo.getQueryLanguages();
		// this control value requests the version instead of the languages
		rcap.setQueryVersion((queryLangs != null) && (queryLangs.getCtrl() == 572745887));
		// The flags are exclusive: a query-languages section with the version control value sets
		// only queryVersion, any other section sets only queryLanguages, and no section sets
		// neither.
		rcap.setQueryLanguages((queryLangs != null) && (!rcap.isQueryVersion()));
		
		return rcap;
	}

	private Transform() {
	}

	private static FileData toFileData(OcrFileData ocrData) {
		FileData ret = new FileData();
		
		ret.setData(ocrData.getData());
		ret.setStream(ocrData.getStream());
		ret.setContentType(ocrData.getContentType());
				
		return ret;
	}

	private static OutputFormat toOutputFormat(int v) {
		return new OutputFormat(v);
	}
	
	/**
	 * A null format maps to 0.
	 */
	public static int fromOutputFormat(OutputFormat f) {
		return (f != null) ? f.getValue() : 0;
	}
	
	private static OcrRectangle[] toParamsRectangles(OcrRect[] rects) {
		// Keeps the order of the input rectangles.
		return Arrays.stream(rects).map(Transform::toParamsRectangle).toArray(OcrRectangle[]::new);
	}

	private static OcrRectangle toParamsRectangle(OcrRect rect) {
		// Coordinates are passed as left, top, right, bottom.
		return new OcrRectangle(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
	}

	private static OcrFileData toOcrFileData(FileData fileData) {
		OcrFileData ret = new OcrFileData();
		
		ret.setData(fileData.getData());
		ret.setStream(fileData.getStream());
		ret.setContentType(fileData.getContentType());
		
		return ret;
	}
	
	/**
	 * Code 1 gives UTF8, 2 gives UTF16, and anything else, including 0, gives UTF16LE. Traced back
	 * through fromOcrEncoding, an input of 0 therefore comes out as 3.
	 */
	private static OcrEncodingE toOcrEncodingE(int v) {
		OcrEncodingE ret;
		switch (v) {
		case 1:	ret = OcrEncodingE.UTF8; break;
		case 2: ret = OcrEncodingE.UTF16; break;
		default: ret = OcrEncodingE.UTF16LE; break;
		}
		return ret;
	}
	
	/**
	 * Reverses toOcrEncodingE; null maps to 0, which the forward direction treats as UTF16LE.
	 */
	public static int fromOcrEncoding(OcrEncodingE encoding) {
		if (encoding == null) return 0;
		int ret;
		switch (encoding) {
		case UTF8: ret = 1; break;
		case UTF16: ret = 2; break;
		default: ret = 3; break;
		}
		return ret;
	}

	/**
	 * Codes 1 to 3 pass through unchanged, and any other value, for example 0, becomes 4, the
	 * per-mille unit in RecognizeParams.
	 */
	private static RectangleUnit toRectangleUnit(int v) {
		int ret;
		switch (v) {
		case 1: 	ret = 1; break;
		case 2: 	ret = 2; break;
		case 3: 	ret = 3; break;
		default: 	ret = 4; break;
		}
		return new RectangleUnit(ret);
	}

	/**
	 * A null array yields an empty string. Entries that come out of Default.value empty are
	 * dropped, so the joined list gets no doubled commas.
	 */
	private static String toRecognizeLanguages(String[] recognizeLangs) {
		if (recognizeLangs == null) return "";
		return Arrays.stream(recognizeLangs).map(Default::value).filter(s -> !s.isEmpty()).collect(Collectors.joining(","));
	}

	private static MessagesLanguage toMessagesLanguage(int v) {
		return new MessagesLanguage(v);
	}

	/**
	 * Code 2 gives TWOSPACES, 3 gives EXACT, and any other value gives NORMAL.
	 */
	private static OcrSpacesC toOcrSpacesC(int v) {
		OcrSpacesC ret;
		switch (v) {
		case 2: ret = OcrSpacesC.TWOSPACES; break; 
		case 3: ret = OcrSpacesC.EXACT; break; 
		default: ret = OcrSpacesC.NORMAL; break; 
		}
		return ret;
	}

	/**
	 * Reverses toOcrSpacesC; null and NORMAL both map to 1.
	 */
	public static int fromOcrSpaces(OcrSpacesC sp) {
		if (sp == null) return 1;
		int ret;
		switch (sp) {
		case TWOSPACES:		ret = 2; break;
		case EXACT:			ret = 3; break;
		default: 			ret = 1; break;
		}
		return ret;
	}

}
