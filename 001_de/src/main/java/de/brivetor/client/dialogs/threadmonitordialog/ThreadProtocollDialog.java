/*
 * Shows the event protocol of one background thread in a non-modal dialog, as a read-only table
 * that grows live while the dialog is open. The table registers itself as a listener on the
 * thread's protocol when it is filled, and the dialog detaches it in hide, which also clears the
 * thread's dialog-visible flag that the constructor set. Showing the dialog loads the table layout
 * from the connection options; hiding it writes the layout back under the same key. A Save button
 * and a Goto button sit below the table, and Goto is enabled only for a selected entry with a
 * positive object id.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;
import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll.ProtocollEntry;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll.ProtocollEventListener;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadProtocollDialog extends ELODialog {

	  private static final long serialVersionUID = 6281174707674640502L;

	  private static final Log log = LogFactory.getLog(ThreadProtocollDialog.class);

	  private final ResourceBundle commonText =
	    ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	  private ProtocollPanel protPanel;
	  private ThreadInfoObject threadInfo;

	  private final int DATE_COLUMN_POS = 0;
	  private final int LEVEL_COLUMN_POS = 1;
	  private final int OBJID_COLUMN_POS = 2;
	  private final int DETAILS_COLUMN_POS = 3;

	  /**
	   * The visible flag is set before the panel is built, and protPanel is assigned only after
	   * the panel constructor returns, so listener callbacks fired in between see protPanel as
	   * null.
	   */
	  public ThreadProtocollDialog(Workspace workspace, ThreadInfoObject threadInfo) {
	    super(workspace);
	    this.threadInfo = threadInfo;
	    threadInfo.setProtocollDialogVisible(true);
	    setTitle(commonText.getString("TI_Button_Protocol") + ": " + threadInfo.getSource());
	    getStatusPanel().setOnlyOkButton();
	    protPanel = new ProtocollPanel(this);
	    setWorkPanel(protPanel);
	    setModal(false);
	  }

	  /**
	   * Layout is applied on every show and captured on every hide, so column changes made while
	   * the dialog is open survive until it is reopened.
	   */
	  public void setVisible(boolean visible) {
	    log.debug("visible=" + visible);
	    if (visible) {
	      protPanel.loadProtocollTableConfig();
	    }
	    else {
	      protPanel.saveProtocollTableConfig();
	    }
	    super.setVisible(visible);
	  }

	  public void actionPerformed(ActionEvent actionEvent) {
	    log.debug("called");

	    Object source = actionEvent.getSource();

	    // Both Abort and OK only hide the dialog, which in turn saves the table layout.
	    switch (checkButton(source)) {
	      case ABORT:
	        log.debug("ABORT");
	        setVisible(false);
	        break;
	      case OK:
	        log.debug("OK");
	        setVisible(false);
	        break;
	      default:
	        log.error("unexpected button");
	        break;
	    }
	  }

	  /**
	   * Removing the table as a protocol listener here stops entries from being pushed into a
	   * table that is no longer shown; reopening builds a new dialog that registers again.
	   */
	  public void hide() {
	    super.hide();
	    threadInfo.getProtocoll().removeListener(protPanel.getProtocollTable());
	    threadInfo.setProtocollDialogVisible(false);
	  }

	  public String getHelpIDString() {
	    return "ThreadProtocollDialog";
	  }

	  public ThreadProtocollDialog.RemoteControl getRemoteControl() {
	    return new ThreadProtocollDialog.RemoteControl();
	  }

	  /**
	   * Lets code drive the dialog without a user, by selecting rows and pressing the two buttons.
	   */
	  public class RemoteControl extends ELODialog.RemoteControl {

	    public RemoteControl() {
	      super();
	    }

	    /**
	     * Selects only the first row, and nothing when the table is empty, so a call on an empty
	     * protocol leaves Goto disabled.
	     */
	    public void selectProtEntry() {
	      int rowCount = protPanel.getProtocollTable().getModel().getRowCount();
	      log.debug("rowCount=" + rowCount);
	      if (rowCount > 0) {
	        protPanel.getProtocollTable().getSelectionModel().setSelectionInterval(0, 0);
	      }
	    }

	    public int[] getSelProtocollEntries() {
	      return protPanel.getProtocollTable().getSelectedRows();
	    }

	    public void clickSaveButton() {
	      protPanel.getSaveButton().doClick();
	    }

	    public boolean isSaveButtonEnabled() {
	      return protPanel.getSaveButton().isEnabled();
	    }

	    public void clickGotoButton() {
	      protPanel.getGotoButton().doClick();
	    }

	    public boolean isGotoButtonEnabled() {
	      return protPanel.getGotoButton().isEnabled();
	    }
	  }

	  /**
	   * Lays out the table in the growing cell at column 2, row 2, with the button row beneath it
	   * at row 3, inside 5dlu margins.
	   */
	  class ProtocollPanel extends EloPanel {

		  protected  ProtocollPanel (ThreadProtocollDialog threadProtDlg) {
		    super("5dlu, fill:pref:grow, 5dlu",
		    		"5dlu, fill:default:grow, default, 5dlu");

		    // The dialog is added as key listener on the panel, table, scroll pane and buttons, so
		    // keys are handled by the dialog wherever focus sits.
		    addKeyListener (threadProtDlg);

		    table = new ProtocollTable(workspace);
		    // setData loads the entries already recorded and then subscribes to new ones.
		    table.setData(threadInfo.getProtocoll());

		    table.getSelectionModel().addListSelectionListener(
			        createSelectionListener());
		    table.setSelectionMode(
			        ListSelectionModel.SINGLE_SELECTION);

		    table.addMouseListener(createMouseListener());

		    table.addKeyListener(threadProtDlg);

		    popupMenu = new ProtocollPopupMenu(workspace, this);

		    AdvancedJScrollPane threadListScroll =  new AdvancedJScrollPane(table);
		    threadListScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	        threadListScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		    threadListScroll.getVerticalScrollBar().setUnitIncrement(20);

		    threadListScroll.addKeyListener(threadProtDlg);
		    add (threadListScroll, cc.xy (2, 2));

		    createButtonsPanel(threadProtDlg);
		  }

		  private ListSelectionListener createSelectionListener() {
		    log.debug("called");

		    // The selection listener decides whether Goto is usable: for example a single row
		    // whose entry has objId 42 enables it, while objId 0, a null entry or no selection
		    // disables it.
		    return (new ListSelectionListener() {

		      public void valueChanged(ListSelectionEvent e) {
		        log.debug("called");
		        int[] selRows = table.getSelectedRows();
		        if (selRows.length == 1) {
		        	// column 1002 delivers the whole protocol entry of the row
		        	ProtocollEntry selProtEntry = (ProtocollEntry) table.getModel().getValueAt(
		            selRows[0], 1002);
		          if (selProtEntry != null)
		          {
		        	  if (selProtEntry.objId > 0) {
		        		  gotoButton.setEnabled(true);
		        		  return;
		        	  } 
		          }
		        }
		        gotoButton.setEnabled(false);
		      }
		    });
		  }

		  private MouseListener createMouseListener() {
		    log.debug("called");

		    return (new MouseAdapter() {

		      // Only a single right-button click opens the popup; the table takes focus first and
		      // the menu items are refreshed against the current selection before it appears.
		      public void mouseClicked(MouseEvent me) {
		        int pressedButton = me.getButton();
		        int clickCount = me.getClickCount();
		        if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
		          table.requestFocus();
		          popupMenu.updateMenuItems();
		          popupMenu.show(table, me.getX(), me.getY());
		        }
		      }
		    });
		  }

		  private void createButtonsPanel(ThreadProtocollDialog threadProtDlg) {
		    log.debug("called");

		    buttonsPanel = new EloPanel("default, 2dlu, default, 5dlu", "3dlu, default");
		    // Grouping columns 1 and 3 gives both buttons the same width.
		    buttonsPanel.setColumnGroups(new int[][] { { 1, 3 } });

		    buttonsPanel.addKeyListener(threadProtDlg);

		    saveButton = new JButton();
		    saveButton.setAction(new SaveProtocollEntryAction(workspace, this, true));
		    saveButton.addKeyListener(threadProtDlg);
		    buttonsPanel.add(saveButton, cc.xy(1, 2));
		    // Save starts disabled only when the protocol is empty at build time; entryAdded
		    // enables it once the first entry arrives.
		    if (table.getRowCount() == 0) {
		       saveButton.setEnabled(false);
		    }
		    gotoButton = new JButton();
		    gotoButton.setAction(new GotoProtocolEntryAction(workspace, this, true));
		    gotoButton.addKeyListener(threadProtDlg);
		    gotoButton.setEnabled(false);
		    buttonsPanel.add(gotoButton, cc.xy(3, 2));

		    add(buttonsPanel, cc.xy(2, 3));
		  }

	    private static final long serialVersionUID = 9109304215197686794L;

	    private ProtocollTable table;

	    private ProtocollPopupMenu popupMenu;

	    private EloPanel buttonsPanel;

	    private JButton saveButton;

	    private JButton gotoButton;

	    private CellConstraints cc = new CellConstraints();

	    protected ProtocollTable getProtocollTable() {
	      return table;
	    }

	    protected JButton getSaveButton() {
	      return saveButton;
	    }

	    protected JButton getGotoButton() {
	      return gotoButton;
	    }

	    protected ThreadInfoObject getThreadInfoObjekt() {
	      return threadInfo;
	    }

	    /**
	     * Reads and writes the same options key, so the layout saved on hide is the one loaded on
	     * the next show.
	     */
	    protected void loadProtocollTableConfig() {
	      log.debug("called");
	      Options options = workspace.getConnectionInfo().getOptions();
	      String tableConfig = options.getString("EloJ.S.TableConfigShowProtocoll");
	      TableConfigHelper.setTableConfig(table, tableConfig);
	    }

	    protected void saveProtocollTableConfig() {
	      log.debug("called");
	      String tableConfig = TableConfigHelper.getTableConfig(table);
	      log.debug("config [" + "EloJ.S.TableConfigShowProtocoll" + "] : ["
	        + tableConfig + "]");
	      Options options = workspace.getConnectionInfo().getOptions();
	      options.setString("EloJ.S.TableConfigShowProtocoll", tableConfig);
	    }

	    

	  }
	  
	  /**
	   * Feeds entries through a list model, a filter model and a sort model in that order; the
	   * table displays the sort model, so selected row indexes are view indexes.
	   */
	  class ProtocollTable extends EloTable implements ProtocollEventListener
	  {

		  private static final long serialVersionUID = -8566391284803641205L;
		private ProtocollTableModel listModel;

		  public ProtocollTable(Workspace workspace)
		  {
		    super(workspace, true);

		    String[] header = {
		    		commonText.getString("TI_Protocol_Date"),
		    		commonText.getString("TI_Protocol_Level"),
		    		commonText.getString("TI_Protocol_ObjID"),
		    		commonText.getString("TI_Protocol_Message")
		    };
		    listModel = new ProtocollTableModel(header);
		    
		    FilterTableModel<ProtocollEntry> filterModel = new FilterTableModel<ProtocollEntry>(this, listModel);
			EloSortTableModel<ProtocollEntry> sortModel = new EloSortTableModel<ProtocollEntry>(filterModel);
		    
			sortModel.setHeader(this.getTableHeader());
			
			this.setModel(sortModel);
			
			// Registered for cells whose column class is CONSTANTS.PROTOCOL_LEVEL, so level values
			// are drawn as text.
			this.setDefaultRenderer(CONSTANTS.PROTOCOL_LEVEL.class, new StringTableCellRenderer());
			
		  }

		public void setData(ThreadProtocoll protocoll)
		{
			listModel.addRows(protocoll.getData());
			
			protocoll.addListener(this);
		}

		@Override
		public void entryAdded(ProtocollEntry entry) {
			
			listModel.addRow(entry);
			
			SwingUtilities.invokeLater(new Runnable() {
	             @Override
				public void run() {
	            	 // getRowCount is read when the runnable runs, so several queued additions all
	            	 // scroll to the row that is last at that moment.
	            	 scrollRectToVisible(getCellRect(getRowCount()-1, 0, true));
	            	 if (protPanel != null) {
	            		 protPanel.getSaveButton().setEnabled(true);
	            	 }
	             }
	         });
		}
	  }
	  
	  class ProtocollTableModel extends ObjectTableModel<ProtocollEntry> implements ColumnWidthModel
	  {

		  private static final long serialVersionUID = -9007709707780593777L;

		public ProtocollTableModel(String[] headerList) {
			super(headerList);
		}

		@Override
		public Object getValueAt(ProtocollEntry obj, int column) {
			switch (column)
			{
				case 0: 
					return obj.date;
				case 1:
					return obj.level;
				case 2:
					return Integer.toString(obj.objId);
				case 3:
					return obj.message;
				// The selection listener relies on this extra index to get the entry object itself
				// from the table model.
				case 1002:
					return obj;
			}
			
			return null;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		@Override
		public void setValueAt(ProtocollEntry obj, Object value, int column) {
			
		}

		@Override
		public TableConstants.Column[] getColumnDefinitions() {
			return new TableConstants.Column[]{
				TableConstants.Column.FLOW_START_DATE, 
				TableConstants.Column.INDEX_VALUE, 
				TableConstants.Column.INDEX_VALUE, 
				TableConstants.Column.DOC_VERSION_COMMENT};
		}
		  
	  }
	  
	  

	}
