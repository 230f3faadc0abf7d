/*
 * Renders an AclItem as a list cell: the superclass lays out the name and icon, and this class
 * fills a second line with a six-letter rights string and, when AclUtil.isSpace accepts the access
 * value, a bordered space-permission marker. The rights and spaceMarker labels are null until
 * getSecondLine creates them, so getSecondLine must run before getListCellRendererComponent writes
 * to them. getName and getIcon both treat a type-0 item with a non-empty AND-group array as an AND
 * group.
 */
package de.brivetor.client.guiutil.users.userpanel.acl;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.UserItemCellRenderer;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.IdName;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Renderer for AclItem
 * 
 */
public class AclItemCellRenderer extends UserItemCellRenderer<AclItem> {

	private static final long serialVersionUID = 5445060970418162276L;

	JLabel rights;
	JLabel spaceMarker;
	
	@Override
	public Component getListCellRendererComponent(JList<? extends AclItem> list, AclItem value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// The superclass runs first, so the colours read from getBackground and getForeground
		// below are the ones set for this cell.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		Color rightsForeground = (!ELOColors.isNeedInvert(getBackground())) 
				? ELOColors.textSecondary : ELOColors.textSecondaryInvert;

		StringBuilder rightsText = new StringBuilder();
		rightsText.append("<html>");
		
		// item types 100 and 200 show no rights
		if (value.getType() != 100 && value.getType() != 200) {
			int access = value.getAccess();

			appendRights(rightsText, access);

			boolean showSpaceMarker = AclUtil.isSpace(access);
			if (showSpaceMarker) {
				spaceMarker.setText(getSpaceMarkerText(getForeground(), getBackground()));
			}
			// Visibility is set on every call because the same component is returned for each row,
			// so a marker shown for an earlier row would otherwise stay visible.
			spaceMarker.setVisible(showSpaceMarker);
		} else {
			// For types 100 and 200 the rights label keeps only the empty html wrapper.
			spaceMarker.setVisible(false);
		}
		
		rightsText.append("</html>");

		rights.setText(rightsText.toString());

		rights.setForeground(rightsForeground);

		return this;
	}

	/**
	 * Each of the low six bits maps to a letter or "-", separated by spaces; for example, access
	 * 0x13 gives "R W - - L -". Bits above 0x20 are ignored.
	 */
	public static void appendRights(StringBuilder rightsText, int access) {

		rightsText.append((access & 1) == 1 ? "R" : "-");
		rightsText.append(" ");
		rightsText.append((access & 2) == 2 ? "W" : "-");
		rightsText.append(" ");
		rightsText.append((access & 4) == 4 ? "D" : "-");
		rightsText.append(" ");
		rightsText.append((access & 8) == 8 ? "E" : "-");
		rightsText.append(" ");
		rightsText.append((access & 0x10) == 0x10 ? "L" : "-");
		rightsText.append(" ");
		rightsText.append((access & 0x20) == 0x20 ? "P" : "-");

	}

	public static String getSpaceMarkerText(Color foreground, Color background) {

		ResourceBundle permissionsText = ResourceBundle
				.getBundle("de.brivetor.client.translate.PermissionsPanel");
		Color rightsForeground = (!ELOColors.isNeedInvert(background)) ? ELOColors.textSecondary
				: ELOColors.textSecondaryInvert;

		// The border uses the secondary text colour chosen for the given background, while the
		// fill and text colours come from the active selection stripe, whatever the row background
		// is.
		return "<html><div style=\"border-width: 1px;border-style: solid; border-color: #"
				+ ELOColors.getHex(rightsForeground) + ";color: #"
				+ ELOColors.getHex(ELOColors.getText(ELOColors.SELECTION_ACTIVE_STRIPE)) 
				+ "; background-color: #"
				+ ELOColors.getHex(ELOColors.SELECTION_ACTIVE_STRIPE) + "\">&nbsp;"
				+ permissionsText.getString("SpacePermission") + "&nbsp;</div></html>";
	}

	@Override
	protected String getName(AclItem value) {

		// An empty AND-group array counts as no AND group, so only the base name is shown.
		boolean isAndGroup = value.getType() == 0 && value.getAndGroups() != null
				&& value.getAndGroups().length > 0;

		StringBuilder nameText = new StringBuilder(DisplayMapper.map(value));

		if (isAndGroup) {
			for (IdName andGroup : value.getAndGroups()) {
				nameText.append("\n");				
				nameText.append(" & " + DisplayMapper.map(andGroup));
			}
		}

		return nameText.toString();
	}

	@Override
	protected Icon getIcon(AclItem value, Component list) {

		boolean isAndGroup = value.getType() == 0 && value.getAndGroups() != null
				&& value.getAndGroups().length > 0;

		ConnectionInfo con = GlobalInfo.getCurrentWorkspace().getConnectionInfo();

		int userFlags = 0;
		// userFlags stays 0 when the list cache has no entry for the id or when the id is
		// negative.
		if (con.getListCache().getUserName(value.getId()) != null) {
			userFlags = value.getId() > -1 ? con.getListCache().getUserName(value.getId()).getFlags()
					: 0;
		}

		return getIcon(value.getType(), value.getId(), value.getName(), userFlags, isAndGroup, list);
	}

	@Override
	protected JComponent getSecondLine() {

		// Rights sit in the left column and the marker in the right, with a growing gap of at
		// least 5dlu between them.
		JPanel secondLine = new EloPanel("pref, 5dlu:grow, pref", "pref");

		secondLine.setOpaque(false);

		rights = new JLabel();
		spaceMarker = new JLabel();

		secondLine.add(rights, CC.xy(1, 1));
		secondLine.add(spaceMarker, CC.xy(3, 1));

		return secondLine;
	}

}
