/*
 * Builds the collapsible options section of the ad hoc workflow dialog: a header with an expander
 * button, and a components panel holding the receiver, success and abort messages, a hidden
 * remove-flow checkbox and the end script field with its selection button. Initial state comes
 * from stored options: the expander is opened unless the minimized flag is set, and the default
 * success message depends on the stored flow type. Every component registers the dialog as key
 * listener so F3 works anywhere in the section, and the success, abort and end script documents
 * share one document listener that revalidates the whole dialog. Getters hand the widgets to the
 * dialog and its remote control.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.actions.SelectEnclosureReceiverAction;
import de.brivetor.client.workflow.adhocworkflowdialog.actions.SelectEndScriptAction;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ExpanderButton;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdhocWorkflowOptionsPanel extends EloPanel {
    private static final long serialVersionUID = -8724622512980404596L;

    private static final Log log = LogFactory
            .getLog(AdhocWorkflowOptionsPanel.class);
    
    private final ResourceBundle workflowText = ResourceBundle
    .getBundle("de.brivetor.client.translate.Workflow");
    
    private Workspace workspace;
    private AdhocWorkflowDialog adhocWorkflowDlg;

    private ExpanderButton expanderButton;
    private EloPanel headerPanel;
    private EloPanel componentsPanel;
    private JLabel receiverLabel;
    private JTextField receiverTextField;
    private EloPanel userButtonPanel;
    private JButton userSelButton;
    private JLabel successLabel;
    private JTextField successTextField;
    private JLabel abortLabel;
    private JTextField abortTextField;
    private JCheckBox removeFlowCheckBox;
    private EloPanel removeFlowPanel;
    private JLabel endScriptLabel;
    private JTextField endScriptTextField;
    private JButton selEndScriptButton;

    /**
     * One instance is shared by three documents; it is created in createSuccessLabelAndField,
     * which must therefore run before the abort and end script fields are built.
     */
    private AdhocWorkflowDocumentListener adhocFlowDocListener;
    
    /**
     * A single CellConstraints is reused for every add; each xy or xyw call sets it anew before it
     * is passed.
     */
    private CellConstraints cc = new CellConstraints();

    /**
     * Creates a new instance of AdhocWorkflowOptionsPanel.
     * 
     * @param workspace
     * @param adhocWorkflowDlg
     * @param adhocWorkflowPanel
     */
    public AdhocWorkflowOptionsPanel(Workspace workspace, AdhocWorkflowDialog adhocWorkflowDlg, AdhocWorkflowPanel adhocWorkflowPanel) {
        // One growing column; the header goes into row 2 and the components panel into row 4, with
        // 5dlu gaps around them.
        super("fill:default:grow", "5dlu, default, 5dlu, default, 5dlu");
        this.workspace = workspace;
        this.adhocWorkflowDlg = adhocWorkflowDlg;

        createComponents();
    }

    private void createComponents() {
        log.debug("called");

        // The order matters: componentsPanel must exist before the header because the expander
        // button receives it, the receiver field must exist before the button whose action
        // receives it, and the success field creates the shared listener used later.
        createComponentsPanel();
        createHeaderPanel();
        createReceiverLabelAndField();
        createUserSelButton();
        createSuccessLabelAndField();
        createAbortLabelAndField();
        createRemoveFlowCheckBox();
        createEndScriptLabelAndField();
        createSelectEndScriptButton();
    }

    private void createComponentsPanel() {
        log.debug("called");
        
        // Labels sit in column 2, fields in the 200dlu column 4 and buttons from column 6; content
        // rows are 1, 3, 5, 7 and 8.
        componentsPanel = new EloPanel("5dlu, default, 5dlu, 200dlu, 5dlu, 15dlu, default, fill:default:grow, 5dlu",
                "default, 5dlu, default, 5dlu, default, 5dlu, default, default, 5dlu");
        // Panels register the key listener as well, so F3 reaches the dialog even when a panel
        // holds the focus.
        componentsPanel.addKeyListener(adhocWorkflowDlg);
        add(componentsPanel, cc.xy(1, 4));
    }
    
    private void createHeaderPanel() {
        log.debug("called");
        
        headerPanel = new EloPanel("5dlu, default, 2dlu, default, fill:default:grow", "2dlu, default, 2dlu");
        headerPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
        headerPanel.addKeyListener(adhocWorkflowDlg);
        
        expanderButton = new ExpanderButton(workflowText.getString(
                "AdhocClosureOptions"), componentsPanel);
        expanderButton.addKeyListener(adhocWorkflowDlg);
        
        // The expander is selected, i.e. opened, only when the stored flag is false; the dialog
        // writes this flag on OK.
        boolean minimizedOptions = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.MinimizedAdhocFlowOptions");
        if (!minimizedOptions) {
            expanderButton.setSelected(true);
        }
        headerPanel.add(expanderButton, cc.xy(2, 2));

        add(headerPanel, cc.xy(1, 2));
    }

    private void createReceiverLabelAndField() {
        log.debug("called");

        // label
        receiverLabel = new JLabel();
        receiverLabel.setText(workflowText.getString("AdhocReceiver"));
        receiverLabel.addKeyListener(adhocWorkflowDlg);
        componentsPanel.add(receiverLabel, cc.xy(2, 1));
        
        // text field
        receiverTextField = new SelectedTextField();
        receiverTextField.addKeyListener(adhocWorkflowDlg);
        // Read-only; receivers are chosen via the selection button.
        receiverTextField.setEditable(false);
        componentsPanel.add(receiverTextField, cc.xy(4, 1));
    }

    private void createUserSelButton() {
        log.debug("called");

        // helper panel
        userButtonPanel = new EloPanel("default", "default");
        userButtonPanel.addKeyListener(adhocWorkflowDlg);

        // receiver selection button
        userSelButton = new JButton();
        userSelButton.setAction(new SelectEnclosureReceiverAction(workspace, 
                receiverTextField));
        userSelButton.addKeyListener(adhocWorkflowDlg);
        userButtonPanel.add(userSelButton, cc.xy(1, 1));
        
        // xyw(6, 1, 3) spans columns 6 to 8, the fixed 15dlu, default and growing columns.
        componentsPanel.add(userButtonPanel, cc.xyw(6, 1, 3));
    }

    private void createSuccessLabelAndField() {
        log.debug("called");
        
        // label
        successLabel = new JLabel();
        successLabel.setText(workflowText.getString("AdhocOkMessage"));
        successLabel.addKeyListener(adhocWorkflowDlg);
        componentsPanel.add(successLabel, cc.xy(2, 3));

        // notification message text field
        adhocFlowDocListener = new AdhocWorkflowDocumentListener(workspace, adhocWorkflowDlg);
        
        successTextField = new SelectedTextField();
        // This is the type the dialog stored on the last OK, so the default follows the previous
        // dialog's type, not the one selected now.
        int adhocFlowType = workspace.getConnectionInfo().getOptions()
                .getInteger("EloJ.I.AdhocWorkflowType");
        // types 0 and 1 are the approval workflow types
        if (adhocFlowType == 0
                || adhocFlowType == 1)
            successTextField.setText(workflowText
                    .getString("AdhocDefaultApprovalOkMessage"));
        else
            successTextField.setText(workflowText
                    .getString("AdhocDefaultNoticeOkMessage"));
        successTextField.addKeyListener(adhocWorkflowDlg);
        // The listener is attached after setText, so setting the default text does not trigger a
        // validation while the dialog is still being built.
        successTextField.getDocument().addDocumentListener(adhocFlowDocListener);
        componentsPanel.add(successTextField, cc.xy(4, 3));
    }
    
    private void createAbortLabelAndField() {
        log.debug("called");
        
        // label
        abortLabel = new JLabel();
        abortLabel.setText(workflowText.getString("AdhocCancelMessage"));
        abortLabel.addKeyListener(adhocWorkflowDlg);
        componentsPanel.add(abortLabel, cc.xy(2, 5));
        
        // notification message text field
        abortTextField = new SelectedTextField();
       
        // The abort default is always the approval cancel message, whatever the stored flow type.
        abortTextField.setText(workflowText
                .getString("AdhocDefaultApprovalCancelMessage"));
        abortTextField.addKeyListener(adhocWorkflowDlg);
        abortTextField.getDocument().addDocumentListener(adhocFlowDocListener);
        componentsPanel.add(abortTextField, cc.xy(4, 5));
    }
    
    private void createRemoveFlowCheckBox() {
        log.debug("called");
        
        // helper panel
        removeFlowPanel = new EloPanel("default", "default, 5dlu");
        removeFlowPanel.addKeyListener(adhocWorkflowDlg);
        
        // checkbox
        removeFlowCheckBox = new JCheckBox();
        removeFlowCheckBox.setText(workflowText.getString("AdhocRemoveFlow"));
        removeFlowCheckBox.addKeyListener(adhocWorkflowDlg);
        // Checked by default; because its panel is hidden below, the user cannot change it, but
        // the remote control can still read and set it.
        removeFlowCheckBox.setSelected(true);
        
        // add to panel
        removeFlowPanel.add(removeFlowCheckBox, cc.xy(1, 1));
        // xyw(2, 7, 7) spans columns 2 to 8 of row 7.
        componentsPanel.add(removeFlowPanel, cc.xyw(2, 7, 7));
        removeFlowPanel.setVisible(false);
    }

    private void createEndScriptLabelAndField() {
        log.debug("called");

        // label
        endScriptLabel = new JLabel();
        endScriptLabel.setText(workflowText.getString(
        "AdhocTerminationScript"));
        endScriptLabel.addKeyListener(adhocWorkflowDlg);
        // Row 8 follows row 7 directly with no gap row; the hidden remove-flow panel supplies its
        // own 5dlu row.
        componentsPanel.add(endScriptLabel, cc.xy(2, 8));
        
        // text field
        endScriptTextField = new SelectedTextField();
        endScriptTextField.addKeyListener(adhocWorkflowDlg);
        // The field starts empty and the listener is attached now, so only later edits trigger a
        // check.
        endScriptTextField.getDocument().addDocumentListener(adhocFlowDocListener);
        endScriptLabel.setLabelFor(endScriptTextField);
        componentsPanel.add(endScriptTextField, cc.xy(4, 8));
    }

    private void createSelectEndScriptButton() {
        log.debug("called");

        // end script selection button
        selEndScriptButton = new JButton();
        // The action receives both the dialog and this panel, giving it access to the end script
        // field through the getter below.
        selEndScriptButton.setAction(new SelectEndScriptAction(workspace,
                adhocWorkflowDlg, this));
        selEndScriptButton.addKeyListener(adhocWorkflowDlg);
        // Column 6 here, whereas the user selection button spans columns 6 to 8 through its helper
        // panel.
        componentsPanel.add(selEndScriptButton, cc.xy(6, 8));
    }

    public ExpanderButton getExpanderButton() {
        return expanderButton;
    }

    public JTextField getReceiverTextField() {
        return receiverTextField;
    }

    /**
     * @return the userSelButton
     */
    public JButton getUserSelButton() {
        return userSelButton;
    }
    
    /**
     * @return the successTextField
     */
    public JTextField getSuccessTextField() {
        return successTextField;
    }

    /**
     * @return the abort message label
     */
    public JLabel getAbortMessageLabel() {
        // Returns the label, not the field; getAbortTextField gives the text field.
        return abortLabel;
    }

    /**
     * @return the abortTextField
     */
    public JTextField getAbortTextField() {
        return abortTextField;
    }

    /**
     * @return the removeFlowCheckBox
     */
    public JCheckBox getRemoveFlowCheckBox() {
        return removeFlowCheckBox;
    }

    /**
     * @return the removeFlowPanel
     */
    public EloPanel getRemoveFlowPanel() {
        return removeFlowPanel;
    }

    /**
     * @return the endScriptTextField
     */
    public JTextField getEndScriptTextField() {
        return endScriptTextField;
    }

    /**
     * @return the selectEndScriptButton
     */
    public JButton getSelectEndScriptButton() {
        return selEndScriptButton;
    }
}
