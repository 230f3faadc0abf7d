/*
 * Clears the filter of the users combo box: it focuses the listener's filter text field, empties
 * it, and reruns filterComboBox with an empty string.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.workflow.listener.FilterUsersComboBoxKeyListener;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for resetting the filter for the users combo box
 */
public class ResetUserFilterAction extends AbstractAction {

	private static final long serialVersionUID = 8567997880602622467L;
	
	private static Log log = LogFactory.getLog(ResetUserFilterAction.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private FilterUsersComboBoxKeyListener filterKeyListener;

	public ResetUserFilterAction(final FilterUsersComboBoxKeyListener filterKeyListener) {
		this.filterKeyListener = filterKeyListener;
		// Only a short description is set and no name, so a button built from this action gets a
		// tooltip and the icon but no label.
		putValue(Action.SHORT_DESCRIPTION, workflowText.getString("ResetUserFilter"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("resetSearch"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		filterKeyListener.getFilterTextField().requestFocus();
		// The field is emptied before filtering so that the visible text matches the empty filter
		// applied on the next line.
		filterKeyListener.getFilterTextField().setText("");
		filterKeyListener.filterComboBox("", false);
	}
	
	
}
