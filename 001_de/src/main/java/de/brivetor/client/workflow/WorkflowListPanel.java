/*
 * Shows a list of workflow templates with a text filter and a check box for templates flagged
 * 0x0800, or, in the SHOW_ALL_WORKFLOWS and SHOW_SUBWORKFLOWS modes, a sortable table of workflows
 * filled by a LoadActiveFlowsThread. Every selection change arrives at valueChanged, which reads
 * the chosen workflow through WorkflowIO and hands it to the FlowDesignDialog's showFlow. It then
 * enables or disables the editing components, and puts the previous selection back when showFlow
 * refuses. The paired fields lastSelectedFlow/previousFlow and
 * lastSelectedActiveFlow/previousSelectedActiveFlow carry that selection history, and
 * suppressUpdate lets programmatic list rebuilds pass without loading a flow. The dialog mode,
 * fixed in the constructor, decides which components exist, so methods meant for one mode assume
 * that mode's components were built.
 */
package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.constants.TableConstants.Column;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.FilteringListModel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.FilterPanel;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.workflow.FlowDesignDialog.FlowDesignMode;
import de.brivetor.client.workflow.actions.GetAccessWorkflowTemplateAction;
import de.brivetor.client.workflow.cellrenderer.FlowDurationCellRenderer;
import de.brivetor.client.workflow.cellrenderer.FlowTemplateCellRenderer;
import de.brivetor.client.workflow.flowlistview.FlowListViewPanel;
import de.brivetor.client.workflow.guiutils.ExtendedWFDiagram;
import de.brivetor.client.workflow.guiutils.WorkflowFormularPreviewPanel;
import de.brivetor.client.workflow.helper.FlowOverviewPopupMenuHelper;
import de.brivetor.client.workflow.helper.FlowSelectionHelper;
import de.brivetor.client.workflow.helper.FlowTemplPopupMenuHelper;
import de.brivetor.client.workflow.helper.StartWorkflowHelper;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.helper.WorkflowHelper.TemporaryDisableTranslation;
import de.brivetor.client.workflow.listener.ActiveWorkflowListSearchKeyAdapter;
import de.brivetor.client.workflow.listener.DeleteFlowTemplatesKeyListener;
import de.brivetor.client.workflow.listener.WorkflowListSearchKeyAdapter;
import de.brivetor.client.workflow.selecttemplatedialog.WFDiagramComparator;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsDialog;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFVersion;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ArrowButton;
import de.brivetor.ui.ArrowButton.Direction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The panel is its own ListSelectionListener for both the template list and the active-flows
 * table; valueChanged tells the two apart by dialogMode, not by the event source.
 */
public class WorkflowListPanel extends EloPanel implements ListSelectionListener {

   private static final long serialVersionUID = 1073374194503591545L;
   private static Log log = LogFactory.getLog(WorkflowListPanel.class);
   /**
    * The three bundles give label texts here and are passed on to the popup menu helpers.
    */
   private final ResourceBundle workflowText	= ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
   private final ResourceBundle commonText		= ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
   private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
   
   private Workspace workspace;
   private FlowDesignDialog flowDesignDialog;
   private FlowTemplButtonsPanel flowTemplateButtonsPanel;
   private RolloverList<WFDiagram> flowTemplatesList;
   /**
    * Each "last" field holds the diagram the dialog now shows, and each "previous" field the one
    * shown before it. valueChanged shifts them on every selection and falls back to the previous
    * value when showing fails.
    */
   private WFDiagram lastSelectedFlow, previousFlow, lastSelectedActiveFlow, previousSelectedActiveFlow;
   /**
    * While true, valueChanged returns at once; addNewFlow and removeNewFlow set it around model
    * rebuilds so that replacing the list data does not load a flow.
    */
   private boolean suppressUpdate;
   private JScrollPane scroll;
   private FlowDesignMode dialogMode;
   /**
    * Id of a workflow that is not stored yet: updateWorkflowList compares the dialog's object id
    * with it, and removeNewFlow looks for the same value -1.
    */
   public static final int NEW_FLOW_ID = -1;
   private EloTable activeFlowsTable;
   private ActiveWorkflowsTableModel actWorkflowsModel;
   /**
    * The table shows this sort model, which wraps a FilterTableModel around actWorkflowsModel;
    * rows are added to the base model, but the row indices used for selection are those of the
    * sort model.
    */
   private SortTableModel<ExtendedWFDiagram> actWorkflowsSortModel;
   /**
    * Replaced by a fresh instance each time a message is shown; getMessagePanel returns the latest
    * one.
    */
   private EViewMessagePanel messagePanel;
   private FlowTemplVersionsDialog templVersionsDialog;
   
   public static final String NEW_TEMPLATE 					= "NewTemplate";
   public static final String NEW_TEMPLATE_FROM_TEMPLATE 	= "NewTemplateFromTemplate";
   public static final String SHOW_ACL_PERMISSIONS 			= "AclPermissions";
   public static final String DELETE_TEMPLATE 				= "DeleteTemplate";
   public static final String TEMPLATE_VERSIONS 			= "TemplateVersions";
   public static final String CHANGE_TEMPLATE_NAME 			= "ChangeTemplateName";
   public static final String SAVE_AS_PDF_FILE 				= "SaveAsPdfFile";
   public static final String EXPORT_WORKFLOW_TEMPLATE 		= "ExportWorkflowTemplate";
   public static final String IMPORT_WORKFLOW_TEMPLATE 		= "ImportWorkflowTemplate";
   
   /**
    * Cache from template id to its number of versions, created only in EDIT_TEMPLATE mode and null
    * otherwise; a missing key starts an asynchronous fetch in getTemplateVersionsCount.
    */
   private HashMap<Integer, Integer> templateVersionsCount; 
   
   /** counter to identify the created threads */
   private int threadNumber = 0;
   
   /** thread to load the active workflows */
   private LoadActiveFlowsThread flowThread = null;
   
   /**
    * Built only in the two overview modes, so clearFormularPanel and the formular view need one of
    * those modes.
    */
   private WorkflowFormularPreviewPanel formularPanel;
   
   /**
    * The first message panel built in updateWorkflowList shows the start text and later ones the
    * changed text; the flag is cleared after its first use.
    */
   private boolean showFlowOverviewStartMessage = true;
   private JLabel templatesLabel;
   private Color messageForeground  = ELOColors.label;
   private JCheckBox showTechWflsCheckBox;
   /**
    * A single CellConstraints is reused for every add; each xy or xyw call resets it and returns
    * it, so it must be passed straight into add.
    */
   private CellConstraints cc = new CellConstraints();
   /**
    * The caller's list object, kept as is. The list model is given either a filtered copy of it or
    * the list itself, so changes made here appear only after showTechnicalWorkFlows runs again.
    */
   private List<WFDiagram> flowDiagrams = null;
	private FilterPanel filterPanel;
	private JTextField filterTextField;
   
