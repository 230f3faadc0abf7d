/*
 * A navigation tile that shows only a localized caption and has no view of its own. getView yields
 * null, and switching to the tile toggles the did-you-know area on the workspace's main navigation
 * panel instead. Icon editing and options are switched off, and update only relayouts and repaints
 * the button.
 */
package de.brivetor.client.navigation.specialTiles;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;

import java.util.ResourceBundle;

import javax.swing.JComponent;

public class DidYouKnowTile extends NavigationButton {
	private static final long serialVersionUID = -3018802843590251926L;

	private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
	
	public DidYouKnowTile(Workspace workspace) {
		super(workspace, null);
		setText(mainMenuText.getString("HintDidYouKnow"));
	}

	@Override
	protected boolean canSwitchView() {
		return true;
	}

	@Override
	protected void switchToView() {
		workspace.getNavigationBar().getMainNavigationPanel().toggleDidYouKnow();
	}

	@Override
	public void update() {
		revalidate();
		repaint();
	}

	@Override
	public JComponent getButtonComponent() {
		return this;
	}

	@Override
	public SelectionInfo.ViewType getViewType() {
		return SelectionInfo.ViewType.SpecialTile;
	}

	@Override
	public NavigationView getView() {
		return null;
	}

	@Override
	public boolean hasView() {
		return false;
	}
	
	@Override
	public boolean isIconEditable() {
		return false;
	}

	@Override
	public boolean hasOptions() {
		return false;
	}

	/**
	 * Fixed identifier for this tile type, distinct from the watch tile's "JC-Watch".
	 */
	public static String getId() {
		return "JC-DYK";
	}

}
