/*
 * Runs one workflow search on a background thread and shows the result in the workflow list of the
 * design dialog. run clears the current flow view, then loadWorkflows pages through the server
 * results for each find request and addFlows pairs each workflow with its index object. At the end
 * the list is filled only if this thread's number still matches the list panel's current one, so
 * results of a superseded search are dropped. stopLoading may be called from another thread: the
 * volatile flag is checked before and between server calls, and each opened search is closed in a
 * finally block whatever the outcome.
 */
package de.brivetor.client.workflow;

import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.workflow.flowlistview.FlowListViewPanel;
import de.brivetor.client.workflow.guiutils.ExtendedWFDiagram;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramZ;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A thread version for the loading of all active flows.
 */
public class LoadActiveFlowsThread extends Thread {
	
	private static Log log = LogFactory.getLog(LoadActiveFlowsThread.class);
	
	private Workspace workspace;
	private FindWorkflowInfo[] findWorkflowInfos;
	private int maxTasksNumber;
	private FlowDesignDialog flowDesignDlg;
	/**
	 * When true the table is emptied before the new rows are added; otherwise rows are appended.
	 */
	boolean clearListModel = false;
	private SearchInfoView searchInfoView;
	/**
	 * Compared with the list panel's number at the end to tell whether this is still the newest
	 * search.
	 */
	private int threadNumber = 0;
	/**
	 * Written by stopLoading on another thread and read here, hence volatile.
	 */
	private volatile boolean stopLoading = false;
	private boolean withIndexing;
	/**
	 * Both flags are reset at the start of each loadWorkflows call.
	 */
	private boolean loadAborted; // loading has been aborted because the number of workflows exeeds the limit
	private boolean loadFailed; // loading has failed with a server error
	
	public LoadActiveFlowsThread(Workspace workspace,
			FindWorkflowInfo[] findWorkflowInfos,
			int maxTasksNumber,
			FlowDesignDialog flowDesignDlg,
			boolean clearListModel,
			SearchInfoView searchInfoView, int threadNumber, boolean WithIndexing) {

		// Only stores the arguments and names the thread; no work begins until the thread is
		// started.
		this.workspace = workspace;
		this.findWorkflowInfos = findWorkflowInfos;
		this.maxTasksNumber = maxTasksNumber;
		this.flowDesignDlg = flowDesignDlg;
		this.clearListModel = clearListModel;
		this.searchInfoView = searchInfoView;
		this.threadNumber = threadNumber;
		this.withIndexing = WithIndexing;
		
		setName("Load Active Flows");
	}
	
	public void stopLoading() {
		log.debug("stop request");
		this.stopLoading = true;
	}
	
	@Override
	public void run() {
		log.debug("called");
		long start = System.currentTimeMillis();
		// A stop before any work leaves the view untouched. After loading, a stop resets the
		// search indicator, and a failure returns with the ERROR state already set by
		// loadWorkflows.
		if (stopLoading) {
			log.debug("stop loading, thread=" + threadNumber);
			return;
		}
		searchInfoView.setState(SearchInfoView.STATE.WAITING);
		clearFlowPanel();
		Vector<ExtendedWFDiagram> activeWorkflows = new Vector<>();
		loadWorkflows(findWorkflowInfos, activeWorkflows);
		if (stopLoading) {
			log.debug("stop loading, thread=" + threadNumber);
			searchInfoView.setState(SearchInfoView.STATE.NOTHING);
			return;
		}	
		if (loadFailed) {
			return;
		}
		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
		int threadNumberOfParent = flowListPanel.getThreadNumber();
		searchInfoView.setState(SearchInfoView.STATE.NOTHING);
		showWorkflowsInDesigner(flowListPanel, activeWorkflows, threadNumberOfParent, start);
	}

	private void showWorkflowsInDesigner(WorkflowListPanel flowListPanel,
			Vector<ExtendedWFDiagram> activeWorkflows, int threadNumberOfParent, long start) {
		// The table and view are updated only when the thread numbers match; any exception while
		// doing so becomes an error state in the search view.
		log.debug("threadNumberOfParent=" + threadNumberOfParent + ", start=" + start);
		try {
			if (threadNumber == threadNumberOfParent) {
				fillWorkflowTable(flowListPanel, activeWorkflows);		
				updateFlowViewComponent(flowListPanel);				
			} 
		} catch (Exception exc) {
			handleLoadWorkflowsException(exc, start);
		}
	}	
	
