/*
 * Builds the top section of the ad hoc workflow dialog with several controls: a header, the
 * workflow name field with load, save and delete template buttons, four mutually exclusive toggle
 * buttons for the workflow type, and a priority combo box. The type buttons share one ButtonGroup
 * and one mouse listener. A single left click calls updateComponentsForType, which reaches the
 * options and user selection panels through the dialog and shows, hides and refills their fields
 * to fit the chosen type. The initial type comes from the user option EloJ.I.AdhocWorkflowType.
 * The priority index is kept in a static field so a later panel starts with the last value read
 * through getPrio. getFlowType, setFlowType and the is...Flow queries translate between the
 * buttons and the integer type constants of AdhocWorkflowPanel.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.actions.LoadAdhocTemplateAction;
import de.brivetor.client.workflow.adhocworkflowdialog.actions.RemoveAdhocTemplateAction;
import de.brivetor.client.workflow.adhocworkflowdialog.actions.SaveAdhocTemplateAction;
import de.brivetor.client.workflow.guiutils.FlowIcons;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel zur Auswahl des Adhoc Workflow Typs.
 */
public class AdhocWorkflowTypePanel extends EloPanel {

	private static final long serialVersionUID = 8066496530271469034L;

	/**
	 * Shared by all instances in the JVM; getPrio updates it and createTypeButtonsPanel uses it as
	 * the starting index, so it stays within 0 to 2 for A, B and C.
	 */
	private static int lastPrioSelection = 0;

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private static final Log log = LogFactory.getLog(AdhocWorkflowTypePanel.class);
	
	private Workspace workspace;
	private AdhocWorkflowDialog adhocWorkflowDlg;
	
	/*
	 *  Komponenten 
	 */
  private HeaderPanel headerPanel;
	private JLabel descrLabel;
	private JTextField nameTextField;
	private EloPanel typeButtonsPanel;
	private JToggleButton approvalSerialButton;
	private JToggleButton approvalParallelButton;
	private JToggleButton informationSerialButton;
	private JToggleButton informationParallelButton;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private MouseListener mouseListener;
	private FlowIcons flowIcons = FlowIcons.getInstance();
	
	/*
	 *  JGoodies Helferobjekt 
	 */
	private CellConstraints cc = new CellConstraints();
	
	private AbstractButton saveTemplateButton;
	private JComboBox<String> prioSelector;
	private JButton deleteTemplateButton;
	private JButton loadTemplateButton;

	public AdhocWorkflowTypePanel(Workspace workspace, AdhocWorkflowDialog adhocWorkflowDlg) {
		// Column 2 holds the label, column 4 the 300dlu name field, columns 6, 8 and 10 the
		// template buttons, and column 11 grows as filler; rows 1, 3 and 5 hold header, name row
		// and type buttons, with 10dlu gaps between.
		super("5dlu, default, 5dlu, 300dlu, 5dlu, default, 5dlu, default, 5dlu, default, fill:5dlu:grow", "default, 10dlu, default, 10dlu, default, 10dlu");
		
		this.workspace = workspace;
		this.adhocWorkflowDlg = adhocWorkflowDlg;
		
		createComponents();
	}
	
	private void createComponents() {
		log.debug("called");
		
		// The three sections fill rows 1, 3 and 5 of this panel in that order.
		createHeaderPanel();
		createDescrLabelAndField();
		createTypeButtonsPanel();
	}

	private void createHeaderPanel() {
		log.debug("called");
		
		headerPanel = new HeaderPanel(workflowText.getString("AdhocType"));
		headerPanel.addKeyListener(adhocWorkflowDlg);
		// Spans all 11 columns so the header runs across the full width.
		add(headerPanel, cc.xyw(1,1, 11));		
		
	}

