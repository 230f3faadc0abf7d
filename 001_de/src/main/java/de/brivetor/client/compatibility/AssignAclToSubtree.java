/*
 * Applies an ACL change to a sord and everything below it. It starts a server-side tree job from
 * the sord's GUID and blocks until the job stops running.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

class AssignAclToSubtree {
	private final Sord sord;
	private final ProcessAcl processAcl;
	private final Globals globals;

	AssignAclToSubtree(Sord sord, ProcessAcl processAcl, Globals globals) {
		this.sord = sord;
		this.processAcl = processAcl;
		this.globals = globals;
	}

	void execute() throws RemoteException, InterruptedException {
		ProcessInfo processInfo = processInfo();
		NavigationInfo navigationInfo = navigationInfo();
		processTrees(processInfo, navigationInfo);
	}

	private ProcessInfo processInfo() {
		ProcessInfo processInfo = new ProcessInfo();
		// Both documents and structures are processed, so the ACL reaches every kind of object in
		// the subtree.
		processInfo.setIgnoreDocuments(false);
		processInfo.setIgnoreStructures(false);
		processInfo.setProcAcl(processAcl);
		return processInfo;
	}

	private NavigationInfo navigationInfo() {
		NavigationInfo navigationInfo = new NavigationInfo();
		navigationInfo.setStartIDs(new String[] { sord.getGuid() });
		return navigationInfo;
	}

	private void processTrees(ProcessInfo processInfo, NavigationInfo navigationInfo) throws RemoteException,
	InterruptedException {
		// Polls the job with a growing pause. The delay doubles before each sleep and is capped at
		// one second, so waits run 200, 400, 800, 1000, 1000 ms and so on. A null state ends the
		// wait at once, and an interrupt propagates as InterruptedException.
		JobState state = globals.ix().processTrees(navigationInfo, processInfo);
		int sleepMillis = 100;
		while (state != null && state.isJobRunning()) {
			sleepMillis = Math.min(1000, sleepMillis * 2);
			Thread.sleep(sleepMillis);
			state = globals.ix().queryJobState(state.getJobGuid(), true, false, false);
		}
	}
}
