/*
 * Hosts the formular designer web page in an embedded browser that fills the single centre cell of
 * a three-by-three layout. Construction registers the owning dialog as key listener and queues
 * browser creation on the event dispatch thread, so the browser fields stay null until that queued
 * task runs. The task picks one of two browser kinds from workspace.isNotesClient(), adds it,
 * loads the designer URL and moves the focus to it; any exception there is shown in an error
 * dialog instead of propagating. The dialog calls closeBrowserComponent when it hides.
 */
package de.brivetor.client.workflow.formulardesignerdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.FormularPanelMessageHandler;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.utils.net.RemoteException;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The formular designer panel
 */
public class FormularDesignerPanel extends EloPanel {

    private static final long serialVersionUID = 5653575351719981174L;
    private static Log log = LogFactory.getLog(FormularDesignerPanel.class);
    private Workspace workspace;
    private FormularDesignerDialog formularDesignerDialog;
    /**
     * Only one of this field and ieComponent is ever set, chosen by isNotesClient; both stay null
     * until the deferred creation task has run.
     */
    private BrowserComponent browserComponent;
    private InternetExplorerComponent ieComponent;
    /**
     * Reused for every add; xy(2, 2) addresses the growing middle cell between the zero-size
     * border column and row tracks.
     */
    private CellConstraints cc = new CellConstraints();

    /**
     * Creates a new <code>FormularDesignerPanel</code> instance.
     */
    public FormularDesignerPanel(Workspace workspace,
	    FormularDesignerDialog formularDesignerDialog) {
	// Column and row specs are each a 0dlu border, a middle track that fills and grows, and
	// another 0dlu border, so the browser takes the whole panel.
	super("0dlu, fill:default:grow, 0dlu", "0dlu, fill:default:grow, 0dlu");
	this.workspace = workspace;
	this.formularDesignerDialog = formularDesignerDialog;
	createComponents();
    }

    /**
     * Creates all components of the formular designer panel.
     */
    private void createComponents() {
	log.debug("called");
	// The dialog's keyPressed handles Escape and Enter, so key events on this panel are routed to
	// it.
	addKeyListener(formularDesignerDialog);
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
		// Catches every exception, including the RemoteException declared by addBrowserComponent,
		// so a failure ends in a message dialog rather than escaping the queued task.
		try {
		    addBrowserComponent();
		} catch (Exception exc) {
		    showErrorDialog(exc);
		}
	    }
	});
    }

    /**
     * Adds the browser component to the formular designer panel and navigates
     * to the formular designer url.
     * 
     * @throws RemoteException
     */
    private void addBrowserComponent() throws RemoteException {
	log.debug("called");
	// This branch must agree with the one in navigateToFormularDesignerUrl, closeBrowserComponent
	// and setFocusBrowserComponent, which each read the field belonging to the same client kind.
	if (workspace.isNotesClient()) {
	    ieComponent = new InternetExplorerComponent(workspace,
		    formularDesignerDialog, true);
	    add(ieComponent, cc.xy(2, 2));
	} else {
	    // The handler is tagged with the FORMULAR_DESIGNER component name; its second argument is
	    // passed as null.
	    FormularPanelMessageHandler formPanelMessageHandler = new FormularPanelMessageHandler(
		    workspace, null,
		    CONSTANTS.BROWSER_COMPONENT_NAME.FORMULAR_DESIGNER
			    .toString());
	    browserComponent = new BrowserComponent(workspace,
		    formularDesignerDialog, true, formPanelMessageHandler);
	    add(browserComponent, cc.xy(2, 2));
	}
	// Navigation runs after the component has been added; validate and repaint then lay out and
	// draw the new child before the focus is requested.
	navigateToFormularDesignerUrl();
	validate();
	repaint();
	setFocusBrowserComponent();
    }

    /**
     * Navigates to the formular designer url.
     */
    protected void navigateToFormularDesignerUrl() {
	log.debug("called");
	String formularDesignerUrl = FormWorkflowHelper
		.getFormularDesignerUrl(workspace);
	if (workspace.isNotesClient()) {
	    ieComponent.clearCurrentUrl();
	    ieComponent.navigateToUrl(formularDesignerUrl);
	} else {
	    browserComponent.clearCurrentUrl();
	    browserComponent.navigateToUrl(formularDesignerUrl);
	}
    }

    /**
     * Shows an error message.
     */
    private void showErrorDialog(Exception exc) {
	log.warn("Exception while creating the browser component for the formular designer: ");
	String dialogTitel = "ShowFormularDesignerErrorTitel";
	String dialogText = "ShowFormularDesignerErrorText";
	MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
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

    /**
     * Sets the focus to the browser component.
     */
    protected void setFocusBrowserComponent() {
	log.debug("called");
	// Relies on addBrowserComponent having already set the field for the current client kind.
	if (workspace.isNotesClient()) {
	    ieComponent.requestFocus();
	    ieComponent.requestFocusInWindow();
	} else {
	    browserComponent.requestFocus();
	    browserComponent.requestFocusInWindow();
	}
    }

}
