/*
 * Builds a text dump of every live thread's stack, with each thread's name, id, state and frames,
 * followed by a blank line.
 */
package de.brivetor.ocrsrv;

import java.util.Comparator;
import java.util.Map;

/**
 * The stack traces of all threads of this process as text.
 */
public class StackTracesDump {

	public String getStackTracesAsString() {
		StringBuilder sbuf = new StringBuilder();
		// Sorting by thread name keeps the order stable, so two dumps can be compared line by
		// line.
		Thread.getAllStackTraces().entrySet().stream()
			.sorted(Comparator.comparing((Map.Entry<Thread, StackTraceElement[]> e) -> e.getKey().getName()))
			.forEach(e -> {
				Thread t = e.getKey();
				sbuf.append('"').append(t.getName()).append("\" id=").append(t.threadId())
					.append(" state=").append(t.getState()).append('\n');
				for (StackTraceElement elm : e.getValue()) {
					sbuf.append("\tat ").append(elm).append('\n');
				}
				sbuf.append('\n');
			});
		return sbuf.toString();
	}
}
