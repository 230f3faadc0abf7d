package de.brivetor.client.workflow.timeextensiondialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTimeLimit;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel that shows one workflow's work time limit and its two escalation levels (B and C), with
 * day, hour and minute fields for extending each, and the resulting new limits. The grid places
 * row labels in column 2, input fields in column 5, new limits in column 7 and responsible users
 * in column 9, on rows 6, 8 and 10. Every component registers the parent dialog as key listener,
 * so the dialog gets key events whichever part has focus.
 */
public class FlowTimeExtensionPanel extends JPanel
{

    private static final long serialVersionUID = 6521051726990182749L;
    private static Log 				   log	 = LogFactory.getLog(FlowTimeExtensionPanel.class);
	
	//generic GUI stuff:
	private ResourceBundle  		workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private FlowTimeExtensionDialog flowTimeExtensionDlg;
	//flow's name:
	private JLabel 	 flowNameLabel;
	
	//part 1 -- time limit:
	private JLabel   timeExtensionLabel;
	private JLabel 	 newTimeLimitLabel;
	private JLabel 	 newTimeLimitFirstEscalValue;
	private JLabel 	 newTimeLimitSecondEscalValue;
	private JLabel 	 newTimeLimitValueLabel;
	
	private JLabel   appropriateLabel;
	private JLabel   approprValueLabelWorkTimeLimit;
	private JLabel   approprValueLabelFirstEscal;
	private JLabel   approprValueLabelSecondEscal;
	

	private JLabel   workTimeExtensionLabel;
	private JLabel   workTimeExtensionValueLabel;

	private JLabel   firstEscalationLabel;
	private JLabel   secondEscalationLabel;

	private JLabel 	 firstEscalValueLabel;
	private JLabel 	 secondEscalValueLabel;
	
	//3 text fields for the work time:
	private JTextField daysTextFieldWorkTimeLimit;
	private JTextField hoursTextFieldWorkTimeLimit;
	private JTextField minTextFieldWorkTimeLimit;
	
	//3 text fields for the first escalation:
	private JTextField daysTextFieldFirstEscal;
	private JTextField hoursTextFieldFirstEscal;
	private JTextField minTextFieldFirstEscal;
	
	//3 text fields for the second escalation:
	private JTextField daysTextFieldSecondEscal;
	private JTextField hoursTextFieldSecondEscal;
	private JTextField minTextFieldSecondEscal;
	
	//part 2 -- currently displayed flow:
	private WFDiagram currentFlow;	
	
	/**
	 * These three ISO dates stay empty strings until the matching create method fills them. The
	 * escalation dates stay empty when that escalation has no user or no time limit.
	 */
	private String timeLimitIsoDate 	  = "";
	private String firstEscalIsoDate  = "";
	private String secondEscalIsoDate = "";
	
	//Layout stuff:
	private CellConstraints cc  = new CellConstraints();
	
	//event handling:
	private FlowTimeExtensionDocumentListener flowTimeExtDocListener;
	
	/**
	 * 
	 * @param flowTimeExtensionDlg - reference to the parent FlowTimeExtensionDialog class
	 */
	public FlowTimeExtensionPanel (Workspace workspace, FlowTimeExtensionDialog flowTimeExtensionDlg, WFDiagram flowDiagram)
	{
		// Both fields must be set before initializeComponents, because every create method reads
		// the dialog or the flow.
		this.flowTimeExtensionDlg = flowTimeExtensionDlg;
		this.currentFlow = flowDiagram;
	
		initializeComponents();
	}
	
