package de.brivetor.client.guiutil.replication;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.utils.TimeStamp;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ein Panel, das der Eingabe von Namen und Symbol, sowie der Beschreibung der
 * neuen, zu erzeugenden Replikationsdatenbank cbestimmt ist.
 *
 */
public class AddReplicationSetPanel extends EloPanel implements DocumentListener
{
  private static final long serialVersionUID = 5554487262237281143L;

  private static Log log = LogFactory.getLog(AddReplicationSetPanel.class);

  private final ResourceBundle replicationText = ResourceBundle.getBundle(
  "de.brivetor.client.translate.Replication");
  private final ResourceBundle commonText = ResourceBundle.getBundle(
  "de.brivetor.client.translate.CommonText");
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle(
  "de.brivetor.client.translate.IndexDialog");


  private Workspace workspace;

  private AddReplicationSetDialog addReplSetDlg;
    
  private JLabel symbolLabel;
  private JComboBox<ImageIcon> replSetCombo;
  private JLabel idLabel;
  private JComboBox<Integer> idCombo;
  private JTextField idComboTextField;
  private JCheckBox mobilCheckBox;
  private JLabel nameLabel;
  private JTextField nameTextField;
  private JLabel descrLabel;
  private JTextArea descrTextArea;
  private JScrollPane descrScroller;

  private CellConstraints cc = new CellConstraints();

  private final int MAX_ID_COUNT = 2048;
  
  /**
   * Konstruktor.
   * Setzt den ‹bergebenen AddReplicationSetDialog als Parent
   * und gibt dem Panel das ‹bergebene Layout-Format.
   *
   * @param addReplSetDlg Der AddReplicationSetDialog, auf dem das neue
   *        Panel angezeigt wird.
   * @param workspace Ein Workspace, auf dem das Panel gezeichnet wird.
   */
  
  public AddReplicationSetPanel(AddReplicationSetDialog addReplSetDlg, Workspace workspace) 
  {
    super("5dlu, default, 5dlu, 45dlu, fill:default:grow, 5dlu",
        "7dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, " +
        "default, fill:default:grow, 5dlu");

    this.addReplSetDlg = addReplSetDlg;
    this.workspace = workspace;
    
    createContent();
  }
  
  /**
   * Erzeugt die einzelnen Elemente des Panels.
   */
    
  private void createContent()
  {
    log.debug("called");
    createNameLabel();
    createNameTextField();

    createSymbolLabel();
    createSymbolComboBox();
    
    createIdLabel();
    createIdComboBox();
    
    createMobilCheckBox();

    createDescriptionLabel();
    createDescriptionTextArea();
    createDescrAreaScroller();

    addDocumentListener();
  }
    
  /**
   * Erzeugt das Namenslabel.
   */
  
  private void createNameLabel()
  {
    log.debug("called");
    nameLabel = new JLabel();
    nameLabel.setText(commonText.getString("HeaderFLOW_NAME"));
    nameLabel.addKeyListener(addReplSetDlg);
    add(nameLabel, cc.xy(2, 2));
  }

  /**
   * Erzeugt das TextFeld, in das der Name der Replikationsdatenbank eingegeben
   * werden kann. 
   */
  
  private void createNameTextField()
  {
    log.debug("called");
    nameTextField = new SelectedTextField();
    nameTextField.addKeyListener(addReplSetDlg);
    add(nameTextField, cc.xyw(4, 2, 2));
  }
  
  /**
   * Erzeugt das Symbollabel.
   */
  
  private void createSymbolLabel()
  {
    log.debug("called");
    symbolLabel = new JLabel();
    symbolLabel.setText(replicationText.getString("SymbolLabel"));
    symbolLabel.addKeyListener(addReplSetDlg);
    add(symbolLabel, cc.xy(2, 4));
  }
  
  /**
   * Erzeugt die ComboBox, in der das Symbol fÌˆr die neue Replikationsdatenbank
   * ausgew√§hlt werden kann.
   */
  
  private void createSymbolComboBox()
  {
    log.debug("called");
    replSetCombo = new JComboBox<ImageIcon>();
    // Symbols are numbered 1 to 16 in the file names but stored by zero-based index, so
    // ReplSets1.ico is index 0.
    for (int i=1; i<=16; i++)
    {
      try 
      {
        replSetCombo.addItem(new ReplicationSetsCellRenderer.ReplicationImageIcon(
            ReplicationSetsCellRenderer.imageFactory, "ReplSets"+i+".ico",
            -1, false));
      }
      catch (Exception e)
      {
        log.debug("Could not get ReplSetIcon " + i);
        // A blank icon keeps the slot so later indexes still match their file numbers.
        replSetCombo.addItem(new ImageIcon());
      }
    }
    replSetCombo.setSelectedIndex(0);
    replSetCombo.addKeyListener(addReplSetDlg);
    add(replSetCombo, cc.xy(4, 4));
  }
  
  /**
   * Erzeugt das Label fÌˆr die ComboBox fÌˆr die Id der Replikationsdatenbank.
   */
  
