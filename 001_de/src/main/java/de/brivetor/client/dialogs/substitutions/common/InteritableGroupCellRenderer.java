/*
 * Renders an Integer user id as a user-list entry by looking the id up in the current workspace
 * connection's list cache. The cached entry supplies both the display name and the icon. An id
 * with no cache entry gives null for both, and the second line is an empty label.
 */
package de.brivetor.client.dialogs.substitutions.common;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.UserItemCellRenderer;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.UserName;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class InteritableGroupCellRenderer extends UserItemCellRenderer<Integer> {

	/** serial Version UID */
	private static final long	serialVersionUID	= 1400979699785222654L;

	@Override
	protected String getName(Integer value) {

		// The workspace is resolved on every call, so the cache used belongs to whichever
		// workspace is current when the row is painted.
		ConnectionInfo con = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
		UserName user = con.getListCache().getUserName(value);

		if (user != null) {

			return DisplayMapper.map(user);
		}

		return null;
	}

	@Override
	protected Icon getIcon(Integer value, Component list) {

		ConnectionInfo con = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
		UserName user = con.getListCache().getUserName(value);

		if (user != null) {

			return getIcon(user.getType(), user.getId(), user.getName(), user.getFlags(), false, list);
		}

		return null;
	}

	@Override
	protected JComponent getSecondLine() {
		return new JLabel();
	}
}
