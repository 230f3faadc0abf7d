/*
 * A single enum instance totals download and preview durations in milliseconds. persist sends each
 * average with its sample count to the server's health check service and then resets the totals.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.ix.client.health.HealthCheckServiceAuth;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum SysInfo {
	IX;

	private static Log log = LogFactory.getLog(SysInfo.class);

	private double downloadTime;
	private int downloadCount;
	private double previewTime;
	private int previewCount;

	private SysInfo() {
		downloadTime = 0;
		downloadCount = 0;
		previewTime = 0;
		previewCount = 0;
	}

	public void addDownloadTime(long ms) {
		downloadTime += ms;
		downloadCount++;
	}

	public void addPreviewTime(long ms) {
		previewTime += ms;
		previewCount++;
	}

	public void persist(ConnectionInfo conn) {
		HealthCheckServiceAuth hcs = conn.getIxConnection().getHealthCheckService();
		try {
			// A category is sent and reset only when it has samples, which avoids dividing by
			// zero; for example, 3 downloads totalling 900 ms send a mean of 300 with count 3.
			if (downloadCount > 0) {
				hcs.updateMeanValue("elo.client.javaclient.avgLoadTime", downloadTime / downloadCount, downloadCount);
				downloadCount = 0;
				downloadTime = 0;
			}
			if (previewCount > 0) {
				hcs.updateMeanValue("elo.client.javaclient.avgPreviewTime", previewTime / previewCount, previewCount);
				previewCount = 0;
				previewTime = 0;
			}
		} catch (RemoteException e) {
			log.info("Cannot write SysInfo", e);
		}
	}
}
