/*
 * Snapshot of a worker process's identity and JVM memory usage, serializable for transfer.
 * createWorkerInfo samples the current process id and the heap and non-heap usage from the
 * platform memory bean. max merges two snapshots field by field into a new object and leaves both
 * inputs untouched.
 */
package de.brivetor.ix.ocr;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;

public class WorkerInfo implements Serializable
{
	private static final long serialVersionUID = 550496583L;
	private String workerId;
	private long pid;
	private WorkerMemoryUsage heapUsage;
	private WorkerMemoryUsage nonHeapUsage;

	public static WorkerInfo createWorkerInfo()
	{
		WorkerInfo me = new WorkerInfo();
		me.pid = ProcessHandle.current().pid();

		MemoryMXBean memBean = ManagementFactory.getMemoryMXBean();
		me.heapUsage = WorkerMemoryUsage.fromMemoryUsage(memBean.getHeapMemoryUsage());
		me.nonHeapUsage = WorkerMemoryUsage.fromMemoryUsage(memBean.getNonHeapMemoryUsage());
		return me;
	}

	/**
	 * The result carries this process's pid, not either input's, and no workerId. Its memory
	 * figures come from WorkerMemoryUsage.max on each pair, so rhs and both usage fields must be
	 * non-null.
	 */
	public WorkerInfo max(WorkerInfo rhs)
	{
		WorkerInfo me = new WorkerInfo();
		me.pid = ProcessHandle.current().pid();
		me.heapUsage = heapUsage.max(rhs.heapUsage);
		me.nonHeapUsage = nonHeapUsage.max(rhs.nonHeapUsage);
		return me;
	}

	public WorkerMemoryUsage getHeapUsage()
	{
		return heapUsage;
	}

	public void setHeapUsage(WorkerMemoryUsage heapUsage)
	{
		this.heapUsage = heapUsage;
	}

	public WorkerMemoryUsage getNonHeapUsage()
	{
		return nonHeapUsage;
	}

	public void setNonHeapUsage(WorkerMemoryUsage nonHeapUsage)
	{
		this.nonHeapUsage = nonHeapUsage;
	}

	public long getPid()
	{
		return pid;
	}

	public void setPid(long pid)
	{
		this.pid = pid;
	}

	public String getWorkerId()
	{
		return workerId != null ? workerId : "";
	}

	public void setWorkerId(String workerId)
	{
		this.workerId = workerId;
	}

	public String toString()
	{
		return "[" + workerId + ", pid=" + pid + ", heapUsage=" + heapUsage + ", nonHeapUsage=" + nonHeapUsage + "]";
	}
}
