/*
 * Renders each favorite as a row with a type icon, its name and a remove button, and shows its
 * parent path as the tooltip. Rollover state and the remove button's state come from the rollover
 * renderer base, and getRemoveButton hands out the same button instance.
 */
package de.brivetor.client.dialogs.selectionDialog.favorites;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.guiutil.list.RolloverListRendererExtension;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class FavoritesListCellRenderer extends RolloverListCellRenderer<FavoriteSord> implements RolloverListRendererExtension {
	private static final long	serialVersionUID	= -2484686175005861422L;
	private final CloseButton	remove				= new CloseButton();
	private final JLabel		sordType			= new JLabel();
	private final JLabel		shortName			= new JLabel();
	private final JLabel		date				= new JLabel();

	public FavoritesListCellRenderer() {
		// Form layout: 2dlu gaps around an icon column, a name column of at least 20dlu that takes
		// the spare width, and a default-size column for the remove button, in one row padded by
		// 2dlu.
		super("2dlu, pref, 2dlu, 20dlu:grow, 2dlu, default, 2dlu", "2dlu, pref, 2dlu");
		add(sordType, CC.xy(2, 2));
		add(shortName, CC.xy(4, 2));
		ButtonHelper.formatButtonBorder(remove);
		add(remove, CC.xy(6, 2));
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		// Component.getLocation returns a new Point, so translating it puts the tooltip at the
		// date label's bottom edge without moving the label.
		Point tooltipPos = date.getLocation();
		tooltipPos.translate(0, date.getHeight());
		return tooltipPos;
	}

	@Override
	public CloseButton getRemoveButton() {
		return remove;
	}

	@Override
	protected Color setData(JList<? extends FavoriteSord> list, FavoriteSord value, int index, boolean isSelected, boolean cellHasFocus) {
		setMaximumSize(list.getSize());
		shortName.setText(value.getName());
		setToolTipText(value.getPath());
		try {
			int mode = 0;
			// A 16-pixel level icon for the entry's type comes from the current workspace's image
			// cache, with mode 0.
			ImageIcon icon = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getImageCache()
					.getLevelIcon(value.getSord().getType(), mode, 16);
			sordType.setIcon(icon);
		} catch (Exception e) {
			// the entry is shown without an icon
			sordType.setIcon(null);
		}
		boolean rollover = isRollover(list, index);
		updateRemoveButton(list, index);
		ELOColors.setCellRendererColors(this, isSelected, list.hasFocus(), rollover, ELOColors.label);
		// The remove button's text colour is derived from the background just set, so it follows
		// the selection and rollover colours of the row.
		remove.setForeground(ELOColors.getText(getBackground()));
		return ELOColors.label;
	}
}
