/*
 * Non-modal dialog that shows the links of one archive object and collects edits, which are
 * written to the server only on OK. The constructor adds the object itself as the first row, then
 * its incoming and outgoing links. Names and types for all of those come from a single search. New
 * links enter through addLink into linksToAdd. The remove, inseparable and mesh lists are only
 * filled from outside this class through their getters. saveChanges sends removals, then permanent
 * re-links, then new links, then mesh links; it clears the cached edit info of every touched
 * object and refreshes the view. RemoteControl drives the panel's buttons and selection from code.
 */
package de.brivetor.client.dialogs.linkdialog;

import de.brivetor.client.function.FctEditLinks;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.LinkSordC;
import de.brivetor.ix.client.LinkSordInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordLink;
import de.brivetor.ix.client.SordZ;

import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LinkDialog extends ELODialog {
	private static final long serialVersionUID = 7577037358096083333L;
	private static Log log = LogFactory.getLog(LinkDialog.class);

	//text stuff
	private final ResourceBundle linkDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.LinkDialog"); //$NON-NLS-1$
	private final ResourceBundle commonText     = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");  //$NON-NLS-1$

	/**
	 * Pending ids, as strings, for new plain links; saveChanges sends them and empties the list.
	 */
	private ArrayList<String> linksToAdd   = new ArrayList<>();
	/**
	 * Ids whose existing link is to become permanent; on save each is unlinked and linked again as
	 * a permanent pair.
	 */
	private ArrayList<String> linksToInseparate = new ArrayList<>();
	/**
	 * Ids to unlink from objId on save.
	 */
	private ArrayList<String> linksToRemove = new ArrayList<>();

	private LinkPanel linkPanel;


	private int objId;

	// Mashing lists
	private ArrayList<ArrayList<LinkPanel.Link>> meshes = new ArrayList<>();


	public LinkDialog(Workspace workspace, int objId) {
		super(workspace, DialogSize.VERYSMALL);

		setTitle(linkDialogText.getString("dialogTitle")); //$NON-NLS-1$

		this.workspace = workspace;
		this.objId = objId;

		// Non-modal, so the workspace stays usable; the Add button reads the workspace's current
		// selection.
		setModal(false);

		linkPanel = new LinkPanel(workspace, this);

		linkPanel.addActionListener(this);

		setWorkPanel(linkPanel);

        EditInfo docEditInfo = getConnect().getListCache().getEditInfo(objId, false);
		Sord sord = docEditInfo.getSord();

		String name = sord.getName();
		int typeOverlay = SordUtil.getTypeOverlay(sord, 0, getConnect());

		log.debug("getting links for id" + "=" + objId + " name" + "=" + name);		
		// The edited object itself is the first entry, added with newLink false and permanent
		// true.
		linkPanel.addLink(Integer.toString(sord.getId()), sord.getName(), sord.getType(), typeOverlay, false, true);

		SordLink[] linksIn   = sord.getLinksComeIn();
		SordLink[] linksOut   = sord.getLinksGoOut();
		// A set, so an object linked in both directions is searched and looked up once.
		HashSet<String> objIds = new HashSet<>();

		for (SordLink link : linksIn) {
			objIds.add(link.getId());
		}

		for (SordLink link : linksOut) {
			objIds.add(link.getId());
		}

		// One search supplies the names and types for both link directions.
		HashMap<String,Sord> data = getLinkObjData(objIds);
		addLinksToPanel(data, linksIn, objId);
		addLinksToPanel(data, linksOut, objId);

		DropTarget dt = new DropTarget(this, new SordDropListener(this));
		linkPanel.addDropTarget(dt);
	}


	/**
	 * For each link, loads the target's edit info from the server and adds a row only when the
	 * target is also in data. A target whose edit info fails to load, or that the search did not
	 * return (for example a deleted object while deleted elements are hidden), gets no row.
	 */
	private void addLinksToPanel(HashMap<String, Sord> data, SordLink[] sordLinks, int objId) {
		boolean showDeleted     = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowDeletedElements");
		for (SordLink link : sordLinks) {

			log.debug("link out, id=" + link.getId());

			EditInfo linkOut = null;

			try {
				linkOut = getConnect().getListCache().getEditInfoFromServer(link.getId(), false);
			} catch (RemoteException e) {
				log.warn(e.getMessage());
			}

			if(linkOut != null) {
				String linkOutObjId = null;
				String linkedName = null;
				int linkType = -1;
				int linkTypeOverlay = -1;

				linkOutObjId = Integer.toString(linkOut.getSord().getId());
				// A null name also means the object is missing from data, and the link is then
				// left out.
				linkedName   = getLinkName(linkOutObjId, showDeleted, data);
				if(linkedName != null) {
					linkType     = getLinkType(linkOutObjId, data);
					linkTypeOverlay = getLinkTypeOverlay(linkOutObjId, data);

					linkPanel.addLink(linkOutObjId, linkedName, linkType, linkTypeOverlay, false, link.isPermanent());
				}
			}


		}
	}


	/**
	 * Runs one index search limited to the given object ids and fetches only name, lock id,
	 * status, type and flags. Results are mapped by id string. On a remote error it returns
	 * whatever was collected, possibly an empty map.
	 */
	private HashMap<String, Sord> getLinkObjData(Set<String> objIds) {
		HashMap<String,Sord>    linkedObj        = new HashMap<>();

		SordC sordC = getConnect().getConst().getSORD();

		FindResult findResult = null;

		try {
			SordZ sordZ = new SordZ();
			sordZ.add(sordC.getMbName());
			sordZ.add(sordC.getMbLockId());
			sordZ.add(sordC.getMbStatus());
			sordZ.add(sordC.getMbType());
			sordZ.add(sordC.getMbFlags());

			FindInfo fi = new FindInfo();
			FindByIndex fbi = new FindByIndex();
			// Wildcard name, so the object-id filter alone decides which objects match.
			fbi.setName("*"); //$NON-NLS-1$

			fi.setFindByIndex(fbi);
			FindOptions findOptions = new FindOptions();
			findOptions.setObjIds(objIds.toArray(new String[objIds.size()]));
			Options opts = getConnect().getOptions();
			boolean showDelElements = opts.getBoolean("EloJ.B.ShowDeletedElements");
			findOptions.setInclDeleted(showDelElements);
			fi.setFindOptions(findOptions);

			// Only the first 10000 hits are read; ids beyond that are absent from the map, so
			// their links get no row.
			findResult = getConnect().getIx().findFirstSords(fi, 10000, sordZ);

			for (Sord sord : findResult.getSords()) {
				linkedObj.put(Integer.toString(sord.getId()), sord);
			}
		}
		catch (byps.RemoteException exc) {
			log.warn("cannot load link obj data", exc); //$NON-NLS-1$
		}
		finally{
			// Closes the search even if reading the results failed, but only when findFirstSords
			// returned a result.
			if(findResult != null){
				try {
					getConnect().getIx().findClose(findResult.getSearchId());
				} catch (byps.RemoteException exc) {
					log.warn("failed closing link data search", exc); //$NON-NLS-1$
				}
			}
		}

		return linkedObj;

	}


	/**
	 * Returns null when the id is not in the search result, which tells the caller to drop the
	 * link.
	 */
	private String getLinkName(String objectId, boolean showDeleted, HashMap<String, Sord> data) {
		log.debug("objectId=" + objectId + ", showDeleted=" + showDeleted);
		Sord sord = data.get(objectId);
		if(sord != null) {
			// Get the long name with the lock status included
			return(SordUtil.getNameWithLockAndDeleted(sord, commonText));
		}

		return null;
	}

	private int getLinkType(String objectId, HashMap<String,Sord>data) {
		log.debug("objectId=" + objectId);
		Sord sord = data.get(objectId);
		// -1 is the type the renderer treats as having no icon.
		return sord != null ? sord.getType() : -1;
	}

	private int getLinkTypeOverlay(String objectId, HashMap<String,Sord>data) {
		log.debug("objectId=" + objectId);
		Sord sord = data.get(objectId);
		return sord != null ? SordUtil.getTypeOverlay(sord, 0, getConnect()) : 0;
	}

	public int getObjId() {
		return objId;
	}

	@Override
	public String getHelpIDString() {
		return "LinkDialog"; //$NON-NLS-1$
	}


	/**
	 * A null or empty array does nothing; each id goes through addLink's checks.
	 */
	public void addLinks(int[] idList) {
		if((idList != null) && (idList.length > 0)) {
			for(int id : idList) {
				EditInfo editInfo = getConnect().getListCache().getEditInfo(id, false);
				Sord sord = editInfo.getSord();
				
				String name = sord.getName();
				int typeOverlay = SordUtil.getTypeOverlay(sord, 0, getConnect());

				log.debug("add id "+ id + ", name = " + name + " to link-list");
				addLink(id, name, sord.getType(), typeOverlay);
			}
		}
	}


	/**
	 * Rejects a link to objId itself and a link to the archive root, each with a yellow status.
	 * Duplicates are rejected when the panel's addLink returns false. Example: adding id 5 twice
	 * records "5" once in linksToAdd, and the second attempt shows the linkExists status.
	 */
	public void addLink(int id, String name, int objType, int typeOverlay) {
		log.debug("id=" + id + ", name=" + name + ", objType=" + objType + ", overlay=" + typeOverlay);

		// Make sure this isn't a circular link
		if(id == objId) {
			log.debug("a document cannot link to itself");
			setStatus(linkDialogText.getString("status.text.linkToItself"), StatusInterface.Status.YELLOW); //$NON-NLS-1$
			return;
		}

		// Make sure this isn't a link to root
		if(SordUtil.isArchiveRoot(workspace.getConnectionInfo(), id)) {
			log.debug("a document cannot link to root");
			setStatus(linkDialogText.getString("status.text.archiveroot"), StatusInterface.Status.YELLOW); //$NON-NLS-1$
			return;
		}

		// Add to the list-model
		if(linkPanel.addLink(Integer.toString(id), name, objType, typeOverlay, true, false)) {
			setStatus("", StatusInterface.Status.NORMAL); //$NON-NLS-1$
			linksToAdd.add(Integer.toString(id));
		}
		else {
			setStatus(linkDialogText.getString("status.text.linkExists"), StatusInterface.Status.YELLOW); //$NON-NLS-1$
		}
	}


	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");

		Object source = actionEvent.getSource();

		// The Add button is handled here; every other source goes to checkButton.
		if (source == linkPanel.getAddButton()) {
			int[] idList = workspace.getSelectedIds();

			if((idList != null) && (idList.length > 0)) {
				addLinks(idList);
			}
			else {
				setStatus(linkDialogText.getString("status.text.noLinkableObjectSelected"), StatusInterface.Status.YELLOW); //$NON-NLS-1$
			}
		}
		else {
			switch(checkButton(source)) {
			case ABORT:
				log.debug("ABORT");
				setVisible(false);
				break;
			case OK:
				log.debug("OK  objId=" + Integer.toString(objId));
				// Save runs before hiding, and hide also deregisters the dialog.
				saveChanges();
				setVisible(false);
				break;
			default:
				log.error("unexpected button");
				break;
			}
		}
	}


    /**
     * Each step is skipped when its list is empty. A remote failure is logged and shown, but the
     * later steps still run. Each pending list is cleared whether its call succeeded or not.
     */
    private void saveChanges() {
		log.debug("called");

		HashSet<String> changedObjIds = new HashSet<>();
		boolean updateNeeded = false;

		if(linksToRemove.size() != 0) {
			updateNeeded = true;

			String[] removeIds = new String[linksToRemove.size()];

			int nr = 0;
			for(String linkId : linksToRemove) {
				log.debug("link to remove : " + linkId);
				removeIds[nr++] = linkId;
				changedObjIds.add(linkId);
			}

			// Remove links from our known object
			try {
				getConnect().getIx().unlinkSords(Integer.toString(objId), removeIds, null);
			} catch (RemoteException rex) {
				log.warn("Exception during link removal : ", rex); //$NON-NLS-1$
				MessageDialog.showException(workspace, rex, "FctErrorTitle", "FctErrorText"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// Cleared even after a failure, so a later save does not retry these ids.
			linksToRemove.clear();
		}
		if(linksToInseparate.size() != 0) {
			updateNeeded = true;

			LinkSordInfo info = null;
			String[] toIds = new String[linksToInseparate.size()];

			int nr = 0;
			for(String linkId : linksToInseparate) {
				log.debug("permanent link to add : " + linkId);
				toIds[nr++] = linkId;
				changedObjIds.add(linkId);
			}

			// Replace the links of our known object by permanent ones
			try {
				//first remove link
				getConnect().getIx().unlinkSords(Integer.toString(objId), toIds, null);
				info = new LinkSordInfo();
				info.setLinkPermanent(true);

				//and add multiplicty pair link
				getConnect().getIx().linkSords2(Integer.toString(objId), toIds, LinkSordC.PAIR, info);
			} catch (RemoteException rex) {
				log.warn("Exception during link creation : ", rex); //$NON-NLS-1$
				MessageDialog.showException(workspace, rex, "FctErrorTitle", "FctErrorText"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			linksToInseparate.clear();
		}

		if(linksToAdd.size() != 0) {
			updateNeeded = true;

			LinkSordInfo info = null;
			String[] toIds = new String[linksToAdd.size()];

			int nr = 0;
			for(String linkId : linksToAdd) {
				log.debug("link to add : " + linkId);
				toIds[nr++] = linkId;
				changedObjIds.add(linkId);
			}

			// Add links to our known object
			try {
				info = new LinkSordInfo();
				info.setLinkPermanent(false);

				//add multiplicty pair link
				getConnect().getIx().linkSords2(Integer.toString(objId), toIds, LinkSordC.PAIR, info);
			} catch (RemoteException rex) {
				log.warn("Exception during link creation : ", rex); //$NON-NLS-1$
				MessageDialog.showException(workspace, rex, "FctErrorTitle", "FctErrorText"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			linksToAdd.clear();
		}

		// Build the mashing links
		String fromId;
		// Fully links each group. Example: for group [A,B,C] there are three linkSords calls, A to
		// {B,C}, B to {A,C} and C to {A,B}. Failures here are only logged, with no message dialog.
		for(int i=0; i < meshes.size(); i++) {
			updateNeeded = true;

			ArrayList<LinkPanel.Link> links = meshes.get(i);

			for(int j=0; j < links.size(); j++) {
				fromId = links.get(j).id;
				changedObjIds.add(fromId);

				// Holds size - 1 targets; a group with one member gives an empty array.
				String[] toIds = new String[links.size() - 1];

				int nr = 0;
				for(int k=0; k < links.size(); k++) {
					if (k != j) {
						String toId = links.get(k).id;
						toIds[nr++] = toId;
						changedObjIds.add(toId);
					}
				}

				// Link
				try {
					getConnect().getIx().linkSords(fromId, toIds, null);
				} catch (RemoteException rex) {
					log.warn("Exception during link creation : ", rex); //$NON-NLS-1$
				}
			}
		}
		// The edited object's cache entry is also cleared whenever any step ran.
		if(updateNeeded) {
			changedObjIds.add(Integer.toString(objId));
		}

		// Clear cache
		for(String id : changedObjIds) {
			getConnect().getListCache().clearEditInfoCache(id);
		}

		workspace.getView().updateLinks();
    }

    public ArrayList<String> getLinksToAdd() {
    	return(linksToAdd);
    }

    public ArrayList<String> getLinksToInseparate() {
    	return(linksToInseparate);
    }

    public ArrayList<String> getLinksToRemove() {
    	return(linksToRemove);
    }

    public ArrayList<ArrayList<LinkPanel.Link>> getMeshes() {
    	return(meshes);
    }


	@Override
    public void hide() {
		// Deregisters this dialog by objId from the function registered under 46 before the window
		// is hidden.
		FctEditLinks fctEditLinks = (FctEditLinks) workspace.getFunctionManager().getFunction(46);
		fctEditLinks.removeLinkDialog(objId);
	    super.hide();
    }


	/**
	 * Each method forwards to linkPanel. The click methods use doClick, so they trigger the same
	 * action handling as a user's click; for example, the Add button reaches actionPerformed.
	 */
	public class RemoteControl extends ELODialog.RemoteControl{
		public int getLinkCount(){
			return linkPanel.getLinkCount();
		}

		public ArrayList<LinkPanel.Link> getSelectedLinks(){
			return linkPanel.getSelectedLinks();
		}

		public boolean containsLink(int linkObjId){
			return linkPanel.containsLink(linkObjId);
		}

		public boolean selectLink(int linkObjId){
			return linkPanel.selectLink(linkObjId);
		}

		public int selectAllLinks(){
			return linkPanel.selectAllLinks();
		}

		public void clickAddLinkButton(){
			linkPanel.getAddButton().doClick();
		}

		public void clickRemoveLinkButton(){
			linkPanel.getRemoveButton().doClick();
		}

		public void clickGotoLinkButton(){
			linkPanel.getGotoButton().doClick();
		}

		public void clickMeshLinksButton(){
			linkPanel.getMeshButton().doClick();
		}
	}

	@Override
	public RemoteControl getRemoteControl(){
		// A new wrapper is made on each call; it holds no state of its own and reads linkPanel
		// every time.
		return new RemoteControl();
	}
}
