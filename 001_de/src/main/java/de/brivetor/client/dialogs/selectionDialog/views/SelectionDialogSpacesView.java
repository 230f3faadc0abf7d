/*
 * Shows one SpacesViewPanel at a time inside the selection dialog and swaps panels as the user
 * opens entries. The starting Sord is looked up in the list cache by the space GUID of a
 * TeamroomView. Panels are cached by Sord id, so reopening an entry reuses its panel and its
 * loaded list. setItems fills the panel for a given parent id with a loaded child list, and
 * getSelected and setSelected are passed on to the current panel.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SelectionDialogSpacesView extends SelectionDialogView {

	private static final long serialVersionUID = 1L;
	/**
	 * Panels keyed by Sord id. Entries are only added, never removed, so each visited entry keeps
	 * its panel.
	 */
	private HashMap<Integer, SpacesViewPanel> spaceViewsPanel = new HashMap<Integer, SpacesViewPanel>();
	private Workspace workspace;
	private Sord spacesSord;
	private boolean isTeaamroom;
	/**
	 * Id of the Sord whose panel is shown, used as the key into spaceViewsPanel.
	 */
	private int currentSpaceViewPanel;
	private SelectionDialog parent;
	
	

	public SelectionDialogSpacesView(final SelectionDialog parent, final NavigationView view) {
		super("fill:pref:grow","fill:pref:grow",parent.getParams());
		this.parent = parent;
		workspace = parent.getWorkspace();
		String guId = null;
		if (view instanceof TeamroomView){
			guId =((TeamroomView)view).getSpaceGuid();
			// Only a TeamroomView of type Teamroom sets this flag. For any other view, guId stays
			// null and the flag stays false.
			isTeaamroom =((TeamroomView)view).getViewType() == SelectionInfo.ViewType.Teamroom;
		}

		spacesSord=workspace.getConnectionInfo().getListCache().getEditInfo(guId, false).getSord();
		setSpaceView(spacesSord);
	}

	public void setSpaceView(Sord item) {
		// A cached panel is reused. Otherwise a new one is built, and its constructor starts
		// loading that entry's children.
		SpacesViewPanel p = spaceViewsPanel.get(item.getId());
		if (p==null) {
			p = new SpacesViewPanel(this, item);
			spaceViewsPanel.put(item.getId(), p);
		}
		// Clearing first keeps exactly one panel in the single 1,1 cell.
		removeAll();
		add(p, CC.xy(1, 1));
		currentSpaceViewPanel=item.getId();
	}
	
	public SpacesViewPanel getCurrentViewPanel() {
		return spaceViewsPanel.get(currentSpaceViewPanel);
	}
	public boolean isTeamroom(){
		return isTeaamroom;
	}

	@Override
	public Sord getSelected() {
		return getCurrentViewPanel().getSelected();
	}
	@Override
	public SelectionDialog getParent(){
		return parent;
	}

	@Override
	public void setSelected(int objectId) {
		getCurrentViewPanel().setSelected(objectId);
	}

	public void setItems(int parentId, Sord[] finalResult) {
		// The panel for parentId need not be the current one if the user opened another entry
		// while it loaded. After filling it, the current panel applies the remembered selection
		// again.
		spaceViewsPanel.get(parentId).setLoadingSpace(false);
		// Arrays.asList gives a fixed-size view backed by the array. Wrapping it gives the model
		// its own resizable list.
		ArrayList<Sord> sordList = new ArrayList<Sord>(Arrays.asList(finalResult));
		spaceViewsPanel.get(parentId).listModel.setData(sordList);
		getCurrentViewPanel().selectSelected();
		
	}


}
