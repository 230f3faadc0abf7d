/*
 * Mutable settings for running the recognition engine in-process: installation and working
 * directories, logging, worker count, heap cap and classpath. The Optional fields tell "not set"
 * apart from an explicit value. The getters for instDir and logLevel return an empty string
 * instead of null, while workDir and logDir may return null.
 */
package de.brivetor.ix.ocr.client;

import java.util.List;
import java.util.Optional;

public class EmbeddedParams
{
	private String instDir;

	private String workDir;

	private String logDir;

	private String logLevel;

	private int workerCount;

	/**
	 * Empty means the caller never chose; setEmbeddedWorker stores an explicit true or false.
	 */
	private Optional<Boolean> embeddedWorkerOpt = Optional.empty();

	private Optional<List<String>> workerClasspathOpt = Optional.empty();

	private long maxHeapMB;

	private boolean enabledMitavikLog;

	public String getInstDir()
	{
		// OCR.createEmbedded joins this value with Bin64 or Bin to find the engine library, so an
		// unset value resolves relative to the working directory.
		return instDir != null ? instDir : "";
	}

	public void setInstDir(String instDir)
	{
		this.instDir = instDir;
	}

	public int getWorkerCount()
	{
		return workerCount;
	}

	public void setWorkerCount(int workerCount)
	{
		this.workerCount = workerCount;
	}

	public String getWorkDir()
	{
		return workDir;
	}

	public void setWorkDir(String workDir)
	{
		this.workDir = workDir;
	}

	public String toString()
	{
		return "[instDir=" + instDir + ", workDir=" + workDir + ", workerCount=" + workerCount + ", embeddedWorker=" + embeddedWorkerOpt + "]";
	}

	public Optional<Boolean> getEmbeddedWorkerOpt()
	{
		return embeddedWorkerOpt;
	}

	public void setEmbeddedWorkerOpt(Optional<Boolean> embeddedWorkerOpt)
	{
		this.embeddedWorkerOpt = embeddedWorkerOpt;
	}

	public void setEmbeddedWorker(boolean embeddedWorker)
	{
		setEmbeddedWorkerOpt(Optional.of(embeddedWorker));
	}

	public Optional<List<String>> getWorkerClasspathOpt()
	{
		return workerClasspathOpt;
	}

	public void setWorkerClasspathOpt(Optional<List<String>> workerClasspathOpt)
	{
		this.workerClasspathOpt = workerClasspathOpt;
	}

	public void setWorkerClasspath(List<String> cp)
	{
		// Optional.of rejects null, so pass an empty list here rather than null; use
		// setWorkerClasspathOpt to clear the value.
		setWorkerClasspathOpt(Optional.of(cp));
	}

	public String getLogDir()
	{
		return logDir;
	}

	public void setLogDir(String logDir)
	{
		this.logDir = logDir;
	}

	public long getMaxHeapMB()
	{
		return maxHeapMB;
	}

	public void setMaxHeapMB(long maxHeapMB)
	{
		this.maxHeapMB = maxHeapMB;
	}

	public String getLogLevel()
	{
		return logLevel != null ? logLevel : "";
	}

	public void setLogLevel(String logLevel)
	{
		this.logLevel = logLevel;
	}

	public boolean isEnabledMitavikLog()
	{
		return enabledMitavikLog;
	}

	public void setEnabledMitavikLog(boolean enabledMitavikLog)
	{
		this.enabledMitavikLog = enabledMitavikLog;
	}

}
