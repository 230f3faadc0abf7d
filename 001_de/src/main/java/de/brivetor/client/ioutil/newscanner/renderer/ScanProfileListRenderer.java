/*
 * Draws each scan profile in a list as its name in a growing text column beside an icon column.
 * The 16-pixel owner icon appears only for profiles owned by the currently active user. The
 * rollover base class builds the row layout from the column and row specs passed to it and calls
 * setData for each row. setData fills the reused labels and returns the label color.
 */
package de.brivetor.client.ioutil.newscanner.renderer;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class ScanProfileListRenderer extends RolloverListCellRenderer<ScanProfileModel> {

	// $NON-NLS-T$

	private static final long serialVersionUID = -7555547612890340116L;
	
	// GUI
	private JLabel textLabel;
	private JLabel iconLabel;

	// Layouts
	private CellConstraints cc = new CellConstraints();

	private Workspace workspace;
	
	private ImageIcon profileOwnerIcon = ImageCache.getImageIcon("MyselfIcon_16"); //$NON-NLS-M$
	
	public ScanProfileListRenderer(Workspace workspace) {
		this(workspace, -1);
	}
	
	public ScanProfileListRenderer(Workspace workspace, int focusIndex) {
		super("3dlu, fill:pref:grow,3dlu,default,3dlu", //$NON-NLS-M$
				"2dlu, fill:13dlu:grow, 2dlu"); //$NON-NLS-M$
		this.workspace = workspace;
		
		textLabel = new JLabel();
		// A tiny preferred size keeps the column's preferred width from following the length of
		// the name, while the fill:grow spec still stretches it.
		textLabel.setPreferredSize(new Dimension(10, 10));
		iconLabel = new JLabel();

		add(textLabel, cc.xy(2, 2));
		add(iconLabel, cc.xy(4, 2));
		
	}
	
	@Override
	protected Color setData(JList<? extends ScanProfileModel> list, ScanProfileModel scanProfile, int index, boolean isSelected, boolean cellHasFocus) {
		
		textLabel.setText(scanProfile.getProfileName());
		
		setOwnerIcon(scanProfile);
		
		return ELOColors.label;
	}

	private void setOwnerIcon(ScanProfileModel scanProfile) {
		if(scanProfile.getUserId() == workspace.getConnectionInfo().getActiveUserId()) {
			iconLabel.setIcon(profileOwnerIcon);
		} else {
			// Cleared explicitly because the same label is reused for every row.
			iconLabel.setIcon(null);
		}
	}
}