	private void fillWorkflowTable(final WorkflowListPanel flowListPanel,
			final Vector<ExtendedWFDiagram> activeWorkflows) {
		// Clearing runs on the calling thread, while the rows are added later on the event
		// dispatch thread; loadAborted is read when that runnable executes.
		log.debug("called");
		if (clearListModel) {
			flowListPanel.clearActiveFlowsTable();
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				flowListPanel.addFlowsInTable(activeWorkflows, loadAborted);
			}
		});
	}

	private void updateFlowViewComponent(WorkflowListPanel flowListPanel) {
		// The view component sits on the right in left-to-right layouts and on the left otherwise.
		// When it is a list view, it is cleared together with the table selection before the list
		// panel is installed and asked to update its view.
		log.debug("called");
		JSplitPane parentSplit = flowDesignDlg.getSplitPane();
		if(parentSplit != null){	
			Component viewComponent = null;
			if (LayoutUtils.isLeft2Right()) {
				viewComponent = parentSplit.getRightComponent();
			} else {
				viewComponent = parentSplit.getLeftComponent();
			}
			// clear flow view panel
			if (viewComponent != null && viewComponent instanceof FlowListViewPanel) {
				flowListPanel.getActiveFlowsTable().clearSelection();
				((FlowListViewPanel)viewComponent).clear();	
			} 
		}
		flowDesignDlg.setFlowListComponent(flowListPanel);
		flowListPanel.updateFlowViewComponent();
	}

	private void clearFlowPanel() {
		// Resets the flow display, the last selection, the form panel and the tool buttons, then
		// refreshes the overview, so no earlier workflow stays visible while loading.
		log.debug("called");
		FlowPanel flowPanel = flowDesignDlg.getFlowPanel();
		flowPanel.clear();
		flowDesignDlg.getFlowListPanel().setLastSelectedActiveFlow(null);
		flowDesignDlg.getFlowListPanel().clearFormularPanel();
		flowPanel.setToolButtonsEnabled(false);		
		flowDesignDlg.getFlowPanel().getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();		
	}

	private void handleLoadWorkflowsException(Exception exc, long start) {
		// Records the elapsed time and the ERROR state. The server's message is shown when the
		// exception text parses to a type above -1; otherwise the stack trace is printed. A
		// failure while parsing is only logged.
		log.warn("Exception showing the search result: ", exc);
		long time = System.currentTimeMillis() - start;
		searchInfoView.setSearchTime(time);
		searchInfoView.setState(SearchInfoView.STATE.ERROR);
		try {
			IXExceptionData exd = IXExceptionParser.parse(exc.toString());
			if (exd.getExceptionType() > -1) {
				searchInfoView.setAdditionalMessage(exd.getMessage());
			} else {
				exc.printStackTrace();
			}
		} catch (Exception ex) {
			log.warn("Exception while parsing: ", ex);			
		}	
	}

	private void loadWorkflows(FindWorkflowInfo[] currFindWorkflowInfos, Vector<ExtendedWFDiagram> activeWorkflows) {
		// Each non-null find request gets its own paged search. The first call returns up to
		// maxTasksNumber workflows and a search id, and later calls continue at flowIndex, the
		// count received so far; with pages of 1000, the second request starts at 1000. flowIndex
		// restarts at 0 for each request, so the 50000 cap applies per request, and the page that
		// pushes past it is still kept.
		log.debug(threadNumber + " start find");
		loadAborted = false;
		loadFailed = false;
		FindResult findResult = null;
		ConnectionInfo connect = workspace.getConnectionInfo();
		SordC sordC = connect.getConst().getSORD();
		ArrayList<String> searchIDs = new ArrayList<>();
		String lastSearchID = null;
		try {	
			for (int count = 0; count < currFindWorkflowInfos.length; count++) {
				FindWorkflowInfo findWorkflowInfo = currFindWorkflowInfos[count];
				if(findWorkflowInfo != null){
					int flowIndex = 0;
					// With indexing the full index selector is used; otherwise a selector built
					// from mbAcl.
					SordZ sordZ =  (withIndexing) ? sordC.getMbAllIndex() : new SordZ(sordC.getMbAcl());
					findWorkflowInfo.setSordZ(sordZ);
					WFDiagramZ wfZ = getWfDiagramZ();
					findResult = connect.getIx().findFirstWorkflows(findWorkflowInfo, maxTasksNumber, wfZ);					
					lastSearchID = findResult.getSearchId();
					searchIDs.add(lastSearchID);
					log.debug(threadNumber + " find done : " + findResult.getWorkflows().length);
					// Checked after the first call so a stop skips processing; the finally block
					// still closes the search.
					if (stopLoading) {
						log.debug("stop loading, thread=" + threadNumber);
						return;
					}
		
					addFlows(findResult, activeWorkflows);
	
					// iterate over more results:
					while (findResult.isMoreResults()) {
						if (stopLoading) {
							log.debug("stop loading, thread=" + threadNumber);
							return;
						}
						flowIndex += findResult.getWorkflows().length;				
						log.info("Load Flows #" + flowIndex);
						if (flowIndex > 50000) {
							log.warn("Maximum number of visible workflows exceeded, load canceled.");
							loadAborted = true;
							break;
						}					
						findResult = connect.getIx().findNextWorkflows(lastSearchID, flowIndex, maxTasksNumber);					
						addFlows(findResult, activeWorkflows);
					}
				}
			}
		} catch (RemoteException exc) {
			// An interrupted thread ends with the NOTHING state and leaves loadFailed false; any
			// other remote error marks the load as failed, so run skips the list update.
			if (this.isInterrupted()) {
				log.info("loading interrupted");
				searchInfoView.setState(SearchInfoView.STATE.NOTHING);
				return;
			} else {
				log.warn("unable to load workflows: ", exc);
				loadFailed = true;
				searchInfoView.setState(SearchInfoView.STATE.ERROR);
			}
		} finally {
			closeFindResult(connect, searchIDs);
		}
	}
	
	private void addFlows(FindResult findResult, Vector<ExtendedWFDiagram> activeWorkflows) throws RemoteException {
		// Index objects are needed when indexing is on or the server already sent them. If they
		// were not sent, the distinct numeric object ids of this page are fetched in one call
		// through the list cache. Either way they are keyed by id so each workflow finds its own.
		// A workflow with an empty id or no match gets null, and so does every workflow when the
		// map stays empty.
		WFDiagram[] flows = findResult.getWorkflows();
		Map<Integer, Sord> sordMap = new HashMap<Integer, Sord>();
		int len = flows.length;
		if (this.withIndexing || findResult.getSords() != null) {
			if (findResult.getSords() == null) {
				// load required sords from ELO
				Set<Integer> idSet = new HashSet<Integer>();
				for (int i = 0; i < len; i++) {
					String objid = flows[i].getObjId();
					if (objid != null && objid.length() > 0) {
						idSet.add(Integer.parseInt(objid));
					}
				}
				int[] ids = new int[idSet.size()];
				int idx = 0;
				for (Integer id : idSet) {
					ids[idx++] = id;
				}
				Vector<Sord> sordList =
					workspace.getConnectionInfo().getListCache().getSords(ids);
				for (int i = 0; i < sordList.size(); i++) {
					Sord sord = sordList.get(i);
					if (sord != null) {
						sordMap.put(sord.getId(), sord);
					}
				}
			} else {
				// index data has been sent by the server; build map
				Sord[] sords = findResult.getSords();
				for (int i = 0; i < sords.length; i++) {
					Sord sord = sords[i];
					if (sord != null) {
						sordMap.put(sord.getId(), sord);
					}
				}
			}
		}
		for (int i = 0; i < findResult.getWorkflows().length; i++) {
			WFDiagram flow = flows[i];
			Sord sord = null;
			String objid = flow.getObjId();
			if (objid != null && objid.length() > 0) {
				sord = sordMap.get(Integer.parseInt(objid));
			}
			addFlow(flow, sord, activeWorkflows);
		}
	}

	private void addFlow(WFDiagram flow, Sord sord, Vector<ExtendedWFDiagram> flowResultList) {
		// In sub-workflow mode the flow itself is not listed, only each of its sub-workflows, all
		// paired with the parent's index object; an empty map adds nothing.
		if (flowDesignDlg.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_SUBWORKFLOWS) {
			// load also sub-workflows
			Map<Integer, WFDiagram> subFlows = flow.getSubWorkflows();
			for (WFDiagram subFlow : subFlows.values()) {
				flowResultList.add(new ExtendedWFDiagram(subFlow, sord));
			}
		} else {
			// no sub-workflows
			flowResultList.add(new ExtendedWFDiagram(flow, sord));
		}
	}
	
	private static WFDiagramZ getWfDiagramZ(){
		// Starts from a wide bit mask and clears six member bits before wrapping it as the
		// selector sent with the first find call.
		log.debug("called");
		// all diagram members except several ones not needed for the list
		long wfC = 1073741823L;
		wfC &= ~0x40L;
		wfC &= ~8L;
		wfC &= ~0x800000L;
		wfC &= ~0x80000L;
		wfC &= ~0x100000L;
		wfC &= ~0x200000L;

		WFDiagramZ wfZ = new WFDiagramZ(wfC);
		return wfZ;
	}
	
	private static void closeFindResult(ConnectionInfo connect, ArrayList<String> searchIDs) {
		// Each id is closed on its own, so one failure does not stop the others. Failures are
		// logged, not rethrown, which keeps them from replacing the outcome of loadWorkflows.
		log.debug("called");

		for (String searchID : searchIDs) {
			log.debug("searchID=" + searchID);
			try {
				connect.getIx().findClose(searchID);
			} catch (Exception exc) {
				log.info("Exception by closing the find process");
				log.debug("Exception was: ", exc); // no error	
			}
		}
	}

}
