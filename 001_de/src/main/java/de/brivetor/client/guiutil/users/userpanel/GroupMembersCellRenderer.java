/*
 * Renders group members through the connection-aware UserInfoCellRenderer but returns no icon for
 * any entry, whatever its type, id or flags.
 */
package de.brivetor.client.guiutil.users.userpanel;

import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.UserName;

import javax.swing.Icon;

public class GroupMembersCellRenderer extends UserInfoCellRenderer<UserName> {
    private static final long serialVersionUID = -2035386124086539975L;

    public GroupMembersCellRenderer(ConnectionInfo connectionInfo) {
        super(connectionInfo);
    }

    @Override
    public Icon getIcon(int userInfoType, int userId, int flags) {
        return null;
    }
}
