/*
 * Draws each Sord as one list row: a type icon followed by its name, with colors that depend on
 * selection, focus and rollover. The icon is fetched from the current workspace's image cache by
 * the Sord's type at size 16. Any exception there leaves the row without an icon.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.guiutil.list.RolloverListRendererExtension;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class SordsListCellRenderer extends RolloverListCellRenderer<Sord>
		implements RolloverListRendererExtension {
	private static final long serialVersionUID = -2484686175005861422L;
	private final CloseButton remove = new CloseButton();
	private final JLabel sordType = new JLabel();
	private final JLabel shortName = new JLabel();
	private final JLabel date = new JLabel();

	public SordsListCellRenderer() {
		// Columns are a 2dlu margin, the icon, a 2dlu gap, a name column of at least 20dlu that
		// grows, and a margin. There is one row between two 2dlu margins.
		super("2dlu, pref, 2dlu, 20dlu:grow, 2dlu", "2dlu, pref, 2dlu");
		add(sordType, CC.xy(2, 2));
		add(shortName, CC.xy(4, 2));
	}

	@Override
	protected Color setData(JList<? extends Sord> list,
			Sord value, int index, boolean isSelected, boolean cellHasFocus) {
		// Caps the cell at the list's current size, so a long name cannot make the row wider than
		// the list.
		setMaximumSize(list.getSize());

		shortName.setText(value.getName());
		try {
			int mode = 0;
			ImageIcon icon = GlobalInfo
					.getCurrentWorkspace()
					.getConnectionInfo()
					.getImageCache()
					.getLevelIcon(
							value.getType(),mode, 16);
			sordType.setIcon(icon);
		} catch (Exception e) {
			// the icon is optional, the entry is shown without it
			sordType.setIcon(null);
		}

		// The rollover state for this index goes into the same color helper as selection and list
		// focus. The remove button's text color is then matched to the background that results.
		boolean rollover = isRollover(list, index);
		ELOColors.setCellRendererColors(this, isSelected, list.hasFocus(),
				rollover, ELOColors.label);
		remove.setForeground(ELOColors.getText(getBackground()));
		// The returned color is ELOColors.label, the same base color passed to
		// setCellRendererColors.
		return ELOColors.label;
	}

	@Override
	public Point getToolTipLocation(final MouseEvent event) {
		// Puts the tooltip just below the date label's position inside the renderer.
		final Point tooltipPos = date.getLocation();
		tooltipPos.translate(0, date.getHeight());
		return tooltipPos;
	}

	@Override
	public CloseButton getRemoveButton() {
		// Returns null rather than the remove field, so no button is handed out through the
		// rollover extension.
		return null;
	}
}
