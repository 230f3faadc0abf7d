/*
 * Polls a process until it exits or a timeout in seconds runs out, reporting whether it exited.
 */
package de.brivetor.client.ioutil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessUtil {
	private static Log log = LogFactory.getLog(ProcessUtil.class);

	public static boolean waitWithTimeout(Process p, int timeout) {
		log.debug("waitWithTimeout : " + timeout);
		// Polls every 100 ms, so a timeout of 5 gives 50 polls.
		int retryCount = timeout * 10;
		for(int wait = 0; wait < retryCount; ++wait) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ex) {
				return false;
			}
			try {
				p.exitValue();
				log.debug("Process terminated");
				return true;
			} catch (IllegalThreadStateException t) {
				// Logs on every 20th poll, about every two seconds.
				if (wait % 20 == 19) {
					log.debug("still waiting...");
				}
			}
		}
		log.info("Hanging process, wait aborted");
		return false;
	}
}
