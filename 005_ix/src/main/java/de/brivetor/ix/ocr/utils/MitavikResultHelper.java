/*
 * Builds the two response shapes, RecognizeFileResult and OcrResult, from one MitavikResult. The
 * output format decides whether the payload is the whole document, the joined page bytes or the
 * joined page text encoded to bytes. The return type decides whether those bytes go out as a
 * ByteArrayInputStream or as a raw array. Pages are joined with form feeds, and a page with an
 * error contributes a single space. Width, height and skew angle come from the first page in the
 * result set's iteration order, or 0.0 when it has no pages.
 */
package de.brivetor.ix.ocr.utils;

import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.OcrResult;
import de.brivetor.ix.client.OcrResultRecognizeFile;
import de.brivetor.ix.ocr.OcrFileData;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.data.MitavikResult;
import de.brivetor.ix.ocr.data.OcrPage;
import de.brivetor.ix.ocr.data.RecognizeParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MitavikResultHelper {
	
	private static final Logger log = LoggerFactory.getLogger(MitavikResultHelper.class);
	
	private MitavikResult ar;
	
	/**
	 * Used when the result's getEncoding() is null; it applies both to encoding text and to the
	 * blank written for pages with errors.
	 */
	private String encoding = "UTF-16LE";
	
	/**
	 * Both builders compare the result's return type with this value to choose a stream over a
	 * plain byte array.
	 */
	private static final int RETURNTYPE_STREAM = 2;
	
	public MitavikResultHelper(MitavikResult result) {
		this.ar = result;
		if (result.getEncoding() != null) {
			this.encoding = result.getEncoding().get();
		}
	}
	
	private String notNull(String x) {
		return x == null ? "" : x;
	}
	
	public RecognizeFileResult getRecognizeFileResult() {
		RecognizeFileResult rfr = new RecognizeFileResult();
		rfr.setSkewAngle(getSkewAngle());
		// Page sizes are doubles and are rounded to the nearest int, e.g. 2480.6 becomes 2481.
		rfr.setHeight((int) Math.round(getHeight()));
		rfr.setWidth((int) Math.round(getWidth()));
		
		// A full exception takes precedence; a partial exception is reported, prefixed with
		// "[PartialEx] ", only when there is no full one.
		if (ar.hasException()) {
			rfr.setException(ar.getException().toString());
		} else if (ar.getPartialEx() != null) {
			rfr.setException("[PartialEx] ".concat(ar.getPartialEx().toString()));
		}
		
		OcrFileData ofd = new OcrFileData();
		ofd.contentType = ar.getFileExt();
		boolean setStream = (ar.getReturnType() == RETURNTYPE_STREAM);
		
		// Format 4 passes the whole document through, 9 and 12 use the joined page bytes, and
		// every other format encodes the joined text. If the encoding is unsupported, the warning
		// is logged and the file data is left without data or stream.
		switch (ar.getOutFormat()) {
		case 4:
			setStreamOrData(ofd, ar.getWholeDoc(), setStream);
			break;
		case 9:
		case 12:
			setStreamOrData(ofd, getByteContent(), setStream);
			break;
		case 10:
			try {
				setStreamOrData(ofd, getContent().getBytes(encoding), setStream);
			} catch (UnsupportedEncodingException e) {
				log.warn("encoding", e);
			}
			break;
		default:
			try {
				setStreamOrData(ofd, getContent().getBytes(encoding), setStream);
			} catch (UnsupportedEncodingException e) {
				log.warn("encoding", e);
			}
		}
		
		rfr.setFileData(ofd);
		
		return rfr;
	}
	
	private void setStreamOrData(OcrFileData ofd, byte[] bytes, boolean setStream) {
		if (setStream) {
			ofd.setStream(new ByteArrayInputStream(bytes));
		} else {
			ofd.setData(bytes);
		}
	}
	
	public OcrResult getOcrResult() {
		OcrResult result = new OcrResult();
		// A null result gives an OcrResult that holds only the "Unknown Error" message and no
		// recognize-file part.
		if (ar == null) {
            result.setException("Unknown Error");
			return result;
		}
		
		if (ar.hasException()) {
            result.setException(ar.getException().toString());
            result.setExceptionID(ar.getException().getCode());
            log.info("Finished with Exception: {} )makeOcrResult", ar.getException());
			
		} else {
			OcrResultRecognizeFile recResult = new OcrResultRecognizeFile();
			recResult.setHeight((int) Math.round(getHeight()));
			recResult.setWidth((int) Math.round(getWidth()));
			recResult.setSkewAngle(getSkewAngle());
			// Format 6 and the char-position XML format are returned as text; every other format
			// becomes binary FileData built from getByteContent.
			if (ar.getOutFormat() == 6) {
				recResult.setText(getContent());
			} else if (ar.getOutFormat() == RecognizeParams.OUTPUT_FORMAT_CHARPOS_XML.getValue()) {
				recResult.setText(getContent());
			} else {
				FileData fd = new FileData();
				fd.setContentType(ar.getFileExt());
				if (ar.getReturnType() == RETURNTYPE_STREAM) {
					fd.setStream(new ByteArrayInputStream(getByteContent()));
				} else {
					fd.setData(getByteContent());
				}
				recResult.setTextData(fd);
			}
			result.setRecognizeFile(recResult);
		}
		return result;
	}
	
	/**
	 * A page OCR Text is represented by a String. The pages are separated by
	 * form feeds; a page with an error contributes a blank.
	 */
	public String getContent() {
		String ret = null;
		for (OcrPage page : ar.getResultSet().values()) {
	        // ret stays null until the first page, so the form feed goes only between pages: pages
	        // "A", an error page and "C" give "A\f \fC". With no pages the result is "".
	        ret = ret == null ? "" : ret.concat("\f");
	        ret = ret.concat(page.hasError() ? " " : page.getStringContent());
	    }
		
		return notNull(ret);
	}
	
	/**
	 * A page OCR Text is represented by a byte Array. The pages are separated by
	 * form feeds; a page with an error contributes a blank.
	 */
	public byte[] getByteContent() {
		ByteArrayOutputStream baos = null;
		byte[] ret = null;

		// For format 4 the whole document is returned unchanged and the page loop is skipped.
		if (ar.getOutFormat() == 4) {
			ret = ar.getWholeDoc();
		} else {
			for (OcrPage page : ar.getResultSet().values()) {
	            if (baos == null) {
	                baos = new ByteArrayOutputStream();
	                try {
	                	baos.write(page.hasError() ? " ".getBytes(encoding) : page.getByteContent());
	                } catch (IOException e) {
	                }					
	            } else {
	            	try {
	            		// Byte 12 is the form feed, matching the "\f" separator in getContent. It
	            		// is always a single byte, whereas the blank for an error page is encoded
	            		// (two bytes in UTF-16LE).
	            		baos.write(12);
	                	baos.write(page.hasError() ? " ".getBytes(encoding) : page.getByteContent());
	            	} catch (IOException e) {
	            	}
	            }
	        }
		}
		if (baos != null) {
            ret = baos.toByteArray();
            try {
            	baos.close();
            } catch (IOException e) {
            }
        }
		// Guarantees a non-null result: an empty result set, or a null whole document, yields a
		// zero-length array.
		if (ret == null) {
			ret = new byte[0];
		}
		
		return ret;
	}
	
	public double getSkewAngle(int pageNumber) {
		// Looks the page up by its number as the map key and falls back to the first page when
		// that number is absent; the same pattern is used for height and width.
		return ar.getResultSet().containsKey(pageNumber) ? ar.getResultSet().get(pageNumber).getSkewAngle() : getSkewAngle();
	}
	
	public double getSkewAngle() {
		Optional<OcrPage> opt = findFirstPage();
		return opt.isPresent() ? opt.get().getSkewAngle() : 0.0;
	}
	
	public double getHeight(int pageNumber) {
		return ar.getResultSet().containsKey(pageNumber) ? ar.getResultSet().get(pageNumber).getHeight() : getHeight();
	}
	
	public double getHeight() {
		Optional<OcrPage> opt = findFirstPage();
		return opt.isPresent() ? opt.get().getHeight() : 0.0;
	}
	
	public double getWidth(int pageNumber) {
		return ar.getResultSet().containsKey(pageNumber) ? ar.getResultSet().get(pageNumber).getWidth() : getWidth();
	}
	
	public double getWidth() {
		Optional<OcrPage> opt = findFirstPage();
		return opt.isPresent() ? opt.get().getWidth() : 0.0;
	}
	
	private Optional<OcrPage> findFirstPage() {
		// Which page comes first depends on the iteration order of the map that getResultSet
		// returns.
		return ar.getResultSet().values().stream().findFirst();
	}
}
