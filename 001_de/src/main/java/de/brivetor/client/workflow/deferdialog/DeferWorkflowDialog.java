/*
 * Lets the user choose a date to which the selected workflow tasks are put off, then sends that
 * date to the server for each one. The constructor presets the date field to today plus a
 * configured number of days. It also attaches a listener that rechecks the date on every edit,
 * setting the field colour, the status and the OK button. On OK, an optional info dialog is shown,
 * each selected workflow task is deferred, the active view is refreshed and the dialog is hidden.
 * A nested remote control reads and writes the date field.
 */
package de.brivetor.client.workflow.deferdialog;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloDateDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeferWorkflowDialog extends EloDateDialog 
{
  private static final long serialVersionUID = -3048819581478048370L;
  private static Log log = LogFactory.getLog(DeferWorkflowDialog.class);

  private final ResourceBundle messageDlgText = 
      ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
  private final ResourceBundle indexDlgText = 
	  ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
  private final ResourceBundle workflowText = 
	  ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
  
  /**
   * Supplies the navigation bar (selection, active view, refresh) and the connection's options and
   * server interface.
   */
  private Workspace workspace;

  public DeferWorkflowDialog(Workspace workspace,
                             String dialogTitle,
                             String dialogDescr,
                             String dialogHint,
                             ImageIcon imageIcon) 
  {
    super(workspace, dialogTitle, dialogDescr, dialogHint, imageIcon);
    this.workspace = workspace;
    setDocumentListener( createDocumentListener() );
    setFlowDeferDateFromOptions();
  }
  
  //---------- implementation below ----------
  
  private DocumentListener createDocumentListener() 
  {
    log.debug("called");     
    
    DocumentListener docListener = new DocumentListener() 
    {
      @Override
	  public void removeUpdate(DocumentEvent e) {
        // Insertions and removals are routed to the same check, so every edit of the date text
        // revalidates it.
        changedUpdate(e);
      }
      @Override
      public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
      }
      @Override
      public void changedUpdate(DocumentEvent e)
      {  
		// There are four outcomes. An invalid date or a date in the past gives red status; a date
		// after the first selected appointment's time limit gives a yellow warning with OK
		// enabled; otherwise the status is cleared.
		boolean validDate = DeferWorkflowDialog.this.isValidDate();
        if (validDate)
        {
          //get deferDate
          Date currDeferDate = DateUtil.dateFromIso( DeferWorkflowDialog.this.getIsoDate() );
          
          //check if defer Date is in the past              
          if (currDeferDate != null && new Date().after(currDeferDate))
          {                
            DeferWorkflowDialog.this.setDateFieldBackground(ELOColors.unfinishedBackground);              
            DeferWorkflowDialog.this.setStatusAndOk( 
                indexDlgText.getString("DateInThePast"), 
                StatusInterface.Status.RED );
            return;
          }
                               
          //check if defer Date is newer than appointment date
          //get active view
          final NavigationView navView = DeferWorkflowDialog.this.workspace.getNavigationBar().getActive();
          final JComponent displayComponent = navView.getDisplayComponent();
          if(!(displayComponent instanceof AppointmentList))
            log.error( "wrong component: " + displayComponent);            
          final AppointmentList appointList = (AppointmentList)displayComponent;  
          
          //get selected data
          AppointmentData[] selAppointData = appointList.getSelectedData();
          // Only the first selected appointment's time limit is compared, even when several tasks
          // are selected.
          AppointmentData firstAppointData = selAppointData[ 0 ];
                      
          DeferWorkflowDialog.this.setDateFieldBackground(ELOColors.normalBackground);            
          // Being later than the time limit is only a warning, so OK is enabled explicitly after
          // the yellow status is set.
          if (DateUtil.isNewerThan(currDeferDate, firstAppointData.getTimeLimitDate()) )
          {
            DeferWorkflowDialog.this.setStatus(
          	  DeferWorkflowDialog.this.workflowText.getString("DeferWorkflowDlgState"), 
          	  StatusInterface.Status.YELLOW );            
            DeferWorkflowDialog.this.getButtonOk().setEnabled(true);
            return;
          }
          DeferWorkflowDialog.this.setStatusAndOk( "", StatusInterface.Status.NORMAL );          
        }
        else
        {
          DeferWorkflowDialog.this.setDateFieldBackground( ELOColors.unfinishedBackground );          
          DeferWorkflowDialog.this.setStatusAndOk( 
              DeferWorkflowDialog.this.indexDlgText.getString("OnlyDate"), 
              StatusInterface.Status.RED );
        }           
      }
    };
    return docListener;
  }
  
  /**
   * Presets the field: the configured day count is added to today and the time part is then cut
   * off. With 3 days, the result is the start of the day three days from today.
   */
  private void setFlowDeferDateFromOptions()
  {
    log.debug("called");
    
    //get flow defer days
    Options options = workspace.getConnectionInfo().getOptions();
    int deferWorkflowDays = options.getInteger( "EloJ.I.DeferWorkflowDays" );
    
    //get current ddate
    Date currentDate = DateUtil.getToday();
    //date with Time!!
    Date newDate = new Date( currentDate.getTime() + 
    		milliseconds(deferWorkflowDays) );
    //date without time
    newDate = DateUtil.getDateWithoutTime( newDate );
    String newDateIso = DateUtil.isoFromDate( newDate );    
    setIsoDate(newDateIso);
  }
  
  private static long milliseconds(final int days) {
	log.debug("days="+days);
	// The long literal 24l makes the product long arithmetic, so large day counts do not wrap. For
	// example, 30 days gives 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
	final long millsOneDay = days * 24l * 60 * 60 * 1000;
	return millsOneDay;
  }

  private void deferSelectedWorkflows()
  {
    log.debug("called");
    
    // Uses the navigation bar's task selection, not the appointment list read during validation.
    TasksSelectionInfo[] taskSelInfo = this.workspace.getNavigationBar().getTasksSelectionInfo();

    // One try block covers the whole loop, so the first failing call skips the remaining tasks and
    // shows one error. The view is still refreshed afterwards.
    try
    {
      for (int i = 0; i < taskSelInfo.length; i++) 
      {
        TasksSelectionInfo currentInfo = taskSelInfo[ i ];
        
        // only workflow appointments can be deferred
        if (currentInfo.appointmentType == 2)
        {
          String actFlowId = Integer.toString( currentInfo.workflowId );
          int actNodeId = currentInfo.nodeId;
          // The date is read again from the field for each task, so all tasks receive the same
          // value.
          Date currentDeferDate = DateUtil.dateFromIso( getIsoDate() );
          
          this.deferWorkflow( actFlowId, actNodeId, currentDeferDate );
        }
      }
    }
    catch (Exception exc)
    {
      showDeferWorkflowErrorMessage(exc);
    }
    refreshAppointmentList();
  }
  
  private void deferWorkflow(String flowId, int nodeId, Date deferDate) 
		  throws RemoteException
  {
    log.debug("flowId="+flowId+", nodeId="+nodeId+", deferDate="+deferDate);
    
    //get start of day
    Date startOfSelDay = DateUtil.getDateWithoutTime( deferDate );
    String userDelayDateIso = DateUtil.isoFromDate( startOfSelDay );
    
    this.workspace.getConnectionInfo().getIx().
    	deferWorkFlowNode(flowId, nodeId, userDelayDateIso, LockC.YES);
  }

  private void refreshAppointmentList()
  {
	log.debug("called");
    NavigationView actView = this.workspace.getNavigationBar().getActive();
	actView.refresh( NavigationActions.REFRESH_APPOINTMENTS );      	  
  }
    
  private void showDeferWorkflowErrorMessage(final Exception exc) {
	log.warn("Could not defer the workflow: ", exc);	
	final String dialogTitel = "deferWorkflowDialogErrorTitle";
	final String dialogName = "deferWorkflowDialogErrorText";
	MessageDialog.showException(this.workspace, exc, dialogTitel, dialogName);
  }

  @Override
  public String getHelpIDString()
  {
    return "DeferWorkflowDialog";
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    log.debug("called");
    super.actionPerformed(ae);
    
    // Base handling runs first; checkButton then maps the event source to a button kind, and
    // anything other than abort or OK is only logged.
    switch( this.checkButton(ae.getSource()) )
    {
      case ABORT:
      	log.debug("ABORT");
        setVisible(false);
        break;
      case OK:
    	log.debug("OK");
        this.deferWorkflowsAndCloseDialog();
        break;
      default:
        log.error("unexpected button : " + ae);
        break;
    }
  }
  
  private void deferWorkflowsAndCloseDialog()
  {
	log.debug("called");	
	
    // The optional info dialog comes first, then the server calls, and the dialog is hidden last.
    this.showDeferWorkflowsInfoDialog();
    this.deferSelectedWorkflows();
    setVisible(false);
  }
  
  private void showDeferWorkflowsInfoDialog()
  {
	log.debug("called");
	final Options options = this.workspace.getConnectionInfo().getOptions();
	final boolean showDeferFlowInfoDlg = options.getBoolean("EloJ.B.ShowDeferWorkflowWarning");	
	
	// The info dialog appears only while this boolean option is set; DeferWorkflowInfoDialog
	// registers the same key as its switchable option.
	if(showDeferFlowInfoDlg)
	{
	 final String dlgTitel = this.messageDlgText.getString("DeferWorkflowInfoTitle");
     final String dlgText  = this.messageDlgText.getString("DeferWorkflowInfoText");
     DeferWorkflowInfoDialog deferFlowInfoDlg = 
       new DeferWorkflowInfoDialog(this.workspace, dlgTitel, dlgText, 
                                   MessageDialog.ICON_INFO, 0);
      deferFlowInfoDlg.setVisible(true);
    }
  }
  
  @Override
  public RemoteControl getRemoteControl() 
  {
    // Each call creates a new remote control, and every instance works on this dialog's date
    // field.
    return new RemoteControl();
  }
  
  public class RemoteControl extends ELODialog.RemoteControl 
  {
    public RemoteControl() {
    	super();
    }
    
    public void setWorkflowDeferDate(String isoDate) 
    {
      // Writes the ISO string straight into the date field without going through the date picker.
      DeferWorkflowDialog.this.setIsoDate(isoDate);
    }
    
    public String getWorkflowDeferDate() 
    {
      return DeferWorkflowDialog.this.getIsoDate();
    }
  }  
}