	private void createDescrLabelAndField() {
		log.debug("called");
		
		descrLabel = new JLabel();
		descrLabel.setText(workflowText.getString("DetailName"));
		descrLabel.addKeyListener(adhocWorkflowDlg);
		add(descrLabel, cc.xy(2,3));

		nameTextField = new SelectedTextField();
		// Each field gets its own listener instance, so editing the workflow name notifies it on
		// every insert or removal.
		nameTextField.getDocument().addDocumentListener(new AdhocWorkflowDocumentListener(workspace, adhocWorkflowDlg));
		nameTextField.addKeyListener(adhocWorkflowDlg);
		add(nameTextField, cc.xy(4,3));
		// Links the label to the field so activating the label moves focus to the name field.
		descrLabel.setLabelFor(nameTextField);
		
		loadTemplateButton = new JButton();
		// setAction takes text, icon and click handling for the button from the action object.
		loadTemplateButton.setAction(new LoadAdhocTemplateAction(workspace, adhocWorkflowDlg));
		loadTemplateButton.addKeyListener(adhocWorkflowDlg);
		add(loadTemplateButton, cc.xy(6,3));
		
		saveTemplateButton = new JButton();
		saveTemplateButton.setAction(new SaveAdhocTemplateAction(workspace, adhocWorkflowDlg));
		saveTemplateButton.addKeyListener(adhocWorkflowDlg);
		add(saveTemplateButton, cc.xy(8,3));

		deleteTemplateButton = new JButton();
		deleteTemplateButton.setAction(new RemoveAdhocTemplateAction(workspace, adhocWorkflowDlg));
		deleteTemplateButton.addKeyListener(adhocWorkflowDlg);
		add(deleteTemplateButton, cc.xy(10,3));
	}

	private void createTypeButtonsPanel() {
		log.debug("called");
		
		// Columns 1, 3, 5 and 7 take the four type buttons with 4dlu gaps, and column 9, after a
		// 10dlu gap, takes the priority panel.
		typeButtonsPanel = new EloPanel("default, 4dlu, default, 4dlu, default, 4dlu, default, 10dlu, default", "fill:default");
		// Grouping forces the four button columns to equal width, so buttons with different label
		// lengths line up evenly.
		typeButtonsPanel.setColumnGroups(new int[][]{{1, 3, 5, 7}});
		typeButtonsPanel.addKeyListener(adhocWorkflowDlg);
		
		// Must exist before the buttons are created because each one registers it; AWT ignores a
		// null mouse listener, so an earlier button would get no click handling.
		mouseListener = createMouseListener();
		createApprovalSerialButton();
		createApprovalParallelButton();
		createInformationSerialButton();
		createInformationParallelButton();
		// Runs after all four buttons exist because setFlowType may select any of them; it
		// replaces the default selection of the serial approval button but does not adjust the
		// options panel, which does not exist yet at this point.
		setFlowTypeFromOptions();
		
		// Label in row 1, combo box in row 3, and a growing last row that keeps both at the top.
		EloPanel prioPanel = new EloPanel("default", "default, 4dlu, default, 1dlu:grow");
		
		JLabel prioLabel = new JLabel();
		prioLabel.setText(workflowText.getString("DetailPriority"));
		prioPanel.add(prioLabel, cc.xy(1,1));
		
		prioSelector = new JComboBox<String>();
		prioSelector.addItem("A");
		prioSelector.addItem("B");
		prioSelector.addItem("C");
		// Restores the index last read through getPrio in this JVM, or 0 ("A") if it was never
		// read.
		prioSelector.setSelectedIndex(lastPrioSelection);
		prioPanel.add(prioSelector, cc.xy(1,3));
		typeButtonsPanel.add(prioPanel, cc.xy(9,1));
		
	  add(typeButtonsPanel, cc.xyw(2,5, 10));
	}

	private void createApprovalSerialButton() {
		log.debug("called");
		
		approvalSerialButton = new JToggleButton();
    // Places the label centered below the icon, as for the other three type buttons.
    approvalSerialButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    approvalSerialButton.setHorizontalTextPosition(SwingConstants.CENTER);
    approvalSerialButton.setText(workflowText.getString("AdhocTypeApprovalSerial"));
    approvalSerialButton.setToolTipText(workflowText.getString("AdhocTypeApprovalSerialTooltip"));
    approvalSerialButton.setIcon(flowIcons.getIcon("approvalSerial"));
		approvalSerialButton.addKeyListener(adhocWorkflowDlg);
		// Gives the group a selection from the start, so isApprovalFlow and getFlowType have a
		// defined result even before the option is applied.
		approvalSerialButton.setSelected(true);
    approvalSerialButton.addMouseListener(mouseListener);
    // Adding to the shared group makes selecting this button deselect the other three.
    buttonGroup.add(approvalSerialButton);
    typeButtonsPanel.add(approvalSerialButton, cc.xy(1,1));		
	}

