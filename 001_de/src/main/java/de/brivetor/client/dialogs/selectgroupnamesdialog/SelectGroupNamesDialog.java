/*
 * A dialog that hosts SelectGroupNamesPanel and routes its buttons. Abort hides the dialog. OK
 * asks the panel to append the selected names to the designer's group-names field, and the panel
 * hides the dialog itself once it has appended something. The nested RemoteControl passes
 * selection and count requests straight to the panel, so remote callers can pick a name by index
 * or by text and ask how many names the current mask offers.
 */
package de.brivetor.client.dialogs.selectgroupnamesdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Select group names dialog
 */
public class SelectGroupNamesDialog extends ELODialog
{
  private static final long serialVersionUID = 5311194724944831969L;
  private static Log log = LogFactory.getLog(SelectGroupNamesDialog.class);
  
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");	
	private SelectGroupNamesPanel selGroupNamesPanel;	

	public SelectGroupNamesDialog(Workspace workspace, FlowDesignDialog flowDesignDlg,
			JTextField groupNamesField, boolean multipleSelection)
	{
		super(workspace, ELODialog.DialogSize.NORMAL);		
		setTitle(workflowText.getString("SelectGroupNamesDialogTitel"));
		// The panel receives this dialog so it can add the dialog as a key listener, toggle its OK
		// button and hide it after adding names.
		this.selGroupNamesPanel = new SelectGroupNamesPanel(this, workspace, flowDesignDlg, groupNamesField, multipleSelection);
		getWorkPanel().add(this.selGroupNamesPanel, BorderLayout.CENTER);
	}

	public String getHelpIDString() {
		return "SelectGroupNamesDialog";
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		log.debug("called");	
		Object source = actionEvent.getSource();
		// checkButton classifies the event source as one of the base dialog's buttons, and
		// anything it does not recognise is only logged.
		switch(checkButton(source)) {
		case ABORT:
			log.debug("ABORT");
			setVisible(false);			
			break;
		case OK:
			log.debug("OK");
			// OK does not hide the dialog here: if every selected name is already in the field,
			// nothing is appended and the dialog stays open.
			this.selGroupNamesPanel.addSelectedGroupNamesInDesigner();
			break;
		default:
			log.error("unexpected button");
			break;
		}
	}

	@Override
	public RemoteControl getRemoteControl() {
		// Each call returns a new RemoteControl, and every instance is bound to this dialog's
		// panel.
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl
	{
		public RemoteControl() {
			super();
		}

		public void selectGroupName(int groupNameNumber) {
			selGroupNamesPanel.selectGroupName(groupNameNumber);
		}

		public void selectGroupName(String groupName) {
			selGroupNamesPanel.selectGroupName(groupName);
		}	

		public int getGroupNamesCount() {
			return selGroupNamesPanel.getGroupNamesCount();
		}
	}
}
