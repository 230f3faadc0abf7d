/*
 * Lets the user pick the groups whose rights a substitution inherits, and writes each change to
 * the substitution being edited. The panel's selection list holds plain group ids. Every add,
 * remove or content change in that list goes through one listener. The listener stores the
 * selection in the editor's current item and asks the editor to repaint it. When the editor's
 * inherit-principal radio button is on, the listener also adds the item's own user id to the
 * stored ids.
 */
package de.brivetor.client.dialogs.substitutions.common;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.GroupMembersCellRenderer;
import de.brivetor.ix.client.UserName;

import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Panel for selection of the groups, which rights can get inherited
 */
public class SubstitutionsInheritGroupsPanel extends AbstractUsersPanel<Integer> {

	/**
	 * Serialization id for this Swing component.
	 */
	private static final long serialVersionUID = 255829317769589919L;

	/**
	 * @param parent the parent dialog
	 * @param editor the editor of the substitution whose inherited groups are selected
	 */
	public SubstitutionsInheritGroupsPanel(final ELODialog parent, final SubstitutionEditor editor) {
		super(parent, 2, 9);
		setFilterRenderer(new UserInfoCellRenderer<>(parent.getConnect()));
		setGroupMembersRenderer(new GroupMembersCellRenderer(parent.getConnect()));
		setSelectedRenderer(new InteritableGroupCellRenderer());

		// Adds and removes are routed to the same handler, so every way the selection can change
		// leads to one write path into the edited substitution.
		getSelectionListModel().addListDataListener(new ListDataListener() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * javax.swing.event.ListDataListener#intervalRemoved(javax.swing.event
			 * .ListDataEvent)
			 */
			@Override
			public void intervalRemoved(final ListDataEvent arg0) {
				contentsChanged(arg0);
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * javax.swing.event.ListDataListener#intervalAdded(javax.swing.event
			 * .ListDataEvent)
			 */
			@Override
			public void intervalAdded(final ListDataEvent arg0) {
				contentsChanged(arg0);
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * javax.swing.event.ListDataListener#contentsChanged(javax.swing.event
			 * .ListDataEvent)
			 */
			@Override
			public void contentsChanged(final ListDataEvent arg0) {
				// With no substitution being edited there is nowhere to store the ids, so the
				// change is ignored and nothing is repainted.
				if (editor.getEditedItem() != null) {
					if (editor.getInheritPrincipalRadioButton().isSelected()) {
						// Example: selected groups [5, 7] with edited user id 12 are stored as [5,
						// 7, 12] when inheriting from the principal is chosen.
						final List<Integer> selectedItems = getSelectedItems();
						selectedItems.add(editor.getEditedItem().getUserId());
						// While the editor is loading an item into the display, the list changes
						// come from that load, so they are not written back into the item.
						if (!editor.getUpdatingDisplayData()) {
							editor.getEditedItem().setGroupsToInheritRights(selectedItems);
						}
					} else if (!editor.getUpdatingDisplayData()) {
						editor.getEditedItem().setGroupsToInheritRights(getSelectedItems());
					}
					// The repaint runs even while display data is being updated, so the entry's
					// rendering follows the panel.
					editor.repaintSelectedEntry();
				}
			}
		});
	}

	/**
	 * @param userId the id of the substituted user
	 */
	public void setSubstitutedUserId(final int userId) {
		// Changing the substituted user also resets the last-used list to empty.
		model.setSubstutedId(userId);
		setLastUsed(new LinkedList<UserName>());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#enrichSelectedItem
	 * (de.brivetor.ix.client.UserName, java.lang.Object)
	 */
	@Override
	public Integer enrichSelectedItem(final UserName item, final Integer template) {
		// A chosen user or group becomes its numeric id; the template is not used.
		return item.getId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#getGroupMembers
	 * (java.lang.Object, boolean)
	 */
	@Override
	public List<UserName> getGroupMembers(final Integer item, final boolean invisibleUsers) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#getGroupName
	 * (java.lang.Object)
	 */
	@Override
	public String getGroupName(final Integer item) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#doubletFilter
	 * (de.brivetor.ix.client.UserName)
	 */
	@Override
	public boolean doubletFilter(final UserName item) {
		// Linear scan of the selection list; true means the id is already selected, and an empty
		// list gives false.
		for (int i = 0, entries = getSelectionListModel().getSize(); i < entries; i++) {
			if (item.getId() == getSelectionListModel().getElementAt(i).intValue()) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#doubletFilter
	 * (java.lang.Object)
	 */
	@Override
	public boolean doubletFilter(final Integer item) {
		// Compares unboxed int values, so two different Integer objects with the same id still
		// count as the same entry.
		for (int i = 0, entries = getSelectionListModel().getSize(); i < entries; i++) {
			if (item.intValue() == getSelectionListModel().getElementAt(i).intValue()) {
				return true;
			}
		}
		return false;
	}

}