	/**
	 * initializes all components of this panel:
	 *
	 */
	private void initializeComponents ()
	{
		log.debug ("called");
		
		// The layout has to be installed before anything is added with CellConstraints, or the
		// constraints would not be applied.
		setPanelLayout();
		
		createFlowNamePanel();
		
		//column panels restart in the same row:
		createTimeExtensionLabel();
		createNewTimeLimitLabel();
		createAppropriateLabel();
	    
	    //create and add the time limit label and its value
	    //to the current panel:
	    createWorkTimeLimitPanel();		
	    //create and add the first escalation label and its value
	    //to the current panel:
	    createFirstEscalationPanel();
	    //create and add the second escalation label and its value
	    //to the current panel:
	    createSecondEscalationPanel();
	    
	    secondEscalValueLabel = new JLabel();
	    secondEscalValueLabel.addKeyListener(flowTimeExtensionDlg);
	    
	    // This must run before the two escalation input panels. It creates the shared document
	    // listener that their text fields register, and until then the field is null.
	    createWorkTimeInputPanel ();
	    
	    // The escalation input panels enable or disable their fields only after creating them.
	    // This call therefore has to follow field creation inside each panel.
	    creteFirstEscalationInputPanel();
	    
	    creteSecondEscalationInputPanel();
	    
	    createNewTimeLimitValueLabels ();
	    
	    createApproprValueLabels ();
	   	
	}

	/**
	 * creates and sets the layout manager for the current panel
	 */
	private void setPanelLayout()
	{
		log.debug ("called");
	    // Set the layout and append the columns:
	    FormLayout mainLayout = new FormLayout(
	        "5dlu, default, default, 5dlu, default, 5dlu, "+
	        "max(pref;54dlu), 5dlu, default, 5dlu",
	        "5dlu, default, 5dlu, default, 5dlu, default, 5dlu, "+
	        "default, 5dlu, default, 5dlu"
	    );
	    setLayout(mainLayout);
	}
	
	private void createTimeExtensionLabel ()
	{
		log.debug ("called");
		
		//time extension label: "Time extension in days, hours and minutes"
		
		timeExtensionLabel = new JLabel(workflowText.getString("TimeExtensionDaysHoursMin"));
		timeExtensionLabel.addKeyListener(flowTimeExtensionDlg);
		this.add(timeExtensionLabel, cc.xy(5, 4));
		
	}
	
	private void createNewTimeLimitLabel ()
	{
		log.debug ("called");
		//timeLimitLabel: "New time limit"
		newTimeLimitLabel = new JLabel(workflowText.getString("NewTimeLimit"));
	    newTimeLimitLabel.addKeyListener(flowTimeExtensionDlg);
	    this.add(newTimeLimitLabel, cc.xy(7, 4));
	}
	
	private void createAppropriateLabel ()
	{
		log.debug ("called");
		//appropriate label: "Appropriate"
	    appropriateLabel = new JLabel(workflowText.getString("Appropriate"));
	    appropriateLabel.addKeyListener(flowTimeExtensionDlg);
	    this.add(appropriateLabel, cc.xy(9, 4));
	}
	
	private void createNewTimeLimitValueLabels ()
	{
		log.debug ("called");
		
		newTimeLimitValueLabel = new JLabel();
    	newTimeLimitValueLabel.addKeyListener(flowTimeExtensionDlg);
    	this.add(newTimeLimitValueLabel, cc.xy(7, 6));
    	
    	newTimeLimitFirstEscalValue = new JLabel();
    	newTimeLimitFirstEscalValue.addKeyListener(flowTimeExtensionDlg);
    	this.add(newTimeLimitFirstEscalValue, cc.xy(7, 8));
    	
    	newTimeLimitSecondEscalValue = new JLabel();
    	newTimeLimitSecondEscalValue.addKeyListener(flowTimeExtensionDlg);
    	this.add(newTimeLimitSecondEscalValue, cc.xy(7, 10));
	
	}
	
