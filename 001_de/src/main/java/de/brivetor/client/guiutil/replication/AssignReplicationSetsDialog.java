/*
 * Lets the user pick replication sets for the selected entry and, on OK, sends the change to a
 * background worker thread. The constructor builds the panel that holds the sets table, the mode
 * radio buttons and the include-subentries checkbox. On OK, any document preview is closed first.
 * A navigation request is then built from the selected Sord and the checkbox, and a process
 * request from the chosen mode, by comparing the previous and current set lists. Showing the
 * dialog restores the table layout from the connection options and hiding it saves the layout
 * back, while RemoteControl forwards programmatic clicks and queries to the panel.
 */
package de.brivetor.client.guiutil.replication;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.ProcessReplSet;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AssignReplicationSetsDialog extends ELODialog
{

	private static final long serialVersionUID = -6148210178524316467L;
	private static Log log = LogFactory.getLog(AssignReplicationSetsDialog.class);
	private final ResourceBundle replicationText = ResourceBundle.getBundle("de.brivetor.client.translate.Replication");
	private Workspace workspace;
	private AssignReplicationSetsPanel assignReplSetsPanel;
	private Sord sord;
	/**
	 * Layout string of the replication sets table, refreshed on every load and save under the same
	 * options key.
	 */
	private String tableConfig;

	/**
	 * Constructor for the add/remove replication sets dialog
	 * @param workspace reference to the workspace
	 * @param sord holding the list of currently selected replication sets
	 */
	public AssignReplicationSetsDialog(Workspace workspace, Sord sord)
	{
		super(workspace);
		this.workspace = workspace;
		this.sord = sord;
		initializeDialog();
	}
	
	private void initializeDialog()
	{
		log.debug("called");
		setTitle(replicationText.getString("AssignReplicationSets"));	
		// The panel is the only source of the previous and current set lists, the mode and the
		// checkbox state that the request builders read later.
		assignReplSetsPanel = new AssignReplicationSetsPanel(this, workspace, sord);
		setWorkPanel(assignReplSetsPanel);
		getButtonOk().requestFocus();
	}
	
	/**
	 * Adds the list of replication sets to the replication sets jtable
	 * @param replSets vector with all replication sets from the server
	 */
	public void addReplicationSets(Vector<ReplSetName> replSets)
	{
		log.debug("called");
		assignReplSetsPanel.addReplicationSets(replSets);
	}
	
	/**
	 * @return the currently (re)selected replication sets
	 */
	public Vector<ReplSetName> getCurrentReplSets()
	{
		return assignReplSetsPanel.getCurrentReplicationSets();
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		log.debug("called");
		super.actionPerformed(e);

		// OK starts the assignment before hiding, and hiding also saves the table layout through
		// setVisible. A source other than OK or Abort is only logged, and the dialog stays open.
		switch (checkButton(e.getSource()))
		{
			case ABORT:
				setVisible(false);
				break;
			case OK:
				startAssignReplicationSets();
				setVisible(false);
				break;
			default:
				log.error("unexpected button : " + e);
				break;
		}
	}
	
	private void startAssignReplicationSets()
	{
		log.debug("called");
		closeDocPreviewIfNeeded();

		NavigationInfo navInfo = createNavigationInfoAssignReplSets();
		ProcessInfo procInfo = createProcessInfoAssignReplSets();
		ProcessReplSet procReplSets = procInfo.getProcReplSet();

		// The early return needs both arrays to be non-null and empty. Differences mode produces
		// exactly that when the previous and current lists hold the same ids, for example previous
		// {3,5} and current {5,3}. The dialog is still hidden afterwards by actionPerformed.
		if (procReplSets.getAddReplSets() != null && procReplSets.getAddReplSets().length == 0)
		{
			if (procReplSets.getSubReplSets() != null && procReplSets.getSubReplSets().length == 0)
			{
				// user changed mode to take set differences, but has not made changes with + and - buttons
				// Since there is no difference, abort processing
				log.info("mode set differences, but no changes. Abort.");
				return;
			}
		}

		// The request objects are handed to a separate thread, so the server work runs off the
		// event thread.
		AssignReplicationSetsThread worker = new AssignReplicationSetsThread(workspace, navInfo, procInfo);
		worker.start();
	}
	
	/**
	 * close the docpreview if activated
	 */
	private void closeDocPreviewIfNeeded()
	{
		log.debug("called");
		EView eview = workspace.getView();
		DocumentPreview docPreview = eview.getDocumentPreview();
		// The view is deactivated only when a preview exists and its deactivate-on-open flag is
		// set.
		if (docPreview != null && docPreview.isDeactivatePreviewOnOpen())
		{
			eview.deactivateView();
		}
	}

	private NavigationInfo createNavigationInfoAssignReplSets()
	{
		log.debug("called");
		NavigationInfo navInfo = new NavigationInfo();
		navInfo.setIgnoreDocuments(false);
		navInfo.setMaxCount(0);
		navInfo.setMaxSiblings(0);

		// A checked include-subentries box maps to depth 0, and an unchecked box maps to depth 1.
		if (assignReplSetsPanel.isSubElemCheckboxSelected())
		{
			navInfo.setMaxDepth(0);
		}
		else
		{
			navInfo.setMaxDepth(1);
		}

		// for the root, start from its children instead
		int selId = sord.getId();
		String selGuid = sord.getGuid();

		// Id 1 is treated as the root. Its child guids from SordUtil.getRootChildren become the
		// start ids. Any other entry starts from its own guid alone.
		if (selId == 1)
		{
			String[] startGuids = SordUtil.getRootChildren(workspace, true);
			navInfo.setStartIDs(startGuids);
		}
		else
		{
			String[] startGuid = {selGuid};
			navInfo.setStartIDs(startGuid);
		}
		return navInfo;
	}

	private ProcessReplSet createProcessReplSet()
	{
		log.debug("called");
		ProcessReplSet procReplSet = new ProcessReplSet();

		// Each list becomes an IdName array plus a map keyed by id. If an id appears twice, the
		// array keeps both entries while the map keeps only the last one.
		ReplSetName[] prevReplSetNames = assignReplSetsPanel.getPreviousReplSetNames().toArray(new ReplSetName[0]);
		IdName[] previousIdNames =  new IdName[prevReplSetNames.length];
		HashMap<Integer, IdName> prevHashMap = new HashMap<Integer, IdName>();

		for (int i = 0; i < prevReplSetNames.length; i++)
		{
			IdName idName =  new IdName();
			idName.setId(prevReplSetNames[i].getId());
			idName.setName(prevReplSetNames[i].getName());
			previousIdNames[i] = idName;
			prevHashMap.put(idName.getId(), idName);
		}

		ReplSetName[] currReplSetNames = assignReplSetsPanel.getCurrentReplicationSets().toArray(new ReplSetName[0]);
		IdName[] currentIdNames = new IdName[currReplSetNames.length];
		HashMap<Integer, IdName> currentHashMap = new HashMap<Integer, IdName>();

		for (int i = 0; i < currReplSetNames.length; i++)
		{
			IdName idName =  new IdName();
			idName.setId(currReplSetNames[i].getId());
			idName.setName(currReplSetNames[i].getName());
			currentIdNames[i] = idName;
			currentHashMap.put(idName.getId(), idName);
		}

		// 1.) set mode : overwrites replication set of selected SORD
		if (assignReplSetsPanel.isSetRadioButtonSelected())
		{
			procReplSet.setSetReplSets(currentIdNames);
		}

		// 2.) differences mode : take difference of previous and selected replication sets and apply to selected SORDs
		if (assignReplSetsPanel.isDifferRadioButtonSelected())
		{
			// Sets only in the previous list are removed and sets only in the current list are
			// added. For example, previous {1,2,3} and current {2,4} give sub {1,3} and add {4}.
			// The array order follows HashMap key iteration, not the table order.
			Vector<IdName> subIdNames = new Vector<IdName>();
			for (Iterator<Integer> i = prevHashMap.keySet().iterator(); i.hasNext(); )
			{
				Integer currentKey = i.next();
				if (!currentHashMap.containsKey(currentKey))
				{
					subIdNames.add(prevHashMap.get(currentKey));
				}
			}
			Vector<IdName> addIdNames = new Vector<IdName>();
			for (Iterator<Integer> i = currentHashMap.keySet().iterator(); i.hasNext(); )
			{
				Integer currentKey = i.next();
				if (!prevHashMap.containsKey(currentKey))
				{
					addIdNames.add(currentHashMap.get(currentKey));
				}
			}
			procReplSet.setSubReplSets(subIdNames.toArray(new IdName[0]));
			procReplSet.setAddReplSets(addIdNames.toArray(new IdName[0]));
		}

		// 3.) cut mode : keep only the selected replication sets on the selected SORDs
		if (assignReplSetsPanel.isCutRadioButtonSelected())
		{
			// Cut mode sends the current sets as the and-sets.
			procReplSet.setAndReplSets(currentIdNames);
		}

		return procReplSet;
	}

	private ProcessInfo createProcessInfoAssignReplSets()
	{
		log.debug("called");
		ProcessInfo procInfo = new ProcessInfo();
		procInfo.setIgnoreDocuments(false);
		procInfo.setIgnoreDocuments(false);
		procInfo.setDesc("AssignReplicationSets");
		procInfo.setErrorMode(3);
		procInfo.setProcMsgMax(100);

		ProcessReplSet procReplSet =  createProcessReplSet();
		procInfo.setProcReplSet(procReplSet);
		return procInfo;
	}
	
	@Override
	public void setVisible(boolean b)
	{
		// Every show reloads the layout and every hide stores it, whether the dialog closed
		// through OK or Abort.
		if (b)
		{
			loadReplicationSetsTableConfig();
		}
		else
		{
			saveReplicationSetsTableConfig();
		}
		super.setVisible(b);
	}
	
	public void loadReplicationSetsTableConfig()
	{
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		// The stored string is read from the connection options and applied straight to the
		// panel's table.
		tableConfig = options.getString("EloJ.S.TableConfigAssignReplicationSets");
		TableConfigHelper.setTableConfig(assignReplSetsPanel.getReplicationSetsTable(), tableConfig);
	}

	public void saveReplicationSetsTableConfig()
	{
		log.debug("called");
		// The layout is read back from the live table, so column changes made while the dialog was
		// open are persisted.
		tableConfig = TableConfigHelper.getTableConfig(assignReplSetsPanel.getReplicationSetsTable());
		log.debug("config [EloJ.S.TableConfigAssignReplicationSets] : [" + tableConfig + "]");
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString("EloJ.S.TableConfigAssignReplicationSets", tableConfig);
	}

	@Override
	public String getHelpIDString()
	{
		return "AssignReplicationSetsDialog";
	}
	
	@Override
	public RemoteControl getRemoteControl()
	{
		return new RemoteControl();
	}
	
	/**
	 * Every method delegates directly to the panel. getRemoteControl creates a new instance on
	 * each call, but all instances share the dialog's single panel.
	 */
	public class RemoteControl extends ELODialog.RemoteControl
	{

		public void clickAddReplSetsButton()
		{
			assignReplSetsPanel.clickAddReplSetsButton();
		}

		public void clickRemoveReplSetsButton()
		{
			assignReplSetsPanel.clickRemoveReplSetsButton();
		}

		public void setReplSetsButtonSelected(boolean b)
		{
			assignReplSetsPanel.setReplSetsButtonSelected(b);
		}

		public boolean isSetReplSetsButtonSelected()
		{
			return assignReplSetsPanel.isSetRadioButtonSelected();
		}

		public void setDifferentsButtonSelected(boolean b)
		{
			assignReplSetsPanel.setDifferentsButtonSelected(b);
		}

		public boolean isDifferentsButtonSelected()
		{
			return assignReplSetsPanel.isDifferRadioButtonSelected();
		}

		public void setCutButtonsSelected(boolean b)
		{
			assignReplSetsPanel.setCutButtonsSelected(b);
		}

		public boolean isCutButtonSelected()
		{
			return assignReplSetsPanel.isCutRadioButtonSelected();
		}

		public void setInclChildrenSelected(boolean b)
		{
			assignReplSetsPanel.setInclChildrenSelected(b);
		}

		public boolean isInclChildrenSelected()
		{
			return assignReplSetsPanel.isSubElemCheckboxSelected();
		}

		/**
		 * @param replSetName
		 * @return true if jtable contains the given replication set
		 */
		public boolean containsReplSet(String replSetName)
		{
			// The lookup is by replication set name.
			return assignReplSetsPanel.containsReplSet(replSetName);
		}

		/**
		 * selects the replication set in jtable
		 * @param replSetName
		 * @return true : replication set was found
		 */
		public boolean selectReplSet(String replSetName)
		{
			// Returns true only when a set with that name was found and selected.
			return assignReplSetsPanel.selectReplSet(replSetName);
		}

		/**
		 * selects all replication sets in jtable
		 */
		public void selectAllReplSets()
		{
			assignReplSetsPanel.selectAllReplSets();
		}

		/**
		 * @return count of replication sets
		 */
		public int getReplSetsCount()
		{
			return assignReplSetsPanel.getReplSetsCount();
		}

	}


}
