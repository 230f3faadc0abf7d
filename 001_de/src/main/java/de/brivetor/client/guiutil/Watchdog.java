/*
 * Samples the top stack frame of the AWT event dispatch thread every 500 ms on a daemon timer and,
 * when the same frame repeats for more than four polls in a row and it is the Windows input
 * method's openCandidateWindow, replaces the stuck dispatch thread. The thread reference is
 * captured by posting a task to the event queue, both at construction and after each restart, and
 * the timer reads it concurrently. Constructing an instance starts the timer; if the reflective
 * lookup of stopDispatching fails, nothing is scheduled.
 */
package de.brivetor.client.guiutil;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Watchdog detects, that AWT thread is stuck in WInputMethod.openCandidateWindow
 * and restarts the event dispatch thread
 *
 */
public class Watchdog extends TimerTask {

	private static final Log log = LogFactory.getLog(Watchdog.class);
	
	/**
	 * Volatile because the dispatch thread writes it and the timer thread reads it; while it is
	 * still null, run() does nothing.
	 */
	private volatile Thread awtEventThread;
	private StackTraceElement lastState = null;
	private int lastStateCnt = -1;
	private Method stopDispatching;

	public Watchdog() {
		try {
			Class<?> clz = Class.forName("java.awt.EventDispatchThread");
			stopDispatching = clz.getMethod("stopDispatching");
			stopDispatching.setAccessible(true);
		} catch (NoSuchMethodException | SecurityException | ClassNotFoundException e) {
			log.warn("failed to start watchdog",e);
			// Returning here leaves the task unscheduled, so the watchdog stays inert.
			return;
		} 
		EventQueue.invokeLater(() -> {
			awtEventThread = Thread.currentThread();
		});
		Timer t = new Timer("Watchdog", true);
		t.schedule(this, 0, 500);
	}

	@Override
	public void run() {
		try {
			if (awtEventThread == null) {
				return;
			}
			StackTraceElement[] stack = awtEventThread.getStackTrace();
			if (stack.length > 0) {
				// Example: the same frame at six polls gives counts 0,1,2,3,4,5, so action starts
				// after about 2.5 s; an empty stack keeps the previous count.
				if (stack[0].equals(lastState)) {
					lastStateCnt++;
				} else {
					lastState = stack[0];
					lastStateCnt = 0;
				}
			}
			if (lastStateCnt <= 4) {
				return;
			}
			String clzMethod = lastState.getClassName() + "." + lastState.getMethodName();
			switch (clzMethod) {
			// A parked thread is idle waiting for events, not hung.
			case "jdk.internal.misc.Unsafe.park":
				return;
			case "sun.awt.windows.WInputMethod.openCandidateWindow":
				log.warn("restart EVT, hanging on "+lastState);
				restart();
				// Clearing the frame makes the next poll restart counting at 0.
				lastState = null;
				return;
				
			default:
				log.debug("should check "+lastState);
			}
		} catch (Throwable t) {
			log.warn("watchdog error",t);
		}
	}

	private void restart() {
		EventQueue systemEventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		EventQueue newEventQueue1 = new EventQueue();
		newEventQueue1.postEvent(new InvocationEvent(this, () -> {
		}));
		EventQueue newEventQueue2 = new EventQueue();
		systemEventQueue.push(newEventQueue2);
		newEventQueue1.push(newEventQueue2);
		try {
			stopDispatching.invoke(awtEventThread);
		} catch (Exception e) {
			log.warn("stopping",e);
		}
		// Re-captures the thread that now dispatches, since the old reference points at the
		// stopped one.
		EventQueue.invokeLater(() -> {
			awtEventThread = Thread.currentThread();
		});
		
	}

}
