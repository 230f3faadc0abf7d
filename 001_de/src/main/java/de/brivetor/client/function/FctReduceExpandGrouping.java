/*
 * Toggles every cluster panel of a clustered tile list: when all panels are expanded they are all
 * reduced, otherwise they are all expanded. The no-argument execute finds the list through the
 * active navigation view, and execute(Object) finds it through a DisplaySettingsSupport's display
 * component. Both then share expandOrReduce. isEnabled allows the action only when the active view
 * is neither a table nor a tree and has a clustering type other than NONE.
 */
package de.brivetor.client.function;

import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.ClusteredList;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySettingsSupport;
import de.brivetor.client.navigation.NavigationView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctReduceExpandGrouping extends AbstractFunction{

	private static final Log log = LogFactory.getLog(FctReduceExpandGrouping.class);

	public FctReduceExpandGrouping( Workspace workspace ) {
		super( workspace );
	}

	@Override
	public void execute() {
		log.debug("called");
		ClusteredList clusteredList = getClusteredList();
		expandOrReduce(clusteredList);
	}

	/**
	 * A null list or a list with zero cluster panels ends the call without any change.
	 */
	private void expandOrReduce(ClusteredList clusteredList) {
		if(clusteredList == null){
			log.debug("Could not get the clustered list, execution will be aborted");
			return;
		}
		int clusterPanelsCount = clusteredList.getClusterPanelsCount();
		if(clusterPanelsCount == 0){
			log.debug("no cluster panels found, exection will be aborted");
			return;
		}
		int numExpandedClusterPanels = clusteredList.getExpandedClusterPanelsCount();
		log.debug("numExpandedClusterPanels="+numExpandedClusterPanels);
		// With 4 panels and 4 expanded, all are reduced. With 3 of 4 expanded, all are expanded,
		// so any mixed state goes to fully expanded first.
		if (numExpandedClusterPanels == clusterPanelsCount) {
			clusteredList.reduceAllClusterPanels();
		}
		else {
			clusteredList.expandAllClusterPanels();
		}
	}

	@Override
	public void execute(Object parameter) throws Exception {
		// The display component is cast to TilesDisplay. Any parameter that is not a
		// DisplaySettingsSupport throws an exception naming the parameter.
		if (parameter instanceof DisplaySettingsSupport) {
			TilesDisplay displayComponent = (TilesDisplay)((DisplaySettingsSupport)parameter).getDisplayComponent();
			expandOrReduce(displayComponent.getClusteredList());
		}
		else {
			throw new Exception ("wrong parameter "+parameter);
		}
	}

	public ClusteredList getClusteredList(){
		log.debug("called");
        NavigationView activeView = workspace.getNavigationBar().getActive();
        // An archive tree-and-table view reaches the list through its tiles display. For any other
        // view, the display component itself is cast to ClusteredList.
        if( activeView instanceof ArchiveViewTreeAndTable ) {
            ArchiveViewTreeAndTable  archViewTreeAndTable = (ArchiveViewTreeAndTable)activeView;
            TilesDisplay tilesDisplay = archViewTreeAndTable.getTilesDisplay();
            return tilesDisplay.getClusteredList();
        }
        
		return (ClusteredList)activeView.getDisplayComponent();
	}


    @Override
    public boolean isEnabled(SelectionInfo selectionInfo){
    	
		NavigationView currNavView = workspace.getNavigationBar().getActive();
		DisplaySetting currDisplaySetting = currNavView.getDisplaySetting();
		DisplaySetting.DISPLAY_TYPE currDisplayType = currDisplaySetting.getDisplayType();
		
		// Table and tree displays are ruled out first, then views whose clustering type is NONE.
		if((currDisplayType == DisplaySetting.DISPLAY_TYPE.TABLE) || (currDisplayType == DisplaySetting.DISPLAY_TYPE.TREE)){
			return false;			
		}else if(currDisplaySetting.getClustering() == ClusterFactory.CLUSTER_TYPE.NONE) {			
			return false;
		}else{
			return true;
		}
    }
}
