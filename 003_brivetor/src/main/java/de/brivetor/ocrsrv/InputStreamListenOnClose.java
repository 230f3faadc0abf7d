package de.brivetor.ocrsrv;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An InputStream wrapper that calls listener callbacks when the stream is closed either 
 * by an explicit call to {@code close()} or by reading the last byte.
 * Additionally the wrapper closes on inactivity.
 * 
 * @see #addCloseListener(Runnable)
 * 
 *
 */
public class InputStreamListenOnClose extends InputStream {
	
	private final InputStream innerStream;
	private final ExecutorService tpool;
	private final long timeoutMillis;
	private long expiresAt;

	private final AtomicBoolean closed = new AtomicBoolean();
	private final List<Runnable> listeners = new ArrayList<>();
		
	/**
	 * Constructs this stream wrapper.
	 * @param innerStream stream delievering data
	 * @param tpool Thread pool executing the inactivity timer
	 * @param timeoutMillis inactivity timeout in milliseconds
	 */
	InputStreamListenOnClose(InputStream innerStream, ExecutorService tpool, long timeoutMillis) throws IOException {
		this.innerStream = innerStream;
		this.tpool = tpool;
		this.timeoutMillis = timeoutMillis;
		if (tpool != null
				&& timeoutMillis != 0) {
			expiresAt = System.currentTimeMillis() + timeoutMillis;
			startAutoCloseOnTimeout();
		}
	}

	public void addCloseListener(Runnable run) {
		listeners.add(run);
	}
	
	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		int ret = read(b);
		if (ret != -1) {
			ret = b[0] & 0xff;
		}
		return ret;
	}
	
	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}
	
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		synchronized (this) {
			expiresAt = System.currentTimeMillis() + timeoutMillis;
		}
		
		int ret = innerStream.read(b, off, len);
		if (ret == -1) {
			close();
		}
		return ret;
	}
	
	private void startAutoCloseOnTimeout() {
		tpool.execute(() -> {
			try {
				if (!awaitClose()) {
					close();
				}
			} catch (IOException e) {
				// ignore 
				
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
	}
	
	private synchronized boolean awaitClose() throws InterruptedException {
		
		while (!closed.get()) {
			long ms = expiresAt - System.currentTimeMillis();
			if (ms <= 0) {
				break;
			}
			wait(ms);
		}
		
		return closed.get();
	}
	
	@Override
	public void close() throws IOException {
		
		if (closed.compareAndSet(false, true)) {
			innerStream.close();
			listeners.forEach(this::invokeRunnableNoEx);
		}
	}
	
	private void invokeRunnableNoEx(Runnable run) {
		try {
			run.run();
			
		} catch(Throwable e) {
			// no error
		}
	}
	
}
