package de.brivetor.client.guiutil.replication;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Eine Dialogbox, mit der neue Replikationsdatenbanken anlegt werden k¸nnen.
 * Sie erzeugt ein neues AddReplicationSetPanel, auf dem dann die gewˆnschte
 * Replikationsdatenbank eingegeben werden kann. 
 *
 */
public class AddReplicationSetDialog extends ELODialog
{
  private static final long serialVersionUID = -805510071290105372L;

  private static Log log = LogFactory.getLog(AddReplicationSetDialog.class);
  
  private ResourceBundle replicationText = ResourceBundle.getBundle(
    "de.brivetor.client.translate.Replication");
  
  private Workspace workspace;
  private EditReplicationSetsPanel editReplSetPanel;
  private AddReplicationSetPanel addReplSetPanel;
  
  /**
   * Konstruktor.
   * Erzeugt eine neue ELODialog und damit eine neue Dialogbox. Auf ihr
   * wird ein neues AddReplicationSetPanel gehalten, auf dem dann die
   * gewˆnschte Replikationsdatenbank eingegeben werden kann.
   *
   * @param editReplSetPanel Ein EditReplicationSetsPanel, vom dem die Methode
   *        aufgerufen wird.
   * @param workspace Ein Workspace auf den der Dialog gezeichnet wird.
   */

  public AddReplicationSetDialog(EditReplicationSetsPanel editReplSetPanel,
      Workspace workspace)
  {
    // The panel is built in initDialog after the fields are set, because AddReplicationSetPanel
    // uses this dialog as key listener and status target.
    super(workspace, DialogSize.SMALL);
    this.editReplSetPanel = editReplSetPanel;
    this.workspace = workspace;
    initDialog();
  }
  
  /**
   * Erzeugt ein neues AddReplicationSetPanel.
   */
  
  private void initDialog()
  {
    log.debug("called");
    setTitle(replicationText.getString("CreateReplicationSetDialogTitle"));
    addReplSetPanel = new AddReplicationSetPanel(this, workspace);
    setWorkPanel(addReplSetPanel);
  }
  