   public WorkflowListPanel(Workspace workspace, FlowDesignDialog parentDialog, FlowDesignMode dialogMode, List<WFDiagram> flowDiagrams){
      // JGoodies FormLayout specs: content sits in columns 2 and 3 between margins, with the
      // header in row 2, the list in row 4 and the template buttons in row 6.
      super("5dlu, fill:65dlu:grow, fill:pref:grow, 3dlu", "5dlu, default, 5dlu, fill:default:grow, 10dlu, default, 5dlu");
      this.workspace = workspace;
      this.flowDesignDialog = parentDialog;
      this.dialogMode = dialogMode;
      this.flowDiagrams = flowDiagrams;
      // Columns 2 and 3 form a group and get equal widths.
      setColumnGroups(new int[][]{{2, 3}});
      // initLayout must run before any add, because in the overview modes it replaces the layout
      // set by the constructor.
      initLayout(parentDialog);
     
      // The scroll pane is made before either the list or the table; whichever is built later sets
      // itself as its viewport view.
      createScroll(parentDialog);
      // In the overview modes the scroll pane spans both content columns of row 4, and the table
      // is put into it further down.
      if (dialogMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dialogMode == FlowDesignMode.SHOW_SUBWORKFLOWS) {
    	  add(scroll, cc.xyw(2, 4, 2));
      } else {
    	  // Template modes use single selection except EDIT_TEMPLATE, whose multiple selection
    	  // valueChanged passes to handleMultipleSelectionFlowTemplates.
    	  int selectionMode = ListSelectionModel.SINGLE_SELECTION;
          if (dialogMode == FlowDesignMode.EDIT_TEMPLATE){
             selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
          }
          
  		filterPanel = new FilterPanel();
  		filterTextField = filterPanel.getFilterTextField();

  		EloPanel filterAndListPanel = createFilterAndListPane(filterPanel, scroll);
  		FilteringListModel<WFDiagram> templatesListModel = new FilteringListModel<WFDiagram>(true);
  		
  		// Every key release in the filter field filters the list again, and the filter button
  		// calls filter with an empty string.
  		filterTextField.addKeyListener(createKeyListener(templatesListModel, filterPanel, filterTextField));
  		filterPanel.getFilterButton().addActionListener(a -> templatesListModel.filter(""));
  		
  		createFlowTemplatesList(templatesListModel, selectionMode, parentDialog);
         // Only START_WORKFLOW gets the extra mouse listener from StartWorkflowHelper.
         if (dialogMode == FlowDesignMode.START_WORKFLOW) {
         	flowTemplatesList.addMouseListener(StartWorkflowHelper.createSelectFlowMouseListener(flowTemplatesList));
         }
         // Sorting the caller's list in place also reorders it for the caller.
         flowDiagrams.sort(new WFDiagramComparator());
         // The full sorted list is set first, and showTechnicalWorkFlows(false) then replaces it
         // with the entries lacking flag 0x0800, matching the check box, which starts unchecked.
         templatesListModel.setData(flowDiagrams);
         showTechnicalWorkFlows(false);
         add(filterAndListPanel, cc.xyw(2, 4, 2));
      }
      
      // Only EDIT_TEMPLATE gets the popup menu, the buttons panel in row 6 and the version count
      // cache.
      if (dialogMode == FlowDesignMode.EDIT_TEMPLATE){
         FlowTemplPopupMenuHelper.createTemplListPopupMenu(workspace, parentDialog, this, workflowText);
         flowTemplateButtonsPanel = new FlowTemplButtonsPanel(workspace, flowDesignDialog, this);
         add(flowTemplateButtonsPanel, cc.xyw(2, 6, 2));
         templateVersionsCount = new HashMap<Integer, Integer>();
      }
      
      // In template modes nothing is selected yet when the panel is built, so the editing
      // components start disabled; flowTemplatesList exists in every mode that reaches this test.
      if (dialogMode != FlowDesignMode.SHOW_ALL_WORKFLOWS && dialogMode != FlowDesignMode.SHOW_SUBWORKFLOWS
            && flowTemplatesList.getSelectedIndex() < 0){
         setComponentsEnabled(false);
      }
      
      if (dialogMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dialogMode == FlowDesignMode.SHOW_SUBWORKFLOWS) {
	         // The table allows multiple selection, and the panel listens to its selection model,
	         // so clicking a row leads to valueChanged.
	         activeFlowsTable = new EloTable(workspace, true);
	         activeFlowsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	         activeFlowsTable.addKeyListener(parentDialog.getKeyListener());
	         activeFlowsTable.addKeyListener(new ActiveWorkflowListSearchKeyAdapter(flowDesignDialog.getFlowPanel()));
	         activeFlowsTable.getSelectionModel().addListSelectionListener(this);
	         // The column set depends on an option, see createColumns.
	         Column[] columns = createColumns();
	         actWorkflowsModel = new ActiveWorkflowsTableModel(workspace, columns);
	         FilterTableModel<ExtendedWFDiagram> ftm = new FilterTableModel<ExtendedWFDiagram>(activeFlowsTable, actWorkflowsModel);
	         actWorkflowsSortModel = new EloSortTableModel<ExtendedWFDiagram>(ftm);
	         actWorkflowsSortModel.setHeader(activeFlowsTable.getTableHeader());
	         activeFlowsTable.setModel(actWorkflowsSortModel);
	         scroll.setViewportView(activeFlowsTable);
	         
	         FlowOverviewPopupMenuHelper.createFlowOverviewPopupMenu(workspace, parentDialog, this, workflowText, commonText, indexDialogText);
	         activeFlowsTable.setDefaultRenderer(Long.class, new FlowDurationCellRenderer(workspace));
	         actWorkflowsSortModel.sort(0, 0);
	         // The formular preview panel is created here, in the overview modes only.
	         formularPanel = new WorkflowFormularPreviewPanel(workspace, parentDialog);
	     }
      
      // The panel itself also forwards keys to the dialog's key listener, as the list, table and
      // scroll pane do.
      addKeyListener(parentDialog.getKeyListener());
   }





/**
 * Builds 19 fixed columns followed by one INDEX_VALUE column for each header counted by the
 * option; with a count of 3 the array has 22 entries, and entries 19 to 21 are INDEX_VALUE.
 */
private TableConstants.Column[] createColumns() {
	int indexColsCount = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchHeaderCount");
	Column[] columns = new Column[19 + indexColsCount];
	columns[0] = Column.FLOW_NAME;
	columns[1] = Column.FLOW_TEMPLATE;
	columns[2] = Column.FLOW_TYPE;
	columns[3] = Column.FLOW_START_DATE;
	columns[4] = Column.FLOW_DURATION;
	columns[5] = Column.FLOW_OVER_TIME_LIMIT;
	columns[6] = Column.FLOW_OWNER;
	columns[7] = Column.FLOW_ACTIVE_NODE_OWNER;
	columns[8] = Column.PRIO;
	columns[9] = Column.FLOW_ACTIVE;
	columns[10] = Column.FLOW_STATE;
	columns[11] = Column.ENTER_DATE_CURRENT_NODE;
	columns[12] = Column.TIME_LIMIT_CURRENT_NODE;
	columns[13] = Column.COMMENT_CURRENT_NODE;
	columns[14] = Column.FLOW_LOCKED;
	columns[15] = Column.FLOW_END_DATE;     
	columns[16] = Column.FLOW_HIDDEN;
	columns[17] = Column.ACTIVE_NODE_NAME;
	columns[18] = Column.FLOW_DUEDATE;	   
	for(int i=0; i<indexColsCount; i++){
		columns[i+19] = Column.INDEX_VALUE;
	}
	return columns;
}

