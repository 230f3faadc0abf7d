/*
 * Renders list entries that are users, groups or ACL entries as a label with an icon and text.
 * After the parent renderer has run, getListCellRendererComponent picks the icon from the entry's
 * type, id and flags through getIcon. The text comes from DisplayMapper. ACL wrapper entries get a
 * two-line HTML text with the name on the first line and the rights on the second. connectionInfo
 * supplies the logged-in user's id, so that user's own entry gets its own icon.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.acl.AclItemCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserInfoCellRenderer<E> extends LabelCellRenderer<E> {
	private static final long serialVersionUID = 2589297180202419025L;
	private static Log log = LogFactory.getLog(UserInfoCellRenderer.class);

	protected ConnectionInfo connectionInfo;

	private final ResourceBundle permissionsText = ResourceBundle
			.getBundle("de.brivetor.client.translate.PermissionsPanel");

	/**
	 * The icons are loaded from ImageCache once for each renderer instance.
	 */
	public final ImageIcon ICON_EVERYONE_16 = ImageCache.getImageIcon("EveryoneIcon_16");

	public final ImageIcon ICON_GROUP_16 = ImageCache.getImageIcon("GroupIcon_16");
	
	public final ImageIcon ICON_MYSELF_16 = ImageCache.getImageIcon("MyselfIcon_16");

	public final ImageIcon ICON_USER_16 = ImageCache.getImageIcon("UserIcon_16");

	public final ImageIcon ICON_NOLOGIN_USER_16 = ImageCache.getImageIcon("noLoginUser_16");

	public final ImageIcon ICON_OWNER_16 = ImageCache.getImageIcon("OwnerIcon_16");
	
	public final ImageIcon ICON_SUPERIOR_16 = ImageCache.getImageIcon("SuperiorIcon_16");

	private final ImageIcon ICON_KEY = ImageCache.getImageIcon("KeyIcon_16");

	private final ImageIcon ICON_INHERIT = ImageCache.getImageIcon("InheritIcon_16");

	/**
	 * Loads the same image name as ICON_OWNER_16.
	 */
	private final ImageIcon ICON_OWNER = ImageCache.getImageIcon("OwnerIcon_16");

	private final ImageIcon ICON_PARTICIPANT = ImageCache.getImageIcon("ParticipantIcon_16");

	public UserInfoCellRenderer(ConnectionInfo connectionInfo) {
		super();
		this.connectionInfo = connectionInfo;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends E> list, E value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Called first. The icon and text set below are applied afterwards to the same component
		// that is returned.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) value;

			setIcon(getIcon(userInfo.getType(), userInfo.getId(), userInfo.getFlags()));
			setText(DisplayMapper.map(userInfo));

		} else if (value instanceof UserName) {
			UserName userName = (UserName) value;

			setIcon(getIcon(userName.getType(), userName.getId(), userName.getFlags()));

			// This check sits inside the UserName branch, so a wrapper is reached only when it is
			// also a UserName.
			if (value instanceof PermissionsPanel.ACLUserNameWrapper) {
				// enhanced rendering of ACL
				PermissionsPanel.ACLUserNameWrapper nameWrapper = (PermissionsPanel.ACLUserNameWrapper) value;
				AclItem acl = nameWrapper.getACL();

				StringBuilder text = new StringBuilder();
				text.append("<html>");

				// The ACL item's name is cleaned by AclUtil.cleanupName and inserted into the
				// localized "SpacePermission.ResultEntry" pattern. The <br> puts the rights on a
				// second line.
				text.append(StringUtils.insertParameter(permissionsText.getString("SpacePermission.ResultEntry"),
						AclUtil.cleanupName(DisplayMapper.map(acl))));

				text.append("<br>");
				AclItemCellRenderer.appendRights(text, acl.getAccess());

				text.append("</html>");

				setText(text.toString());
			} else {
				setText(DisplayMapper.map(userName));
			}
		} else if (value == null) {
			// A null entry renders blank, with no icon.
			setIcon(null);
			setText("");
		} else {
			// Any other type is only logged, and the label keeps whatever the parent call set.
			log.error("cannot render: value ist not instanceof class UserInfo or UserName");
		}

		return this;
	}

	public Icon getIcon(int userInfoType, int userId, int flags) {
		// Codes 10, 100, 200 and 300 map to the key, inherit, owner and participant icons. Any
		// code not listed gets an empty ImageIcon.
		switch (userInfoType) {
		case 0: // group
			if (userId == 9999) // everyone
				return ICON_EVERYONE_16;

			return ICON_GROUP_16;

		case 1: // user
			// The checks run in order, so the active user's own id wins over the fixed ids and the
			// flag bit. For example, the logged-in user gets the myself icon even when bit
			// 0x8000000 is set.
			if (userId == connectionInfo.getActiveUserId()) {
				return ICON_MYSELF_16;
			}
			if (userId == -2) {
				return ICON_OWNER_16;
			}
			if (userId == -4) {
				return ICON_SUPERIOR_16;
			}
			// Example: flags 0x8000001 have the bit set and give the no-login icon, while flags
			// 0x0000001 give the plain user icon.
			if ((flags & 0x8000000) == 0x8000000) {
				return ICON_NOLOGIN_USER_16;
			} else {
				return ICON_USER_16;
			}

		case 10:
			return ICON_KEY;

		case 100:
			return ICON_INHERIT;

		case 200:
			return ICON_OWNER;

		case 300:
			return ICON_PARTICIPANT;

		default:
			// An unknown type yields an empty ImageIcon rather than null.
			return new ImageIcon();
		}
	}
}
