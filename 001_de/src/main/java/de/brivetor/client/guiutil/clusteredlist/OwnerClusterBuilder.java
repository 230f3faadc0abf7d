/*
 * Groups items by owner id and names each cluster after its first item's owner name. The clusters
 * are then appended in the order of users, so owners missing from users are left out.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OwnerClusterBuilder {
	private static Log log = LogFactory.getLog(OwnerClusterBuilder.class);

	public static void cluster(ArrayList<Cluster> clusterList, ArrayList<DataInterface> listData, UserName[] users) {
		HashMap<Integer, Cluster> userClusterMap = new HashMap<Integer, Cluster>();

		for (DataInterface data : listData) {
			int ownerId = data.getSord().getOwnerId();

			Cluster cluster = userClusterMap.get(ownerId);
			if (cluster == null) {
				cluster = new Cluster(data.getSord().getOwnerName());
				userClusterMap.put(ownerId, cluster);
			}

			cluster.add(data);
		}

		for (UserName user : users) {
			Cluster cluster = userClusterMap.get(user.getId());
			if (cluster != null) {
				log.debug("found cluster [" + cluster.getName() + "]");
				clusterList.add(cluster);
			}
		}
	}
}
