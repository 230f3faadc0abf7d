/*
 * Table model that shows one ExtendedWFDiagram per row and derives every cell on demand from the
 * row's diagram, its active node and its Sord. The constructor builds the headers from the given
 * column definitions and caches translated texts and the current user name. getValueAt maps a
 * column index to a value, and getColumnClass reports the matching Java type. Indexes from
 * FIRST_INDEX_COL upward are index-field columns read from the Sord, and index 1002 returns the
 * row object itself. The cells are read-only, and setValueAt does nothing.
 */
package de.brivetor.client.workflow;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.appointment.AppointmentTableModel;
import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.guiutils.ExtendedWFDiagram;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;

import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

public class ActiveWorkflowsTableModel extends ObjectTableModel<ExtendedWFDiagram>
                                          implements ColumnWidthModel, PrimarySearchColumnModel {

  private static final long serialVersionUID = 3445819636299006028L;
  
  /** The translated texts
   */
  private ResourceBundle commonText = ResourceBundle.getBundle(
                                                      "de.brivetor.client.translate.CommonText");
  
  /**
   * Column indexes understood by getValueAt and getColumnClass. Indexes 0 to 18 are fixed workflow
   * columns.
   */
  public static final int FLOW_NAME = 0;
  public static final int FLOW_TEMPLATE = 1;
  public static final int FLOW_TYPE = 2;
  public static final int FLOW_START_DATE = 3;
  public static final int FLOW_DURATION = 4;
  public static final int FLOW_OVER_TIME_LIMIT = 5;
  public static final int FLOW_OWNER = 6;
  public static final int FLOW_ACTIVE_NODE_OWNER = 7;
  public static final int FLOW_PRIO = 8;
  public static final int ACTIVE_FLOW = 9;
  public static final int FLOW_STATE = 10;
  public static final int ENTER_DATE_CURRENT_NODE = 11;
  public static final int TIME_LIMIT_CURRENT_NODE = 12;
  public static final int COMMENT_CURRENT_NODE = 13;
  public static final int FLOW_LOCKED = 14;
  public static final int FLOW_END_DATE = 15;
  public static final int FLOW_HIDDEN = 16;
  public static final int ACTIVE_NODE_NAME = 17;
  public static final int FLOW_DUEDATE = 18;
  
  public static final int FIRST_INDEX_COL = 19;
  
  private String[] prioText;
  private String adHocText;
  private String subFlowText;
  private String mainFlowText;

  private String activeUserName;
  private Workspace workspace;
  
  private TableConstants.Column[] columnDefs;

  /** Constructs the table model
   */
  public ActiveWorkflowsTableModel(Workspace workspace, TableConstants.Column[] columns) {
    this.workspace = workspace;
    this.activeUserName = this.workspace.getConnectionInfo().getActiveUserName();
    
    // A header comes from each definition, but INDEX_VALUE columns are numbered in order instead.
    // With two of them, the headers are "Index  1" and "Index  2", with two spaces.
    String[] allColumnNames = new String[columns.length];
    int indexCol = 1;
    this.columnDefs = columns;
    for(int i=0; i < columns.length; i++) {
      allColumnNames[i] = columns[i].getHeader(commonText);
      if(columns[i] == TableConstants.Column.INDEX_VALUE) {
        allColumnNames[i] = "Index  " + indexCol;
        indexCol++;
      }
    }
    
    super.setColumns(allColumnNames);
    
    // complete the definition for the priority text
    prioText = new String[4];
    prioText[0] = commonText.getString("PrioHigh");
    prioText[1] = commonText.getString("PrioMedium");
    prioText[2] = commonText.getString("PrioLow");
    
    adHocText = commonText.getString("TypeAdHoc");
    subFlowText = commonText.getString("TypeSubFlow");
    mainFlowText = commonText.getString("TypeMainFlow");
  }

  /** returns the value at row and index
   */
  public Object getValueAt(ExtendedWFDiagram extWFDiagram, int index) {
    
    WFDiagram wfDiagram = extWFDiagram.getWorkflowDiagram();
    WFNode activeNode = extWFDiagram.getActiveNode();
    Sord sord = extWFDiagram.getSord();
    
    switch (index) {
    case FLOW_NAME:
      return wfDiagram.getName();

    case FLOW_TEMPLATE:
      // A template id of -2 marks an ad hoc flow, which shows the translated ad hoc label instead
      // of a template name.
      if( wfDiagram.getTemplateId() == -2 ) {
        return adHocText;
      } else {
        return wfDiagram.getTemplateName();
      }


    case FLOW_TYPE:
      // determine the type
      int parentId = wfDiagram.getParentFlowId();
      // A parent flow id of 0 means the flow has no parent, so it is a main flow. Any other value
      // marks a subflow.
      if (parentId == 0) {
        return mainFlowText;
      } else {
        return subFlowText;
      }

    case FLOW_START_DATE:
      return DateUtil.dateFromIso(wfDiagram.getStartDateIso());
      
    case FLOW_DURATION:
    {
      Calendar cal = Calendar.getInstance(TimeZone.getDefault());
      cal.setTime(DateUtil.getToday());
      
      // The duration is the end minute minus the start minute, as a Long. The end minute is the
      // current time for an active flow, otherwise the completion date. For example, a flow that
      // started at 10:00 and is still active at 11:30 gives 90.
      long minOfCompletionDate = getMinutesOfCompletionDate(wfDiagram);
      Date wfStartDate = DateUtil.dateFromIso(wfDiagram.getStartDateIso());
      // A missing start date gives a duration of 0 rather than a computed value.
      if (wfStartDate == null) {
        return 0L;
      }
      
      // Integer division drops the seconds, so both ends are whole minutes since the epoch.
      long minOfStartWf = wfStartDate.getTime() / (1000 * 60);
      
      long minWfDuration = minOfCompletionDate - minOfStartWf;
      return minWfDuration;
    }
      
    case FLOW_OVER_TIME_LIMIT:
      return extWFDiagram.getOverTimeLimit();
        
    case FLOW_OWNER:
      return wfDiagram.getOwnerName();

    case FLOW_ACTIVE_NODE_OWNER:
      WFNode[] nodes = wfDiagram.getNodes();
      StringBuffer actNodeOwners = new StringBuffer();
      Set<String> activeUsers = new TreeSet<String>();
      
      for(int i = 0; i < nodes.length; i++) {
        WFNode currNode = nodes[i];
        // Only nodes flagged as next (isNext 1) that have a non-empty mapped user are counted. The
        // TreeSet sorts the names and removes duplicates, so users userB, userA and userB give
        // "userA; userB".
        if (currNode.getIsNext() == 1 && DisplayMapper.mapUser(currNode).length() > 0)
          activeUsers.add(DisplayMapper.mapUser(currNode));
      }
      
      for(String user : activeUsers) {
        if(actNodeOwners.length() > 0) actNodeOwners.append("; ");
        actNodeOwners.append(user);
      }
      return actNodeOwners.toString();

    case FLOW_PRIO:
      // The priority is used directly as the array index, so it must lie within the prioText
      // array.
      return prioText[wfDiagram.getPrio()];

    case ACTIVE_FLOW:
      // Check whether the flow is active.
      if (wfDiagram.getType().equals(WFTypeC.ACTIVE)) {
        return commonText.getString("YesButtonLabel");
      } else {
        return commonText.getString("NoButtonLabel");
      }
      
    case FLOW_STATE:
      // The state is the yes/no condition of the diagram's first node, so the node array must not
      // be empty.
      return wfDiagram.getNodes()[0].getYesNoCondition();
      
    case ENTER_DATE_CURRENT_NODE:
      // When there is no active node, the date and due-date columns give null and the text columns
      // give an empty string.
      if(activeNode != null) {
        return DateUtil.dateFromIso(activeNode.getEnterDateIso());
      } else {
        return null;
      }
    case TIME_LIMIT_CURRENT_NODE:
      if(activeNode != null) {
        return FlowDisplayItem.fmtDuration(activeNode.getTimeLimit());
      } else {
        return "";
      }

    case COMMENT_CURRENT_NODE:
      if(activeNode != null) {
        return activeNode.getComment();
      } else {
        return ""; 
      }
      
    case FLOW_LOCKED:
      String flowLockName = wfDiagram.getLockName();
      // A lock is shown only when another user holds it. A lock held by the user captured at
      // construction shows as empty.
      if (flowLockName != null && !flowLockName.equals(this.activeUserName)) {
        return flowLockName;
      } else {
        return "";
      }

    case FLOW_END_DATE:
      return DateUtil.dateFromIso(wfDiagram.getCompletionDateIso());

    case FLOW_HIDDEN:
      if(wfDiagram.isHidden()) {
        return commonText.getString("YesButtonLabel");
      } else {
        return commonText.getString("NoButtonLabel");
      }
      
    case ACTIVE_NODE_NAME:
      if(activeNode != null) {
        return activeNode.getName();
      } else {
        return "";
      }
      
    case FLOW_DUEDATE:      
      if(activeNode != null) {
        return DateUtil.dateFromIso(activeNode.getTimeLimitIso());
      } else {
        return null;
      }
      
    // This special index returns the ExtendedWFDiagram itself, for callers that need the row
    // object instead of a cell.
    case 1002:
      // the row object itself
      return extWFDiagram;
      
    default:
      // Index-field content is read from the Sord. If the row has no Sord, the cell is null.
      int idxLine = index - FIRST_INDEX_COL;
      if(sord != null) {
        return AppointmentTableModel.getIndexColumnContent(workspace, idxLine, sord, true);
      } else {
        return null;
      }
    }
  }
  
  @Override
  public int getPrimarySearchColumn() {
    return FLOW_NAME;
  }
  
  /** Returns the minutes of the completion date or the current date/time
   */
  private static long getMinutesOfCompletionDate(WFDiagram flowDiagram) {
    
    // The result is in whole minutes since the epoch, taken from the clock for active flows or
    // from the parsed completion date otherwise.
    WFTypeZ flowType = flowDiagram.getType();
    
    if(flowType.equals(WFTypeC.ACTIVE)) {
      // if the flow is active return the current date/time
      return System.currentTimeMillis() / 60000;
    } else {
      // return the completion date in minutes.
      String complDateIso = flowDiagram.getCompletionDateIso();
      Date complDate = DateUtil.dateFromIso(complDateIso);
      return complDate.getTime() / 60000;
    }
  }

  /** Returns the WFDiagram for the given row
   */
  public ExtendedWFDiagram getValueAt(int row) {
    // Gives the row object at this position in the model's row list.
    return getRows().get(row);
  }


  /** Not implemented
   */
  public void setValueAt(ExtendedWFDiagram o, Object aValue, int index) {
  }

  /** Add new items to the model
   */
  public void addItems(Vector<ExtendedWFDiagram> items) {
    addRows(items);
  }


  /** Returns the column classes
   */
  public Class<?> getColumnClass(int c) {
    // The types must match what getValueAt returns. The date columns give Date or null, the
    // duration gives a Long, and the rest give strings.
    switch (c) {
      case FLOW_NAME:
        return String.class;

      case FLOW_TEMPLATE:
        return String.class;

      case FLOW_TYPE:
        return String.class;

      case FLOW_START_DATE:
        return Date.class;

      case FLOW_DURATION:
        return Long.class;

      case FLOW_OVER_TIME_LIMIT:
        return String.class;

      case FLOW_OWNER:
        return String.class;

      case FLOW_ACTIVE_NODE_OWNER:
        return String.class;

      case FLOW_PRIO:
        return String.class;

      case ACTIVE_FLOW:
        return String.class;
        
      case FLOW_STATE:
        return String.class;
         
      case ENTER_DATE_CURRENT_NODE:
        return Date.class;
      
      case TIME_LIMIT_CURRENT_NODE:
        return String.class;

      case COMMENT_CURRENT_NODE:
        return String.class;
        
      case FLOW_LOCKED:
        return String.class;
        
      case FLOW_END_DATE:
        return Date.class;

      case FLOW_HIDDEN:
        return String.class;
        
      case ACTIVE_NODE_NAME:
        return String.class;
        
      case FLOW_DUEDATE:
        return Date.class;
    }
    
    // Any other index falls back to String, including the index-field columns and index 1002.
    return String.class;
  }

  /** None of the cells can be edited
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  @Override
  public TableConstants.Column[] getColumnDefinitions() {
    // Returns the same array that was passed to the constructor.
    return columnDefs;
  }
}
