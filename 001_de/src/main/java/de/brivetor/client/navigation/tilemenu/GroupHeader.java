/*
 * Header bar of a tile group that shows its caption and, if the group is expandable, an arrow
 * whose direction mirrors the expanded state. A left click on the bar or on the arrow flips the
 * state and then notifies the registered listeners. setExpandedState alone only updates the state
 * and the arrow, so callers fire the event separately.
 */
package de.brivetor.client.navigation.tilemenu;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * header bar of a tile group, showing only a caption for the group's tiles and
 * a collapse / expand arrow
 * 
 *
 */

public class GroupHeader extends EloPanel {
	private static final long serialVersionUID = -7741619102870385391L;
	private JLabel groupLabel;
	private ArrowButton button;
	/**
	 * Starts collapsed, matching the arrow's initial RIGHT direction.
	 */
	private boolean isExpanded = false;

	private List<ActionListener> listener = new ArrayList<>();

	public GroupHeader(String messageText, boolean isExpandable) {
		super("pref,pref", "pref");

		if (isExpandable) {
			button = new ArrowButton(new ArrowClicked(this), ArrowButton.Direction.RIGHT);
			add(button, CC.xy(1, 1));
		}

		// Calls super.setName directly, because the overridden setName writes to groupLabel, which
		// is still null at this point.
		super.setName("Grp_" + messageText);
		groupLabel = new JLabel(messageText);
		groupLabel.setOpaque(true);
		groupLabel.setFont(EloFonts.HEADER_PANEL);
		add(groupLabel, CC.xy(2, 1, CC.DEFAULT, CC.FILL));

		GroupHeader hdr = this;
		MouseAdapter clickHandler = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					// The state toggles on headers without an arrow too, where button stays null.
					// The click is then marked consumed.
					hdr.setExpandedState(!hdr.isExpanded());
					hdr.fireActionEvent();
					e.consume();
				}
			}
		};
		addMouseListener(clickHandler);
	}

	public String getDisplayName() {
		return groupLabel.getText();
	}

	public void addActionListener(ActionListener al) {
		listener.add(al);
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	@Override
	public void setName(String name) {
		this.groupLabel.setText(name);
		super.setName("Grp_" + name);
	}

	public void setExpandedState(boolean expanded) {
		isExpanded = expanded;
		if (button != null) {
			button.setDirection(expanded ? ArrowButton.Direction.DOWN : ArrowButton.Direction.RIGHT);
		}
	}

	/**
	 * Listeners run in registration order, with this header as the source and "clicked" as the
	 * command.
	 */
	public void fireActionEvent() {
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "clicked");
		for (ActionListener al : listener) {
			al.actionPerformed(ae);
		}
	}

}
