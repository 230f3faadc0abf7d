package de.brivetor.client.ioutil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Completion service that counts its tasks, so that a caller can wait until every task submitted so
 * far (including tasks that running tasks submit) has finished.
 */
public class CountingCompletionService<V> extends ExecutorCompletionService<V> {

	private static final Log log = LogFactory.getLog(CountingCompletionService.class);

	private final AtomicInteger uncompleted = new AtomicInteger();

	public CountingCompletionService(Executor executor) {
		super(executor);
	}

	@Override
	public Future<V> submit(Callable<V> task) {
		uncompleted.incrementAndGet();
		Future<V> future;
		try {
			future = super.submit(task);
		} catch (RuntimeException e) {
			uncompleted.decrementAndGet();
			throw e;
		}
		return future;
	}

	@Override
	public Future<V> submit(Runnable task, V result) {
		uncompleted.incrementAndGet();
		Future<V> future;
		try {
			future = super.submit(task, result);
		} catch (RuntimeException e) {
			uncompleted.decrementAndGet();
			throw e;
		}
		return future;
	}

	/**
	 * Waits for every uncompleted task; a task that failed is logged and does not stop the others.
	 */
	public void finishUncompletedTasks() throws InterruptedException {
		while (uncompleted.get() > 0) {
			Future<V> done = take();
			uncompleted.decrementAndGet();
			try {
				done.get();
			} catch (ExecutionException e) {
				log.warn("task failed", e.getCause());
			}
		}
	}
}