	private void createApprovalParallelButton() {
		log.debug("called");
		
		approvalParallelButton = new JToggleButton();
    approvalParallelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    approvalParallelButton.setHorizontalTextPosition(SwingConstants.CENTER);
    approvalParallelButton.setText(workflowText.getString("AdhocTypeApprovalParallel"));
    approvalParallelButton.setToolTipText(workflowText.getString("AdhocTypeApprovalParallelTooltip"));
    approvalParallelButton.setIcon(flowIcons.getIcon("approvalParallel"));
    approvalParallelButton.addKeyListener(adhocWorkflowDlg);
    approvalParallelButton.addMouseListener(mouseListener);
    buttonGroup.add(approvalParallelButton);
    typeButtonsPanel.add(approvalParallelButton, cc.xy(3,1));		
	}

	private void createInformationSerialButton() {
		log.debug("called");
		
		informationSerialButton = new JToggleButton();
    informationSerialButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    informationSerialButton.setHorizontalTextPosition(SwingConstants.CENTER);
    informationSerialButton.setText(workflowText.getString("AdhocTypeInformationSerial"));
    informationSerialButton.setToolTipText(workflowText.getString("AdhocTypeInformationSerialTooltip"));
    informationSerialButton.setIcon(flowIcons.getIcon("informationSerial"));
		informationSerialButton.addKeyListener(adhocWorkflowDlg);
    informationSerialButton.addMouseListener(mouseListener);
    buttonGroup.add(informationSerialButton);
    typeButtonsPanel.add(informationSerialButton, cc.xy(5,1));    		
	}

	private void createInformationParallelButton() {
		log.debug("called");
		
		informationParallelButton = new JToggleButton();
    informationParallelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    informationParallelButton.setHorizontalTextPosition(SwingConstants.CENTER);
    informationParallelButton.setText(workflowText.getString("AdhocTypeInformationParallel"));
    informationParallelButton.setToolTipText(workflowText.getString("AdhocTypeInformationParallelTooltip"));
    informationParallelButton.setIcon(flowIcons.getIcon("informationParallel"));
		informationParallelButton.addKeyListener(adhocWorkflowDlg);
    informationParallelButton.addMouseListener(mouseListener);
    buttonGroup.add(informationParallelButton);
    typeButtonsPanel.add(informationParallelButton, cc.xy(7,1));          		
	}

	/**
	 * Setzt den default Flowtyp aus den Anwenderoptionen 
	 * ('EloJ.I.AdhocWorkflowType').
	 */
	private void setFlowTypeFromOptions() {
		log.debug("called");
		
		// Every value other than 0, 1 or 2 ends in the else branch of setFlowType, e.g. 7 selects
		// information parallel.
		int flowType = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AdhocWorkflowType");
		log.debug("flowType=" + flowType);
		setFlowType(flowType);
	}

