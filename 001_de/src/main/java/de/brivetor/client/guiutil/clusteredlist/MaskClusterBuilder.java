/*
 * Groups items by the mask id of their entry, one cluster per mask, named from the list cache. The
 * clusters are appended in the order of the cache's mask list, and a cluster whose mask id is
 * missing from that list is not appended.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.ioutil.MaskNameEx;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.MaskName;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MaskClusterBuilder {
	private static Log log = LogFactory.getLog(MaskClusterBuilder.class);
	
	public static void cluster(Workspace workspace, ArrayList<Cluster> clusterList, ArrayList<DataInterface> listData) {
		HashMap<Integer, Cluster> maskClusterMap = new HashMap<Integer, Cluster>();

		for (DataInterface data : listData) {
			int maskId = data.getSord().getMask();
			// Looked up for every item, though only the first item of each mask names its cluster.
			MaskName maskName = workspace.getConnectionInfo().getListCache().getMaskName(maskId);

			Cluster cluster = maskClusterMap.get(maskId);
			if (cluster == null) {
				cluster = new Cluster(maskName.getName());
				maskClusterMap.put(maskId, cluster);
			}

			cluster.add(data);
		}

		MaskNameEx[] maskNames = workspace.getConnectionInfo().getListCache().getMaskNames();
		for (MaskName maskName : maskNames) {
			Cluster cluster = maskClusterMap.get(maskName.getId());
			if (cluster != null) {
				log.debug("found cluster [" + cluster.getName() + "]");
				clusterList.add(cluster);
			}
		}
	}

}