	private void createApproprValueLabels ()
	{
		log.debug ("called");
		
		approprValueLabelWorkTimeLimit = new JLabel();
    	approprValueLabelWorkTimeLimit.addKeyListener(flowTimeExtensionDlg);
    	// Rows 8 and 10 read escalation entries 0 and 1 directly. The flow must therefore carry at
    	// least two escalation entries, or this throws ArrayIndexOutOfBoundsException.
    	approprValueLabelWorkTimeLimit.setText(currentFlow.getTimeLimitUserName());
    	this.add(approprValueLabelWorkTimeLimit, cc.xy(9, 6));
    	
    	approprValueLabelFirstEscal = new JLabel();
    	approprValueLabelFirstEscal.addKeyListener(flowTimeExtensionDlg);
    	this.add(approprValueLabelFirstEscal, cc.xy(9, 8));
    	approprValueLabelFirstEscal.setText(currentFlow.getTimeLimitEscalations()[0].getUserName());
    	
    	approprValueLabelSecondEscal = new JLabel();
    	approprValueLabelSecondEscal.addKeyListener(flowTimeExtensionDlg);
    	this.add(approprValueLabelSecondEscal, cc.xy(9, 10));
    	approprValueLabelSecondEscal.setText(currentFlow.getTimeLimitEscalations()[1].getUserName());
	}
	
	private void createWorkTimeLimitPanel ()
	{
		log.debug ("called");
		
		JPanel workTimeLimitPanel = new JPanel();
		FormLayout layout = new FormLayout("default", "default, default");
		workTimeLimitPanel.setLayout(layout);
		
		createWorkTimeExtensionLabel();
		workTimeLimitPanel.add(workTimeExtensionLabel, cc.xy(1, 1));
		
		createWorkTimeExtValueLabel();
		workTimeLimitPanel.add(workTimeExtensionValueLabel, cc.xy(1, 2));
		
		this.add(workTimeLimitPanel, cc.xy(2, 6));
	}
	
	private void createWorkTimeExtensionLabel ()
	{
		log.debug ("called");
		//time limit extension label: "Work time limit"
		workTimeExtensionLabel = new JLabel(workflowText.getString("WorkTimeLimit"));
	    workTimeExtensionLabel.addKeyListener(flowTimeExtensionDlg);
	}
	/**
	 * Calculates work time extension date
	 * and creates the value label for the work time extension
	 */
	private void createWorkTimeExtValueLabel ()
	{
		log.debug ("called");
		
		workTimeExtensionValueLabel = new JLabel();
		// The flow's time limit is in minutes and is added to the start date to get the deadline.
		long currentFlowTimeLimit = currentFlow.getTimeLimit();
		
		String startDateIso = currentFlow.getStartDateIso();
		Date startDate = DateUtil.dateFromIso(startDateIso);
		//add the time limit in minutes to the start date:
		long timeLimit = startDate.getTime() + currentFlowTimeLimit*60*1000;
		startDate.setTime(timeLimit);
		
		//calculate the time limit date goal and show its display format:
		//convert the date back into ISO, cause we'll need it later:
		timeLimitIsoDate = DateUtil.isoFromDate(startDate);
		String timeLimitDate = DateUtil.displayDateFromIso(timeLimitIsoDate, DateUtil.WITH_MINUTES);
		
		workTimeExtensionValueLabel.setText(timeLimitDate);
	}
	
	private void createFirstEscalationPanel ()
	{
		log.debug ("called");
		
		JPanel firstEscalPanel = new JPanel();
		FormLayout layout = new FormLayout("default", "default, default");
		firstEscalPanel.setLayout(layout);
		
		createFirstEscalationLabel();
		firstEscalPanel.add(firstEscalationLabel, cc.xy(1, 1));
		
		createFirstEscalValueLabel();
		firstEscalPanel.add(firstEscalValueLabel, cc.xy(1, 2));
		
		this.add(firstEscalPanel, cc.xy(2, 8));
	}
	
	private void createFirstEscalationLabel ()
	{
		log.debug ("called");
		
		// Escalation level B is the first entry (index 0) of the flow's escalation array.
		firstEscalationLabel = new JLabel(workflowText.getString("EscalationLevel")+" B:");
		firstEscalationLabel.addKeyListener(flowTimeExtensionDlg);
	}
	
