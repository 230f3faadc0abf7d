/*
 * Shows a dialog whose work panel embeds a browser page for picking formular templates, tied to a
 * flow design dialog and to a text field that holds the formular workflow string. The panel is
 * built in initializeDialog and receives that text field; when a selection arrives through
 * addSlectedTemplatesInDesigner, the panel writes it into the field and the dialog hides. Hiding
 * queues closing of the panel's browser on the event dispatch thread.
 */
package de.brivetor.client.workflow.formulartemplatesdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;

import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The dialog to select a formular template
 */
public class SelectFormularTemplatesDialog extends ELODialog {

    private static final long serialVersionUID = 3701490712665995388L;
    private static Log log = LogFactory.getLog(SelectFormularTemplatesDialog.class);
    private ResourceBundle workflowText = ResourceBundle
	    .getBundle("de.brivetor.client.translate.Workflow");
    private Workspace workspace;
    private FlowDesignDialog flowDesignDlg;
    private JTextField formularTemplatesField;
    private SelectFormularTemplatesPanel selFormTemplatesPanel;

    /**
     * Creates a new <code>SelectFormularTemplatesDialog</code> instance.
     */
    public SelectFormularTemplatesDialog(Workspace workspace,
	    FlowDesignDialog flowDesignDlg, JTextField formularTemplatesField) {
	super(workspace, DialogSize.LARGE);
	// Adds 30 pixels to the height set by the LARGE dialog size, before the panel is created.
	setSize(getWidth(), getHeight() + 30);
	this.workspace = workspace;
	this.flowDesignDlg = flowDesignDlg;
	this.formularTemplatesField = formularTemplatesField;
	// The fields must be assigned before this call, because it hands them to the panel
	// constructor.
	initializeDialog();
    }

    /**
     * Initializes the select formular templates dialog.
     */
    private void initializeDialog() {
	log.debug("called");
	setTitle(workflowText.getString("SelectWorkflowFormular"));
	getButtonOk().setVisible(false);
	getStatusPanel().setOnlyOkButton();

	selFormTemplatesPanel = new SelectFormularTemplatesPanel(workspace,
		this, flowDesignDlg, formularTemplatesField);
	setWorkPanel(selFormTemplatesPanel);
    }

    /**
     * Adds the selected templates in designer.
     * 
     * @param selFlowTemplates
     */
    public void addSlectedTemplatesInDesigner(String selFlowTemplates) {
	log.debug("selFlowTemplates=" + selFlowTemplates);
	// The field is updated before hiding; an empty selection leaves the field unchanged, but the
	// dialog still hides.
	selFormTemplatesPanel.addSelectedTemplatesInDesigner(selFlowTemplates);
	setVisible(false);
    }

    /**
     * Returns the select formular templates panel.
     * 
     * @return
     */
    public SelectFormularTemplatesPanel getSelectFormularTemplatesPanel() {
	return this.selFormTemplatesPanel;
    }

    /**
     * Hides the select formular templates dialog.
     */
    @Override
    public void hide() {
	super.hide();

	// Deferred so the close runs after the hide has been processed; the panel's close skips a
	// browser that was never created.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		selFormTemplatesPanel.closeBrowserComponent();
	    }
	});
    }

    /**
     * Returns this helpId String for the help Button.
     */
    @Override
    public String getHelpIDString() {
	return "SelectFormularTemplate";
    }
}
