package de.brivetor.client.ioutil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in submission order on one background thread; when many tasks are waiting, a
 * submit waits until there is room, instead of failing or filling memory.
 */
public class BlockingThreadPoolExecutor extends ThreadPoolExecutor {

	private static final int QUEUE_SIZE = 16;

	public BlockingThreadPoolExecutor() {
		super(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(QUEUE_SIZE), (task, executor) -> {
			if (executor.isShutdown()) {
				throw new RejectedExecutionException("executor is shut down");
			}
			try {
				executor.getQueue().put(task);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new RejectedExecutionException("interrupted while waiting to queue a task", e);
			}
		});
	}
}
