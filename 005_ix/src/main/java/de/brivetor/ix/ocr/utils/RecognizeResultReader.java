/*
 * Parses a binary recognition-result file into OcrCharPos records: an optional 24-byte
 * little-endian header followed by fixed 24-byte character records. The static read and readList
 * helpers open a reader, try readHeader first, and work out the record count from the file length,
 * minus the header when one was found. Records are then decoded one after another from the same
 * buffered stream. readHeader uses mark/reset, so a file without a valid header is rewound and its
 * first bytes are read as a record instead.
 */
package de.brivetor.ix.ocr.utils;

import de.brivetor.ix.ocr.data.OcrCharPos;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class RecognizeResultReader implements AutoCloseable{
    private static final long serialVersionUID = 1736079406L;
	
	protected File outFName;
    protected BufferedInputStream fis;
    
    /**
     * Decoded header fields; readList hands out an instance with all fields zero when the file has
     * no header.
     */
    public static class Header {
        public int magic; // "EOCR"
        public int version;
        public double skewAngle;
        public int width;
        public int height;
        
        public static final int SIZE = 4+4+8+4+4; // 4 ints, 1 double
    }

    public static OcrCharPos[] read(File outFName) throws IOException {
        OcrCharPos[] buf = null;
        try (RecognizeResultReader rr = new RecognizeResultReader(outFName)) {
            // The record count comes from the size on disk. For example, 264 bytes with a header
            // gives (264 - 24) / 24 = 10 records, and without one gives 264 / 24 = 11; the integer
            // division drops a trailing partial record.
            int byteLength = (int) outFName.length();
            try {
                rr.readHeader();
                byteLength -= Header.SIZE;
            } catch (IOException ignored) {
                // header is optional
            }
            int len = byteLength / 24;
            // Every slot is pre-filled because read(OcrCharPos) fills existing objects, and slots
            // past a short read keep their fresh default values.
            buf = new OcrCharPos[len];
            for (int i=0; i<buf.length; i++) {
                buf[i] = new OcrCharPos();
            }
            rr.read(buf, 0, len);
        } // close
        return buf;
    }
    
    public static List<OcrCharPos> readList(File outFName) throws IOException {
        return readList(outFName, null);
    }
    
    /**
     * rheader is an out-parameter: when non-empty, its first slot receives the parsed header, or a
     * zero-valued Header when none was found.
     */
    public static List<OcrCharPos> readList(File outFName, Header[] rheader) throws IOException {
        List<OcrCharPos> buf = new ArrayList<>();
            try (RecognizeResultReader rr = new RecognizeResultReader(outFName)) {
              int byteLength = (int) outFName.length();
              Header hdr = null;
              try {
                hdr = rr.readHeader();
                byteLength -= Header.SIZE;
              } catch (IOException ignored) {
                  // fail silently;
                  hdr = new Header(); // zero values
              }
              if (rheader != null && rheader.length != 0) {
                  rheader[0] = hdr;
              }
              int len = byteLength / 24; // already corrected for header by subtracting from byteLength
              for (int i=0; i<len; i++) {
                  OcrCharPos ocp = new OcrCharPos();
                  rr.read(ocp);
                  buf.add(ocp);
              }
            } // close
        return buf;
    }
    
    
    

    // one record: 2 chars, 5 ints = 24 bytes
    byte[] bytebuf = new byte[24];
    
    public RecognizeResultReader(File outFName) throws IOException {
        this.outFName = outFName;
        fis = new BufferedInputStream(new FileInputStream(outFName), 100);
    }
        
    public final Header readHeader() throws IOException {
        Header hdr = new Header();
        byte[] headerBytes = new byte[Header.SIZE];
        // Marking before the read lets the catch block rewind to the position before the header,
        // so a missing or wrong header consumes no bytes.
        fis.mark(headerBytes.length);
            int len = fis.read(headerBytes);
        try {
            // A file shorter than the header, including an empty one, ends here and is treated as
            // headerless.
            if (len != headerBytes.length) {
                throw new IOException("Expecting file header.");
            }
            ByteBuffer bbuf = ByteBuffer.wrap(headerBytes).order(ByteOrder.LITTLE_ENDIAN);
            hdr.magic = bbuf.getInt();
            if (hdr.magic != 0x52434F45) { // bytewise 'EOCR', read as little endian int
                throw new IOException("File does not start with EOCR");
            }
            hdr.version = bbuf.getInt();
            hdr.skewAngle = bbuf.getDouble();
            hdr.width = bbuf.getInt();
            hdr.height = bbuf.getInt();
        } catch (IOException e) {
            fis.reset(); // because the header is optional
            throw e;
        }
        return hdr;
    }

    /**
     * Reads fixed length record.
     */
    public final boolean read(OcrCharPos ocp) throws IOException {
        // Fields are decoded little-endian in this order: char, left, top, right, bottom,
        // confidence, original char. A short read, such as at end of file, returns false and
        // leaves ocp unchanged.
        int len = fis.read(bytebuf); 
        boolean succ = len == bytebuf.length;
        if (succ) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytebuf).order(ByteOrder.LITTLE_ENDIAN);
            ocp.ch = byteBuffer.getChar();
            ocp.left = byteBuffer.getInt();
            ocp.top = byteBuffer.getInt();
            ocp.right = byteBuffer.getInt();
            ocp.bottom = byteBuffer.getInt();
            ocp.confidence = byteBuffer.getInt();
            ocp.orgChar = byteBuffer.getChar();
            // For the five listed character codes the box coordinates are cleared to zero, while
            // ch, confidence and orgChar are kept.
            switch(ocp.ch){
            case 0xac:
            case 0x9:
            case 0x2028:
            case 0x2029:
            case 0xFFFC:
                ocp.bottom = 0;
                ocp.right = 0;
                ocp.top = 0;
                ocp.left= 0;
                break;
            }
        }
        return succ;
    }
    
    /**
     * Fills buf[pos] through buf[pos+len-1], which must already hold objects, and stops at the
     * first incomplete record; the return value is the number filled.
     */
    public int read(OcrCharPos[] buf, int pos, int len) throws IOException {
        int n = 0;
        for (int i=0; i<len; i++) {
            if (read(buf[pos+i])) {
                n++;
            } else {
                break;
            }
        }
        return n;
    }

    @Override
    public void close() {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
    }
    
    @Deprecated
    public int size() {
        return (int) (outFName.length() / 24L);
    }
}
