package de.brivetor.ocrsrv.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pools with named daemon threads.
 */
public class OcrExecutorService {

	/**
	 * Pool with a fixed number of threads.
	 */
	public static ExecutorService newFixedThreadPool(int nbOfThreads, String name) {
		return new ThreadPoolExecutor(nbOfThreads, nbOfThreads, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<>(), threadFactory(name));
	}

	/**
	 * Pool of at most maxThreads threads that end after 60 seconds without work.
	 * Further tasks wait in the queue.
	 */
	public static ThreadPoolExecutor newCachedThreadPool(int maxThreads, String name) {
		int n = Math.max(1, maxThreads);
		ThreadPoolExecutor tpool = new ThreadPoolExecutor(n, n, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<>(), threadFactory(name));
		tpool.allowCoreThreadTimeOut(true);
		return tpool;
	}

	private static ThreadFactory threadFactory(String name) {
		AtomicInteger counter = new AtomicInteger();
		return r -> {
			Thread t = new Thread(r, name + "-" + counter.incrementAndGet());
			t.setDaemon(true);
			return t;
		};
	}

	private OcrExecutorService() {
	}
}