   /**
    * Overview modes swap in a layout whose rows 2 and 3 have zero height, so row 4 with the table
    * takes the space. Template modes build a header in row 2 with a bold title and a minimize
    * button.
    */
   private void initLayout(FlowDesignDialog parentDialog) {
       if (dialogMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dialogMode == FlowDesignMode.SHOW_SUBWORKFLOWS) {
			setLayout("3dlu, fill:pref:grow, fill:pref:grow, 3dlu", "5dlu, 0dlu, 0dlu, fill:default:grow, 5dlu");
       } else { 
         templatesLabel = new JLabel("<html><font size=16px><b>" + workflowText.getString("TemplatesTitle") + "</b></font></html>");
         ArrowButton minimizeBtn = createminiMizeBtn(parentDialog);
         createHeaderpanel(minimizeBtn);
      }
   }

   /**
    * Stacks the filter panel in row 1, the check box in a fixed 22dlu row 2 and the growing scroll
    * pane in row 3; creating the check box also sets the field used by the rebuild methods.
    */
   private EloPanel createFilterAndListPane(FilterPanel filterPanel, JScrollPane scroll) {
		EloPanel filterAndList = new EloPanel("fill:10dlu:grow", "pref,22dlu,fill:pref:grow");
	   	  showTechWflsCheckBox = createShowTechWflsCheckBox();
		filterAndList.add(filterPanel, cc.xy(1, 1));
		filterAndList.add(showTechWflsCheckBox, cc.xy(1, 2));
		filterAndList.add(scroll, cc.xy(1, 3));
		return filterAndList;
	}
   
   /**
    * Both branches replace the model data from flowDiagrams, so calling this after any change to
    * flowDiagrams is what brings the visible list up to date. With flags 0x0801, 0x0801 & 0x0800
    * gives 0x0800 and the entry is left out; with flags 0x0001 the result is 0 and it is kept.
    */
   public void showTechnicalWorkFlows(boolean showTechWfs) {
	   if (!showTechWfs) {
			List<WFDiagram> nonTechTemplates = flowDiagrams.stream()
				.filter(wf -> (wf.getFlags() & 0x0800) != 0x0800)
				.toList();
			((FilteringListModel<WFDiagram>)flowTemplatesList.getModel()).setData(nonTechTemplates);
		}else{
			((FilteringListModel<WFDiagram>)flowTemplatesList.getModel()).setData(flowDiagrams);
		}
		    
		// The list is revalidated and repainted after its data is replaced.
		flowTemplatesList.revalidate();
	    flowTemplatesList.repaint();
	}
   
   /**
    * The listener reads the box state after the click, so the list always follows the current
    * check mark.
    */
   private JCheckBox createShowTechWflsCheckBox() {
	   showTechWflsCheckBox = new JCheckBox(workflowText.getString("ShowTechnicalWorkFlows"));   
	    showTechWflsCheckBox.addActionListener(e -> showTechnicalWorkFlows(showTechWflsCheckBox.isSelected()));
	   return showTechWflsCheckBox;
	}

   /**
    * The list forwards keys to the dialog and to the search and delete listeners, reports
    * selection to this panel and becomes the scroll pane's view.
    */
   private void createFlowTemplatesList(FilteringListModel<WFDiagram> templatesListModel, int selectionMode, FlowDesignDialog parentDialog) {
	   flowTemplatesList = new RolloverList<WFDiagram>(templatesListModel);
	   flowTemplatesList.setSelectionMode(selectionMode);
	   flowTemplatesList.setCellRenderer(new FlowTemplateCellRenderer());
	   flowTemplatesList.addKeyListener(parentDialog.getKeyListener());
	   flowTemplatesList.addKeyListener(new WorkflowListSearchKeyAdapter(flowDesignDialog));
	   flowTemplatesList.addKeyListener(new DeleteFlowTemplatesKeyListener(workspace, flowDesignDialog));
	   flowTemplatesList.addListSelectionListener(this);
	   scroll.setViewportView(flowTemplatesList);
	}

