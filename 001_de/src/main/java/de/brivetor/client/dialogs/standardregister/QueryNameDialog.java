package de.brivetor.client.dialogs.standardregister;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Is a query to capture the name of the new default index to be created.<br>
 * It has three buttons to handle the dialog functionality:<br>
 * * abort is for closing the dialog w/o any change.<br>
 * * ok will apply the settings (i.e. create the default registers (ref code folder)).<br>
 * * delete (button three) is for reviewing and deleting not longer used default indexes. 
 * 
 * @see DefaultIndexIO
 */
public class QueryNameDialog extends ELODialog {
	private static final long serialVersionUID = -5939888680057786604L;

	/** Dedicated log class for Client logging. */
	private static final Log log = LogFactory.getLog(QueryNameDialog.class);

	/**
	 * All the text used within the {@link QueryNameDialog}
	 */
	private final ResourceBundle commonText;

	private String name;
	/** Defines whether creating global default registers is allowed or not */
	private boolean allowGlobal;
	/**
	 * Stays null unless OK is pressed, so callers can tell a confirmed dialog from an aborted one.
	 */
	private DefaultIndexParams result;
	private QueryNamePanel queryPanel;

	/**
	 * Creates the dialog to be applied when creating a new default index.
	 * 
	 * @param currentWorkspace the currently used connection workspace.
	 * @param defaultName A default name that will be put in the name field.
	 * @param allowGlobal whether the option for a global default index is enabled.
	 */
	public QueryNameDialog(Workspace currentWorkspace, String defaultName, boolean allowGlobal) {
		super(currentWorkspace, DialogSize.SMALL);

		commonText = ResourceBundle
				.getBundle("de.brivetor.client.translate.CommonText");
		// The workspace field is inherited and set here before createContent, because the panel
		// and the delete action both use it.
		workspace = currentWorkspace;

		name = defaultName;
		this.allowGlobal = allowGlobal;
		setTitle(commonText.getString("QNTitle"));
		createContent();
		// Set after the content is built, so a fresh dialog reports no result until it is
		// confirmed.
		result = null;
	}

	@Override
	public String getHelpIDString() {
		return "InsertStdRegDialog";
	}
	
	/**
	 * @return the entered parameters, or <b>null</b> if the dialog was not confirmed.
	 */
	public DefaultIndexParams getResult() {
		return result;
	}

	private void createContent() {
		log.debug("called");

		showButtonThree(commonText.getString("GenericDelete"));

		queryPanel = new QueryNamePanel(workspace, name, allowGlobal);
		setWorkPanel(queryPanel);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			setVisible(false);
			break;
		case OK:
			// The panel values are copied only on OK; closing any other way leaves result null.
			result = queryPanel.getResult();
			setVisible(false);
			break;
		case THREE:
			// show dialog to select a standard register 
			log.info("show delete selection");
			// Delete keeps the dialog open, and any error is only logged and never shown to the
			// user.
			DefaultIndexIO dio = new DefaultIndexIO(workspace);
			try {
				dio.selectDelete();
			} catch (Exception ex) {
				log.info("Error deleting default register: " + ex);
			}
			break;
		default:
			log.warn("unexpected button pressed");
			break;
		}
	}

}
