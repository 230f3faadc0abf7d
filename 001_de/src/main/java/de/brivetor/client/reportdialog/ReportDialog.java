/*
 * Shows report entries in a ReportList table with a row of four action buttons below it. Two
 * constructors also start a background thread running ReportBatchCollector, which gets this same
 * list and the search parameters from FindReportInfo. A list selection listener enables or
 * disables the buttons from the rows selected at that moment. Showing the dialog applies the
 * column layout stored in the connection options, and hiding it writes the current layout back.
 * The nested RemoteControl selects rows, presses buttons and reads their enabled state.
 */
package de.brivetor.client.reportdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.components.CopyReportEntriesAction;
import de.brivetor.client.reportdialog.components.GotoReportEntryAction;
import de.brivetor.client.reportdialog.components.OpenReportEntryAction;
import de.brivetor.client.reportdialog.components.ShowDetailsAction;
import de.brivetor.client.reportdialog.utilities.ReportBatchCollector;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindReportInfo;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportDialog extends ELODialog {
	private static final long serialVersionUID = -3908687436203496484L;
	private static final Log log = LogFactory.getLog(ReportDialog.class);

	// members
	private final ReportList report;
	/**
	 * Uses the ReportConfigurationDialog bundle, which supplies both the title and the options
	 * button label read in init().
	 */
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");
	private JPanel workPanel;
	private EloPanel buttonsPanel;
	private JButton gotoButton;
	private JButton openButton;
	private JButton copyButton;
	private JButton showDetailsButton;
	/**
	 * Holds the layout string most recently loaded from or saved to the option
	 * "EloJ.S.TableConfigReport".
	 */
	private String tableConfig;
	/** Configuration for cell placements. */
	private CellConstraints cc = new CellConstraints();

	/**
	 * C'tor
	 * @param workspace Workspace
	 */
	public ReportDialog(Workspace workspace) {
		super(workspace, DialogSize.PORTRAIT);
		this.report = new ReportList(workspace, this);
		// growLastColumn gives the comment column the dialog width minus 350 pixels, with the
		// width raised to at least 620 first. So a 500-pixel dialog still gets a 270-pixel comment
		// column.
		this.report.growLastColumn(getWidth());
		initReportList(report);
	}

	/**
	 * Constructor
	 * @param workspace Workspace
	 * @param findReportInfo standard defaults
	 * @param showLoadPreviewTime true if the load and preview time should be shown
	 * @throws RemoteException if communication with server fails
	 */
	public ReportDialog(Workspace workspace, FindReportInfo findReportInfo, boolean showLoadPreviewTime) throws RemoteException {
		this(workspace);
		// The collector runs on its own thread, so the constructor returns while the list may
		// still be filling.
		Thread t =
	        new Thread(
	        	new ReportBatchCollector(workspace, workspace.getConnectionInfo(), this.report, findReportInfo, showLoadPreviewTime));
	    t.setName("Report Batch Collector 1");
	    t.start();
	}

	/**
	 * Constructor
	 * @param workspace Workspace
	 * @param findReportInfo standard defaults
	 * @param reportList the report items
	 * @param showLoadPreviewTime true if the load and preview time should be shown
	 * @throws RemoteException if communication with server fails
	 */
	public ReportDialog(Workspace workspace, FindReportInfo findReportInfo, ReportList reportList, boolean showLoadPreviewTime) throws RemoteException {
		super(workspace);
		// init() runs before the report field is set, but it only sets the title, the modality and
		// the third button, so it never touches the list.
		init();
		this.report = reportList;
		// The passed list takes the place of one built here, and the scroll pane, buttons and
		// selection listener are all wired to it.
		initReportList(report);
		Thread t =
	        new Thread(
	        	new ReportBatchCollector(workspace, workspace.getConnectionInfo(), this.report, findReportInfo, showLoadPreviewTime));
	    t.setName("Report Batch Collector 2");
	    t.start();
	}

	/**
	 * initializes report dialog
	 */
	public void init() {
		log.debug("called");
		setTitle(resources.getString("reportDialog.title"));
		// non-modal dialog
		setModal(false);
		// option menu button
		showButtonThree(resources.getString("label.OptionsButton"));
	}

	@Override
	public void setVisible(boolean visible) {
		// Loading before super.setVisible(true) means the stored layout is in place when the table
		// first appears. Saving on hide keeps column changes the user made.
		if (visible) {
			loadReportTableConfig();
		} else {
			saveReportTableConfig();
		}
		super.setVisible(visible);
	}
	
	/**
	 * Method for loading of the table configuration string from the options
	 */
	public void loadReportTableConfig() {
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		tableConfig = options.getString("EloJ.S.TableConfigReport");
		// The options string is applied to the table as it is, so a missing or changed option
		// shows up straight away in the layout.
		TableConfigHelper.setTableConfig(report, tableConfig);
	}
	
	/**
	 * Method for saving the table configuration into the options
	 */
	public void saveReportTableConfig() {
		log.debug("called");
		tableConfig = TableConfigHelper.getTableConfig(report);
		log.debug("config [EloJ.S.TableConfigReport] : [" + tableConfig + "]");
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString("EloJ.S.TableConfigReport", tableConfig);
	}
	
	/**
	 * Initializes the report list.
	 * @param reportList the report list
	 */
	public void initReportList(ReportList reportList) {
		log.debug("called");
		// working panel
		reportList.addKeyListener(this);
		AdvancedJScrollPane scroll = new AdvancedJScrollPane(reportList);
		scroll.setAutoscrolls(true);
		scroll.addKeyListener(this);
		scroll.setBorder(BorderFactory.createLineBorder(ELOColors.TABLE_GRID));
		// Four columns and five rows. The scroll pane spans columns 2 and 3 in the growing row 2,
		// and the buttons go in row 4, column 2.
		workPanel = new EloPanel("5dlu, default, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 10dlu, default, 5dlu"); 
		workPanel.add(scroll, cc.xyw(2, 2, 2));
		createButtons(reportList);
		// Registered after createButtons, because the listener sets the enabled state of the
		// button fields created there.
		reportList.getSelectionModel().addListSelectionListener(createListSelectionListener());
		setWorkPanel(workPanel);
		reportList.requestFocus();
	}

	/**
	 * Creates the needed button for the report dialog.
	 * @param reportList needed for the goto button
	 */
	private void createButtons(ReportList reportList) {
		log.debug("called");
		buttonsPanel = new EloPanel(
				"default, 2dlu, default, 2dlu, default, 2dlu, default",
				"default");
		// Grouping columns 1, 3, 5 and 7 makes all four buttons the same width.
		buttonsPanel.setColumnGroups(new int[][] { { 1, 3, 5, 7 } });
		buttonsPanel.addKeyListener(this);
		gotoButton = new JButton();
		gotoButton.setAction(new GotoReportEntryAction(workspace, reportList, true));
		gotoButton.addKeyListener(this);
		// Every button starts disabled and is only turned on by the selection listener.
		gotoButton.setEnabled(false);
		buttonsPanel.add(gotoButton, cc.xy(1, 1));
		openButton = new JButton();
		openButton.setAction(new OpenReportEntryAction(workspace, reportList, true));
		openButton.addKeyListener(this);
		openButton.setEnabled(false);
		buttonsPanel.add(openButton, cc.xy(3, 1));
		copyButton = new JButton();
		copyButton.setAction(new CopyReportEntriesAction(workspace, reportList, true));
		copyButton.addKeyListener(this);
		copyButton.setEnabled(false);
		buttonsPanel.add(copyButton, cc.xy(5, 1));
		showDetailsButton = new JButton();
		showDetailsButton.setAction(new ShowDetailsAction(workspace, reportList, true));
		showDetailsButton.addKeyListener(this);
		showDetailsButton.setEnabled(false);
		buttonsPanel.add(showDetailsButton, cc.xy(7, 1));
		workPanel.add(buttonsPanel, cc.xy(2, 4));
	}

	/**
	 * Creates the ListSelectionListener for configuring buttons for actions on report list items.
	 * @return the ListSelectionListener for configuring buttons for actions on report list items
	 */
	private ListSelectionListener createListSelectionListener() {
		log.debug("called");
		return new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int selRowCount = report.getSelectedRowCount();
				// With nothing selected, all four actions turn off and the checks below are
				// skipped.
				if (selRowCount == 0) {
					gotoButton.setEnabled(false);
					openButton.setEnabled(false);
					copyButton.setEnabled(false);
					showDetailsButton.setEnabled(false);
					return;
				}
				boolean entryWithObjIdSelected = report.isEntryWithObjIdSelected();
				// Goto needs exactly one selected row. Open at first needs only some selected
				// entry that counts as having an object id.
				gotoButton.setEnabled(entryWithObjIdSelected && selRowCount == 1);
				openButton.setEnabled(entryWithObjIdSelected);
				if (entryWithObjIdSelected && selRowCount == 1) {
					int selRow = report.getSelectedRow();
					// column 1002 delivers the whole report item
					ReportInfo reportInfo = (ReportInfo) report.getSortModel().getValueAt(selRow, 1002);
					EditInfo editInfo = null;
					try {
						// If the lookup throws, editInfo stays null and the open button keeps the
						// value set just above.
						editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(reportInfo.getObjId(), false, false);
					} catch(Exception exc) {
						log.warn("Could not read the archive entry with id: " + reportInfo.getObjId(), exc);
					}
					if (editInfo != null) {
						// For a single row whose entry can be loaded, open is allowed only when
						// the entry is a document.
						openButton.setEnabled(SordUtil.isDocument(editInfo.getSord()));
					}
				}
				// Copy works on any non-empty selection, with or without object ids.
				copyButton.setEnabled(true);
				// Details needs exactly one selected row that is either a login entry (action 501)
				// or has a Substitution. Its user id must also not be -1.
				boolean entryWithLoginSelected = report.isEntryWithLoginSelected() || report.isEntryWithSubstitutionSelected();
				showDetailsButton.setEnabled(entryWithLoginSelected);
			}
		};
	}

	/**
	 * Returns the report list.
	 * @return the report list
	 */
	public ReportList getReportList() {
		return report;
	}

	@Override
	public String getHelpIDString() {
		return "ReportDialog";
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		switch(checkButton(actionEvent.getSource())){
			case OK:
				// OK and ABORT both hide the dialog, and through the setVisible override that also
				// saves the table layout.
				setVisible(false);
				break;

			case ABORT:
				setVisible(false);
				break;

			case THREE:
				// The options button keeps the dialog open and asks the function manager to run
				// function 36, marked as called from another function.
				workspace.getFunctionManager().performFct(36, UserTracking.FctCaller.OtherFct);
				break;

			default:
				log.debug("nothing to do");
				break;
		} // end switch
	}

    @Override
    public ReportDialog.RemoteControl getRemoteControl(){
        return new ReportDialog.RemoteControl();
    }
    
    public class RemoteControl extends ELODialog.RemoteControl{
        
        public RemoteControl(){
            super();
        }
        
        public boolean selectReportEntry(int entryPos){
            // Valid positions run from 0 to the row count minus 1. With 3 rows, positions 0 to 2
            // are accepted and 3 returns false.
            if(entryPos < 0 || entryPos >= report.getRowCount()){
                log.debug("Illegal input for entryPos, execution will be aborted");
                return false;
            }
            
            // Setting a one-row interval fires the selection listener, so the button states update
            // as if the user had clicked the row.
            report.getSelectionModel().setSelectionInterval(entryPos, entryPos);
            return true;
        }
        
        /**
         * Counts the rows the table shows, which may differ from the number of collected entries.
         */
        public int getReportEintriesCount(){
            return report.getRowCount();
        }
        
        public void clickGotoButton(){
            gotoButton.doClick();
        }
        
        public boolean isGotoButtonEnabled(){
            return gotoButton.isEnabled();
        }
        
        public void clickOpenButton(){
            openButton.doClick();
        }
        
        public boolean isOpenButtonEnabled(){
            return openButton.isEnabled();
        }
        
        public void clickCopyButton(){
            copyButton.doClick();
        }
        
        public boolean isCopyButtonEnabled(){
            return copyButton.isEnabled();
        }
        
        public void clickDetailsButton(){
            showDetailsButton.doClick();
        }
        
        public boolean isDetailsButtonEnabled(){
            return showDetailsButton.isEnabled();
        }
    }
}
