/*
 * Splits a list of entries into display clusters according to a CLUSTER_TYPE by handing them to a
 * specialised builder that fills a fresh list. The builders for types and owners get their lookup
 * arrays from the workspace connection's list cache. The priority builder gets localized headings
 * that are built here from commonText. A type that no case handles is logged and yields an empty
 * list.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ClusterFactory for Displays that have to be clustered by a criteria. 
 */
public abstract class ClusterFactory {
	private static Log log = LogFactory.getLog(ClusterFactory.class);
	
	public enum CLUSTER_TYPE {
		NONE, SORD_DATE, SORD_INT_DATE, SORD_TYPE, SORD_OWNER, MASK_NAME, PRIO;
	};
	
	public static ArrayList<Cluster> cluster(Workspace workspace, CLUSTER_TYPE clusterType, ArrayList<DataInterface> listData, ResourceBundle commonText) {
		log.debug("clusterType=" + clusterType);
		ArrayList<Cluster> clusterList = new ArrayList<Cluster>();
		switch (clusterType) {
		// Without clustering, every entry goes into one cluster named "all", in input order.
		case NONE: {
			Cluster allCluster = new Cluster("all");
			clusterList.add(allCluster);
			for (DataInterface data : listData) {
				allCluster.add(data);
			}
			break;
		}
			
		case SORD_DATE:
			DateClusterBuilder.cluster(workspace, clusterList, listData, true, commonText);
			break;
			
		// Uses the same builder as SORD_DATE and differs only in the flag passed.
		case SORD_INT_DATE:
			DateClusterBuilder.cluster(workspace, clusterList, listData, false, commonText);
			break;
			
		case SORD_TYPE: {
			SordType[] sordTypes = workspace.getConnectionInfo().getListCache().getSordTypes();
			TypeClusterBuilder.cluster(clusterList, listData, sordTypes);			
			break;
		}
		
		case SORD_OWNER: {
			UserName[] users = workspace.getConnectionInfo().getListCache().getUsersAndGroups(false);
			OwnerClusterBuilder.cluster(clusterList, listData, users);
			break;
		}
			
		case MASK_NAME:
			MaskClusterBuilder.cluster(workspace, clusterList, listData);
			break;
			
		case PRIO: {
			String[] prioText = new String[4];
			// Each heading reads as the localized priority header, a colon and the level; indices
			// 0 to 2 hold high, medium and low.
			String prio = commonText.getString("HeaderPRIO")+ ": ";
			
			prioText[0] = prio + commonText.getString("PrioHigh");
			prioText[1] = prio + commonText.getString("PrioMedium");
			prioText[2] = prio + commonText.getString("PrioLow");
			PrioClusterBuilder.cluster(clusterList, listData, prioText);
			break;
		}
			
		default:
			log.error("unknown cluster type : " + clusterType);
			break;
		}
		return clusterList;
	}
}