  private void createIdLabel()
  {
    log.debug("called");
    idLabel = new JLabel();
    idLabel.setText(commonText.getString("HeaderREPLICATION_SET_ID"));
    idLabel.addKeyListener(addReplSetDlg);
    add(idLabel, cc.xy(2, 6));
  }
  
  /**
   * Erzeugt die ComboBox, in der die Id fÌˆr die neue Replikationsdatenbank
   * ausgew√§hlt werden kann.
   */
  
  private void createIdComboBox()
  {
    log.debug("called");
    idCombo = new JComboBox<Integer>();
    idCombo.setEditable(true);
    idComboTextField = (JTextField)idCombo.getEditor().getEditorComponent();
    idComboTextField.addKeyListener(addReplSetDlg);
    // Entries 0 to MAX_ID_COUNT-1 are added in order, so each entry's index equals its id.
    for (int i=0;i<MAX_ID_COUNT;i++) 
    {
      idCombo.addItem(i);
    }
    add(idCombo, cc.xy(4, 6));
  }
  
  /**
   * Erzeugt die CheckBox, in der die Option ausgew√§hlt wird, ob es sich bei
   * der neuen Replikationsdatenbank um eine mobile Replikationsdatenbank
   * handelt.
   */
  
  private void createMobilCheckBox()
  {
    log.debug("called");
    mobilCheckBox = new JCheckBox(commonText.getString("HeaderREPLICATION_SET_MOBIL"));
    mobilCheckBox.addKeyListener(addReplSetDlg);
    add(mobilCheckBox, cc.xyw(4, 8, 2));
  }
  
  /**
   * Erzeugt das Label fÌˆr die TextArea, in der die Beschreibung fÌˆr die 
   * neue Replikationsdatenbank eingegeben wird. 
   */
  
  private void createDescriptionLabel()
  {
    log.debug("called");
    descrLabel = new JLabel();
    descrLabel.setText(commonText.getString("HeaderREPLICATION_SET_DESCRIPTION"));
    descrLabel.addKeyListener(addReplSetDlg);
    add(descrLabel, cc.xy(2, 10));
  }
  
  /**
   * Erzeugt die TexArea, in der die Beschreibung der neuen 
   * Replikationsdatenbank eingegeben wird.
   */

  private void createDescriptionTextArea()
  {
    log.debug("called");
    descrTextArea = new SelectedTextArea();
    descrTextArea.addKeyListener(addReplSetDlg);
    descrTextArea.setRows(5);
    descrTextArea.setLineWrap(true);
    descrTextArea.setWrapStyleWord(true);
  }
  
  /**
   * Erzeugt ein Scrollpanel fÌˆr die Description-TextArea.
   */
  
  private void createDescrAreaScroller()
  {
    log.debug("called");
    descrScroller = new JScrollPane(
                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
                    );
    descrScroller.setViewportView(descrTextArea);
    // The scroller, not the text area itself, is placed in the layout; it spans two columns and
    // two rows so the description can grow.
    add(descrScroller, cc.xywh(4, 10, 2, 2));
  }
  
  /**
   * Lie√ü die Eingaben in den beiden Defult-TexFeldern und in der 
   * Desciption-TextArea durch einen DocumentListener ¸berwachen.
   */
  
  private void addDocumentListener()
  {
    log.debug("called");
    nameTextField.getDocument().addDocumentListener(this);
    idComboTextField.getDocument().addDocumentListener(this);
    descrTextArea.getDocument().addDocumentListener(this);
    // Runs once before any typing so the initial empty name already shows red and OK starts
    // locked.
    checkUserInput();
  }
  
  /**
   * ÃœberprÌˆft die Benutzereingaben. Es wird ¸berprÌˆft, ob die Id eine
   * Zahl ist, die nicht negativ ist, ob der Name leer oder zu lang ist und
   * ob die Beschreibung zu lang ist.
   * Bei einem Fehler wird das entsprechende Feld hellrot hinterlegt und ein 
   * entsprechender Fehler wird im Status des Dialogs angezeigt. Der OK-Button
   * wird so lange gesperrt.
   */
  
