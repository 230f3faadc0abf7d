/*
 * Panel that lists script documents fetched from the server, lets the user narrow them with a
 * filter field and pick one, then writes the chosen name into a text field owned by the caller.
 * The constructor stores its inputs and builds the label, the filter panel and the list in that
 * order, loading the list once through StartEndScriptHelper. Selection changes enable the hosting
 * dialog's OK button and show the script's archive path as status. Confirming by OK or a left
 * double-click sets the text field, lets a FlowDesignDialog parent store its current item, and
 * hides the dialog.
 */
package de.brivetor.client.dialogs.selectstartendscriptdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FilteringListModel;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.FilterPanel;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.Sord;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectStartEndScriptPanel extends EloPanel {
	private static final long serialVersionUID = 8208581106944669361L;
	private static final Log log = LogFactory.getLog(SelectStartEndScriptPanel.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private SelectStartEndScriptDialog selStartEndScriptDialog;
	private ELODialog parentDialog;
	private JTextField scriptTextField;
	
	private JLabel scriptsLabel;
	private RolloverList<Sord> scriptsList;
	private FilterPanel filterPanel = new FilterPanel();
	private FilteringListModel<Sord> scriptsListModel = new FilteringListModel<>(true);
	private JScrollPane scriptsListScroll;
	
	private CellConstraints cc = new CellConstraints();
	private String checkPrefix;
	private boolean insertWFExtension;

	public SelectStartEndScriptPanel(Workspace workspace, SelectStartEndScriptDialog selStartEndScriptDlg, ELODialog parentDialog, JTextField scriptTextField, String checkPrefix, boolean wfExtension) throws RemoteException {
		// FormLayout column and row specs: the label sits in row 2, the filter panel in row 4 and
		// the list in the growing row 6, each spanning columns 2 and 3 between 5dlu margins.
		super("5dlu, default, fill:default:grow, 5dlu", "5dlu, default, 10dlu, default, 5dlu, fill:default:grow, 5dlu");
		this.workspace = workspace;
		this.selStartEndScriptDialog = selStartEndScriptDlg;
		this.parentDialog = parentDialog;
		this.scriptTextField = scriptTextField;
		this.checkPrefix = checkPrefix;
		this.insertWFExtension = wfExtension;
		
		// Runs after every field is set, because building the list reads workspace, checkPrefix
		// and insertWFExtension and registers the dialog as a key listener.
		this.createComponents();
	}

	private void createComponents() throws RemoteException {
		log.debug("called");
		
		this.createScriptsLabel();
		this.add(filterPanel, cc.xyw(2, 4, 2));
		this.createScriptsList();
		
		// Must follow createScriptsList, since the shared key listener is also added to
		// scriptsList, which is null until then.
		this.addFilterListeners();
	}
	
	private void addFilterListeners() {
		this.filterPanel.getFilterTextField().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				// Insertions and removals are routed to changedUpdate, so every edit of the filter
				// text refilters the list.
				changedUpdate(e);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				String filterText = filterPanel.getFilterTextField().getText();
				boolean isEmpty = StringUtils.isEmpty(filterText);
				// The filter button is enabled only for non-empty text; StringUtils.isEmpty counts
				// both null and an empty string as empty.
				filterPanel.getFilterButton().setEnabled(!isEmpty);
				scriptsListModel.filter(filterText);
			}
		});
		
		KeyAdapter keyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Pressing Down in the filter field moves focus to the list and selects its first
				// entry; the size check keeps it from selecting index 0 in an empty list.
				if (e.getKeyCode() == KeyEvent.VK_DOWN && e.getSource() == filterPanel.getFilterTextField() && scriptsListModel.getSize() > 0) {
					scriptsList.requestFocusInWindow();
					scriptsList.setSelectedIndex(0);
				}
				// Pressing Up on the first entry clears the selection, which also disables OK
				// through the selection listener, and moves focus back to the filter field.
				if (e.getKeyCode() == KeyEvent.VK_UP && e.getSource() == scriptsList && scriptsList.getSelectedIndex() == 0) {
					scriptsList.clearSelection();
					filterPanel.getFilterTextField().requestFocusInWindow();
				}
			}
		};
		this.filterPanel.getFilterTextField().addKeyListener(keyListener);
		this.scriptsList.addKeyListener(keyListener);
	}

	private void createScriptsLabel() {
		log.debug("called");
		this.scriptsLabel = new JLabel();
		this.scriptsLabel.setText(this.workflowText.getString("ScriptsLabel"));
		this.scriptsLabel.addKeyListener(this.selStartEndScriptDialog);
		
		this.add(scriptsLabel, this.cc.xyw(2, 2, 2));
	}

	private void createScriptsList() throws RemoteException {
		log.debug("called");
		
		this.scriptsList = new RolloverList<Sord>();
		this.scriptsList.setModel(this.scriptsListModel);
		this.scriptsList.addKeyListener(this.selStartEndScriptDialog);
		// Type-ahead search over the list, matching on the name that
		// StartEndScriptSearchKeyListener returns for each Sord.
		this.scriptsList.addKeyListener(new StartEndScriptSearchKeyListener());
		this.scriptsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.scriptsList.addListSelectionListener(this.createListSelectionListener());
		this.scriptsList.setCellRenderer(new StartEndScriptCellRenderer());
		this.scriptsList.addMouseListener(this.createMouseListener());
		
		ArrayList<Sord> allScripts = StartEndScriptHelper.getAllScripts(this.workspace, this.checkPrefix);
		// With wfExtension, a Sord carrying only a name is put at index 0, so it is listed before
		// every fetched script.
		if (insertWFExtension) {
			Sord wfExt = new Sord();
			wfExt.setName("com.elo.workflowextensions");
			allScripts.add(0, wfExt);
		}
		this.scriptsListModel.setData(allScripts);
		
		this.scriptsListScroll = new AdvancedJScrollPane(this.scriptsList);
		this.scriptsListScroll.addKeyListener(this.selStartEndScriptDialog);
		this.add(this.scriptsListScroll, this.cc.xyw(2, 6, 2));
	}

	private ListSelectionListener createListSelectionListener() {
		log.debug("called");
		ListSelectionListener selListener = new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				log.debug("called");
				
				int selIndex = scriptsList.getSelectedIndex();
				// OK is enabled exactly while an entry is selected; getSelectedIndex returns -1
				// when nothing is.
				selStartEndScriptDialog.getButtonOk().setEnabled(selIndex > -1);
				
				// update the script path in status message
				Sord selScript = scriptsList.getSelectedValue();
				// A cleared selection or an unknown path returns early, leaving the previous
				// status text in place.
				if (selScript == null) {
					return;
				}
				String selScriptPath = StatusMsgHelper.getElementPath(workspace, selScript.getId());
				if (selScriptPath == null) {
					return;
				}
				// Drops the leading archive name and separator: with archive name A, the path "A
				// // Scripts // x.js" becomes "Scripts // x.js", while a path that does not start
				// this way is shown whole.
				String rootElemName = workspace.getConnectionInfo().getArchiveName() + " // ";
				if (selScriptPath.startsWith(rootElemName)) {
					selScriptPath = selScriptPath.substring(rootElemName.length());
				}
				selStartEndScriptDialog.setStatus(selScriptPath);
			}
		};
		return selListener;
	}

	private MouseAdapter createMouseListener() {
		log.debug("called");
		MouseAdapter mouseAdapter = new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent event) {
				log.debug("called");
				int pressedButton = event.getButton();
				int clickCount = event.getClickCount();
				// A left double-click confirms the selection the same way OK does.
				if ((pressedButton == MouseEvent.BUTTON1) && (clickCount == 2)) {
					setSelectedScripInDesigner();
				}

				// A single right-click focuses the list and selects the entry under the pointer;
				// locationToIndex returns the nearest cell, so a click below the last entry
				// selects that entry.
				if ((pressedButton == MouseEvent.BUTTON3) && (clickCount == 1)) {
					scriptsList.requestFocus();
					int indexToSelect = scriptsList.locationToIndex(event.getPoint());
					scriptsList.setSelectedIndex(indexToSelect);
				}
			}
		};
		return mouseAdapter;
	}
	
	/**
	 * gives back the selected script name or null for no selection
	 */
	public String getSelectedScript() {
		log.debug("called");
		Object selValue = this.scriptsList.getSelectedValue();
		if (selValue == null) {
			log.debug("selValue is null, execution will be aborted");
			return null;
		}
		
		// Returns only the Sord name, which is the text later written into the caller's field.
		return ((Sord) selValue).getName();
	}
	
	/**
	 * gives the selected index 
	 */
	public int getSelectedScriptIndex() {
		log.debug("called");
		return this.scriptsList.getSelectedIndex();
	}
	
	/**
	 * gives back the number of scripts in the scripts-list
	 */
	public int getScriptCount() {
		log.debug("called");
		return this.scriptsList.getModel().getSize();
	}
	
	/**
	 * selects the first script with the given name
	 */
	public void selectedScript(String scriptName) {
		log.debug("scriptName=" + scriptName);
		// The list holds Sord objects, so the entry is looked up by its name.
		for (int i = 0; i < this.scriptsList.getModel().getSize(); i++) {
			Sord sord = this.scriptsList.getModel().getElementAt(i);
			if (StringUtils.equals(scriptName, sord.getName())) {
				// The break keeps the first of several entries with the same name;
				// StringUtils.equals also matches when both names are null, and true scrolls the
				// entry into view.
				this.scriptsList.setSelectedValue(sord, true);
				break;
			}
		}
	}
	
	/**
	 * selects the script at the given index
	 */
	public void selectScriptIndex(int scriptIndex) {
		log.debug("scriptIndex=" + scriptIndex);
		// JList ignores an index at or beyond the list size and leaves the current selection
		// unchanged.
		this.scriptsList.setSelectedIndex(scriptIndex);
	}

	/**
	 * 
	 * sets the selected script in the designer and closes the dialog
	 * 
	 */
	protected void setSelectedScripInDesigner() {
		log.debug("called");
		
		String selScript = this.getSelectedScript();
		// Without a non-empty name nothing changes and the dialog stays open.
		if ((selScript == null) || (selScript.length() == 0)) {
			log.debug("no script selected, execution will be aborted");
			return;
		}

		this.scriptTextField.setText(selScript);
		
		// The store runs after the text field holds the new name, and only for a FlowDesignDialog
		// parent; any other parent just gets the text.
		if (this.parentDialog instanceof FlowDesignDialog) {
			((FlowDesignDialog) this.parentDialog).getFlowPanel().storeCurrentItem();
		}
		
		this.selStartEndScriptDialog.setVisible(false);
	}
	

	/**
	 * Supplies the Sord name as the displayed text that the type-ahead search matches.
	 */
	class StartEndScriptSearchKeyListener extends SearchKeyAdapter<Sord> {
		@Override
		public String GetDisplayedString(Sord sord) {
			return sord.getName();
		}
	}

}
