/*
 * Modal dialog that shows one checkbox per role, pre-ticks a given selection, and on OK stores the
 * ticked role ids as strings in RoleUtils.activeRoles under the dialog's connection. The inner
 * panel keys its checkboxes by role id. getSelected maps those ids back to the UserName objects
 * passed to the constructor. The panel is installed as a scrolling panel, so a long role list
 * scrolls vertically while its width follows the viewport.
 */
package de.brivetor.client.main.login.roles;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.UserName;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.Scrollable;

import org.bouncycastle.util.Arrays;

public class ChooseRolesDialog extends ELODialog {
	private static final long serialVersionUID = 1099496687788462777L;

	private ChoiceRolesPanel panel;
	/**
	 * Kept so getSelected can turn the panel's checked ids back into the original UserName
	 * objects.
	 */
	private List<UserName> roles;

	public ChooseRolesDialog(ConnectionInfo parentConnect, List<UserName> roles, List<UserName> selectedRoles,
			boolean initial) {
		super(null, null, parentConnect, DialogSize.SMALL, true);

		ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		setTitle(commonText.getString("RolesDialogTitle"));
		this.roles = roles;
		panel = new ChoiceRolesPanel(initial);
		// addRoles must run before setSelected, because setSelected looks up the checkboxes
		// addRoles created; every entry of selectedRoles must also be in roles.
		panel.addRoles(roles);
		panel.setSelected(selectedRoles);

		setScrollingPanel(panel);
	}

	@Override
	public String getHelpIDString() {
		return "OptionalRoles";
	}

	/**
	 * Returns the selected roles
	 */
	public List<UserName> getSelected() {
		int[] selected = panel.getSelected();
		// Filters the original list rather than the id array, so the result keeps the order of
		// roles: ticked ids {7, 3} with roles [3, 5, 7] give [3, 7]. Arrays here is the Bouncy
		// Castle helper, whose contains searches an int array.
		return roles.stream().filter(un -> Arrays.contains(selected, un.getId())).toList();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		Button action = checkButton(actionEvent.getSource());
		if (action == Button.OK) {
			List<UserName> selected = getSelected();
			// Ids are saved as decimal strings (id 12 becomes "12"), which is the form
			// RoleUtils.getAvailableOldRoles compares against.
			String[] saveRoles = selected.stream().map(un -> Integer.toString(un.getId())).toArray(String[]::new);
			RoleUtils.activeRoles.put(getConnect(), saveRoles);
		}
		// Any button other than NO hides the dialog; NO leaves it open.
		if (action != Button.NO) {
			setVisible(false);
		}
	}

	private static class ChoiceRolesPanel extends EloPanel implements Scrollable {
		private static final long serialVersionUID = -7912001368871874513L;
		private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

		/**
		 * One checkbox per role id; a duplicate id replaces the earlier map entry, though both
		 * checkboxes stay on the panel.
		 */
		private HashMap<Integer, JCheckBox> checkBoxes = new HashMap<>();

		public ChoiceRolesPanel(boolean initial) {
			super("5dlu, pref, 5dlu, pref:grow, 5dlu",
					"5dlu, pref, 10dlu, pref, 10dlu, pref, 5dlu:grow");

			var header = initial ? "RolesDialogHeaderLogin" : "RolesDialogHeader";
			add(new JLabel(commonText.getString(header)), CC.xywh(2,2,3,1));
			add(new JLabel(commonText.getString("RolesDialogListLabel")), CC.xy(2,4));
		}

		public void addRoles(List<UserName> roles) {
			int i = 0;
			for (UserName userName : roles) {
				if (i > 0) {
					// For each role after the first, a 2dlu gap row and a pref row are inserted so
					// role i lands in row 4 + 2i; e.g. i = 1 inserts rows 5 and 6 and places its
					// checkbox in row 6, pushing the later rows down.
					getLayout().insertRow(4 + 2*i - 1, RowSpec.decode("2dlu"));
					getLayout().insertRow(4 + 2*i, RowSpec.decode("pref"));
				}
				JCheckBox cb = new JCheckBox(DisplayMapper.map(userName));
				checkBoxes.put(userName.getId(), cb);
				add(cb, CC.xy(4, 4 + 2*i));
				i++;
			}
		}

		public void setSelected(List<UserName> roles) {
			checkBoxes.values().forEach(cb -> cb.setSelected(false));
			// A role whose id has no checkbox makes get return null, so callers pass only roles
			// already added.
			roles.forEach(un -> checkBoxes.get(un.getId()).setSelected(true));
		}

		public int[] getSelected() {
			// Id order follows HashMap iteration, not display order.
			return checkBoxes.entrySet().stream()
					.filter(e -> e.getValue().isSelected())
					.mapToInt(Map.Entry::getKey)
					.toArray();
		}

		@Override
		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		@Override
		public boolean getScrollableTracksViewportHeight() {
			// Height does not track the viewport, so a vertical scrollbar appears once the
			// checkboxes exceed the visible height, while tracking the width avoids horizontal
			// scrolling.
			return false;
		}

		@Override
		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
			// A fixed 20-pixel step, whatever the orientation or direction.
			return 20;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
			return 20;
		}
	}
}
