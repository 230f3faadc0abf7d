/*
 * Shows a label and a scrollable list of action script definitions, taken from the workspace
 * scripting when the panel is built, inside the select action scripts dialog. Changing the
 * selection enables or disables the dialog's OK button and shows the selected script's path in the
 * dialog status. A left double click, or the dialog's OK handler, appends the names of the
 * selected scripts that the text field does not already contain, separated by spaces. It then asks
 * the flow panel to store its current item and hides the dialog. The remaining protected methods
 * select scripts and report the list's size and selection.
 */
package de.brivetor.client.dialogs.selectactionscriptsdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.selectgroupnamesdialog.GroupNamesCellRenderer;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel to select the required action script
 *
 */
public class SelectActionScriptsPanel extends EloPanel 
{
	private static final long serialVersionUID = 1462741997516104526L;

	private static Log log = LogFactory.getLog(SelectActionScriptsPanel.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	/**
	 * Reference to the parent dialog of this panel
	 */
	private SelectActionScriptsDialog selActionScriptsDialog = null;
	
	/**
	 * Reference to selected workspace
	 */
	private Workspace workspace;
	
	/**
	 * Label for the action script names list box
	 */
	private JLabel scriptsLabel;
	
	/**
	 * Consists of scrollable list with action scripts 
	 */
	private RolloverList<ActionScriptDefinition> actionScriptsList;
	
	/**
	 * Model with the action scripts of the list
	 */
	private AbstractListListModel<ActionScriptDefinition> actionScriptsModel = new AbstractListListModel<ActionScriptDefinition>();
	
	/**
	 * Scroller for the list box with action script names
	 */
	private JScrollPane actionScriptsScroller;
	
	/**
	 * Panel with the action scripts list
	 */
	private EloPanel scriptsListPanel;
	
	/**
	 * Flow design dialog
	 */
	private FlowDesignDialog flowDesignDlg;
	
	/**
	 * Text field which contains the list of action scripts
	 */
	private JTextField actionScriptsTextField;

	private CellConstraints cc = new CellConstraints();

	/**
	 * Constructor of the panel
	 */
	public SelectActionScriptsPanel(SelectActionScriptsDialog selActionScriptsDialog, Workspace workspace, FlowDesignDialog flowDesignDlg, JTextField actionScriptsTextField)
	{
		// Column spec is a margin, the label column, a growing column and a margin; row spec is a
		// gap, the label row, a gap, a growing list row and a margin.
		super("5dlu, default, fill:default:grow, 5dlu", "4dlu, default, 2dlu, fill:default:grow, 5dlu");

		this.selActionScriptsDialog = selActionScriptsDialog;
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		this.actionScriptsTextField = actionScriptsTextField;
		
		// Runs after the fields are set, because building the components uses the dialog as key
		// listener and the workspace for the script list.
		createComponents();
		
	}

	/**
	 * Creates the components
	 */
	private void createComponents()
	{
		log.debug("called");
		
		createScriptsLabel();
		createScriptsListPanel();
	}
	
	/**
	 * Creates the label for the action scripts list
	 */
	private void createScriptsLabel()
	{
		log.debug("called");
		
		scriptsLabel = new JLabel(workflowText.getString("ScriptsLabel"));
		// The dialog is added as key listener on each component, so key presses there are also
		// handled by the dialog.
		scriptsLabel.addKeyListener(this.selActionScriptsDialog);
		
		add(scriptsLabel, cc.xy(2, 2));
	}
	
	/**
	 * Creates the action scripts list
	 */
	private void createScriptsList()
	{
		log.debug("called");
		
		actionScriptsList = new RolloverList<ActionScriptDefinition>();
		actionScriptsList.setModel(this.actionScriptsModel);
		actionScriptsList.addKeyListener(this.selActionScriptsDialog);
		// A second key listener supplies the search by typed keys on top of the dialog's key
		// handling.
		actionScriptsList.addKeyListener(new ActionScriptSearchKeyListener());
		actionScriptsList.setCellRenderer(new GroupNamesCellRenderer());
		actionScriptsList.addMouseListener(createMouseListenerGroupNames());
		actionScriptsList.addListSelectionListener(createListSelectionListener());

		// The model is filled once, here, so the list shows the definitions as they were when the
		// panel was created.
		ArrayList<ActionScriptDefinition> scriptNames = this.workspace.getScripting().getConfirmFlowButtonFunctions();
		actionScriptsModel.setData(scriptNames);
		
		// The scroller, not the list itself, is what createScriptsListPanel places in the layout.
		actionScriptsScroller = new JScrollPane(actionScriptsList);
		actionScriptsScroller.addKeyListener(this.selActionScriptsDialog);
	}
	
	/**
	 * Creates the panel with the action scripts list
	 */
	private void createScriptsListPanel()
	{
		log.debug("called");
		
		// Must run first, because the scroller added below is created there.
		createScriptsList();
		
		scriptsListPanel = new EloPanel("fill:default:grow", "fill:default:grow");
		scriptsListPanel.addKeyListener(this.selActionScriptsDialog);
		
		scriptsListPanel.add(actionScriptsScroller, cc.xy(1, 1));
		
		// Spans columns 2 and 3 of row 4, the growing row, so the list takes the remaining space
		// under the label.
		add(scriptsListPanel, cc.xyw(2, 4, 2));
		
	}
	
    /**
     * create a listener for the list of action scripts.
     * @return MouseListener
     */
    private MouseListener createMouseListenerGroupNames()
    {
		log.debug("called");

		MouseListener mouseListener = new MouseAdapter()
    	{
		    @Override
		    public void mouseClicked(MouseEvent me)
		    {
		    	int pressedButton = me.getButton();
		    	int clickCount = me.getClickCount();
		    
		    	// a double click adds the selected scripts to the designer
		    	if ((pressedButton == MouseEvent.BUTTON1) && (clickCount == 2))
		    	{		    		
		    		addSelectedScripsInDesigner();
		    	}  
	    			    			
		    	// select the script under the mouse on right mouse button
		    	if ((pressedButton == MouseEvent.BUTTON3) && (clickCount == 1))
		    	{
		    		actionScriptsList.requestFocus();
					// locationToIndex gives the nearest cell for the click point, and
					// setSelectedIndex replaces any existing selection with that single cell.
					int indexToSelect = actionScriptsList.locationToIndex(me.getPoint());
					actionScriptsList.setSelectedIndex(indexToSelect);
		    	}
		    }
    	};
    	
    	return mouseListener;
    }

    /**
     * Creates the list action script names selection listener
     * 
     * @return ListSelectionListener for the list action script names
     */
    private ListSelectionListener createListSelectionListener()
    {
    	log.debug("called");

    	return new ListSelectionListener() {
			
			/**
			 * activates the OK-button, if an item in the list is selected;
			 * if there is no selection, the button will be deactivated
			 * 
			 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
			 */
			@Override
			public void valueChanged(ListSelectionEvent e) 
			{
				// enable or disable OK button
		    	int selIndex = actionScriptsList.getSelectedIndex();
		    	// getSelectedIndex is -1 when nothing is selected, which keeps OK disabled as the
		    	// dialog constructor set it.
		    	selActionScriptsDialog.getButtonOk().setEnabled(selIndex > -1);
		    	
		    	ActionScriptDefinition selScript = actionScriptsList.getSelectedValue();
		    	// A cleared selection empties the status text and skips the path lookup.
		    	if (selScript == null)
		    	{
		    		selActionScriptsDialog.setStatus("");
		    		return;
		    	}
		    	
                try
                {
                    EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
                    // The sord with this fixed id is checked out without a lock, and its element
                    // path is the base of the shown script path.
                    EditInfo scriptBaseEditInfo = workspace.getConnectionInfo().getIx().checkoutSord("(E10E1000-E100-E100-E100-E10E10E10E11)",
                                                                                                    editInfoC.getMbOnlyId(),
                                                                                                    LockC.NO);
                    Sord sord = scriptBaseEditInfo.getSord();
					String scriptBasePath = StatusMsgHelper.getElementPath(workspace, sord.getId());
					// Example: base path "Arch // Scripts", target "T" and name "N" give "Arch //
					// Scripts // T // N"; with archive name "Arch" this becomes "Scripts // T //
					// N".
					String selScriptPath = scriptBasePath + " // " + selScript.getScriptTarget() + " // " + selScript.getScriptName(); 
					String rootElemName = workspace.getConnectionInfo().getArchiveName() + " // ";
					if (selScriptPath.startsWith(rootElemName))
					{
						// Only the leading prefix is removed.
						selScriptPath = selScriptPath.substring(rootElemName.length());
					}
					
					log.debug("selScriptPath=" + selScriptPath);
					selActionScriptsDialog.setStatus(selScriptPath);
				}
				catch (Exception exc)
				{
					// Any failure only logs a warning; the status keeps whatever text it had.
					log.warn("Could not get the java client scripting base: ", exc);
				}
		    }
		};
    }

	/**
	 * Returns the names of the selected scripts that containsActionScript does not find in the
	 * text field, in the list's selection order and joined by single spaces, or an empty string.
	 * Example: field "a b" and selected "A", "c", "d" give "c d".
	 */
	protected String getSelectedUniqueActionScripts()
	{
		log.debug("called");
		
		StringBuffer selValuesBuffer = new StringBuffer();
		List<ActionScriptDefinition> selValues = actionScriptsList.getSelectedValuesList();
		int uniqueActionScriptCount = 0;
		if (selValues != null && selValues.size() > 0)
		{
			for (int i = 0; i < selValues.size(); i++)
			{
				ActionScriptDefinition selValue = selValues.get(i);
				String selScriptName = selValue.getScriptName();
				
				if (!containsActionScript(selScriptName))
				{
					// The counter is raised only for names that are kept, so a space goes before
					// every kept name except the first.
					if (++uniqueActionScriptCount > 1)
					{
						selValuesBuffer.append(" " + selScriptName);
					}
					else
					{
						selValuesBuffer.append(selScriptName);
					}
				}
			}
		}

		return selValuesBuffer.toString();
	}
	
	protected int[] getSelectedActionScriptIndices()
	{
		log.debug("called");
		// Swing returns the selected indices in increasing order, and an empty array when nothing
		// is selected.
		return actionScriptsList.getSelectedIndices();
	}

	private boolean containsActionScript(String actionScript)
	{
		log.debug("called");
		
		String designerText = actionScriptsTextField.getText();
		// The field is split on single spaces and each part is compared ignoring case; consecutive
		// spaces yield empty parts, which never equal a script name that is not empty.
		String[] parts = designerText.split(" ");
		for (String part : parts)
		{
			if (part.equalsIgnoreCase(actionScript))
			{
				return true;
			}
		}
		
		return false;
	}
	
	protected void addSelectedScripsInDesigner()
	{
		log.debug("called");

		// An empty result means either nothing is selected or every selected name is already
		// present; the field is then left unchanged and the dialog is only hidden.
		String selActionScripts = getSelectedUniqueActionScripts();
		if (selActionScripts.length() == 0)
		{
			log.debug("no unique action script selected, execution will be aborted");
			selActionScriptsDialog.setVisible(false);
			return;
		}
		
		String designerText = actionScriptsTextField.getText();
		
		// A separating space is added only when the field has text that does not already end with
		// one. Example: "a" plus "c d" gives "a c d", and "a " plus "c d" gives "a c d" too.
		if (designerText.equals("") || designerText.endsWith(" "))
		{
			actionScriptsTextField.setText(designerText + selActionScripts);
		}
		else
		{
			actionScriptsTextField.setText(designerText + " " + selActionScripts);
		}
		
		// Called only after the text field has been updated.
		flowDesignDlg.getFlowPanel().storeCurrentItem();
		
		selActionScriptsDialog.setVisible(false);

	}
	
	protected void selectActionScript(int scriptNumber)
	{
		log.debug("scriptNumber=" + scriptNumber);
		
		// Replaces the current selection; when the selection changes, the selection listener
		// updates the OK button and the status.
		actionScriptsList.setSelectedIndex(scriptNumber);
	}
	
	protected void selectActionScript(String scriptName)
	{
		log.debug("scriptName=" + scriptName);
		
		// Linear search in model order; the first exact, case-sensitive name match is selected,
		// and without a match the selection stays as it was.
		int actScriptCount = actionScriptsModel.getSize();
		for (int i = 0; i < actScriptCount; i++)
		{
			ActionScriptDefinition actScript = actionScriptsModel.getElementAt(i);
			if (actScript.getScriptName().equals(scriptName))
			{
				actionScriptsList.setSelectedIndex(i);
				return;
			}
		}
	}

	protected int getActionScriptCount()
	{
		log.debug("called");

		// Reads the size through the list's model, which is actionScriptsModel.
		return actionScriptsList.getModel().getSize();
	}

}
