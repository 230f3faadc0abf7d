package de.brivetor.ocrsrv.worker;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simulates call of OCR engine for testing. 
 *
 */
public class TestAdapter 
{
	
	/*
	 * Returns non-zero exit code for a crash.
	 */
	public static final int MITAVIK_CRASH_EXIT_CODE = 1;
	
	public static final String MITAVIK_THROW_ON_NEXT_CALL = "mitavikThrow";
	
	/**
	 * Let the JVM crash
	 */
	public static final String MITAVIK_CRASH_ON_NEXT_CALL = "mitavikCrash";

	public static final String EMPTY_LANGUAGE_LIST = "emptyLanguageList";
	
	/**
	 * This should simulate an endless loop within the MITAVIK engine.
	 */
	public static final String MITAVIK_ENDLESS_LOOP_ON_NEXT_CALL = "mitavikLoop";

	/**
	 * This should simulate an hanging within the MITAVIK engine.
	 */
	public static final String MITAVIK_HANG_ON_NEXT_CALL = "mitavikHang";

	/**
	 * For testing only. 
	 */
	public static final String CHECK_TEMP_DIR_IS_EMPTY = "checkTempDirIsEmpty";

	/**
	 * For testing only. 
	 */
	public static final String SEND_FILE_PATH_FOR_EOS_115 = "sendFilePathForEOS115";
	
	private final Logger log = LoggerFactory.getLogger(TestAdapter.class);
	
	private String fnct;
	private String[] params;
	private String[] result;
	
	public TestAdapter(String fnct, String...params) {
		this.fnct = fnct;
		this.params = params;
	}

	public static String[] toParams(String...params) {
		return params;
	}
	
	public String getFnct() {
		return fnct;
	}

	public void setFnct(String fnct) {
		this.fnct = fnct;
	}

	public String[] getParams() {
		return params;
	}

	public void setParams(String[] params) {
		this.params = params;
	}

	public String[] getResult() {
		return result;
	}

	public void setResult(String[] result) {
		this.result = result;
	}

	public void crashJVM() {
		log.error("Let the JVM halt at: ", new Exception());

		// Terminate the stdio channels, then halt the JVM.
		if (WorkerProcess.instance != null) {
			WorkerProcess.instance.terminateStdioChannels();
		}
		log.info("System.exit");
		Runtime.getRuntime().halt(MITAVIK_CRASH_EXIT_CODE);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[fnct=");
		builder.append(fnct);
		builder.append(", params=");
		builder.append(Arrays.toString(params));
		builder.append(", result=");
		builder.append(Arrays.toString(result));
		builder.append("]");
		return builder.toString();
	}
}