	private void createFirstEscalValueLabel ()
	{
		log.debug ("called");
		
		firstEscalValueLabel = new JLabel();
		firstEscalValueLabel.addKeyListener(flowTimeExtensionDlg);
		//only show a date if the escalation has a user and a time limit:
		WFTimeLimit [] timeEscalations = currentFlow.getTimeLimitEscalations();
		WFTimeLimit firstEscalation = timeEscalations[0];
		// A date is shown and stored only when a user is assigned (id not -1) and a time limit
		// exists. Otherwise the label stays blank and firstEscalIsoDate stays "".
		if (firstEscalation.getUserId() != -1 && firstEscalation.getTimeLimitIso() !=null)
		{
			firstEscalIsoDate =firstEscalation.getTimeLimitIso();	
				
			String escalLabelDate = DateUtil.displayDateFromIso(firstEscalIsoDate, DateUtil.WITH_MINUTES);
						
			firstEscalValueLabel.setText(escalLabelDate);
		}

	}
	
	private void createSecondEscalationPanel ()
	{
		log.debug ("called");
		JPanel secondEscalPanel = new JPanel();
		FormLayout layout = new FormLayout("default", "default, default");
		secondEscalPanel.setLayout(layout);
		
		createSecondEscalLabel();
		secondEscalPanel.add(secondEscalationLabel, cc.xy(1, 1));
		
		createSecondEscalValueLabel();
		secondEscalPanel.add(secondEscalValueLabel, cc.xy(1, 2));
		
		this.add(secondEscalPanel, cc.xy(2, 10));
	}
	
	private void createSecondEscalLabel ()
	{
		log.debug ("called");
		
		// Escalation level C is the second entry (index 1) of the flow's escalation array.
		secondEscalationLabel = new JLabel(workflowText.getString("EscalationLevel")+" C:");
		secondEscalationLabel.addKeyListener(flowTimeExtensionDlg);
	}
	
	private void createSecondEscalValueLabel ()
	{
		log.debug ("called");
		
		secondEscalValueLabel = new JLabel();
		secondEscalValueLabel.addKeyListener(flowTimeExtensionDlg);
		WFTimeLimit [] timeEscalations = currentFlow.getTimeLimitEscalations();
		WFTimeLimit secondEscalation = timeEscalations[1];
		// Same rule as for level B: no user or no limit leaves the label blank and
		// secondEscalIsoDate as "".
		if (secondEscalation.getUserId() !=-1 && secondEscalation.getTimeLimitIso() !=null)
		{
			secondEscalIsoDate =secondEscalation.getTimeLimitIso();
			
			String escalLabelDate = DateUtil.displayDateFromIso(secondEscalIsoDate, DateUtil.WITH_MINUTES);
			
			secondEscalValueLabel.setText(escalLabelDate);
		}
	}
	
