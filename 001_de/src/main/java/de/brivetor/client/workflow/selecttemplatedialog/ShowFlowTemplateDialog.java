/*
 * Shows one workflow template as a read-only diagram in a dialog with a single OK button. The
 * constructor stores the diagram and builds everything at once: the title from the template name,
 * a grid-drawn FlowViewPanel placed in the scrolling area, and the diagram content, read by
 * template id through WorkflowIO. OK and abort both only hide the dialog.
 */
package de.brivetor.client.workflow.selecttemplatedialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>Shows a flow template in readonly Mode</code>
 */
public class ShowFlowTemplateDialog extends ELODialog {

    private static final long serialVersionUID = -618645403493528574L;
    private static final Log log = LogFactory.getLog(ShowFlowTemplateDialog.class);

    private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

    /** das anzuzeigende Workflow Diagramm */
    private WFDiagram flowDiagram;
    /** das Panel, welches das Diagram anzeigt */
    private FlowViewPanel flowViewPanel;



    public ShowFlowTemplateDialog(Workspace workspace, WFDiagram flowDiagram)
            throws Exception {
        super(workspace, DialogSize.NORMAL);
        // flowDiagram must be set before initializeDialog, which reads its name and id.
        this.flowDiagram = flowDiagram;
        initializeDialog();
    }

    /**
     * Eine Diagramm liest das Flow-Diagram ein , und zeigt es
     */
    private void initializeDialog() throws RemoteException {
        log.debug("called");

        setTitle(workflowText.getString("TemplateContentViewTitle") + " \"" + flowDiagram.getName() + "\"");

        // Button Panel
        // ------------
        getStatusPanel().setOnlyOkButton();
        // Making OK the default button lets Enter close the dialog.
        getRootPane().setDefaultButton(buttonOk);

        // Steuerungspanel erzeugen
        // ------------------------
        flowViewPanel = new FlowViewPanel(  workspace, null, null);

        // With a null layout the panel places nothing itself; its children keep the bounds they
        // are given.
        flowViewPanel.setLayout(null);
        flowViewPanel.setGrid(true);

        setScrollingPanel(flowViewPanel);

        // Diagram einlesen
        // --------------------------------------
        WorkflowIO flowIO = new WorkflowIO(workspace);

        boolean readResult = flowIO.read(flowDiagram.getId(),WFTypeC.TEMPLATE, false);

        // When read returns false, the panel is left without a flow and no message is shown.
        if (readResult) {
            // Das RendererPanel konfigurieren
            // -------------------------------
            flowViewPanel.setFlow(flowIO);
        }
    }

    /* (non-Javadoc)
     * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
     */
    @Override
    public String getHelpIDString() {
        return "ShowFlowTemplateDialog";
    }


    /* (non-Javadoc)
     * @see de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");
        // The superclass handles the event first. After that, OK and abort both just hide the
        // dialog, and any other source is only logged as an error.
        super.actionPerformed(actionEvent);
        switch (checkButton(actionEvent.getSource())) {
            case ABORT:
                log.debug("Dialog closed with the abort button");
                setVisible(false);
                break;
            case OK:
                log.debug("Dialog closed with the ok button");
                setVisible(false);
                break;
            default:
                log.error("unexpected button : " + actionEvent);
        }
    }
}
