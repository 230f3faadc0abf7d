/*
 * Keeps the dialog's OK button and the panel's Select All and Deselect All buttons in step with
 * the group-name list selection. On every selection change it reads the selected values. OK and
 * Deselect All are enabled when at least one name is selected, and Select All is enabled while
 * fewer than all names are selected.
 */
package de.brivetor.client.dialogs.selectgroupnamesdialog;

import java.util.List;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupNamesListSelectionListener implements ListSelectionListener
{
	private static final Log log = LogFactory.getLog(GroupNamesListSelectionListener.class);
	private JList<String> groupNamesList;
	private SelectGroupNamesDialog selGroupNamesDlg;
	private SelectGroupNamesPanel selGroupNamesPanel;	

	public GroupNamesListSelectionListener(
			JList<String> groupNamesList,
			SelectGroupNamesDialog selGroupNamesDlg,
			SelectGroupNamesPanel selGroupNamesPanel)
	{
		super();		
		this.groupNamesList = groupNamesList;
		this.selGroupNamesDlg = selGroupNamesDlg;
		this.selGroupNamesPanel = selGroupNamesPanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		log.debug("called");
		List<String> selValues = this.groupNamesList.getSelectedValuesList();
		int selElemCount = selValues.size();		
		boolean selExists = (selElemCount > 0);
		this.selGroupNamesDlg.getButtonOk().setEnabled(selExists);
		// The two select buttons exist only in multiple-selection mode and are null otherwise, so
		// each one is checked before use.
		if (this.selGroupNamesPanel.getSelAllGroupNamesButton() != null) {
			// Select All stays usable until the whole list is selected: with 3 of 5 names selected
			// it is enabled, and with 5 of 5 it is disabled.
			this.selGroupNamesPanel.getSelAllGroupNamesButton().setEnabled(selElemCount < this.groupNamesList.getModel().getSize());
		}
		if (this.selGroupNamesPanel.getDesAllGroupNamesButton() != null) {
			this.selGroupNamesPanel.getDesAllGroupNamesButton().setEnabled(selExists);
		}		
	}
}