  /* (non-Javadoc)
   * @see de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent)
   */
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");
    // The base class handles its own button work first; checkButton then decides whether to close
    // or save.
    super.actionPerformed(event);
    switch (checkButton(event.getSource())) 
    {
      case ABORT:
        // Abort only hides the dialog; nothing is saved and the edit panel is left unchanged.
        setVisible(false);
        break;
      case OK:
    	saveReplicationSets();
        break;
      default:
        // Any source other than OK or Abort is logged as an error and otherwise ignored.
        log.error("unexpected button : " + event);
        break;
    }
  }
  
  /**
   * Ruft die Methode saveReplicationSets der ReplicationSetsHelper auf und
   * ¸bergibt dieser die bestehenden und den neu angelegten
   * Replikationsdatenbank-Namen.
   */
  
  private void saveReplicationSets()
  {
    log.debug("called");
    // The new set is appended after all existing sets, so the array is one longer than the current
    // list; with no existing sets it holds only the new one.
    Vector<ReplSetName> existingReplSets = editReplSetPanel.getCurrentReplSets();
    ReplSetName replSetsToSave[] = new ReplSetName[existingReplSets.size()+1];
    for (int i=0; i<existingReplSets.size(); i++)
    {
      replSetsToSave[i] = existingReplSets.get(i);
    }

    ReplSetName newReplSetName = addReplSetPanel.getReplSet();
    // The last slot is the only one the copy loop leaves empty, so the new entry always lands at
    // index size().
    replSetsToSave[replSetsToSave.length-1] = newReplSetName;
    
    // The whole list, not just the new entry, is handed over; the dialog stays open when saving
    // fails so the input can be corrected.
    boolean saveResult = 
      ReplicationSetsHelper.saveReplicationSets(workspace,replSetsToSave);
    
    if (saveResult) 
    {
      // The edit panel is refreshed before hiding so it shows the saved list including the new
      // set.
      editReplSetPanel.refreshReplicationSetPanel();
      setVisible(false);
    }
  }
        
  /*
   * (non-Javadoc)
   * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
   */
  @Override
  public String getHelpIDString()
  {
    return "AddReplicationSetDialog";
  }
  
  /**
   * Erzeugt ein neues Remote-Control Object.
   * 
   * @return Neues Remote-Control Object.
   */

  @Override
  public AddReplicationSetDialog.RemoteControl getRemoteControl()
  {
    return new AddReplicationSetDialog.RemoteControl();
  }
  
  /**
   * Das Remote-Control Object. Enth√§lt alle ¸ber den Remotecontrolcontroller
   * zugreifbaren Variablen.
   */

  public class RemoteControl extends ELODialog.RemoteControl
  {
    /**
     * Der Konstruktor der Remote-Control-Klasse.
     */
    
    public RemoteControl()
    {
      super();
    }
    
    /**
     * Setzt den Namen der neuen Replikationsdatenbank.
     * 
     * @param replSetName Name der neuen Replikationsdatenbank.
     */

    public void setReplSetName(String replSetName)
    {
      addReplSetPanel.getNameTextField().setText(replSetName);
    }
    
    /**
     * Liest den Namen der neuen Replikationsdatenbank.
     * 
     * @return Name der neuen Replikationsdatenbank.
     */

    public String getReplSetName()
    {
      return addReplSetPanel.getNameTextField().getText();
    }
    
    /**
     * Setzt das Symbol der neuen Replikationsdatenbank.
     * 
     * @param symbolNr Nummer des Symbols der neuen Replikationsdatenbank.
     */

    public void setReplSetSymbol(int symbolNr)
    {
      // The index selects one of the sixteen symbols; index 0 is the first symbol.
      addReplSetPanel.getSymbolComboBox().setSelectedIndex(symbolNr);
    }
    
    /**
     * Liest das Symbol der neuen Replikationsdatenbank.
     * 
     * @return Symbol der neuen Replikationsdatenbank.
     */

    public Object getReplSetSymbol()
    {
      return addReplSetPanel.getSymbolComboBox().getSelectedItem();
    }
    
    /**
     * Setzt die Id der neuen Replikationsdatenbank.
     * 
     * @param replSetId Id der neuen Replikationsdatenbank.
     */

    public void setReplSetId(int replSetId)
    {
      // Ids 0 to 2047 are list entries at the same index, so the index set here is also the id
      // value.
      addReplSetPanel.getIdComboBox().setSelectedIndex(replSetId);
    }
    
    /**
     * Liest die Id der neuen Replikationsdatenbank.
     * 
     * @return Id der neuen Replikationsdatenbank.
     */
    
    public int getReplSetId()
    {
      // Returns the list index, which is -1 when the typed text matches no entry.
      return addReplSetPanel.getIdComboBox().getSelectedIndex();
    }
    
    /**
     * Setzt fest, ob die neue Replikationsdatenbank eine Mobile-Repl.-Datenbank
     * ist.
     * 
     * @param mobileReplSet true, wenn es sich um eine mobile
     *        Replikationsdatenbank handelt, sonst false.
     */

    public void setReplSetMobile(boolean mobileReplSet)
    {
      addReplSetPanel.getMobileCheckBox().setSelected(mobileReplSet);
    }
    
    /**
     * Liest, ob die neue Replikationsdatenbank eine Mobile-Repl.-Datenbank ist.
     *
     * @return true, wenn es sich um eine mobile Replikationsdatenbank
     *         handelt, sonst false.
     */

    public boolean isMobileReplSet()
    {
      return addReplSetPanel.getMobileCheckBox().isSelected();
    }
    
    /**
     * Setzt die Beschreibung der neuen Replikationsdatenbank.
     * 
     * @param replSetDescr Beschreibung der neuen Replikationsdatenbank.
     */

    public void setReplSetDescr(String replSetDescr)
    {
      addReplSetPanel.getDescrTextArea().setText(replSetDescr);
    }
    
    /**
     * Liest die Beschreibung der neuen Replikationsdatenbank.
     * 
     * @return Beschreibung der neuen Replikationsdatenbank.
     */

    public String getReplSetDescr()
    {
      return addReplSetPanel.getDescrTextArea().getText();
    }
  }
}
