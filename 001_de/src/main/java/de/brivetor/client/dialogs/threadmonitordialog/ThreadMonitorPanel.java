/*
 * Swing panel of the thread monitor dialog: a scrollable ThreadListTable above a row of five
 * buttons (abort, show protocol, goto, remove, remove finished). Change events from the table
 * reach stateChanged, which delegates to ThreadMonitorHelper.updateButtonState; that helper calls
 * back into the setters here to enable or disable each button. User clicks, programmatic clicks
 * and the Delete key all end in ThreadListTable actions such as stopSelected, removeSelected and
 * removeFinished, while Escape clicks the dialog's OK button. The static underConstruction flag
 * suppresses button updates while the components are being built.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadMonitorPanel
extends EloPanel
implements ActionListener, 
ChangeListener
{
	private static final long serialVersionUID = -8099181818936913398L;
private static Log log = LogFactory.getLog(ThreadMonitorPanel.class);
  private final ResourceBundle commonText = 
    ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private Workspace workspace;
  private ThreadMonitorDialog threadMonitorDlg;
  private ThreadListTable threadList;
  private JScrollPane threadListScroll; 
  private JButton removeButton;
  private JButton removeFinishedButton;
  private JButton abortButton;
  private JButton protocollButton;
  private JButton gotoButton;
  private EloPanel buttonsPanel;
  private CellConstraints cc = new CellConstraints();
  /**
   * A single instance is attached to the table, the scroll pane, the buttons panel and every
   * button, so Escape and Delete work whichever of them has focus.
   */
  private KeyListener deleteKeyListener;
  /**
   * Um das SelectionChange-Event während der Initialisierung nicht auszulösen
   */
  public static volatile boolean underConstruction = false;

  public ThreadMonitorPanel(Workspace workspace, ThreadMonitorDialog threadMonitorDlg)
  {
    // The layout puts a 5dlu margin, a default column, a growing column and a 5dlu margin across,
    // and margins, the growing table row, a 3dlu gap and the buttons row down. The table spans
    // columns 2 to 3 of row 2, and the buttons sit at column 2, row 4.
    super("5dlu, default, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 3dlu, default, 4dlu");
    underConstruction = true;
    this.workspace = workspace;
    this.threadMonitorDlg = threadMonitorDlg; 
    createComponents();
    underConstruction = false;
  }


  /**
   * Order matters here. The key listener must exist before the table and buttons attach it, and
   * the table must exist before createButtonsPanel reads its finished count. The closing
   * stateChanged(null) returns at once because underConstruction is still true at this point.
   */
  private void createComponents() {
    log.debug("called");
    deleteKeyListener = createDeleteKeyListener();    
    createThreadTable();
    createButtonsPanel();
    stateChanged(null);
  }

  private void createThreadTable() {
    log.debug("called");
    threadList = new ThreadListTable(workspace, threadMonitorDlg, this);  
    threadList.addKeyListener(deleteKeyListener);
    threadList.addChangeListener(this);
    threadListScroll = new AdvancedJScrollPane(threadList);
    threadListScroll.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    threadListScroll.setVerticalScrollBarPolicy(
        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    threadListScroll.getVerticalScrollBar().setUnitIncrement(20);
    threadListScroll.addKeyListener(deleteKeyListener);
    add(threadListScroll, cc.xyw(2, 2, 2));    
  }

  private void createButtonsPanel() {
    log.debug("called");
    buttonsPanel = new EloPanel(
        "default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default",
        "fill:default:grow");
    // Columns 1, 3, 5 and 7 (abort, protocol, goto, remove) share one width; remove-finished in
    // column 9 is outside the group.
    buttonsPanel.setColumnGroups(new int[][] {{1, 3, 5, 7}});

    buttonsPanel.addKeyListener(deleteKeyListener);
    // add abort button to buttonsPanel
    abortButton = new JButton();
    abortButton.setText(commonText.getString("TI_Button_Cancel"));
    abortButton.setToolTipText(commonText.getString("ThreadMonitorAbortProcessTooltip"));
    abortButton.setIcon(ImageCache.getImageIcon("iconAbort_16"));
    abortButton.addActionListener(this);
    abortButton.addKeyListener(deleteKeyListener);
    buttonsPanel.add(abortButton, cc.xy(1, 1));
    // add show protocoll button to buttonsPanel
    protocollButton = new JButton();
    protocollButton.setText(commonText.getString("TI_Button_Protocol"));
    protocollButton.setIcon(ImageCache.getImageIcon("iconShowProtocoll_16"));
    protocollButton.setToolTipText(commonText.getString("TI_Button_Protocol_Tooltip"));
    protocollButton.addActionListener(this);
    protocollButton.addKeyListener(deleteKeyListener);
    buttonsPanel.add(protocollButton, cc.xy(3, 1));
    // add button to go to elo object
    gotoButton = new JButton();
    gotoButton.setText(commonText.getString("GotoButtonLabel"));
    gotoButton.setToolTipText(commonText.getString("TI_Button_Goto_Tooltip"));
    gotoButton.setIcon(ImageCache.getImageIcon("fctIconGoto", 16));
    gotoButton.addActionListener(this);
    gotoButton.addKeyListener(deleteKeyListener);
    buttonsPanel.add(gotoButton, cc.xy(5, 1));
    // add remove button to buttonsPanel
    removeButton = new JButton();
    removeButton.setText(commonText.getString("TI_Button_Remove"));
    removeButton.setToolTipText(commonText.getString("ThreadMonitorDeleteProcessTooltip"));
    removeButton.setIcon(ImageCache.getImageIcon("fctIconDelete", 16));
    removeButton.addActionListener(this);
    removeButton.addKeyListener(deleteKeyListener);
    buttonsPanel.add(removeButton, cc.xy(7, 1));
    // add removeFinished button to buttonsPanel
    removeFinishedButton = new JButton();
    removeFinishedButton.setText(commonText.getString("TI_Button_Remove_Finished"));
    removeFinishedButton.setToolTipText(commonText.getString("TI_Button_Remove_Finished_Tooltip"));
    removeFinishedButton.setIcon(ImageCache.getImageIcon("fctIconDelete", 16));
    removeFinishedButton.addActionListener(this);
    removeFinishedButton.addKeyListener(deleteKeyListener);
    buttonsPanel.add(removeFinishedButton, cc.xy(9, 1));
    // init the button states
    setButtonsEnabled(false);
    gotoButton.setEnabled(false);
    protocollButton.setEnabled(false);
    removeFinishedButton.setEnabled(threadList.getFinishedThreadsCount()>0);
    // add buttonsPanel to this panel
    add(buttonsPanel, cc.xy(2, 4));        
  }

  
  /**
   * 
   * @return KeyListener for hot keys
   */
  private KeyListener createDeleteKeyListener() {
    log.debug("called");
    // Captures the dialog reference as it is when the listener is created. Delete removes rows
    // only while the remove button is enabled, so the key follows the same selection rules that
    // updateButtonState applies to the button.
    final ThreadMonitorDialog currThreadMonitorDlg = threadMonitorDlg;
    KeyListener keyListener = new KeyListener() {
      public void keyPressed(KeyEvent keyEvent)  { 
        // fire ok button by pressing escape
        if (keyEvent.getKeyCode()==KeyEvent.VK_ESCAPE) {
          currThreadMonitorDlg.getButtonOk().doClick();
        }
        if (keyEvent.getKeyCode()==KeyEvent.VK_DELETE) {
          if (removeButton.isEnabled())
            threadList.removeSelected();
        }
      }
      public void keyReleased(KeyEvent ke) {}
      public void keyTyped(KeyEvent ke) {}      
    };
    return keyListener;    
  }
  
  
  protected ThreadListTable getThreadTable() {
    return threadList;
  }
  
  
  
 
  // for updating the buttons on selection changes
  public void stateChanged(ChangeEvent evt) {
    // ignore events during construction
    if (underConstruction) 
      return;
    log.debug("called");
    ThreadMonitorHelper.updateButtonState(this, threadList);        
  }
  
    
  /**
   * Enable or disable the remove and abort buttons of the dialog.
   * 
   * @param enabled
   */
  protected void setButtonsEnabled(boolean enabled) {
    log.debug("enabled="+enabled);
    removeButton.setEnabled(enabled);
    abortButton.setEnabled(enabled);
  }
  
  
  /**
   * Enable or disable the remove button.
   * 
   * @param enabled
   */
  protected void setDeleteProcessButtonEnabled(boolean enabled) {
    log.debug("enabled="+enabled);
    removeButton.setEnabled(enabled);
  }
  
  /**
   * Enable or disable the removeFinished button.
   * 
   * @param enabled
   */
  public void setRemoveFinishedEnabled(boolean enabled) {
    log.debug("enabled="+enabled);
    removeFinishedButton.setEnabled(enabled);
  }
  
  /**
   * Enable or disable the abort button.
   *
   */
  protected void setAbortProcessButtonEnabled(boolean enabled) {
    log.debug("enabled="+enabled);
    abortButton.setEnabled(enabled);
  }

  /**
   * Enable or disable the goto button.
   * 
   * @param enabled    The new enabled state
   */
  protected void setGotoButtonEnabled(boolean enabled) {
    log.debug("enabled="+enabled);
    gotoButton.setEnabled(enabled);
  }
  
  /**
   * Enable or disable the show protocol button
   * 
   * @param enabled   The new enabled state
   */
  protected void setShowProtButtonEnabled(boolean enabled) {
    log.debug("enabled="+enabled);
    protocollButton.setEnabled(enabled);
  }

  
  /**
   * Matches the event source by identity against each button; an event from any other source falls
   * through without effect. Protocol and goto act only on the first selected row, even when
   * several are selected, and re-check hasProtocol or objId before acting.
   */
  public void actionPerformed(ActionEvent actionEvent)  {
    log.debug("called");
    Object source = actionEvent.getSource();
    // handle abort button
    if (source == abortButton) {
      threadList.stopSelected();
      threadList.repaint();
      return;
    }
    
    // handle show protocol button
    if (source == protocollButton) {
      int[] selRows = threadList.getSelectedRows();
      if (selRows.length > 0) {
        ThreadInfoObject tio = (ThreadInfoObject) threadList.getModel().getValueAt(selRows[0], 
          1002);
        if (tio.hasProtocol()) {
          // A new protocol dialog is created for the first selected thread on every click.
          ThreadProtocollDialog protDialog = new ThreadProtocollDialog(workspace, tio);
          protDialog.setVisible(true);
        }
      }
      return;
    }
    
    // handle goto button 
    if (source == gotoButton) {
      int[] selRows = threadList.getSelectedRows();
      if (selRows.length > 0) {
        ThreadInfoObject tio = (ThreadInfoObject) threadList.getModel().getValueAt(selRows[0], 
          1002);
        if (tio.getObjId() > -1) {
          workspace.setIdToView(tio.getObjId());
        }
      }
      return;
    }
    
    // handle remove button
    if (source == removeButton) {
      threadList.removeSelected();
      return;
    }
    
    if (source == removeFinishedButton) {
      threadList.removeFinished();
      return;
    }
    
  }
  
  
  
  
  
  /**
   * Execute a klick on the abort button programmatically.

   */
  protected void clickAbortButton() {
    // doClick runs the button's action listeners, so these programmatic clicks take the same
    // branch of actionPerformed as a user click.
    log.debug("called");
    abortButton.doClick();
  }
  
  /**
   * Execute a klick on the show protocol button programmatically.
   */
  public void clickProtokollButton() {
    log.debug("called");
    protocollButton.doClick();
  }
  /**
   * Execute a klick on the goto button programmatically.
   */
  public void clickGotoButton() {
    log.debug("called");
    gotoButton.doClick();
  }

  /**
   * Execute a click on the delete button programmatically.
   */
  public void clickDeleteButton() {
    log.debug("called");
    removeButton.doClick();
  }
  
  /**
   * Execute a click on the removeFinished button programmatically.
   */
  public void clickRemoveFinishedButton() {
    log.debug("called");
    removeFinishedButton.doClick();
  }
  
  
}
