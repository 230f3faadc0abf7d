/*
 * Tracks background tasks for a monitor view. Each instance adds itself to a static synchronized
 * list when constructed and starts in RUNNING. Every change of state or details notifies all
 * static ChangeListeners on the Swing event thread, queued through invokeLater. A task leaves the
 * list through drop(), which also happens automatically when it is set FINISHED with no errors and
 * no protocol attached. dispose() empties both the listener set and the task list.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorPanel;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadInfoObject {
	public enum ThreadState {
		RUNNING, STOPPED, FINISHED
	}

	private static final Log log = LogFactory.getLog(ThreadInfoObject.class);
	/**
	 * The synchronized wrapper guards single calls such as add and remove. The iterators handed
	 * out by activeTasks and getTasksCollection are not synchronized, so callers must hold the
	 * list's lock while they iterate.
	 */
	private static List<ThreadInfoObject> threadInfoList = Collections
			.synchronizedList(new ArrayList<ThreadInfoObject>());
	/**
	 * The listeners are shared by all tasks; Vector synchronizes add and clear.
	 */
	private static Vector<ChangeListener> listeners = new Vector<ChangeListener>();
	private String source;
	private String details;
	private Date startDate;
	private ThreadState state;
	private String jobGuid;
	/**
	 * Stays -1 until setObjId is called.
	 */
	private int objId = -1;

	private long errorCount;

	// holds a protocol object for this task
	private ThreadProtocoll protocoll = null;

	private boolean protocollDialogVisible = false;

	public ThreadInfoObject(String source, String details) {
		this.source = source;
		this.details = details;
		this.startDate = new Date();
		// The task is in the list from construction onward, and the first setState queues the
		// first notification with error count 0.
		threadInfoList.add(this);
		setState(ThreadState.RUNNING, 0, details);
	}

	public static void addChangeListener(ChangeListener cl) {
		listeners.add(cl);
	}

	public static void dispose() {
		listeners.clear();
		threadInfoList.clear();
	}

	public String getSource() {
		return source;
	}

	private void callChangeListeners() {
		// While the monitor panel is under construction, notifications are dropped outright rather
		// than postponed.
		if (ThreadMonitorPanel.underConstruction)
			return;
		// Each listener gets its own ChangeEvent whose source is this task.
		Runnable r = () -> {
			for (ChangeListener listener : listeners) {
				listener.stateChanged(new ChangeEvent(ThreadInfoObject.this));
			}
		};
		// Within this class the method is only reached through invokeLater, so the direct branch
		// is the one taken. The invokeAndWait branch blocks a calling thread until all listeners
		// have run, and failures there are only logged.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {

			try {
				SwingUtilities.invokeAndWait(r);
			} catch (InvocationTargetException | InterruptedException exc) {
				log.warn("state update failed", exc);
			}
		}
	}

	public void stop() {
		// Only the state changes; the current error count and details are passed through
		// unchanged.
		setState(ThreadState.STOPPED, getErrorCount(), getDetails());
	}

	public boolean isStopped() {
		// Both STOPPED and FINISHED count as stopped.
		if (state == ThreadState.RUNNING)
			return false;
		return true;
	}

	public String getDetails() {
		return details;
	}

	public void drop() {
		threadInfoList.remove(this);
		// Listeners run later on the event thread, after the removal, so they already see the list
		// without this task.
		SwingUtilities.invokeLater(() -> callChangeListeners());
	}

	public Date getStartDate() {
		return startDate;
	}

	public static Iterator<ThreadInfoObject> activeTasks() {
		return threadInfoList.iterator();
	}

	public static Collection<ThreadInfoObject> getTasksCollection() {
		return threadInfoList;
	}

	public boolean hasErrors() {
		return errorCount > 0;
	}

	public ThreadState getState() {
		return state;
	}

	public void setState(ThreadState state, long errorCount, String details) {
		this.state = state;
		setStateDetails(errorCount, details);
		// Example: FINISHED with error count 0 and no protocol removes the task. With error count
		// 3, or with a protocol set, it stays in the list.
		if (this.state == ThreadState.FINISHED && errorCount == 0 && protocoll == null)
			drop();
	}

	public void setStateDetails(long errorCount, String details) {
		this.errorCount = errorCount;
		this.details = details;
		// Each update queues its own notification, so several quick updates give several listener
		// rounds.
		SwingUtilities.invokeLater(() -> callChangeListeners());
	}

	public int getObjId() {
		return objId;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public String getJobGuid() {
		return jobGuid;
	}

	public void setJobGuid(String jobGuid) {
		this.jobGuid = jobGuid;
	}

	public long getErrorCount() {
		return errorCount;
	}

	public void setProtocoll(ThreadProtocoll protocoll) {
		this.protocoll = protocoll;
	}

	public ThreadProtocoll getProtocoll() {
		return protocoll;
	}

	public boolean hasProtocol() {
		return protocoll != null;
	}

	public void setProtocollDialogVisible(boolean protocollDialogVisible) {
		log.debug("called");
		this.protocollDialogVisible = protocollDialogVisible;
	}

	public boolean isProtocollDialogVisible() {
		return protocollDialogVisible;
	}
}
