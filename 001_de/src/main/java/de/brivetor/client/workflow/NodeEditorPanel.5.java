package de.brivetor.client.workflow;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.components.MaxDurationPanel;
import de.brivetor.client.workflow.components.WFNodeAssocListModel;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

/**
    Editor panel for the details of a workflow node.
 */
public class NodeEditorPanel extends EloPanel  
{
	private static Log log = LogFactory.getLog(NodeEditorPanel.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");


	private Workspace workspace;

	private JTextField detailInternalName;
	private JTextField detailInternalTranslationKey;

	private JTextField detailUser;                 

	private JTextField detailSecondGroup;            
	private JTextField detailDepartmentGroup;


	private JTextField detailStartScript;                
	private JTextField detailEndScript;               

	private JTextField detailState;                

	private MaxDurationPanel detailEscalationLevel1;
	private MaxDurationPanel detailEscalationLevel2;
	private MaxDurationPanel detailEscalationLevel3;

	private JTextField detailDelayDays;

	private JTextField detailCollect;                       

	private JTextField detailIgnoreIds;                        
	private JTextField detailIndexFieldName;
	private JTextField detailCycleConditionValue;

	private JTextField detailServerTransfer;
	private JLabel labelTransferDelivered;
	private JLabel labelTransferFinished;

	QuickInfoLabel nodeTypeServertransferQuickInfo;
	QuickInfoLabel nodeTypeSubworkflowQuickInfo;

	private JTextField detailsNodeType;
	private JComboBox<WorkflowNodeIcon> detailNodeIcons;
	private JComboBox<String> detailCycleCondition;

	private JCheckBox detailSingle;
	private JCheckBox detailClear;
	private JCheckBox detailWeekend;           

	private JTextArea detailMemo;  
	private RSyntaxTextArea detailProperties;

	private JTextField detailForwardLabel;
	private JTextField detailForwardLabelTranslationKey;

	private JLabel labelTitle;
	private EloPanel labelSubtitleForwardRulesPanel;             
	private EloPanel offsetPanel; 

	private JCheckBox detailDuplicateCycleAtBeginning;     
	private QuickInfoLabel duplicateCycleAtBeginningTooltip;
	private JTextField detailOffset;


	private JLabel labelIndexFieldName;                       
	private JButton selIndexFieldButton;                        
	private JLabel labelCycleCondition;                       
	private JLabel labelCycleConditionValue;
	private JTextField indexRowsField;
	private JTextField formTemplateField;
	private JTextField actionButtonsField;



	private JComboBox<WFDiagram> subworkflowTemplate;
	private JTextField subworkflowId;



	private int selectedUser;
	private int selectedSecondGroup;

	private WFNodeAssocListModel assocModel;
	private JList<WFNodeAssoc> assocList;

	private SelectedTextField errorUserTextField;



	private WFDiagram wfDiagram;


	private boolean saveDataEnabled;

	private RowSpec rsGap = RowSpec.decode("2dlu");
	private RowSpec rsBigGap = RowSpec.decode("6dlu");

	private int gapRowIndexFieldName;
	private int gapRowCycleCondition;
	private int gapRowCycleConditionValue;
	private int gapRowForwardRulesSubtitle;
	private DateTextField detailUserDelayDateIso;


	/**
	 * Recursively attaches the given listeners to every control inside the panel. Checkboxes and
	 * radio buttons get their own action listener, separate from plain buttons. Every component
	 * visited, including the nested panels themselves, also gets the key listener. The change
	 * listener is only passed down, never attached.
	 */
	private void setListeners(JPanel panel, KeyListener keyListener, ChangeListener changeListener, ItemListener itemListener, ActionListener actionListener, ActionListener actListenerCheckboxRadioButton, DocumentListener documentListener ) {
		log.debug("called");
		for (Component comp : panel.getComponents()) {
			log.debug(comp.getName());
			if (comp instanceof JButton) {
				((JButton) comp).addActionListener(actionListener);
			}
			else if (comp instanceof JCheckBox) {
				((JCheckBox) comp).addActionListener(actListenerCheckboxRadioButton);
			}
			else if (comp instanceof JRadioButton) {
				((JRadioButton) comp).addActionListener(actListenerCheckboxRadioButton);
			}
			else if (comp instanceof JTextComponent) {
				((JTextComponent) comp).getDocument().addDocumentListener(documentListener);
			}
			else if (comp instanceof JComboBox) {
				((JComboBox) comp).addItemListener(itemListener);
			}
			else if (comp instanceof JPanel) {
				setListeners((JPanel) comp, keyListener, changeListener, itemListener, actionListener, actListenerCheckboxRadioButton, documentListener);
			} 
			else if (comp instanceof JScrollPane) {
				// Only the first child of the viewport is wired. This assumes the scroll pane
				// already has a view, because getComponent(0) throws on an empty viewport rather
				// than returning null.
				Component firstScrollComponent = ((JScrollPane)comp).getViewport().getComponent(0);
				if (firstScrollComponent != null) {
					firstScrollComponent.addKeyListener(keyListener);
					// The text area inside a scroll pane is not reached by the JTextComponent
					// branch, so its document listener is added here.
					if (firstScrollComponent instanceof JTextArea) {
						((JTextArea)firstScrollComponent).getDocument().addDocumentListener(documentListener);
					}
				}
			}
			else if (comp instanceof ExpandablePanel) {
				 // The expandable panel's content must be a JPanel, otherwise this cast throws.
				 setListeners((JPanel) ((ExpandablePanel)comp).getContent(), keyListener,
		                changeListener, itemListener, actionListener, actListenerCheckboxRadioButton, documentListener);
			}

			comp.addKeyListener(keyListener);


		}    	
	}   




	/**
	 * Switches the lower part of the form between two layouts. When enabled, the offset and
	 * duplicate-cycle controls are shown and the forward-rule controls are hidden; when disabled,
	 * the reverse.
	 */
	private void setStartCycleNodeCompEnabled(boolean enabled) {
		log.debug("enabled="+enabled);
		
		offsetPanel.setVisible(enabled);
		detailOffset.setVisible(enabled);
		detailDuplicateCycleAtBeginning.setVisible(enabled);
		duplicateCycleAtBeginningTooltip.setVisible(enabled);
		
		labelSubtitleForwardRulesPanel.setVisible(!enabled);
		labelIndexFieldName.setVisible(!enabled);
		selIndexFieldButton.setVisible(!enabled);
		detailIndexFieldName.setVisible(!enabled);
		
		labelCycleCondition.setVisible(!enabled);
		detailCycleCondition.setVisible(!enabled);
		
		labelCycleConditionValue.setVisible(!enabled);
		detailCycleConditionValue.setVisible(!enabled);
		
		// The spacer rows are toggled together with their controls, so hidden rows leave no empty
		// gap. The subtitle row uses the larger gap.
		setGapRowVisible(gapRowForwardRulesSubtitle, !enabled, this, rsBigGap);
		setGapRowVisible(gapRowIndexFieldName, !enabled, this, rsGap);
		setGapRowVisible(gapRowCycleCondition, !enabled, this, rsGap);
		setGapRowVisible(gapRowCycleConditionValue, !enabled, this, rsGap);

	}


	private void setTitleLabel(boolean isStartNode, int nodeId) {
		log.debug("isStartNode="+isStartNode);
		String text;
		if (isStartNode) {
			text = workflowText.getString("DetailWorkflowTitle");
		} else {
			text = workflowText.getString("DetailTitle");
			// The Id suffix is shown only for positive ids. For example, id 5 gives the title text
			// followed by "  (Id: 5)".
			if (nodeId > 0) {
				text += "  (Id: " + nodeId+")";
			}
		}
		labelTitle.setText(text);
	}



	public void clear() {
		log.debug("called");
		// Saving stays off while the fields are reset, so the listeners fired by these setText
		// calls do not count as edits. It is switched back on only after enableFields at the end.
		saveDataEnabled = false;
		// An index of -1 leaves no icon selected.
		detailNodeIcons.setSelectedIndex(-1);
		detailsNodeType.setText("");
		detailInternalName.setText("");
		detailInternalTranslationKey.setText("");
		detailUser.setText("");


		detailDepartmentGroup.setText("");
		detailSecondGroup.setText("");
		detailStartScript.setText("");
		detailEndScript.setText("");
		detailState.setText("");

		detailEscalationLevel1.clear();
		detailEscalationLevel2.clear();
		detailEscalationLevel3.clear();

		detailDelayDays.setText("");
		detailUserDelayDateIso.setText("");
		detailServerTransfer.setText("");
		labelTransferDelivered.setText(workflowText.getString("TransferDelivered"));
		labelTransferFinished.setText(workflowText.getString("TransferFinished"));
		detailCollect.setText("");                        
		detailIgnoreIds.setText("");                        

		detailSingle.setSelected(false);
		detailClear.setSelected(false);
		detailWeekend.setSelected(false);           
		detailIndexFieldName.setText("");
		// On a non-editable combo box, an item that is not in the list leaves the current
		// selection unchanged.
		detailCycleCondition.setSelectedItem("");
		detailCycleConditionValue.setText("");
		indexRowsField.setText("");
		formTemplateField.setText("");
		actionButtonsField.setText("");

		detailMemo.setText("");
		detailProperties.setText("");

		// -1 marks that no user or group is selected.
		selectedUser = -1;
		selectedSecondGroup = -1;

		subworkflowId.setText("");
		// This requires at least one template entry, because setSelectedIndex(0) throws on an
		// empty combo box.
		subworkflowTemplate.setSelectedIndex(0);


		detailEscalationLevel1.clear();
		detailEscalationLevel2.clear();
		detailEscalationLevel3.clear();


		detailForwardLabel.setText("");
		detailForwardLabelTranslationKey.setText("");
		// The selection is cleared before the model is emptied.
		assocList.clearSelection();
		assocModel.setData(null,wfDiagram);
		nodeTypeServertransferQuickInfo.setVisible(false);
		nodeTypeSubworkflowQuickInfo.setVisible(false);

		errorUserTextField.setText("");

		Color disBackground = ELOColors.disabledBackground;

		detailInternalName.setBackground(disBackground);
		detailInternalTranslationKey.setBackground(disBackground);
		detailStartScript.setBackground(disBackground);
		detailEndScript.setBackground(disBackground);
		
		detailCycleConditionValue.setBackground(disBackground);
		detailMemo.setBackground(disBackground);
		detailProperties.setBackground(disBackground);

		WFNodeC nodeC = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE();

		// Resets the enabled state to that of a person node with no node id.
		enableFields(false, false, nodeC.getTYPE_PERSONNODE(), -1, false);
		saveDataEnabled = true;
	}


}