  private void checkUserInput()
  {
    log.debug("called");

    String dlgStateText = "";
    
    try
    {
      // The id is read from the editable text field, so typed values are checked, not just the
      // list selection.
      int id = Integer.parseInt(idComboTextField.getText());
      // Negative numbers parse fine but are rejected with the same message as non-numeric text.
      if (id < 0)
      {
        idComboTextField.setBackground(ELOColors.unfinishedBackground);
        dlgStateText = indexDialogText.getString("OnlyNumbers");
      }
      else
      {
        idComboTextField.setBackground(ELOColors.normalBackground);
      }
    }
    catch (NumberFormatException exc)
    {
      log.info("Exception while reading the id of the replication set: " + exc);
      dlgStateText = indexDialogText.getString("OnlyNumbers");
      idComboTextField.setBackground(ELOColors.unfinishedBackground);
    }
    
    String replSetName = nameTextField.getText();

    int replSetNameLength = replSetName.length();
    final int MIN_REPL_NAME_LENGTH = 1;
    // Name and description limits come from the server constants of the current connection, not
    // from fixed values.
    final int MAX_REPL_NAME_LENGTH = workspace.getConnectionInfo().
      getConst().getREPL_SET_NAME().getLnName();
    
    // An empty name is reported with minimum length 1.
    if (StringUtils.isEmpty(replSetName))
    {
      dlgStateText = StringUtils.insertParameter(indexDialogText.
          getString("ToShort"), MIN_REPL_NAME_LENGTH);
      nameTextField.setBackground(ELOColors.unfinishedBackground);
    }
    
    else if (replSetNameLength > MAX_REPL_NAME_LENGTH)
    {
      dlgStateText = StringUtils.insertParameter(indexDialogText.
          getString("ToLong"), MAX_REPL_NAME_LENGTH);
      nameTextField.setBackground(ELOColors.unfinishedBackground);
    }
    else
    {
      nameTextField.setBackground(ELOColors.normalBackground);
    }
    
    int replSetDescrLength = descrTextArea.getText().length();
    final int MAX_REPL_DESCR_LENGTH = workspace.
      getConnectionInfo().getConst().getREPL_SET_NAME().getLnDesc();
    
    // Each check overwrites dlgStateText, so when several fields fail only the last message
    // (description before name before id) is shown, while every bad field keeps its red
    // background.
    if (replSetDescrLength > MAX_REPL_DESCR_LENGTH)
    {
      dlgStateText = StringUtils.insertParameter(indexDialogText.
          getString("ToLong"), MAX_REPL_DESCR_LENGTH);
      descrTextArea.setBackground(ELOColors.unfinishedBackground);
    }
    else
    {
      descrTextArea.setBackground(ELOColors.normalBackground);
    }
    
    // The OK state depends only on whether any check set a message; an empty text means all three
    // fields are valid.
    if (dlgStateText.equals(""))
      addReplSetDlg.setStatusAndOk("", StatusInterface.Status.NORMAL);
    else
      addReplSetDlg.setStatusAndOk(dlgStateText, StatusInterface.Status.RED);
  }
  
  /**
   * Holt sich die im Panel eingegebene Replikationsdatenbank und ihre 
   * Datenbaken und gibt sie zur¸ck.
   *
   * @return Ein NEues ReplSetName Object mit den im Panel eingegebenen
   *         Daten.
   */
  
  protected ReplSetName getReplSet()
  {
    log.debug("called");
    ReplSetName newReplSetName = new ReplSetName();
    newReplSetName.setName(nameTextField.getText());
    // Reads the editor item rather than the selection so a typed id is used.
    newReplSetName.setId((Integer)idCombo.getEditor().getItem());
    // The image stored is the combo index, 0 to 15, not the file number.
    newReplSetName.setImage(replSetCombo.getSelectedIndex());
    // The mobile flag is stored as 1 or 0 rather than as a boolean.
    int mobileReplSet = 0;
    if (mobilCheckBox.isSelected())
      mobileReplSet = 1;
    newReplSetName.setMobile(mobileReplSet);
    newReplSetName.setDesc(descrTextArea.getText());
    // Each new set gets the current time as its stamp when the dialog builds it.
    newReplSetName.setTStamp(TimeStamp.now().toString());

    return newReplSetName;
  }
  
  /* (non-Javadoc)
   * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
   */
  
  @Override
  public void insertUpdate(DocumentEvent documentEvent)
  {
    log.debug("called");
    // Insert, remove and attribute changes all lead to the same full recheck of every field.
    changedUpdate(documentEvent);
  }
  
  /* (non-Javadoc)
   * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
   */
  
  @Override
  public void removeUpdate(DocumentEvent documentEvent)
  {
    log.debug("called");
    changedUpdate(documentEvent);
  }
  
  /* (non-Javadoc)
   * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
   */
  
  @Override
  public void changedUpdate(DocumentEvent documentEvent)
  {
    log.debug("called");
    checkUserInput();
  }
  
  /**
   * @return Ein TextFeld, das den Namen der neuen Replikationsdatenbank
   *         enth√§lt.
   */
  
  protected JTextField getNameTextField()
  {
    return nameTextField;
  }
  
  /**
   * @return Eine ComboBox, in der das Symbol der neuen Replikationsdatenbank
   *         ausgew√§hlt ist.
   */
  
  protected JComboBox<ImageIcon> getSymbolComboBox()
  {
    return replSetCombo;
  }
  
  /**
   * @return Eine ComboBox, in der die Id der neuen Replikationsdatenbank ausgew√§hlt
   *         ist.
   */
  
  protected JComboBox<Integer> getIdComboBox()
  {
    return idCombo;
  }
  
  /**
   * @return Eine CheckBox, in der das Attribut, ob es sich bei der neuen
   *         Replikationsdatenbank um eine mobile Replikationsdatenbank 
   *         handelt, ausgew√§hlt ist.
   */
  
  protected JCheckBox getMobileCheckBox()
  {
    return mobilCheckBox;
  }
  
  /**
   * @return Eine TextArea, in der die Beschreibung fÌˆr die neue Replikationsdatenbank
   *         eingegeben wird.
   */
  
  protected JTextArea getDescrTextArea()
  {
    return descrTextArea;
  }
}
