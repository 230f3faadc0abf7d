/*
 * Appends, for each priority index from 0 to prioText.length - 1, the cluster held under that
 * index in a map local to the call, so the output follows priority order.
 */
package de.brivetor.client.guiutil.clusteredlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PrioClusterBuilder {
	private static Log log = LogFactory.getLog(PrioClusterBuilder.class);

	public static void cluster(ArrayList<Cluster> clusterList, 
							   @SuppressWarnings("unused") ArrayList<DataInterface> listData, String[] prioText) {
		log.debug("called");

		HashMap<Integer, Cluster> prioClusterMap = new HashMap<Integer, Cluster>();

		for( int i=0; i < prioText.length; i++ ) {
			Cluster cluster = prioClusterMap.get(i);
			if (cluster != null) {
				log.debug("found cluster [" + cluster.getName() + "]");
				clusterList.add(cluster);
			}
		}
	}


}
