package de.brivetor.client.reportdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.components.ReportConfigurationPanel;
import de.brivetor.ix.client.FindReportInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog for configuring a report
 */
public class ReportConfigurationDialog extends ELODialog {
	private static final long serialVersionUID = -6250251055032092053L;
	private static final Log log = LogFactory.getLog(ReportConfigurationDialog.class);
	private final ResourceBundle reportDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");

    /////////////
    // members //
    /////////////

    private FindReportInfo findReportInfo = null;
    /**
     * Created in init, so it is non-null after either constructor returns; callers of the panel
     * getters rely on that.
     */
    private ReportConfigurationPanel reportConfigurationPanel;
    
	///////////////////
	// c'tor & setup //
	///////////////////

	/**
	 * Constructor
	 * @param workspace main workspace
	 * @param selSord selected sord
	 * @param dialogSize dialog size (position)
	 * @throws Exception dialog could not be created
	 */
	public ReportConfigurationDialog(Workspace workspace, Sord selSord, DialogSize dialogSize) throws Exception {
		super(workspace, dialogSize);
		init(selSord);
	}

	/**
	 * Constructor: Creates a dialog with the default size
	 * @param workspace main workspace
	 * @param selSord selected sord
	 * @throws Exception dialog could not be created
	 */
	public ReportConfigurationDialog(Workspace workspace, Sord selSord) throws Exception {
		super(workspace);
		init(selSord);
	}

    ////////////////////////////
    // public getter & setter //
    ////////////////////////////

	public ReportConfigurationPanel getConfigurationPanel(){
		return reportConfigurationPanel;
	}

	/**
	 * Method checks, if a parameters was defined for the report
	 * @return true if a parameter was defined for the report, otherwise false are returned
	 */
	public boolean hasResult() {
		log.debug("called");
		return findReportInfo != null;
	}

	/**
	 * Method for returning a FindReportInfo, which could be used for generating a report
	 * @return FindReportInfo used for generating a report
	 */
	public FindReportInfo getFindReportInfo(){
		return findReportInfo;
	}
	
	/**
	 * Method checks, if the load/show preview time checkbox is selected.
	 * @return true, if the checkbox is selected, otherwise false.
	 */
	public boolean isLoadShowTimeSelected(){
	    // Only valid after construction; reads the checkbox state directly, so it reflects the
	    // last user input even after abort.
	    return this.reportConfigurationPanel.getReportOptionsPanel().isLoadShowTimeCheckboxSelected();
	}
	
	////////////
	// others //
	////////////

	/**
	 * method for initializing dialog components
	 */
	private void init(Sord selSord) throws Exception {
		log.debug("called");
		setTitle(reportDlgText.getString("dialog.title"));
		// The panel gets this dialog passed in and is built before being set as the work panel;
		// init must run after the super constructor so the workspace field is available.
		reportConfigurationPanel = new ReportConfigurationPanel(workspace, selSord, this);
		reportConfigurationPanel.addKeyListener(this);
		setWorkPanel(reportConfigurationPanel);
        // Runs after the panel exists, because setSelSord forwards straight to the panel and would
        // fail on a null field.
        setSelSord(selSord);
	}

	@Override
	public String getHelpIDString() {
		return "ReportConfigurationDialog";
	}

	//////////////////////////////////////////
	// callbacks: ActionListener, KeyEvents //
	//////////////////////////////////////////

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        super.actionPerformed(actionEvent);
        // Any button other than OK or ABORT only logs an error and leaves the dialog open.
        switch(checkButton(actionEvent.getSource())){
            case OK:
                // The report criteria are captured only on OK, so hasResult stays false when the
                // dialog is aborted or closed another way.
                this.findReportInfo = reportConfigurationPanel.getFindReportInfo();
                setVisible(false);
                break;

            case ABORT:
                setVisible(false);
                break;

            default:
                log.error("unexpected dialog button");
                break;
        }
    }

    /**
     * Method for changing the selected sord 
     * @param selSord new selected sord
     */
    public void setSelSord(Sord selSord) {
    	log.debug("called");
    	reportConfigurationPanel.setSelSord(selSord);
    }
    
    //////////////////////
    // RemoteControl    //
    //////////////////////
    
    @Override
    public RemoteControl getRemoteControl(){
        // Each call creates a new control object bound to this dialog instance; it holds no state
        // of its own.
        return new RemoteControl();
    }

    /**
     * Class for remote controlling the dialog 
     */
    public class RemoteControl extends ELODialog.RemoteControl{
        
        public RemoteControl(){
            super();
        }

        public void clickSelectAllOptions(){
            reportConfigurationPanel.getSelectAllOptionsButton().doClick();
        }

        public void clickDeselectAllOptions(){
            reportConfigurationPanel.getUnselectAllOptionsButton().doClick();
        }
        
        /**
         * Dates travel as ISO strings, the same form the panel exposes.
         */
        public String getStartDateIso(){
        	return reportConfigurationPanel.getStartDateIso();
        }
        
        public void setStartDateIso(String startDateIso){
        	reportConfigurationPanel.setStartDateIso(startDateIso);
        }
        
        public String getEndDateIso(){
        	return reportConfigurationPanel.getEndDateIso();
        }
        
        public void setEndDateIso(String endDateIso){
        	reportConfigurationPanel.setEndDateIso(endDateIso);
        }
    }
}
