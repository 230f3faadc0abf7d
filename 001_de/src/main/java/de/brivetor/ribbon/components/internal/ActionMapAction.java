package de.brivetor.ribbon.components.internal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Action that runs an action of another component's ActionMap, for example the unit increment of a
 * scroll bar, as if the event came from that component.
 */
public class ActionMapAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final JComponent component;
	private final String actionKey;

	public ActionMapAction(String name, JComponent component, String actionKey) {
		super(name);
		this.component = component;
		this.actionKey = actionKey;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Action action = component.getActionMap().get(actionKey);
		if (action != null && action.isEnabled()) {
			action.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, actionKey, e.getWhen(), e.getModifiers()));
		}
	}
}
