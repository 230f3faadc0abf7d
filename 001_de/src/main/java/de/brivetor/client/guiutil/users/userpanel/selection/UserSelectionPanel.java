package de.brivetor.client.guiutil.users.userpanel.selection;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.GroupMembersCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.UserItemCellRenderer;
import de.brivetor.ix.client.UserName;

import java.awt.BorderLayout;
import java.awt.Component;
import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * panel to select users or groups
 * 
 */
public class UserSelectionPanel extends AbstractUsersPanel<UserName> {

	private static final long serialVersionUID = -4291735750152443341L;

	/**
	 * logger
	 */
	private static Log log = LogFactory.getLog(UserSelectionPanel.class);

	/**
	 * header text
	 */
	private JLabel header = null;

	/**
	 * status message to show when the selection is valid
	 */
	private String standartStatus = "";

	private UserSelectionParameters params;

	/**
	 * Localization resources
	 */
	protected ResourceBundle resources = ResourceBundle
			.getBundle("de.brivetor.client.translate.PermissionsPanel");

	/**
	 * basic constructor
	 */
	public UserSelectionPanel(final ELODialog parent, UserSelectionParameters params) {
		// The flags come from the parameter object's package-private fields, with userFlags
		// driving the filter list contents.
		super(parent, params.userFlags, params.flags);
		this.params = params;

		// Must run after params is assigned, because addMinMaxListener reads the bounds.
		addMinMaxListener();
		this.setFilterRenderer(new UserInfoCellRenderer<UserName>(parent.getConnect()));
		this.setGroupMembersRenderer(new GroupMembersCellRenderer(parent.getConnect()));

		this.setSelectedRenderer(new UserItemCellRenderer<UserName>() {

			private static final long serialVersionUID = -2167387458038658699L;

			@Override
			protected String getName(UserName value) {
				return DisplayMapper.map(value);
			}

			@Override
			protected Icon getIcon(UserName value, Component list) {
				return getIcon(value.getType(), value.getId(), value.getName(), value.getFlags(),
						false, list);
			}

			@Override
			protected JComponent getSecondLine() {
				return new JLabel();
			}
		});
	}

	/**
	 * add header
	 * 
	 */
	public void setHeader(String header) {

		// The header panel is created and added only once; later calls only change the text.
		if (this.header == null) {
			this.header = new JLabel();

			EloPanel headerPanel = new EloPanel("default", "default, 5dlu");

			headerPanel.add(this.header, new CellConstraints().xy(1, 1));

			add(headerPanel, BorderLayout.NORTH);
		}

		this.header.setText(header);
	}

	@Override
	public UserName enrichSelectedItem(UserName item, UserName template) {
		// nothing to enhance here
		return item;
	}

	@Override
	public List<UserName> getGroupMembers(UserName item, boolean invisibleUsers) {
		// Members are loaded only for type 0 entries, excluding id 9999. A remote failure is
		// logged at debug level only and returns null, the same as for non-groups.
		if (item.getType() == 0 && item.getId() != 9999) {
			try {
				return parent.getConnect().getListCache().getGroupMembers(item.getId(),
						invisibleUsers);
			} catch (RemoteException exc) {
				log.debug("failed to load group members for " + item, exc);
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public String getGroupName(UserName item) {
		// Only type 0 entries have a group name; all others return null.
		if (item.getType() != 0) {
			return null;
		}
		return DisplayMapper.map(item);
	}

	/**
	 * do not allow doublets
	 * 
	 */
	@Override
	public boolean doubletFilter(UserName item) {
		// test if the name is already in the selection list
		int entries = getSelectionListModel().getSize();
		for (int i = 0; i < entries; i++) {
			if (item.getId() == getSelectionListModel().getElementAt(i).getId()) {
				return true;
			}
		}
		return false;
	}

	private void addMinMaxListener() {
		// no handling if min/max boundaries not present
		if (params.minSelected == -1 && params.maxSelected == -1) {
			return;
		}
		// Additions and removals all lead to the same full check, so the status always matches the
		// current list size.
		getSelectionList().getModel().addListDataListener(new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
				contentsChanged(e);
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				contentsChanged(e);
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				verifyUserSelection();
			}
		});
	}

	/**
	 * checks the minimum and maximum boundaries of the selected user and changes the status <br>
	 * message of the dialog.
	 * 
	 * @return true if the selection is valid or false if the conditions are not fulfilled
	 */
	public boolean verifyUserSelection() {

		int selected = getSelectionList().getModel().getSize();
		boolean state = true;

		// The default min of -1 always passes, since any size is at least 0.
		boolean minOk = params.minSelected <= selected;
		boolean maxOk = params.maxSelected == UserSelectionParameters.UNLIMITED_USER_COUNT
				|| selected <= params.maxSelected;

		// The minimum is checked first, so only one message shows at a time; the maximum message
		// appears only once the minimum is met.
		if (!minOk) {
			parent.setStatusAndOk(StringUtils.insertParameter(resources.getString("minUserCount"),
					params.minSelected), StatusInterface.Status.RED);
			state = false;
		} else if (!maxOk) {
			parent.setStatusAndOk(StringUtils.insertParameter(resources.getString("maxUserCount"),
					params.maxSelected), StatusInterface.Status.RED);
			state = false;
		}

		// The standard status replaces any earlier red message as soon as the selection is valid
		// again.
		if (state) {
			parent.setStatusAndOk(standartStatus, StatusInterface.Status.NORMAL);
		}

		return state;
	}

	/**
	 * passes the current user id to the model
	 */
	public void setCurrentId(int userId) {
		model.setCurrentId(userId);
	}

	/**
	 * sets the status message that gets shown when the selection is valid
	 * 
	 * @param standartStatus the message to show
	 */
	public void setStandartStatus(String standartStatus) {
		this.standartStatus = standartStatus;
	}
}
