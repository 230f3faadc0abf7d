/*
 * Draws each row of the link list as one reused panel with three labels: the object's type icon,
 * its name and an icon for inseparable links. The same panel is set up again on every call, so
 * each property set for one row must be reset for the next. Row colour depends first on selection
 * and then on mesh-group membership. Permanent links and the first row are shown in bold.
 */
package de.brivetor.client.dialogs.linkdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LinkCellRenderer extends EloPanel implements ListCellRenderer<LinkPanel.Link> {

	private static final long serialVersionUID = -3651978939584303822L;

	private static final Log log = LogFactory.getLog(LinkCellRenderer.class);

	private Workspace workspace;

	private JLabel typeLabel;

	private JLabel nameLabel = null;

	private JLabel linkTypeLabel;

	private CellConstraints cc = new CellConstraints();

	public LinkCellRenderer(Workspace workspace) {
		// Columns are a 4dlu gap, the type icon, a 3dlu gap, the name, a 4dlu gap, a growing
		// column for the link-type icon and a 4dlu gap; there is one 12dlu row padded by 1dlu
		// above and below.
		super("4dlu, default, 3dlu, default, 4dlu, default:grow, 4dlu", "1dlu, 12dlu, 1dlu");

		this.workspace = workspace;

		// Opaque, so the background set for each row is actually painted.
		setOpaque(true);

		typeLabel = new JLabel();
		add(typeLabel, cc.xy(2, 2));

		nameLabel = new JLabel();
		add(nameLabel, cc.xy(4,2));

		linkTypeLabel = new JLabel();
		add(linkTypeLabel, cc.xy(6, 2, CellConstraints.RIGHT, CellConstraints.DEFAULT));

		setBorder(Borders.BOTTOM_LINE_BORDER);
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends LinkPanel.Link> list, LinkPanel.Link value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value instanceof LinkPanel.Link) {
			LinkPanel.Link link = value;
			// First the type icon
			typeLabel.setIcon(null);
			if (link.type > -1) {
				try {
					ImageIcon typeIcon = workspace.getConnectionInfo().getImageCache().getLevelIcon(link.type, link.typeOverlay);
					typeLabel.setIcon(typeIcon);
				}
				catch(Exception exc) {
					// A failed icon lookup only logs, leaving the row without a type icon, so
					// rendering never fails on a bad type.
					log.warn("Could not get the type icon: " + exc);
				}
			}
			// Then the name
			nameLabel.setText(link.name);
			// Color the selected items
			if (isSelected) {
				// Selection comes first, so a selected row in a mesh group (mashGroup > -1) still
				// shows the selection colour.
				setBackground(list.getSelectionBackground());
			}
			else if (link.mashGroup > -1) {
				setBackground(ELOColors.disabledLabel);
			}
			else if (link.newLink) {
				setBackground(list.getBackground());
			}
			else {
				setBackground(list.getBackground());
			}

			// Both branches set the font and the icon, because values left from the previous row
			// would otherwise remain.
			if(link.isPermanent) {
				nameLabel.setFont(EloFonts.BOLD);
				ImageIcon linkTypeIcon = ImageCache.getImageIcon("isInseparableLink");
				linkTypeLabel.setIcon(linkTypeIcon);
			}
			else {
				nameLabel.setFont(EloFonts.DEFAULT);
				linkTypeLabel.setIcon(null);
			}
			// The first element in the list is always the one we edit links for. Highlight that one.
			if(index == 0) {
				nameLabel.setFont(EloFonts.BOLD);
				linkTypeLabel.setIcon(null);
			}

			return(this);
		}
		else {
			return(null);
		}
	}
}