   /**
    * A minimum size of 80 by 40 pixels limits how far the layout can shrink the scroll pane.
    */
   private void createScroll(FlowDesignDialog parentDialog) {
	   scroll = new AdvancedJScrollPane(flowTemplatesList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	   scroll.addKeyListener(parentDialog.getKeyListener());
	   scroll.setMinimumSize(new Dimension(80, 40));
	   scroll.setBorder(BorderFactory.createLineBorder(ELOColors.TABLE_GRID));
   }
   
   /**
    * Clicking the button asks the dialog to minimize the list panel; the dialog itself serves as
    * the button's key listener.
    */
   private ArrowButton createminiMizeBtn(FlowDesignDialog parentDialog) {
	    ArrowButton minimizeButton = new ArrowButton(e -> parentDialog.setListPanelMinimized(true), Direction.LEFT);
	    minimizeButton.addKeyListener(parentDialog);
	    minimizeButton.setToolTipText(workflowText.getString("MinimizeWfTemplate"));
	   return minimizeButton;
	}

   /**
    * The title takes the growing first column and the button keeps its preferred width in the
    * second.
    */
   private void createHeaderpanel(ArrowButton minimizeButton) {
	    EloPanel headerPanel = new EloPanel("fill:pref:grow, pref", "pref");
	    headerPanel.add(templatesLabel, cc.xy(1, 1));
	    headerPanel.add(minimizeButton, cc.xy(2, 1));
	    add(headerPanel, cc.xyw(2, 2, 2));
	}

	/**
	 * The down arrow moves focus from the filter field into the list. Filtering happens on key
	 * release, when the field already holds the changed text, and the filter button is enabled
	 * only while that text is not empty.
	 */
	private KeyListener createKeyListener(FilteringListModel<WFDiagram> templatesListModel, FilterPanel filterPanel, JTextField filterTextField) {
		KeyListener keyListener = new KeyListener() {

			@Override
			public void keyPressed(KeyEvent ke) {
				if(ke.getKeyCode()==KeyEvent.VK_DOWN){
					flowTemplatesList.requestFocusInWindow();
				}
			}
			@Override
			public void keyReleased(KeyEvent ke) {
				filterPanel.getFilterButton().setEnabled(!filterTextField.getText().isEmpty());
				templatesListModel.filter(filterTextField.getText());
			}
			@Override
			public void keyTyped(KeyEvent ke) {
			
			}
		};
		return keyListener;
	}
   
   /**
    * Works only in EDIT_TEMPLATE and START_WORKFLOW. It reads the last used template name from the
    * options, selects the first entry whose name is equal to it and scrolls to it; with no match,
    * the selection stays as it was.
    */
   protected void selectTemplateFromOptions() {
      if (dialogMode != FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE && dialogMode != FlowDesignDialog.FlowDesignMode.START_WORKFLOW){
         return;
      }
      String lastSelTemplate = workspace.getConnectionInfo().getOptions().getString("EloJ.S.LastSelectedTemplate");
      // The loop runs over the list model, so the index matches the entries the list shows, even
      // when a filter has removed some, for example hidden technical workflows.
      for (int i=0; i < flowTemplatesList.getModel().getSize(); i++){
         if (flowTemplatesList.getModel().getElementAt(i).getName().equals(lastSelTemplate)){
            // addSelectionInterval adds to an existing selection in multi-selection mode; a
            // NullPointerException here is logged and leaves the list with no selection.
            try {
            	flowTemplatesList.addSelectionInterval(i, i);
            } catch (NullPointerException e){
               log.debug("can´t select last flowtemplate");
               flowTemplatesList.clearSelection();
            }
            showSelectionOnScreen();
            break;
         }
      }
   }
   
   /**
    * getSelectedIndex gives the smallest selected index, or -1 with nothing selected, so with
    * several rows selected the topmost one is scrolled into view.
    */
   public void showSelectionOnScreen() {
      log.debug("called");
      int selectedIndex = flowTemplatesList.getSelectedIndex();
      if (selectedIndex > -1){
         Rectangle newTemplRectangle = flowTemplatesList.getCellBounds(selectedIndex, selectedIndex);
         flowTemplatesList.scrollRectToVisible(newTemplRectangle);
      }
   }

   /**
    * Asks the server for the template's versions and gets the answer in a callback. The map write
    * and the button update are posted to the Swing event thread, and the button changes only if
    * that template is still selected. For example, if the reply for template 42 arrives after
    * template 43 was chosen, 42's count is cached but the button keeps 43's text.
    */
   public void updateVersionsCount(int templateId) {
      workspace.getConnectionInfo().getIx().getWorkflowTemplateVersions(Integer.toString(templateId),
            false, (result, exc) -> {
               WFVersion[] templateVersions = (WFVersion[]) result;
               if (exc != null){
                  log.warn("Exception while loading the versions count: ", exc);
                  // The bundle holds the header under ...Text and the message with %1 under ...Title.
                  String dialogTitle = "LoadVersionsCountErrorText";
                  String dialogText = "LoadVersionsCountErrorTitle";                                    
                  SwingUtilities.invokeLater(() -> MessageDialog.showException(workspace, (Exception)exc, dialogTitle, dialogText));
               } else {
                  // Only the array length is kept; the versions themselves are not stored.
                  final int versCount = templateVersions.length;
                  SwingUtilities.invokeLater(() -> {                     
                     templateVersionsCount.put(templateId, versCount);
                     if (lastSelectedFlow != null 
                           && lastSelectedFlow.getId() == templateId)
                     {
                        getFlowTemplButtonsPanel().updateVersButtonText(versCount);
                     }
                  });                  
               }
            
            });
   }   
   
   public FlowTemplVersionsDialog getFlowTemplateVersionsDlg() {
      return templVersionsDialog;
   }
   
   /**
    * While it is visible, the versions dialog set here is updated by valueChanged on each template
    * selection.
    */
   public void setFlowTemplVersionsDialog(FlowTemplVersionsDialog flowTemplVersDialog) {
      templVersionsDialog = flowTemplVersDialog;
   }
 
   /**
    * With automatic refresh on, the list loads at once. Otherwise the flow panel is asked to close
    * first; if it refuses, false tells the caller nothing changed. When the dialog holds no stored
    * flow, the view is cleared and a message panel is shown whose button starts the load on
    * demand. Every other path returns true.
    */
   public boolean updateWorkflowList(FindWorkflowInfo[] findWorkflowInfos, boolean clearListModel){
      log.info("update workflow list");
      boolean automRefreshWorkflowOverview = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.AutomaticRefreshWorkflowOverview");
      if (!automRefreshWorkflowOverview){
         FlowPanel flowPanel = flowDesignDialog.getFlowPanel();
         boolean closeResult = flowPanel.close(true, true, false);
         log.debug("closeResult=" + closeResult);
         if (closeResult == false){
            return false;
         }
         // Only with the dialog's object id equal to NEW_FLOW_ID is the message panel shown; any
         // other id falls through to loading now.
         if (flowDesignDialog.getObjId() == WorkflowListPanel.NEW_FLOW_ID){
            flowPanel.clear();
            flowDesignDialog.getFlowListPanel().setLastSelectedActiveFlow(null);
            flowDesignDialog.getFlowListPanel().clearFormularPanel();
            flowPanel.setToolButtonsEnabled(false);
            flowDesignDialog.getFlowPanel().getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
            messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
            // The first call shows the start text, later calls the text for changed options.
            if(showFlowOverviewStartMessage){
            	messagePanel.showFlowOverviewOptionStart();
            }else{
            	messagePanel.showFlowOverviewOptionChanged();
            }
            showFlowOverviewStartMessage = false;
            JButton previewButton = messagePanel.getPreviewButton();
            previewButton.addKeyListener(flowDesignDialog.getKeyListener());
            // Only the first existing action listener is removed before the new one is added, so
            // the button repeats the search with the arguments of this call.
            ActionListener[] actionListeners = previewButton.getActionListeners();
            if (actionListeners != null && actionListeners.length > 0){
               previewButton.removeActionListener(actionListeners[0]);
            }            
            previewButton.addActionListener(getRefreshButtonActionListener(findWorkflowInfos, clearListModel));
            JSplitPane parentSplitter = flowDesignDialog.getSplitPane();
            if (parentSplitter != null){
               // A z-order of -1 means the split pane is not a child of the data panel; the data
               // panel's content is then replaced by the message panel at cell (2, 2), otherwise
               // the message panel becomes the split pane's left side.
               if (flowDesignDialog.getDataPanel().getComponentZOrder(parentSplitter) == -1){
                  flowDesignDialog.getDataPanel().removeAll();
                  flowDesignDialog.getDataPanel().add(messagePanel, new CellConstraints().xy(2, 2));
               } else {
                  parentSplitter.setLeftComponent(messagePanel);
               }
               // A flow view that is already shown is replaced by an empty panel.
               if (flowDesignDialog.getFlowViewComponent() != null){
                  flowDesignDialog.showMessagePanel(new JPanel());
               }
               flowDesignDialog.validate();
            }
            return true;
         }
      }
      // Reached with automatic refresh on, or when the dialog's object id is not NEW_FLOW_ID.
      startLoadWorkflowsThread(findWorkflowInfos, clearListModel);
      return true;
   }

   /**
    * Installs a SearchInfoView as the dialog's flow list component when the split pane exists.
    * Loading happens only while this panel is visible: a thread still running is stopped, and a
    * new one starts with a fresh thread number and the indexing choice from the options panel.
    * When not visible, only the search view is installed.
    */
   private void startLoadWorkflowsThread(FindWorkflowInfo[] findWorkflowInfos, boolean clearListModel) {
      log.debug("called");
      SearchInfoView searchInfoView = new SearchInfoView(workspace);
      JSplitPane parentSplitter = flowDesignDialog.getSplitPane();
      if (parentSplitter != null){
         flowDesignDialog.setFlowListComponent(searchInfoView);
      }
      if (isVisible()){
         if (flowThread != null && flowThread.isAlive()){
            flowThread.stopLoading();
         }
         boolean withIndexing = flowDesignDialog.getFlowOptionsPanel().withIndexing();
         flowThread = new LoadActiveFlowsThread(workspace, findWorkflowInfos, 1000, 
        		 flowDesignDialog, clearListModel, searchInfoView, incrementThreadNumber(), withIndexing);
         flowThread.start();
      }
   }

   /**
    * The lambda captures the arguments, so every click repeats the same search.
    */
   private ActionListener getRefreshButtonActionListener(FindWorkflowInfo[] findWorkflowInfos, boolean clearListModel) {
      log.debug("called");
      return actionListener -> startLoadWorkflowsThread(findWorkflowInfos, clearListModel);
   }   
   
   /**
    * Synchronized so that two callers never get the same number; the first call returns 1.
    */
   public synchronized int incrementThreadNumber(){
      ++threadNumber;
      return threadNumber;
   }   

   public int getThreadNumber(){
      return threadNumber;
   }
   
   /**
    * Each model is cleared in its own try, so a failure on the base model still lets the sort
    * model be cleared; failures are only logged.
    */
   public void clearActiveFlowsTable(){
      try {
         actWorkflowsModel.clear();
      }catch (Exception exc){
         log.warn("Exception clearing the table model: " + exc);
      }
      
      try {         
         actWorkflowsSortModel.clear();
      }catch (Exception ex){
         log.warn("Excreption clearing the sort model: ", ex);
      }      
   }
   
   /**
    * Warns when loading was aborted but still adds the rows that did arrive. It then selects the
    * row of the dialog's flow id, or row 0 if none matches; for example, flow 17 at sort-model row
    * 4 selects row 4, and the selection in turn runs valueChanged.
    */
   public void addFlowsInTable(Vector<ExtendedWFDiagram> flows, boolean loadAborted){
      if (loadAborted){
         MessageDialog.showWarning(workspace, "workflowLoadAbortedHdr", "workflowLoadAbortedMsg");
      }
      actWorkflowsModel.addItems(flows);
      
      int row = 0;
      int flowId = flowDesignDialog.getFlowId();
      // Ids of zero or less skip the search, so row 0 is selected.
      if (flowId > 0) {
		  List<ExtendedWFDiagram> rows = actWorkflowsSortModel.getRows();
		  for (int i=0; i<rows.size(); i++) {
				ExtendedWFDiagram wfDiag = rows.get(i);      	
		      if (wfDiag.getWorkflowDiagram().getId() == flowId) {
		    	  row = i;
		    	  break;
		      }
		  }
      }
      
      // addSelectionInterval extends any existing selection instead of replacing it, and an empty
      // table gets no selection.
      if (activeFlowsTable != null && activeFlowsTable.getModel().getRowCount() > 0){
         activeFlowsTable.getSelectionModel().addSelectionInterval(row, row);
      }
   }
   
   /**
    * Chooses what the view area shows from the options panel and the table selection. No view
    * chosen shows only the data component, and several rows show a message with the count. A
    * single row shows the flow, list or formular view, and no selection shows an empty panel or a
    * "no workflow selected" message.
    */
   public void updateFlowViewComponent(){
      log.debug("called");
      WorkflowOptionsPanel flowOptionsPanel = flowDesignDialog.getFlowOptionsPanel();
      FlowPanel flowPanel = flowDesignDialog.getFlowPanel();
      EloSplitPane parentSplitter = flowDesignDialog.getSplitPane();
      // Returns before the split pane is touched.
      if(flowDesignDialog.getFlowOptionsPanel().isNoViewSelected()){
         flowDesignDialog.setDataComponent(true);
         return;
      }
      parentSplitter.setEnabled(true);
      parentSplitter.setResizeWeight(0, true);
      int selRowCount = activeFlowsTable.getSelectedRowCount();
      // While the list component is an EViewMessagePanel, as updateWorkflowList leaves it before a
      // load, the selection is ignored and the else branch shows an empty panel.
      if (selRowCount != 0 && !(flowDesignDialog.getFlowListComponent() instanceof EViewMessagePanel) ){
         if (selRowCount > 1) {
            messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
            messagePanel.showMultipleFlowSelection(selRowCount);
            flowDesignDialog.setFlowViewComponent(messagePanel);
            return;
         }
         if (flowOptionsPanel.isFlowViewSelected()){
            flowDesignDialog.setFlowViewComponent(flowPanel);
            return;
         }
         if (flowOptionsPanel.isListViewSelected()){
            FlowListViewPanel flowListViewPanel = flowDesignDialog.getFlowListViewPanel();
            flowListViewPanel.updateWorkflowNodesTable(flowPanel.getFlow());
            flowDesignDialog.setFlowViewComponent(flowListViewPanel);
            return;
         }
         // The formular panel is put in place before its content is loaded, so on an exception it
         // stays shown, and the error appears in a dialog.
         if (flowOptionsPanel.isFormularViewSelected()){
            try {
               flowDesignDialog.setFlowViewComponent(formularPanel);
               formularPanel.showFormularOfWorkflow(getLastSelectedActiveFlow());
            }catch (Exception exc){
               log.warn("Exception while showing the workflow formular: ", exc);
               MessageDialog.showException(workspace, exc, "ShowWorkflowFormularErrorTitel", "ShowWorkflowFormularErrorText");
            }
            return;
         }
      } else {
         if (flowDesignDialog.getFlowListComponent() instanceof EViewMessagePanel){
            flowDesignDialog.setFlowViewComponent(new JPanel());
         } else {
            messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
            messagePanel.setState(EViewMessagePanel.State.NO_WORKFLOW_SELECTED);
            flowDesignDialog.setFlowViewComponent(messagePanel);
         }
      }
   }   

   /**
    * Reloads the templates from the server into the same list object with clear and addAll, so the
    * caller's list stays shared, then sorts it and applies the check box filter again. It needs
    * the check box, so it works only in template modes.
    */
   public void refreshFlowTempList() {
      flowTemplatesList.removeAll();
      flowDiagrams.clear();
      boolean startWorkflow = dialogMode == FlowDesignDialog.FlowDesignMode.START_WORKFLOW;
      flowDiagrams.addAll(WorkflowHelper.loadFlowTemplates(workspace, false, startWorkflow));
      flowDiagrams.sort(new WFDiagramComparator());
      showTechnicalWorkFlows(showTechWflsCheckBox.isSelected());
   }

   /**
    * Adds a diagram with the given id and name, caches a version count of 1 and rebuilds the list
    * under suppressUpdate. It then selects the new entry after the flag is cleared, so
    * valueChanged handles that selection. It needs EDIT_TEMPLATE, where the cache and buttons
    * panel exist.
    */
   public WFDiagram addNewFlow(int flowId, String name){
      suppressUpdate = true;
      WFDiagram wfd = new WFDiagram();
      wfd.setName(name);
      wfd.setId(flowId);
      flowDiagrams.add(wfd);
      flowDiagrams.sort(new WFDiagramComparator());
      templateVersionsCount.put(flowId, 1);      
      showTechnicalWorkFlows(showTechWflsCheckBox.isSelected());
      suppressUpdate = false;
      selectTemplate(wfd);
      showSelectionOnScreen();
      // lastSelectedFlow here is whatever valueChanged set for the selection made just above.
      int versCount = templateVersionsCount.get(lastSelectedFlow.getId());
      flowTemplateButtonsPanel.updateVersButtonText(versCount); 
      return wfd;
   }
   
   /**
    * Finds the first sort-model row with the given id and removes it; unlike selectActiveWorkflow,
    * the type is not compared.
    */
   public void removeActiveFlow(int flowId){
      for (int i=0; i < actWorkflowsSortModel.getRowCount(); i++){
    	 ExtendedWFDiagram currentDiagram = (ExtendedWFDiagram) actWorkflowsSortModel.getValueAt(i, 1002);
         WFDiagram currentDiagram2 = currentDiagram.getWorkflowDiagram();
         if (currentDiagram2.getId() == flowId){
            actWorkflowsSortModel.removeRow(i);
            break;
         }
      }
      activeFlowsTable.revalidate();
      activeFlowsTable.repaint();
   }

   /**
    * Removes the first entry with id -1 while remembering the selected value, rebuilds the list
    * and selects that value again with scrolling. suppressUpdate keeps both the rebuild and the
    * reselection from loading a flow.
    */
   public void removeNewFlow() {
      suppressUpdate = true;
      Object sel = flowTemplatesList.getSelectedValue();
      Iterator<WFDiagram> it = flowDiagrams.iterator();
      while (it.hasNext()){
         WFDiagram wf = it.next();
         if (wf.getId() == -1){
            // Removing through the list while iterating works here only because the loop breaks at
            // once and the iterator is not advanced again.
            flowDiagrams.remove(wf);
            break;
         }
      }
      showTechnicalWorkFlows(showTechWflsCheckBox.isSelected());
      if (sel != null){
         flowTemplatesList.setSelectedValue(sel, true);
      }
      suppressUpdate = false;
   }

   /**
    * Matches by id and selects the first match, replacing any selection; entries hidden by the
    * filter cannot be found. The selection is not suppressed, so valueChanged runs.
    */
   public void selectTemplate(WFDiagram template) {
      if (template == null){
         return;
      }
      for (int i=0; i < flowTemplatesList.getModel().getSize(); i++){
         WFDiagram currTempl = flowTemplatesList.getModel().getElementAt(i);
         if (currTempl.getId() == template.getId()){
            flowTemplatesList.getSelectionModel().setSelectionInterval(i, i);
            break;
         }
      }
   }
   
   /**
    * Negative ids return at once, so an entry with NEW_FLOW_ID can only be selected through the
    * WFDiagram overload.
    */
   public void selectTemplate(int flowTemplId){
      if (flowTemplId < 0){
         return;
      }
      for (int i=0; i < flowTemplatesList.getModel().getSize(); i++){
         WFDiagram currTempl = flowTemplatesList.getModel().getElementAt(i);
         if (currTempl.getId() == flowTemplId){
            flowTemplatesList.getSelectionModel().setSelectionInterval(i, i);
            break;
         }
      }
   }
   
   /**
    * Matches on exact, case-sensitive names against the visible entries only.
    */
   protected void selectTemplate(String templateName){
      if (templateName == null){
         return;
      }
      for (int i=0; i < flowTemplatesList.getModel().getSize(); i++){
         WFDiagram currTempl = flowTemplatesList.getModel().getElementAt(i);
         if (currTempl.getName().equals(templateName)){
            flowTemplatesList.getSelectionModel().setSelectionInterval(i, i);
            break;
         }
      }      
   }

   /**
    * Rows are matched on id and type together. The loop index is a sort-model row, which is the
    * order the table shows, so it can serve directly as the selection index.
    */
   public void selectActiveWorkflow(WFDiagram diagram){
      if (diagram == null){
         return;
      }
      for (int i=0; i < actWorkflowsSortModel.getRowCount(); i++){
         ExtendedWFDiagram currentDiagram = (ExtendedWFDiagram) actWorkflowsSortModel.getValueAt(i, 1002);
         if (currentDiagram.getWorkflowDiagram().getId() == diagram.getId()
               && currentDiagram.getWorkflowDiagram().getType() == diagram.getType()){
            activeFlowsTable.getSelectionModel().setSelectionInterval(i, i);
            break;
         }
      }      
   }
   
   /**
    * In the overview modes, rows come from the active-flows table; otherwise they come from the
    * template list. In both, a repeated selection of the same flow only re-enables editing, and a
    * new one is read and shown; when showFlow refuses, the previous flow is selected again.
    * Tracing that restore with previous A: last becomes A, selectActiveWorkflow(A) fires this
    * method again, previous and last are both A, and it returns without reading anything.
    */
   public void valueChanged(ListSelectionEvent e){
      if (suppressUpdate){
         return;
      }
      ConnectionInfo connect = workspace.getConnectionInfo();
      FlowPanel flowPanel = flowDesignDialog.getFlowPanel();
      if (dialogMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dialogMode == FlowDesignMode.SHOW_SUBWORKFLOWS) {
         // Events while the selection is still adjusting are skipped, so a drag selection causes
         // one load.
         if (e.getValueIsAdjusting()){
            return;
         }
         
         int selRowsCount = activeFlowsTable.getSelectedRowCount();

         // With several rows selected there is no current flow: it becomes null, the old one moves
         // to previous, and the helper handles the rest.
         if (selRowsCount > 1) {
            previousSelectedActiveFlow = lastSelectedActiveFlow;
            lastSelectedActiveFlow = null;
            FlowSelectionHelper.handleMultipleSelectionActiveFlows(workspace, flowDesignDialog, this);
            return;
         }

         int row = activeFlowsTable.getSelectedRow();
         if (row >= 0){
            previousSelectedActiveFlow = lastSelectedActiveFlow;
            // The table's model is the sort model, so the view row maps to the right
            // ExtendedWFDiagram.
            lastSelectedActiveFlow = ((ExtendedWFDiagram)(activeFlowsTable.getModel().getValueAt(row, 1002))).getWorkflowDiagram();
            try {
               // Same id and same type means the same flow is shown already, so it is not read
               // again.
               if (previousSelectedActiveFlow != null && lastSelectedActiveFlow != null
                     && previousSelectedActiveFlow.getId() == lastSelectedActiveFlow.getId()
                     && previousSelectedActiveFlow.getType() == lastSelectedActiveFlow.getType())
               {
                  if(connect.hasEditWorkflowRight() && flowPanel.getEditFlow()){
                     setComponentsEnabled(true);
                  }
                  return;
               }
               int id2show = lastSelectedActiveFlow.getId();
               WorkflowIO newFlow = new WorkflowIO(workspace);
               // Type ACTIVE is read as active; every other type is read as FINISHED.
               if (lastSelectedActiveFlow.getType().equals(WFTypeC.ACTIVE)){
                  newFlow.read(id2show, WFTypeC.ACTIVE, false);
               } else {
                  newFlow.read(id2show, WFTypeC.FINISHED, false);
               }
               boolean result = flowDesignDialog.showFlow(newFlow, true);
               if(result){
            	   // Editing is enabled only with the edit right, with the flow panel in edit mode
            	   // and for flows that are not FINISHED.
            	   if (connect.hasEditWorkflowRight() && flowPanel.getEditFlow() && (!lastSelectedActiveFlow.getType().equals(WFTypeC.FINISHED))){
                       setComponentsEnabled(true);
                  }
                  if(result){
                     flowPanel.updateToolbarPanel(false);
                  }
                  updateFlowViewComponent();
                  flowDesignDialog.setDialogButtonsEnabled(false);
                  
                  // Focus goes back to the table so keyboard navigation goes on there.
                  activeFlowsTable.requestFocus();
                  
                  return;
               } else {
                  lastSelectedActiveFlow = previousSelectedActiveFlow;
                  selectActiveWorkflow(lastSelectedActiveFlow);
                  return;
               }
            } catch (RemoteException ex){
               try {
                  flowDesignDialog.saveBounds();
                  IXExceptionData exd = connect.getIx().parseException(ex.toString());
                  checkWorkflowException(exd);
                  boolean result = flowPanel.close(true, true, false);
                  flowPanel.clear();                    
                  if (result == false){
                     lastSelectedActiveFlow = previousSelectedActiveFlow;
                     selectActiveWorkflow(lastSelectedActiveFlow);
                  }
                  setComponentsEnabled(false);
               } catch (Exception ex2){
                  log.error("error in fct : ", ex);
                  log.error("error parsing : " + ex2);
               }
               flowDesignDialog.saveBounds();
               return;
            }
         } 
         // Reached when no row is selected.
         this.showNoSelectionMessagePanel();
      } else {
         if (e.getValueIsAdjusting()){
            return;
         }
 
         if (flowPanel != null){
            // Components start disabled and are enabled again below only when the mode, rights and
            // access allow it.
            setComponentsEnabled(false);
            int selRowsCount = flowTemplatesList.getSelectedIndices().length;
            // For several templates, the helper handles the view, the versions dialog learns the
            // count if the helper succeeded and the dialog is shown, and the status line is
            // cleared.
            if (selRowsCount > 1) {
               previousFlow = lastSelectedFlow;
               lastSelectedFlow = null;
               boolean result = FlowSelectionHelper.handleMultipleSelectionFlowTemplates(workspace, flowDesignDialog, selRowsCount, false);
               if (result == true && templVersionsDialog != null
                     && templVersionsDialog.isVisible() == true)
               {
                  templVersionsDialog.setMultipleTemplateSelection(selRowsCount);
               }               
               flowDesignDialog.setStatus("");
               return;
            }
            flowPanel.setSaveLastSplitPos(true);
            int row = flowTemplatesList.getSelectedIndex();
            previousFlow = lastSelectedFlow;
            lastSelectedFlow = flowTemplatesList.getSelectedValue();
            if (row >= 0){
               // The same name and id means the template is already shown, so it is not read
               // again.
               if (previousFlow != null && lastSelectedFlow != null
                     && previousFlow.getName().equals(lastSelectedFlow.getName())
                     && previousFlow.getId() == lastSelectedFlow.getId())
               {
                  if(connect.hasEditWorkflowRight() && flowPanel.getEditFlow()){
                     setComponentsEnabled(true);
                  }
                  return;
               }   
               int idToShow = lastSelectedFlow.getId();                
               WorkflowIO newFlow = new WorkflowIO(workspace);
               try {
               	// Try-with-resources turns translation back on even when read throws.
               	try (TemporaryDisableTranslation temporaryDisableTranslation = new TemporaryDisableTranslation(workspace)){
               		newFlow.read(idToShow, WFTypeC.TEMPLATE, false);
               	}
               	boolean result = flowDesignDialog.showFlow(newFlow, flowPanel.getEditFlow());
               	int access;
               	if(result){
               		// START_WORKFLOW passes true to updateToolbarPanel and all other modes pass
               		// false.
               		if(dialogMode == FlowDesignMode.START_WORKFLOW){
               			flowPanel.updateToolbarPanel(true);
               		}else{
               			flowPanel.updateToolbarPanel(false);
               		}
                  
               	}
               	flowPanel.setToolButtonsEnabled(workspace.getConnectionInfo().hasEditWorkflowRight());
               	// On failure the previous template is selected again, which returns early on the
               	// next valueChanged because it matches lastSelectedFlow.
               	if(!result){
               		lastSelectedFlow = previousFlow;
               		selectTemplate(lastSelectedFlow);
               		// Restoring the previous template can find no previous entry, and the count
               		// cache only exists in EDIT_TEMPLATE mode.
               		if (templateVersionsCount != null && lastSelectedFlow != null){
               			int versCount = getTemplateVersionsCount(lastSelectedFlow.getId());
               			if (flowTemplateButtonsPanel != null){
               				flowTemplateButtonsPanel.updateVersButtonText(versCount);
               			}
               		}
               		return;
               	}else if (templVersionsDialog != null && templVersionsDialog.isVisible()){
               		templVersionsDialog.setTemplate(lastSelectedFlow);
               		templVersionsDialog.updateEditMode();
               	}
               	access = newFlow.getWorkflow().getAccess();
               	// EDIT_TEMPLATE with the panel in edit mode enables everything. Other cases enable
               	// editing only in START_WORKFLOW and set the template buttons from the ACL read
               	// right of the read workflow.
               	if (flowPanel.getEditFlow() && dialogMode == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE){
               		setComponentsEnabled(true);
               		flowDesignDialog.setDialogButtonsEnabled(false);
               	} else {
               		setComponentsEnabledEditModeAndReadAccess((dialogMode == FlowDesignDialog.FlowDesignMode.START_WORKFLOW), AclUtil.canRead(access));
               		// START_WORKFLOW also gets the OK button and the node editor enabled.
               		if (flowDesignDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.START_WORKFLOW){
               			flowDesignDialog.getButtonOk().setEnabled(true);
               			flowPanel.setToolButtonsEnabled(workspace.getConnectionInfo().hasEditWorkflowRight());
               			flowPanel.getNodeEditorPanel().setEnabled(true);
               		}
               	}
               	// While the count is unknown, -1 is shown at first; the fetch started in
               	// getTemplateVersionsCount later updates the button if this template is still
               	// selected.
               	if (templateVersionsCount != null && lastSelectedFlow != null){
               		int versCount = getTemplateVersionsCount(lastSelectedFlow.getId());
               		if (flowTemplateButtonsPanel != null){
               			flowTemplateButtonsPanel.updateVersButtonText(versCount);
               		}
               	}
               } catch (RemoteException ex){
                  try {
                     IXExceptionData exd = IXExceptionParser.parse(ex.toString());
                     checkWorkflowException(exd);
                     boolean result = flowPanel.close(true, true, false);
                     flowPanel.clear();   
                     setComponentsEnabled(false);
                     if (result == false){
                        lastSelectedFlow = previousFlow;
                        selectTemplate(lastSelectedFlow);
                     }
                     if (flowTemplateButtonsPanel != null){
                        // After a failed read, the version button text shows 0, and a visible
                        // versions dialog is disabled.
                        flowTemplateButtonsPanel.updateVersButtonText(0);
                     }
                     if (templVersionsDialog != null && templVersionsDialog.isVisible())
                     {
                        templVersionsDialog.setComponentsEnabled(false);
                     }
                  } catch (Exception ex2){
                     log.error("error in fct : ", ex);
                     log.error("error parsing : " + ex2);
                  }
               } finally {
                  // Runs on every path of the try, including the early return after a refused
                  // showFlow.
                  WorkflowHelper.updateDialogStateMessage(flowDesignDialog, idToShow);
               }
            } else {
               showNoSelectionMessagePanel();               
            }
         }
      }
   }
   
   /**
    * Only exception types 5022, 5023 and 5024 lead to a lock message, and all others are just
    * logged. For those three, the node map is cleared, and admins get the preview button turned
    * into a get-access action except for type 5023. In the overview modes with no view chosen, the
    * message panel is built but not shown.
    */
   public void checkWorkflowException(IXExceptionData exd) {
      if ((exd.getExceptionType() != 5023) && (exd.getExceptionType() != 5022) && (exd.getExceptionType() != 5024)) {
         log.warn("workflow remote exception: type=" + exd.getExceptionType() + ", message=" + exd.getMessage()); 
         return;
      }
      flowDesignDialog.getFlowPanel().getFlowViewPanel().getNodeMap().clear();
      messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
      messagePanel.setWorkflowLockedText(exd.getMessage());
      messagePanel.setState(EViewMessagePanel.State.WORKFLOW_TEMPLATE_LOCKED);
      if (workspace.getConnectionInfo().hasAdminRight() && (exd.getExceptionType() != 5023)){
         JButton previewButton =  messagePanel.getPreviewButton();
         previewButton.addKeyListener(flowDesignDialog.getKeyListener());
         previewButton.setAction(new GetAccessWorkflowTemplateAction(workspace, flowDesignDialog));
         previewButton.setVisible(true);
      }
      
      if ((dialogMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dialogMode == FlowDesignMode.SHOW_SUBWORKFLOWS)
            && (flowDesignDialog.getFlowOptionsPanel().isNoViewSelected()))
      {
         return;
      }
      
      flowDesignDialog.showMessagePanel(messagePanel);
   }
   
   /**
    * Overview modes show the no-workflow state and template modes the no-template state.
    */
   public void showNoSelectionMessagePanel() {
      messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
      if (dialogMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dialogMode == FlowDesignMode.SHOW_SUBWORKFLOWS){
         messagePanel.setState(EViewMessagePanel.State.NO_WORKFLOW_SELECTED);
      } else {
         messagePanel.setState(EViewMessagePanel.State.NO_WORKFLOW_TEMPLATE_SELECTED);
      }
      flowDesignDialog.showMessagePanel(messagePanel);
   }

   /**
    * Uses the same flag for edit mode and read access.
    */
   public void setComponentsEnabled(boolean enabled){
      setComponentsEnabledEditModeAndReadAccess(enabled, enabled);
   }
   
   /**
    * editMode switches the flow view, node editor, tool buttons and dialog buttons together. The
    * template buttons, which exist only in EDIT_TEMPLATE, get both flags, and without read access
    * their version text is set to 0 first.
    */
   public void setComponentsEnabledEditModeAndReadAccess(boolean editMode, boolean hasReadAccess){
      if(!editMode){
         flowDesignDialog.getFlowPanel().getFlowViewPanel().setEnabled(false);
         flowDesignDialog.getFlowPanel().getNodeEditorPanel().setEnabled(false);
         flowDesignDialog.getFlowPanel().setToolButtonsEnabled(false);
         flowDesignDialog.setDialogButtonsEnabled(false);
      } else {
         flowDesignDialog.getFlowPanel().getFlowViewPanel().setEnabled(true);
         flowDesignDialog.getFlowPanel().getNodeEditorPanel().setEnabled(true);
         flowDesignDialog.getFlowPanel().setToolButtonsEnabled(true);
         flowDesignDialog.setDialogButtonsEnabled(true);
      }
      
      if (flowTemplateButtonsPanel != null){
         if (hasReadAccess == false){
            flowTemplateButtonsPanel.updateVersButtonText(0);
         }
         flowTemplateButtonsPanel.updateButtons(editMode, hasReadAccess);
      }

   }
    
   /**
    * Lets other classes rebuild the list without loading flows; the caller has to reset the flag
    * afterwards, or every later selection is ignored.
    */
   public void setSuppressUpdate(boolean suppressUpdate){
      this.suppressUpdate = suppressUpdate;
   }
   
   public boolean getSuppressUpdate(){
      return suppressUpdate;
   }

   /** Getters */
   public FlowDesignMode getDialogMode(){
      return dialogMode;
   }
   
   public JList<WFDiagram> getFlowTemplateList(){
      return flowTemplatesList;
   }
   
   public EloTable getActiveFlowsTable(){
      return activeFlowsTable;
   }

   public WFDiagram getLastSelectedFlow(){
      return lastSelectedFlow;
   }

   public WFDiagram getLastSelectedActiveFlow(){
      return lastSelectedActiveFlow;
   }
   
   public WFDiagram getPreviousSelectedActiveFlow() {
      return previousSelectedActiveFlow;
   }
   
   public WFDiagram getPreviousSelectedFlow() {
      return previousFlow;
   }   
   
   public void setLastSelectedActiveFlow(WFDiagram activeFlow){
      lastSelectedActiveFlow = activeFlow;
   }   
   
   public void setLastSelectedFlow(WFDiagram flow){
      lastSelectedFlow = flow;
   }
   
   public void setPreviousSelectedActiveFlow(WFDiagram activeFlow) {
      previousSelectedActiveFlow = activeFlow;
   }
   
   /**
    * Parses the object id string of the current active flow, so "123" gives 123 and a non-numeric
    * value gives -1.
    */
   public int getLastSelectedObjId() {
      int objId = -1;
      try {
         objId = Integer.valueOf(lastSelectedActiveFlow.getObjId());
      } catch (NumberFormatException exc){
         log.warn("Exception by reading the objId of the active workflow ", exc);
      }
      return objId;
   }
   
   /**
    * Searches the full flowDiagrams, including entries hidden by the 0x0800 filter, with exact
    * case-sensitive names.
    */
   protected boolean containsTemplateName(String templateName){
      int elemCount = flowDiagrams.size();
      for(int i=0; i<elemCount; i++){
         WFDiagram diagram = flowDiagrams.get(i);
         if (diagram.getName().equals(templateName)){
            return true;
         }
      }
      return false;
   }
   
   /**
    * Adds index 0 to the selection, so in multi-selection mode any existing selection stays.
    */
   public void selectFirst() {
      flowTemplatesList.getSelectionModel().addSelectionInterval(0, 0);
   }
   
   /**
    * Counts the entries the model holds after filtering, not flowDiagrams.
    */
   public int getTemplateCount(){
      return flowTemplatesList.getModel().getSize();
   }
   
   public void clearFormularPanel(){
      formularPanel.clearCurrentContent();
   }
   
   public EViewMessagePanel getMessagePanel(){
      return messagePanel;
   }
   
   /**
    * getSelectedRows returns view rows in ascending order, so the array follows the table's
    * current sort order.
    */
   public WFDiagram[] getSelectedActiveFlows(){
      log.debug("called");
      int[] selRows = activeFlowsTable.getSelectedRows();
      WFDiagram[] selActiveFlows = new WFDiagram[selRows.length];
      for (int i=0; i<selRows.length; i++){
         selActiveFlows[i] = ((ExtendedWFDiagram)(activeFlowsTable.getModel().getValueAt(selRows[i], 1002))).getWorkflowDiagram();
      }
      return selActiveFlows;
   }
   
   public ExtendedWFDiagram getSelectedActiveFlow(){
      log.debug("called");
      int[] selRows = activeFlowsTable.getSelectedRows();
      // Returns the lowest selected row's diagram, or null when nothing is selected.
      return selRows.length > 0? (ExtendedWFDiagram)(activeFlowsTable.getModel().getValueAt(selRows[0], 1002)): null;
   }
   
   public FlowTemplButtonsPanel getFlowTemplButtonsPanel(){
      return flowTemplateButtonsPanel;
   }   

   /**
    * A cache hit returns the count. A miss starts a fetch and returns -1 for now, and each further
    * call before the reply arrives starts another fetch; the map exists only in EDIT_TEMPLATE
    * mode.
    */
   public int getTemplateVersionsCount(int flowId){
      if (!templateVersionsCount.containsKey(flowId)){
         updateVersionsCount(flowId);
         return -1;
      }
      return templateVersionsCount.get(flowId);
   }
   
   @Override
   public void setBackground(Color bg){
      // templatesLabel is null in the overview modes and before initLayout has run, so the label
      // color is set only when it exists; the color is derived from the new background.
      if (templatesLabel != null){
         messageForeground  =  ELOColors.getText(bg);
         templatesLabel.setForeground(messageForeground);
      }
      super.setBackground(bg);
   }
   
   /**
    * Stops a load thread that is still running; a finished or never-started thread is left alone.
    */
   public void exit(){
      if (flowThread != null && flowThread.isAlive()){
         flowThread.stopLoading();
      }
   }


}
