package de.brivetor.client.appointment;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TasksUpdater extends Thread {

	private static final Log log = LogFactory.getLog(TasksUpdater.class);

	private TasksViewManager tasksViewManager;
	private volatile int cycleMinutes;
	private boolean firstRun = true;
	private boolean initalStart;

	public TasksUpdater(TasksViewManager tasks, int intervall, boolean initalStart) {
		this.tasksViewManager = tasks;
		this.cycleMinutes = intervall;
		this.initalStart = initalStart;
		this.setName("Tasks Updater");
	}

	/*----------------------------------------------------------------------------*/

	public void run() {
		log.debug("called");
		
		try {
			// Beim ersten Start 5 s warten, bevor die Tasken abgefragt werden.
			if (initalStart && firstRun) { 
				// Only the first start waits, so the initial task query does not run right at
				// startup.
				Thread.sleep(5000);
			} 
		}
		catch (InterruptedException e) {
			// thread interrupted
			return;
		}
		
		// With cycleMinutes 0 or less, a thread that started initially runs exactly once;
		// otherwise it loops until interrupted.
		while (cycleMinutes > 0 || (initalStart && firstRun)) {
			try {
				tasksViewManager.checkForNewTasks((initalStart && firstRun));
				firstRun = false;
				
				log.debug("start sleep for " + cycleMinutes + " minutes");
				// The delay is computed in int: 30 minutes gives 1800000 ms, but values above
				// about 35791 minutes overflow.
				Thread.sleep(cycleMinutes * 60 * 1000);
				log.debug("refresk tasks");
				
			}
			catch (InterruptedException e) {
				// An interrupt during the check or the sleep ends the thread; a new cycle value
				// set with setCycleMinutes only takes effect after the current sleep.
				break;
			}
		}
	}
	
	/*----------------------------------------------------------------------------*/

	/**
	 * Liefert das Zeitintervall in Minuten, in dem die Tasken abgefragt werden.
	 * 
	 * @return das Zeitintervall in Minuten
	 */
	public int getCycleMinutes() {
		log.debug("called");
		return cycleMinutes;
	}

	/*----------------------------------------------------------------------------*/

	/**
	 * Setzt das Zeitintervall in Minuten für die Abfrage der Tasken.
	 * 
	 * @param cycleMinutes
	 */
	public void setCycleMinutes(int cycleMinutes) {
		log.debug("cycleMinutes=" + cycleMinutes);
		this.cycleMinutes = cycleMinutes;
	}

	/*----------------------------------------------------------------------------*/

}
