/*
 * Serializes recognized characters into little-endian byte arrays. A header of magic, version,
 * skew angle as a double, width and height is followed by one fixed-size record per OcrCharPos.
 * Callers get the header alone, the records alone, or both in one array.
 */
package de.brivetor.ocrsrv.worker;

import de.brivetor.ix.ocr.data.OcrCharPos;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecognizeResultWriter 
{
	private RecognizeResultWriter()
	{}

	private static final Logger log = LoggerFactory.getLogger(RecognizeResultWriter.class);

	/**
	 * Built from four characters; written little-endian, the first four bytes are 'E','O','C','R'.
	 */
	public static final int MAGIC   = 'R'<<24 | 'C'<<16 | 'O'<<8 | 'E'<<0;
	public static final int VERSION = 3;
	/**
	 * Two ints, a double and two more ints: 4+4+8+4+4 = 24 bytes.
	 */
	public static final int HEADER_SIZE = 6*4;
	
	public static byte[] writeHeader(double skewAngle, int width, int height) {
		byte[] headerBytes = new byte[HEADER_SIZE];
		ByteBuffer bbuf = ByteBuffer.wrap(headerBytes).order(ByteOrder.LITTLE_ENDIAN);
		putHeader(bbuf, skewAngle, width, height);
		return bbuf.array();
	}

	private static void putHeader(ByteBuffer bbuf, double skewAngle, int width, int height) {
		try {
			bbuf.putInt(MAGIC);
			bbuf.putInt(VERSION);
			bbuf.putDouble(skewAngle);
			bbuf.putInt(width);
			bbuf.putInt(height);
		} catch (Exception ex) {
			log.warn("Error ByteBuffer writing Header", ex);
		}
	}
	
	/**
	 * A record takes 2+5*4+2 = 24 bytes, matching the 6*4 used to size each array. A write error
	 * is only logged, and the array keeps what was written before it.
	 */
	private static void put(ByteBuffer bbuf, OcrCharPos ocp) {
		try {
			bbuf.putChar(ocp.ch);
			bbuf.putInt(ocp.left);
			bbuf.putInt(ocp.top);
			bbuf.putInt(ocp.right);
			bbuf.putInt(ocp.bottom);
			bbuf.putInt(ocp.confidence);
			bbuf.putChar(ocp.orgChar);
		} catch (Exception ex) {
			log.warn("Error ByteBuffer writing OcrCharPos", ex);
		}
	}

	public static byte[] write(OcrCharPos ocp) {
		byte[] ocpBytes = new byte[6*4];
		ByteBuffer bbuf = ByteBuffer.wrap(ocpBytes).order(ByteOrder.LITTLE_ENDIAN);
		put(bbuf, ocp);
		return bbuf.array();
	}
	

	public static byte[] write(List<OcrCharPos> ocps) {

		log.info("write(");
		
		// Sized exactly: three records give 72 bytes, and an empty list yields an empty array.
		byte[] ocpBytes = new byte[6*4*ocps.size()];

		ByteBuffer bbuf = ByteBuffer.wrap(ocpBytes).order(ByteOrder.LITTLE_ENDIAN);
		
		ocps.forEach(ocp -> put(bbuf, ocp));
		
		byte[] ret = bbuf.array();
		log.info("bytes written: {} )write", ret.length);

		return ret;
	}
	
	public static byte[] writeWithHeader(double skewAngle, int width, int height, List<OcrCharPos> ocps) {

		log.info("writeWithHeader(");

		// Header and records share one buffer, so the first record starts at byte 24.
		byte[] complete = new byte[HEADER_SIZE+6*4*ocps.size()];
		
		ByteBuffer bbuf = ByteBuffer.wrap(complete).order(ByteOrder.LITTLE_ENDIAN);

		putHeader(bbuf, skewAngle, width, height);
		ocps.forEach(ocp -> put(bbuf, ocp));

		byte[] ret = bbuf.array();
		log.info("bytes written: {} )writeWithHeader", ret.length);

		return ret;
	}	
}