	private void createWorkTimeInputPanel ()
	{
		log.debug ("called");
		JPanel workTimeLimitInputPanel = new JPanel();
	    FormLayout layout = new FormLayout(
	        "default, 5dlu, default, 5dlu, default",
	        "default"
	    );
	    workTimeLimitInputPanel.setLayout(layout);
	    //create flow time extensions document listener:
	    flowTimeExtDocListener = new FlowTimeExtensionDocumentListener(this, flowTimeExtensionDlg);
	    //create days text field:
	    createWorkTimeLimitDaysTextField();
	    workTimeLimitInputPanel.add(daysTextFieldWorkTimeLimit, cc.xy(1, 1));
	    //create hours text field:
	    createWorkTimeLimitHoursTextField();
	    workTimeLimitInputPanel.add(hoursTextFieldWorkTimeLimit, cc.xy(3, 1));
	    //create minutes text field
	    createWorkTimeLimitMinutesTextField();
	    workTimeLimitInputPanel.add(minTextFieldWorkTimeLimit, cc.xy(5, 1));
	    
	    this.add(workTimeLimitInputPanel, cc.xy(5, 6));
	}
	/**
	 * Create day text field to hold the days for the
	 * new time limit
	 */
	private void createWorkTimeLimitDaysTextField ()
	{
		log.debug ("called");
		
		// All input fields use the same width of 5 columns, so the three rows line up in column 5
		// of the main grid.
		daysTextFieldWorkTimeLimit = new SelectedTextField();
	    daysTextFieldWorkTimeLimit.setColumns(5);
	    daysTextFieldWorkTimeLimit.addKeyListener(flowTimeExtensionDlg);
	    daysTextFieldWorkTimeLimit.getDocument().addDocumentListener(flowTimeExtDocListener);

	}
	/**
	 * Create the hours text field to hold the hours for the
	 * new time limit
	 *
	 */
	private void createWorkTimeLimitHoursTextField ()
	{
		log.debug ("called");
		
		hoursTextFieldWorkTimeLimit = new SelectedTextField();
	    hoursTextFieldWorkTimeLimit.setColumns(5);
	    hoursTextFieldWorkTimeLimit.addKeyListener(flowTimeExtensionDlg);
	    hoursTextFieldWorkTimeLimit.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	/**
	 * Create the minutes text field
	 * to hold the minutes for the new
	 * time limit.
	 *
	 */
	private void createWorkTimeLimitMinutesTextField ()
	{
		log.debug ("called");
		
		minTextFieldWorkTimeLimit = new SelectedTextField();
	    minTextFieldWorkTimeLimit.setColumns(5);
	    minTextFieldWorkTimeLimit.addKeyListener(flowTimeExtensionDlg);
	    minTextFieldWorkTimeLimit.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	/**
	 * creates the panel which consists of
	 * 3 text fields for the new first escalation
	 * time limit.
	 *
	 */
	private void creteFirstEscalationInputPanel ()
	{
		log.debug ("called");
		JPanel firstEscalInputPanel = new JPanel();
	    FormLayout layout = new FormLayout(
	        "default, 5dlu, default, 5dlu, default",
	        "default"
	    );
	    firstEscalInputPanel.setLayout(layout);
	    createFirstEscalDaysTextField();
	    firstEscalInputPanel.add(daysTextFieldFirstEscal, cc.xy(1, 1));
	    createFirstEscalHoursTextField();
	    firstEscalInputPanel.add(hoursTextFieldFirstEscal, cc.xy(3, 1));
	    createFirstEscalMinutesTextField();
	    firstEscalInputPanel.add(minTextFieldFirstEscal, cc.xy(5, 1));
	    //Add a check for the existance of the escalation
	    checkFirstEscalationExists();
	    this.add(firstEscalInputPanel, cc.xy(5, 8));
	}
	/**
	 * Create the days text field for
	 * the new first escalation time limit
	 *
	 */
	private void createFirstEscalDaysTextField ()
	{
		log.debug ("called");
		
		daysTextFieldFirstEscal = new SelectedTextField();
	    daysTextFieldFirstEscal.setColumns(5);
	    daysTextFieldFirstEscal.addKeyListener(flowTimeExtensionDlg);
	    daysTextFieldFirstEscal.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	/**
	 * Creates the hours text field for
	 * the new first escalation time limit
	 *
	 */
	private void createFirstEscalHoursTextField ()
	{
		log.debug ("called");
		hoursTextFieldFirstEscal = new SelectedTextField();
	    hoursTextFieldFirstEscal.setColumns(5);
	    hoursTextFieldFirstEscal.addKeyListener(flowTimeExtensionDlg);
	    hoursTextFieldFirstEscal.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	/**
	 * Creates the minutes text field for
	 * the new first escalation time limit.
	 *
	 */
	private void createFirstEscalMinutesTextField ()
	{
		log.debug ("called");
		
		minTextFieldFirstEscal = new SelectedTextField();
	    minTextFieldFirstEscal.setColumns(5);
	    minTextFieldFirstEscal.addKeyListener(flowTimeExtensionDlg);
	    minTextFieldFirstEscal.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	
	private void checkFirstEscalationExists ()
	{
		log.debug ("called");
		
		WFTimeLimit [] timeEscalations = currentFlow.getTimeLimitEscalations();
		WFTimeLimit firstEscalation = timeEscalations[0];
		// Fields are disabled only when there is no user id and the user name is empty. An
		// escalation with a name but id -1 keeps its fields enabled, even though its date label
		// above stays blank.
		if (firstEscalation.getUserId() == -1 && firstEscalation.getUserName().equals(""))
		{
			this.setFirstEscalFieldsEnabled(false);
		}
	}
	
	/**
	 * sets the enabled state of the first
	 * escalation text fields
	 * @param state - if false, the first escalation text fields are disabled
	 */
	private void setFirstEscalFieldsEnabled (boolean state)
	{
		log.debug ("enabled=" + state);
		daysTextFieldFirstEscal.setEnabled(state);
		hoursTextFieldFirstEscal.setEnabled(state);
		minTextFieldFirstEscal.setEnabled(state);
	}
	
	/**
	 * creates and sets the second escalation
	 * input panel
	 */
	private void creteSecondEscalationInputPanel ()
	{
		log.debug ("called");
		JPanel secondEscalInputPanel = new JPanel();
	    FormLayout layout = new FormLayout
	    (
	    	"default, 5dlu, default, 5dlu, default", 
	    	"default"
	    );
	    secondEscalInputPanel.setLayout(layout);
	    createSecondEscalDaysTextField();
	    secondEscalInputPanel.add(daysTextFieldSecondEscal, cc.xy(1, 1));
	    createSecondEscalHoursTextField();
	    secondEscalInputPanel.add(hoursTextFieldSecondEscal, cc.xy(3, 1));
	    createSecondEscalMinutesTextField();
	    secondEscalInputPanel.add(minTextFieldSecondEscal, cc.xy(5, 1));
	    
	    checkSecondEscalExists();
	    
	    this.add(secondEscalInputPanel, cc.xy(5, 10));
	}
	/**
	 * creates the days text field for the new second
	 * escalation time limit
	 *
	 */
	private void createSecondEscalDaysTextField ()
	{
		log.debug ("called");
		
		daysTextFieldSecondEscal = new SelectedTextField();
	    daysTextFieldSecondEscal.setColumns(5);
	    daysTextFieldSecondEscal.addKeyListener(flowTimeExtensionDlg);
	    daysTextFieldSecondEscal.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	/**
	 * creates the hours text field for the new second
	 * escalation time limit.
	 *
	 */
	private void createSecondEscalHoursTextField ()
	{
		log.debug ("called");
		hoursTextFieldSecondEscal = new SelectedTextField();
	    hoursTextFieldSecondEscal.setColumns(5);
	    hoursTextFieldSecondEscal.addKeyListener(flowTimeExtensionDlg);
	    hoursTextFieldSecondEscal.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	/**
	 * creates the minutes text field for
	 * the new second escalation time limit.
	 *
	 */
	private void createSecondEscalMinutesTextField ()
	{
		log.debug ("called");
		
		minTextFieldSecondEscal = new SelectedTextField();
	    minTextFieldSecondEscal.setColumns(5);
	    minTextFieldSecondEscal.addKeyListener(flowTimeExtensionDlg);
	    minTextFieldSecondEscal.getDocument().addDocumentListener(flowTimeExtDocListener);
	    
	}
	/**
	 *  Check for the existence of a second escalation 
	 *  and if it's not existing set the JTextFields to disabled
	 */
	private void checkSecondEscalExists ()
	{
		log.debug ("called");
		
		WFTimeLimit [] timeEscalations = currentFlow.getTimeLimitEscalations();
		WFTimeLimit secondEscalation = timeEscalations[1];
		// Same condition as for level B, applied to escalation entry 1.
		if (secondEscalation.getUserId() == -1 && secondEscalation.getUserName().equals(""))
		{
			this.setSecondEscalFieldsEnabled(false);
		}
	}
	/**
	 * sets the enabled state of the second
	 * escalation text fields
	 * @param state - if false, the second escalation text fields are disabled
	 */
	private void setSecondEscalFieldsEnabled (boolean state)
	{
		log.debug ("enabled=" + state);
		daysTextFieldSecondEscal.setEnabled(state);
		hoursTextFieldSecondEscal.setEnabled(state);
		minTextFieldSecondEscal.setEnabled(state);
	}
	
	
	/**
	 * creates and sets this panel's flow name label
	 */
	private void createFlowNamePanel ()
	{
		log.debug ("called");
		
		JPanel flowNamePanel = new JPanel();
		FormLayout layout = new FormLayout("default", "default");
		flowNamePanel.setLayout(layout);
		
		createFlowNameLabel();
		flowNamePanel.add(flowNameLabel, cc.xy(1, 1));
		
		// The name panel spans columns 2 to 9 (eight grid columns) in row 2, above all the other
		// rows.
		this.add(flowNamePanel, cc.xyw(2, 2, 8));
	}
	
	/**
	 * creates the "Flow name" label
	 */
	private void createFlowNameLabel ()
	{
		log.debug ("called");
		
		flowNameLabel         = new JLabel();
		flowNameLabel.addKeyListener (flowTimeExtensionDlg);
		
		String htmlStart;
		// In right-to-left locales, both the HTML body alignment and the label's own alignment
		// switch to right, so the bold name aligns with the text direction.
		if (LayoutUtils.isRight2Left())
		{
			htmlStart = "<html><body align=right><b>";
			flowNameLabel.setHorizontalAlignment(JLabel.RIGHT);
		}
		else
		{
			htmlStart = "<html><body align=left><b>";
			flowNameLabel.setHorizontalAlignment(JLabel.LEFT);
		}
		// The flow name is inserted into the HTML markup as it is, without escaping.
		flowNameLabel.setText(htmlStart+currentFlow.getName()+"</b></body></html>");
		
	}
		
	public WFDiagram getCurrentFlow ()
	{
		return this.currentFlow;
	}

	protected JTextField getWorkTimeLimitDaysTextField ()
	{
		return this.daysTextFieldWorkTimeLimit;
	}
	
	protected JTextField getWorkTimeLimitHoursTextField ()
	{
		return this.hoursTextFieldWorkTimeLimit;
	}
	
	protected JTextField getWorkTimeLimitMinTextField ()
	{
		return this.minTextFieldWorkTimeLimit;
	}
	
	protected JLabel getNewTimeLimitValueLabel ()
	{
		return this.newTimeLimitValueLabel;
	}
	
	protected JTextField getFirstEscalDaysTextField ()
	{
		return this.daysTextFieldFirstEscal;
	}
	
	protected JTextField getFirstEscalHoursTextField ()
	{
		return this.hoursTextFieldFirstEscal;
	}
	
	protected JTextField getFirstEscalMinTextField ()
	{
		return this.minTextFieldFirstEscal;
	}
	
	protected JLabel getNewFirstEscalTimeLimitValueLabel ()
	{
		return this.newTimeLimitFirstEscalValue;
	}
	
	protected JTextField getSecondEscalDaysTextField ()
	{
		return this.daysTextFieldSecondEscal;
	}
	
	protected JTextField getSecondEscalHoursTextField ()
	{
		return this.hoursTextFieldSecondEscal;
	}
	
	protected JTextField getSecondEscalMinutesTextField ()
	{
		return this.minTextFieldSecondEscal;
	}
	
	protected JLabel getNewSecondEscalTimeLimitValueLabel ()
	{
		return this.newTimeLimitSecondEscalValue;
	}
	
	/**
	 * Returns "" rather than null when escalation B has no user or no time limit.
	 */
	protected String getFirstEscalIsoDate ()
	{
		return firstEscalIsoDate;
	}
	
	/**
	 * Returns "" rather than null when escalation C has no user or no time limit.
	 */
	protected String getSecondEscalIsoDate ()
	{
		return secondEscalIsoDate;
	}
	
	/**
	 * Returns the start date plus the current time limit. This value is set during construction.
	 */
	protected String getTimeLimitIsoDate ()
	{
		return timeLimitIsoDate;
	}
}
