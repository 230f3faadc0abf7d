/*
 * Converts a RecognizeParams object to and from a JSON object, field by field, under type id
 * 1088925614. internalWrite puts booleans, ints and strings directly into the buffer, writes each
 * enum as its ordinal, and passes the four object-valued fields to the output's writeObj.
 * internalRead reverses this, reading the same keys and rebuilding each enum from its ordinal.
 * prepareForLazyLoading walks the same object fields, and only includes fileData when the stream
 * version is high enough.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1088925614 extends byps.JSerializer_Object {

	/**
	 * One shared instance, so callers do not construct a serializer for each use.
	 */
	public static final BSerializer instance = new JSerializer_1088925614();

	public JSerializer_1088925614() {
		super(1088925614);
	}

	/**
	 * Lets the same field mapping be used under a different type id.
	 */
	public JSerializer_1088925614(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.RecognizeParams obj = (de.brivetor.ix.ocr.RecognizeParams)obj_;
		bbuf.putBoolean("detectInvertedImage", obj.detectInvertedImage);
		bbuf.putBoolean("detectOrientation", obj.detectOrientation);
		bbuf.putString("inFName", obj.inFName);
		bbuf.putString("outFName", obj.outFName);
		bbuf.putInt("pageNo", obj.pageNo);
		bbuf.putBoolean("recognizeImage", obj.recognizeImage);
		bbuf.putString("ocrProfile", obj.ocrProfile);
		// A null enum is written as 0, which is also the ordinal of the first constant, so the
		// JSON cannot tell a null encoding apart from that constant; the three enum lines below
		// follow the same rule.
		bbuf.putInt("encoding", obj.encoding != null ? obj.encoding.ordinal() : 0);
		bbuf.putInt("pdfCompliance", obj.pdfCompliance != null ? obj.pdfCompliance.ordinal() : 0);
		bbuf.putInt("pdfQuality", obj.pdfQuality != null ? obj.pdfQuality.ordinal() : 0);
		bbuf.putString("originalFName", obj.originalFName);
		bbuf.putInt("whitespace", obj.whitespace != null ? obj.whitespace.ordinal() : 0);
		bout.writeObj("outputFormat", obj.outputFormat, false, null);
		// The rectangle array is always given JSerializer_809220911 explicitly, and internalRead
		// and prepareForLazyLoading pass the same instance, so all three places must change
		// together.
		bout.writeObj("rc", obj.rc, false, de.brivetor.ix.ocr.JSerializer_809220911.instance);
		bout.writeObj("rectangleUnit", obj.rectangleUnit, false, null);
		bout.writeObj("fileData", obj.fileData, false, null);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		// A null obj_ means a fresh RecognizeParams is created, while a non-null one is filled in
		// place; either way the object passes through onObjectCreated before any field is read.
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.RecognizeParams());
		}
		de.brivetor.ix.ocr.RecognizeParams obj = (de.brivetor.ix.ocr.RecognizeParams)obj_;
		BJsonObject js = bin.currentObject;
		obj.detectInvertedImage = js.getBoolean("detectInvertedImage");
		obj.detectOrientation = js.getBoolean("detectOrientation");
		obj.inFName = js.getString("inFName");
		obj.outFName = js.getString("outFName");
		obj.pageNo = js.getInt("pageNo");
		obj.recognizeImage = js.getBoolean("recognizeImage");
		obj.ocrProfile = js.getString("ocrProfile");
		// Each enum is rebuilt from its ordinal using the current values() order, so reordering an
		// enum's constants changes what previously stored numbers mean.
		obj.encoding = byps.BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrEncodingE.values(), js.getInt("encoding"));
		obj.pdfCompliance = byps.BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrPdfComplianceE.values(), js.getInt("pdfCompliance"));
		obj.pdfQuality = byps.BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrPdfQualityE.values(), js.getInt("pdfQuality"));
		obj.originalFName = js.getString("originalFName");
		obj.whitespace = byps.BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.WhitespaceE.values(), js.getInt("whitespace"));
		obj.outputFormat = (de.brivetor.ix.ocr.OutputFormat)bin.readObj("outputFormat", false, null);
		obj.rc = (de.brivetor.ix.ocr.OcrRectangle[])bin.readObj("rc", false, de.brivetor.ix.ocr.JSerializer_809220911.instance);
		obj.rectangleUnit = (de.brivetor.ix.ocr.RectangleUnit)bin.readObj("rectangleUnit", false, null);
		obj.fileData = (de.brivetor.ix.ocr.OcrFileData)bin.readObj("fileData", false, null);
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.RecognizeParams obj = (de.brivetor.ix.ocr.RecognizeParams)obj_;
		bin.prepareForLazyLoading(obj.outputFormat, null);
		bin.prepareForLazyLoading(obj.rc, de.brivetor.ix.ocr.JSerializer_809220911.instance);
		bin.prepareForLazyLoading(obj.rectangleUnit, null);
		// fileData is only present from version 2000000 on
		if (version >= 2000000L) {
			bin.prepareForLazyLoading(obj.fileData, null);
		}
	}
}
