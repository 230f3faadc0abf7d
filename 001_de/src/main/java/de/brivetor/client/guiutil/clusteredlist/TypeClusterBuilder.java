/*
 * Groups list elements into one cluster per object type. Each cluster is named after the matching
 * entry in the given type table and is appended to the caller's list.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.ix.client.SordType;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * simple clustering by ObjectType (e.g. Sord, Group, Mask)
 * for use by ClusteredList
 */
public abstract class TypeClusterBuilder {
	private static Log log = LogFactory.getLog(TypeClusterBuilder.class);

	public static void cluster(ArrayList<Cluster> clusterList, ArrayList<DataInterface> listData, SordType[] sordTypes) {
		HashMap<Integer, Cluster> typeClusterMap = new HashMap<Integer, Cluster>();
		int type;
		Cluster cluster;
		for (DataInterface data : listData) {
			type = data.getObjType();
			cluster = typeClusterMap.get(type);
			if (cluster == null) {
				// An element whose type has no matching table entry gets no cluster and is skipped
				// with an error.
				for (SordType sordType : sordTypes) {
					if (sordType.getId() == type) {
						log.debug("create cluster [" + sordType.getName() + "]");
						cluster = new Cluster(sordType.getName());
						typeClusterMap.put(type, cluster);
					}
				}
			}
			if (cluster == null) {
				log.error("could not find type " + type + " skipping [" + data.getSord().getName() + "]");
				continue;
			}
			cluster.add(data);
		}
		// Clusters are appended in table order, not order of first appearance: types [3,1,3] with
		// table [1,3] give the type-1 cluster first, then the type-3 cluster with two elements.
		for (SordType sordType : sordTypes) {
			cluster = typeClusterMap.get(sordType.getId());
			if (cluster != null) {
				log.debug("found cluster [" + cluster.getName() + "]");
				clusterList.add(cluster);
			}
		}
	}
}