	private MouseListener createMouseListener() {
		log.debug("called");
		
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// Only a single left click counts; the second click of a double click arrives with
				// count 2 and is ignored. Toggling a button with the keyboard fires no mouse event
				// and so does not update the dependent panels.
				if ((event.getButton() == MouseEvent.BUTTON1) && (event.getClickCount() == 1)) {
					updateComponentsForType();
				}
			}
		};
		return mouseListener;
	}

	/**
	 * Macht die Controls in Abhaenigkeit des AdhocTyps sichtbar bzw. nicht sichtbar
	 */
	public void updateComponentsForType() {
		log.debug("called");
		
		// The dialog's workflow panel and its options and user selection panels must already
		// exist. In this code that holds for button clicks and for
		// AdhocWorkflowPanel.setTemplateConfiguration, which calls it after construction.
		AdhocWorkflowPanel workflowPanel = adhocWorkflowDlg.getWorkflowPanel();
		AdhocWorkflowOptionsPanel optionsPanel = workflowPanel.getOptionsPanel();
		AdhocWorkflowUserSelectionPanel userSelPanel = workflowPanel.getUserSelectionPanel();

		// The remove flow option is shown only for parallel approval.
		optionsPanel.getRemoveFlowPanel().setVisible(approvalParallelButton.isSelected());
		
		// The abort message field is shown only for the two approval types and hidden for both
		// information types.
		optionsPanel.getAbortMessageLabel().setVisible(isApprovalFlow());
		optionsPanel.getAbortTextField().setVisible(isApprovalFlow());
		
		// Each call overwrites the success message and job instruction with the type defaults,
		// even when the already selected button is clicked again, so text typed there is lost.
		if (isApprovalFlow()) {
			optionsPanel.getSuccessTextField().setText(workflowText.getString("AdhocDefaultApprovalOkMessage"));
			userSelPanel.getEditor().setJobInstruction(workflowText.getString("JobInstructionApproval"));
		} else {
			optionsPanel.getSuccessTextField().setText(workflowText.getString("AdhocDefaultNoticeOkMessage"));
			userSelPanel.getEditor().setJobInstruction(workflowText.getString("JobInstructionInformation"));
		}

	}

	/**
	 * Liefert true, wenn der Adhocworkflow seriell ausgefuehrt wird
	 */
	public boolean isSerialFlow() {
		log.debug("called");
		
		// True for codes 0 and 2, the two serial types, and false for both parallel types.
		return approvalSerialButton.isSelected() || informationSerialButton.isSelected();
	}

	/**
	 * Liefert true, wenn ein Freigabskreislauf definiert ist
	 */
	public boolean isApprovalFlow() {
		return approvalSerialButton.isSelected() || approvalParallelButton.isSelected();
	}

	/**
	 * Liefert true, wenn eine Kenntnisnahme definiert ist
	 */
	public boolean isInformationFlow() {
		return informationSerialButton.isSelected() || informationParallelButton.isSelected();
	}
	
	/**
	 * Liefert den ausgewaehlten Workflow Type
	 */
	public int getFlowType() {
		log.debug("called");
		
		// The checks follow the code order 0, 1, 2; with no button selected the method falls
		// through and returns INFORMATION_PARALLEL_TYPE.
		if (approvalSerialButton.isSelected()) {
			return AdhocWorkflowPanel.APPROVAL_SERIAL_TYPE;
		}
		if (approvalParallelButton.isSelected()) {
			return AdhocWorkflowPanel.APPROVAL_PARALLEL_TYPE;
		}
		if (informationSerialButton.isSelected()) {
			return AdhocWorkflowPanel.INFORMATION_SERIAL_TYPE;
		}
		return AdhocWorkflowPanel.INFORMATION_PARALLEL_TYPE;
	}
	
	public int getPrio() {
		// Reading the priority also stores it, so a priority read once becomes the starting choice
		// of the next panel; index 0 stands for "A".
		lastPrioSelection = prioSelector.getSelectedIndex();
		
		return lastPrioSelection;
	}

	/**
	 * Selektiert den Workflow Type
	 */
	public void setFlowType(int flowType) {
		log.debug("flowType=" + flowType);
		
		// Only the button changes; dependent panels are not updated here, and any value outside 0
		// to 2 selects information parallel.
		if (flowType == AdhocWorkflowPanel.APPROVAL_SERIAL_TYPE) {
			approvalSerialButton.setSelected(true);
		}
		else if (flowType == AdhocWorkflowPanel.APPROVAL_PARALLEL_TYPE) {
			approvalParallelButton.setSelected(true);
		}
		else if (flowType == AdhocWorkflowPanel.INFORMATION_SERIAL_TYPE) {
			informationSerialButton.setSelected(true);
		}
		else {
			informationParallelButton.setSelected(true);
		}
	}
	
	public JTextField getNameTextField() {
		return nameTextField;
	}
	
	/**
	 * AdhocWorkflowPanel selects and queries the type buttons directly through these getters;
	 * selecting one through setSelected still deselects the others via the shared group.
	 */
	public JToggleButton getApprovalSerialButton() {
		return approvalSerialButton;
	}

	public JToggleButton getApprovalParallelButton() {
		return approvalParallelButton;
	}

	public JToggleButton getInformationSerialButton() {
		return informationSerialButton;
	}

	public JToggleButton getInformationParallelButton() {
		return informationParallelButton;
	}

}
