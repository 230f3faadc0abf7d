package de.brivetor.client.ioutil;

import java.io.IOException;
import java.io.InputStream;
import java.util.EventListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * not thread save
 *
 */
public class ProgressCountingInputStream  extends InputStream {

    private static final Log log = LogFactory.getLog(ProgressCountingInputStream.class);

    private InputStream wrappedInputStream = null;
    private long length = 0;
    private long transmitted = 0;
    private long lastTransmittedEvent = 0;
    private int MINIMUM_CHANGE_PERCENT = 5;
    private ProgressListener listener;

    /**
     * The constructor reports progress 0 immediately, so a null listener fails here rather than on
     * the first read.
     */
    public ProgressCountingInputStream(InputStream source, long dataLength, ProgressListener listener) {
        wrappedInputStream = source;
        length = dataLength;
        this.listener = listener;
        listener.dataSend(0, length, 0);
    }

    private void updateProgress() {
        log.debug(transmitted+" of "+length);
        // An event fires when the full length is reached or when more than 5 percent of the length
        // has passed since the last event; with length 1000 that threshold is 50 bytes, so events
        // come at 51, 102, and so on. With a length below 20 the threshold is 0, so every byte
        // that is read fires an event.
        if (transmitted == length || transmitted - lastTransmittedEvent > (length * MINIMUM_CHANGE_PERCENT / 100)) {
            try {
                listener.dataSend(transmitted, length, transmitted - lastTransmittedEvent);
            } catch (Exception exc) {
                // Never break transmission because of an exception in the listener
                log.warn("error while executing listener",exc);
            }
            // This is updated even when the listener threw, so a failing listener is not called
            // again before the next threshold.
            lastTransmittedEvent = transmitted;
        }
    }

    @Override
    public int read() throws IOException {
        int retVal = wrappedInputStream.read();
        // A return of -1 means end of stream; it must not be added to the count.
        if (retVal > -1) {
            transmitted += 1;
            updateProgress();
        }
        return retVal;
    }

    @Override
    public int read(byte[] b) throws IOException {
        int retVal = wrappedInputStream.read(b);
        if (retVal > -1) {
            transmitted += retVal;
            updateProgress();
        }
        return retVal;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int retVal = wrappedInputStream.read(b, off, len);
        if (retVal > -1) {
            transmitted += retVal;
            updateProgress();
        }
        return retVal;
    }

    @Override
    public void close() throws IOException {
        wrappedInputStream.close();
        // The listener is called with a total of -1 to signal that the stream is closed. This call
        // is not guarded by a try block, so an exception from the listener leaves close().
        listener.dataSend(transmitted, -1, transmitted - lastTransmittedEvent); // Upload finished
    }

    @Override
    public int available() throws IOException {
        return wrappedInputStream.available();
    }

    @Override
    public void mark(int readlimit) {
        wrappedInputStream.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        // Bytes read again after reset are counted a second time, so the transmitted count can
        // exceed the length.
        wrappedInputStream.reset();
    }

    @Override
    public boolean markSupported() {
        return wrappedInputStream.markSupported();
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipped bytes are not counted as transmitted, so progress stays below the length if skip
        // is used.
        return wrappedInputStream.skip(n);
    }

    public interface ProgressListener extends EventListener {

        /**
         * Is called during the upload of data whenever the progress has changed noticeably
         * @param progress The already sent number of bytes
         * @param total The total number of bytes to send. Is -1 once the stream has been closed.
         * @param diff The number of bytes sent since the previous call
         */
        public void dataSend(long progress, long total, long diff);
    }
}
