/*
 * Copies the four JVM memory figures into a serializable object. max combines two snapshots member
 * by member.
 */
package de.brivetor.ix.ocr;

import java.io.Serializable;
import java.lang.management.MemoryUsage;

/**
 * Memory usage of a worker process, taken from a {@link MemoryUsage}.
 */
public class WorkerMemoryUsage implements Serializable {

	private static final long serialVersionUID = 490586229L;

	protected long init;

	protected long used;

	protected long committed;

	protected long max;

	/**
	 * MemoryUsage reports -1 for init or max when they are undefined, and that value is copied as
	 * it is.
	 */
	public static WorkerMemoryUsage fromMemoryUsage(MemoryUsage mu) {
		WorkerMemoryUsage me = new WorkerMemoryUsage();
		me.init = mu.getInit();
		me.used = mu.getUsed();
		me.committed = mu.getCommitted();
		me.max = mu.getMax();
		return me;
	}

	/**
	 * Usage with the larger value of each member.
	 */
	public WorkerMemoryUsage max(WorkerMemoryUsage rhs) {
		// Each member is taken from whichever side is larger, so the result need not match any
		// single snapshot. For example, used 10 and committed 50 combined with used 20 and
		// committed 30 gives used 20 and committed 50. A -1 loses to any defined value.
		WorkerMemoryUsage me = new WorkerMemoryUsage();
		me.init = Math.max(init, rhs.init);
		me.used = Math.max(used, rhs.used);
		me.committed = Math.max(committed, rhs.committed);
		me.max = Math.max(max, rhs.max);
		return me;
	}

	@Override
	public String toString() {
		return "[init=" + init + ", used=" + used + ", committed=" + committed + ", max=" + max + "]";
	}
}
