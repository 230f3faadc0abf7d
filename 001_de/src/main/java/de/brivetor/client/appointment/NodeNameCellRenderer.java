/*
 * Renders the node name column: unseen appointments get a "newItem" icon and bold text, seen ones
 * no icon and plain text. getIcon stores the row's appointment in a field that setCellText then
 * reads, so the base renderer's order, icon before text, is required.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class NodeNameCellRenderer extends IconCellRenderer {

	private static final long serialVersionUID = 9141775345725153076L;
	
	private AppointmentData appointmentData;

	public NodeNameCellRenderer(Workspace workspace) {
		super(workspace);
	}

	@Override
	protected void setIconAlignment() {
		setHorizontalTextPosition(SwingConstants.RIGHT);
		setVerticalTextPosition(SwingConstants.CENTER);
	}

	@Override
	protected ImageIcon getIcon(JTable table, int row) {
		appointmentData = getCurrentAppointment(table, row);
		if (appointmentData == null) {
			return new ImageIcon();
		}
		if (!appointmentData.isSeen()) {
			return new ELOImageIcon(new IconFactory(null), "newItem", 13);
		}
		// Seen appointments get no icon at all, unlike the blank ImageIcon used for rows without
		// data.
		return null;
	}
	
	@Override
	protected void setCellText() {
		if ((appointmentData == null) || appointmentData.isSeen()) {
			setFont(getFont().deriveFont(Font.PLAIN));
		} else {
			setFont(getFont().deriveFont(Font.BOLD));
		}
	}
}
