package de.brivetor.ocrsrv;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides communication streams for in-process communcation between client and 
 * worker. 
 * 
 *
 */
public class EmbeddedModeCommunication {
	private static final Logger log = LoggerFactory.getLogger(EmbeddedModeCommunication.class);
	
	private SynchronousQueue<ByteBuffer> clientOutBuffer = new SynchronousQueue<>();
	private SynchronousQueue<ByteBuffer> workerOutBuffer = new SynchronousQueue<>();
	
	private QueueOutputStream clientOut = new QueueOutputStream(clientOutBuffer);
	private QueueOutputStream workerOut = new QueueOutputStream(workerOutBuffer);
	
	private QueueInputStream clientIn = new QueueInputStream(workerOut);
	private QueueInputStream workerIn = new QueueInputStream(clientOut);

	private static final ByteBuffer CLOSE_BUFFER = ByteBuffer.allocate(0);  
	
	
	private static class QueueOutputStream extends OutputStream {
		private SynchronousQueue<ByteBuffer> bufferExchange;
		private volatile boolean closed;
		
		private QueueOutputStream(SynchronousQueue<ByteBuffer> bufferExchange) {
			this.bufferExchange = bufferExchange;
		}
		
		private void put(ByteBuffer bbuf) throws IOException {
			try {
				bufferExchange.put(bbuf);
				
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new InterruptedIOException();
			}
		}		
		
		@Override
		public void write(int b) throws IOException {
			write(new byte[] {(byte)b});
		}
		
		@Override
		public void write(byte[] b) throws IOException {
			write(b, 0, b.length);
		}
		
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
	        ByteBuffer bbuf = ByteBuffer.allocate(len);
	        bbuf.put(b, off, len);
	        bbuf.flip();
	        put(bbuf);
		}
		
		@Override
		public void close() throws IOException {
			closed = true;
			boolean succ = bufferExchange.offer(CLOSE_BUFFER);
			log.debug("{}.close()={}", this, succ);
		}
	}
	
	
	private static class QueueInputStream extends InputStream {
		
		private SynchronousQueue<ByteBuffer> bufferExchange;
		private QueueOutputStream writer;
        private ByteBuffer pendingBuffer = ByteBuffer.wrap(new byte[0]);
  
		QueueInputStream(QueueOutputStream writer) {
			this.bufferExchange = writer.bufferExchange;
			this.writer = writer;
		}	
		
		@Override
		public int read() throws IOException {
			byte[] b = new byte[1];
			int r = read(b);
			if (r == -1) {
				return r;
			}
			return b[0] & 0xff;
		}
		
		@Override
		public int read(byte[] b) throws IOException {
			return read(b, 0, b.length);
		}
		
		@Override
		public int read(byte[] b, int off, int len) throws IOException {			
			while (pendingBuffer != CLOSE_BUFFER) {			
				
				if (pendingBuffer.remaining() == 0) {
					try {
						// the writer's close may come while no read waits: its end marker is then not taken
						ByteBuffer next = bufferExchange.poll(100, TimeUnit.MILLISECONDS);
						if (next != null) {
							pendingBuffer = next;
						} else if (writer.closed) {
							pendingBuffer = CLOSE_BUFFER;
						}
						
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						throw new InterruptedIOException();
					}	
				}
				
		        if (pendingBuffer.remaining() != 0) {			
					
					int max = Math.min(pendingBuffer.remaining(), len);
					pendingBuffer.get(b, off, max);
					return max;
				}
			}
			return -1;
		}
	}

	/**
	 * Returns an OutputStream which delivers it's data to the InputStream returned by getWorkerIn().
	 * @return ClientOut
	 */
	public OutputStream getClientOut() {
		return clientOut;
	}

	/**
	 * Returns an InputStream which serves data from the OutputStream returned by getWorkerOut().
	 * @return ClientIn
	 */
	public InputStream getClientIn() {
		return clientIn;
	}
	
	/**
	 * Returns an OutputStream which delivers it's data to the InputStream returned by getClientIn().
	 * @return WorkerOut
	 */
	public OutputStream getWorkerOut() {
		return workerOut;
	}

	/**
	 * Returns an InputStream which serves data from the OutputStream returned by getClientOut().
	 * @return WorkerIn
	 */
	public InputStream getWorkerIn() {
		return workerIn;
	}
}
