/*
 * Serves a fully buffered copy of a stream and picks a charset for reading it from where zero
 * bytes fall.
 */
package de.brivetor.client.mailprocessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class buffers the stream and tries to find the charset of the stream by counting even/uneven 
 * byte positions with value zero and then creates a reader with the guessed character set.
 */
class SmartEncodingInputStream extends InputStream {
    private static Log log = LogFactory.getLog(SmartEncodingInputStream.class);
    
    private byte[] buffer = null;
    private int counter = 0;
    
    public SmartEncodingInputStream(InputStream inStream) throws IOException {
        // Reads the source to its end at construction, so the whole content is held in memory.
        buffer = IOUtils.toByteArray(inStream);
    }
    
    @Override
    public int read() throws IOException {
        // Masking maps signed bytes to 0..255, so only the end of the buffer yields -1.
        if (counter < buffer.length)
            return buffer[counter++] & 0xFF;
        return -1;
    }
    
    private Charset guessEncoding() {
        log.debug("called");
        // An odd byte count cannot be whole UTF-16 units. An empty buffer passes, gives NaN
        // ratios, fails both comparisons and ends at windows-1252.
        if (isOdd(buffer.length))
            return Charset.forName("windows-1252");
        
        long length = buffer.length;
        long even = countEvenZeroes(buffer);
        long odd = countOddZeroes(buffer);

        // With 10 bytes, 4 zeros at even positions and none at odd positions, the ratios are 0.8
        // and 0.0. The difference of 0.8 exceeds 0.2, so the result is UTF-16BE.
        double evenRatio = even / (length / 2.0);
        double oddRatio = odd / (length / 2.0);
        double diff = evenRatio - oddRatio;

        if (diff > 0.2)
            return Charset.forName("UTF-16BE");
        else if (diff < -0.2)
            return Charset.forName("UTF-16LE");
        else
            return Charset.forName("windows-1252");
    }
    
    private long countEvenZeroes(byte[] buffer) {
        long even = 0;
        for (int i = 0; i < buffer.length; i += 2) 
            if (buffer[i] == 0x00) 
                even++;
        return even;
    }

    private long countOddZeroes(byte[] buffer) {
        long odd = 0;
        for (int i = 1; i < buffer.length; i += 2)
            if (buffer[i] == 0x00) 
                odd++;
        return odd;
    }

    private boolean isOdd(int number) {
        return ((number & 0x1) == 1);
    }
    
    public Reader getReader() {
        // The guess always uses the whole buffer, even if bytes were already read through read().
        return new InputStreamReader(this, guessEncoding());
    }
}
