/*
 * Embeds a browser page for choosing formular templates and writes the chosen result back into a
 * text field owned by the caller. Construction registers the dialog as key listener and queues
 * browser creation on the event dispatch thread; the task picks one of two browser kinds by
 * workspace.isNotesClient(), adds it and loads a start URL. That URL depends on the field's
 * current text: if FormWorkflowHelper recognizes it as a formular workflow, the page opens for
 * those templates, otherwise a default template page opens. The dialog hands a selection to
 * addSelectedTemplatesInDesigner and closes the browser on hide.
 */
package de.brivetor.client.workflow.formulartemplatesdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.FormularPanelMessageHandler;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.utils.net.RemoteException;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The select formular template panel
 */
public class SelectFormularTemplatesPanel extends EloPanel {

    private static final long serialVersionUID = -2157048430395257746L;
    private static Log log = LogFactory.getLog(SelectFormularTemplatesPanel.class);
    private Workspace workspace;
    private SelectFormularTemplatesDialog selFormTemplDialog;
    /**
     * Shared with the caller; read once to choose the start URL and overwritten when a non-empty
     * selection arrives.
     */
    private JTextField formularTemplatesField;
    /**
     * Only one of this field and ieComponent is ever set, chosen by isNotesClient; both stay null
     * until the deferred creation task has run.
     */
    private BrowserComponent browserComponent;
    private InternetExplorerComponent ieComponent;
    private CellConstraints cc = new CellConstraints();

    /**
     * Creates a new <code>SelectFormularTemplatesPanel</code> instance.
     */
    public SelectFormularTemplatesPanel(Workspace workspace,
	    SelectFormularTemplatesDialog selFormTemplDialog,
	    FlowDesignDialog flowDesignDialog, JTextField formularTemplatesField) {
	// Column and row specs are each a 0dlu border, a growing fill track and another 0dlu border,
	// so the browser in cell (2, 2) takes the whole panel.
	super("0dlu, fill:default:grow, 0dlu", "0dlu, fill:default:grow, 0dlu");
	this.workspace = workspace;
	this.selFormTemplDialog = selFormTemplDialog;
	this.formularTemplatesField = formularTemplatesField;
	createComponents();
    }

    /**
     * Creates all components of the select formular templates panel.
     */
    private void createComponents() {
	log.debug("called");
	// The dialog is the key listener for this panel, so its key handling applies here too.
	addKeyListener(selFormTemplDialog);
	createBrowserComponent();
    }

    /**
     * Creates the browser component on the event dispatch thread.
     */
    private void createBrowserComponent() {
	log.debug("called");
	// Deferred so the browser is built on the event dispatch thread after the constructor has
	// returned; until then both browser fields are null.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		// Catches every exception, including the declared RemoteException, so a failure ends in a
		// message dialog rather than escaping the queued task.
		try {
		    addBrowserComponent();
		} catch (Exception exc) {
		    showErrorDialog(exc);
		}
	    }
	});
    }

    /**
     * Adds the browser component to the select formular templates panel and
     * navigate to the select formular templates initial url.
     * 
     * @throws RemoteException
     */
    private void addBrowserComponent() throws RemoteException {
	log.debug("called");
	// This branch must agree with the ones in navigateToSelectFormTemplUrl and
	// closeBrowserComponent, which read the field belonging to the same client kind.
	if (workspace.isNotesClient()) {
	    ieComponent = new InternetExplorerComponent(workspace, selFormTemplDialog, true);
	    add(ieComponent, cc.xy(2, 2));
	} else {
	    // The handler is tagged with the SELECT_TEMPLATES component name; its second argument is
	    // passed as null.
	    FormularPanelMessageHandler formPanelMessageHandler = new FormularPanelMessageHandler(
		    workspace, null, CONSTANTS.BROWSER_COMPONENT_NAME.SELECT_TEMPLATES.toString());
	    browserComponent = new BrowserComponent(workspace, selFormTemplDialog, true,
		    formPanelMessageHandler);
	    add(browserComponent, cc.xy(2, 2));
	}
	// Navigation runs after the component has been added; validate and repaint then lay out and
	// draw the new child.
	navigateToSelectFormTemplUrl();
	validate();
	repaint();
    }

    /**
     * Shows an error message.
     */
    private void showErrorDialog(Exception exc) {
	log.warn("Exception while creating the browser component for the formular designer: ");
	String dialogTitel = "ShowSelectFormularTemplatesErrorTitel";
	String dialogText = "ShowSelectFormularTemplatesErrorText";
	MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
    }

    /**
     * Navigates to the select templates Url.
     */
    private void navigateToSelectFormTemplUrl() {
	log.debug("called");
	// Trimmed before both the check and the URL builder, so text like "  x  " is handled as "x".
	String formTemplatesString = formularTemplatesField.getText().trim();
	boolean isFormWorkflow = FormWorkflowHelper
		.isFormWorkflow(formTemplatesString);

	String selFormTemplUrl = "";
	// Any text for which isFormWorkflow is false, whatever it holds, falls back to the default
	// templates URL.
	if (isFormWorkflow) {
	    selFormTemplUrl = FormWorkflowHelper.getSelectFormularTemplatesUrl(
		    workspace, formTemplatesString);
	} else {
	    selFormTemplUrl = FormWorkflowHelper
		    .getDefaultFormularTemplatesUrl(workspace);

	}
	if (workspace.isNotesClient()) {
	    ieComponent.clearCurrentUrl();
	    ieComponent.navigateToUrl(selFormTemplUrl);
	} else {
	    browserComponent.clearCurrentUrl();
	    browserComponent.navigateToUrl(selFormTemplUrl);
	}
    }

    /**
     * Adds the selected templates in designer and sets the formular workflow
     * string in the formular templates field.
     * 
     * @param selFlowTemplates
     */
    protected void addSelectedTemplatesInDesigner(String selFlowTemplates) {
	log.debug("selFlowTemplates=" + selFlowTemplates);
	// The argument must not be null, since equals is called on it; an empty selection returns
	// early and keeps the field's current text.
	if (selFlowTemplates.equals("")) {
	    log.debug("selFlowTemplates is empty, execution will be aborted");
	    return;
	}
	// The selection is converted by FormWorkflowHelper first, and the converted text, not the raw
	// selection, is what the field shows and what a later panel on the same field reads at start.
	String formWorkflowString = FormWorkflowHelper
		.getFormularWorkflowSring(selFlowTemplates);
	formularTemplatesField.setText(formWorkflowString);
    }

    /**
     * Returns the browser component.
     * 
     * @return
     */
    public BrowserComponent getBrowserComponent() {
	// Returns null before the deferred creation has run, and always in the Notes client branch,
	// where only ieComponent is assigned.
	return this.browserComponent;
    }

    /**
     * Closes the browser component - called when the dialog is hidden.
     */
    protected void closeBrowserComponent() {
	log.debug("called");
	// The null checks let this run even when creation never happened, for example after it failed
	// and the error dialog was shown.
	if (workspace.isNotesClient()) {
	    if (ieComponent != null) {
		ieComponent.closeDocument();
	    }
	} else if (browserComponent != null) {
	    browserComponent.closeDocument();
	}
    }

}
