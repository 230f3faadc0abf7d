/*
 * Named, ordered bucket of DataInterface entries with a visibility flag that starts true;
 * getClusterData hands out the list itself, so callers that remove from it change the cluster.
 */
package de.brivetor.client.guiutil.clusteredlist;

import java.util.ArrayList;

public class Cluster {
	private String name;
	private ArrayList<DataInterface> clusterData;
	
	private boolean visible;
	
	
	public Cluster(String name) {
		clusterData = new ArrayList<DataInterface>();
		visible = true;
		this.name = name;
	}
	
	public void add(DataInterface data) {
		clusterData.add(data);
	}
	
	public ArrayList<DataInterface> getClusterData() {
		return clusterData;
	}
	
	public String getName() {
		return name;
	}
	
	public int getSize() {
		return clusterData.size();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
	
}
