package de.brivetor.client.dialogs.sendotherintray;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel enthaelt alle noetigen Component fuer den SaveLocalFilesServer Dialog.
 *
 */
public class SaveLocalFilesServerPanel extends EloPanel
{
	private static final long serialVersionUID = -6245931599444289963L;
  /*
   * Logger
   */
  private static final Log log =
    LogFactory.getLog(SaveLocalFilesServerPanel.class);
  private final ResourceBundle commonText =
    ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private SaveLocalFilesServerDialog saveFilesServerDlg;
  private JLabel dlgTitleLabel;
  private JLabel dlgDescrLabel;
  private JLabel dlgIconLabel;
  private JLabel checkoutDocsStateLabel;
  private JLabel checkoutDocsDescrLabel;
  private JLabel intrayDocsStateLabel;
  private JLabel intrayDocsDescrLabel;
  private JProgressBar progressBar;
  private CellConstraints cc = new CellConstraints();
  private int intrayDocsCount = 0;
  private int checkoutDocsCount = 0;
  private int currentIntrayDoc = 0;
  private int currentCheckoutDoc = 0;
  
  /**
   * 
   * Konstruktor
   * 
   * @param workspace
   *          Workspace
   * @param saveFilesServeDlg
   *          Dialog, in dem alle Komponente dargestellt werden
   * @param intrayDocsCount
   *          Anzahl der Dokumenten im eigenen Intray
   * @param checkoutDocsCount
   *          Anzahl der Dokumenten in der Wiedlvorlage
   */
  public SaveLocalFilesServerPanel(Workspace workspace, SaveLocalFilesServerDialog saveFilesServeDlg,
          int intrayDocsCount, int checkoutDocsCount)
  {
    // FormLayout specs: columns 2, 4 and 6 and rows 2, 4, 6, 8 and 10 hold components, the others
    // are spacing.
    super("5dlu, default, 10dlu, default, 5dlu , default, 5dlu",
      "5dlu, default, 10dlu, default, 15dlu, default, 4dlu, default, 10dlu, default, 5dlu");
    this.saveFilesServerDlg = saveFilesServeDlg;
    this.intrayDocsCount = intrayDocsCount;
    this.checkoutDocsCount = checkoutDocsCount;
    createComponents();
  }
  
  /**
   * Methode zum erstellen aller benoetigte Komponenten fuer diesen Panel
   */
  private void createComponents()
  {
    log.debug("called");
    
    createDialogTitleLabel();
    
    createDialogDescrLabel();
    
    createDialogIconLabel();
    
    /*
     * Wenn Anzahl der Dokumenten im Intray groeßer als 0
     */
    if (this.intrayDocsCount > 0)
    {
      createIntrayDocsStateLabel();
      createIntrayDocsDescrLabel();
    }
    
    /*
     * Wenn Anzahl der Dokumenten in der Wiedlvorlage groeßer als 0
     */
    if (this.checkoutDocsCount > 0)
    {
      createCheckoutDocsStateLabel();
      createCheckoutDocsDescrLabel();
    }
    
    // The bar is always created, since both update methods set its value without a null check.
    createProgressBar();
  }
  
  /**
   * Methode zum erstellen eines Titels dem Dialog
   */
  private void createDialogTitleLabel()
  {
    log.debug("called");
    
    this.dlgTitleLabel = new JLabel();
    this.dlgTitleLabel.setText(this.commonText
      .getString("SaveFilesOnServerTitle"));
    // Every component registers the dialog as key listener, so key presses reach it whatever has
    // focus.
    this.dlgTitleLabel.addKeyListener(this.saveFilesServerDlg);
    add(this.dlgTitleLabel, this.cc.xyw(4, 2, 3));
  }
  
  /**
   * Methode zum erstellen eines Beschreibung Field dem Dialog
   */
  private void createDialogDescrLabel()
  {
    log.debug("called");
    
    this.dlgDescrLabel = new JLabel();
    this.dlgDescrLabel.setText(this.commonText
      .getString("SaveFilesOnServerDescr"));
    this.dlgDescrLabel.addKeyListener(this.saveFilesServerDlg);
    add(this.dlgDescrLabel, this.cc.xyw(4, 4, 3));
  }
  
  /**
   * Methode zum erstellen eines Bilds dem Dialog
   */
  private void createDialogIconLabel()
  {
    log.debug("called");
    
    this.dlgIconLabel = new JLabel();
    this.dlgIconLabel.setIcon(MessageDialog.ICON_INFO);
    this.dlgIconLabel.addKeyListener(this.saveFilesServerDlg);
    // The icon spans rows 2 to 4, next to the title and description.
    add(this.dlgIconLabel, this.cc.xywh(2, 2, 1, 3));
  }
  
  /**
   * Methode zum erstellen eines Information ueber Anzahl der Dokumenten
   * im Intray
   */
  private void createIntrayDocsStateLabel()
  {
    log.debug("called");
    
    this.intrayDocsStateLabel = new JLabel();
    updateStateLabel(this.intrayDocsStateLabel, 0, this.intrayDocsCount);
    this.intrayDocsStateLabel.addKeyListener(this.saveFilesServerDlg);
    add(this.intrayDocsStateLabel, this.cc.xy(4, 6));
  }
  
  /**
   * Methode zum erstellen eines Beschreibung fuer Information ueber Anzahl der
   * Dokumenten im Intray
   */
  private void createIntrayDocsDescrLabel()
  {
    log.debug("called");
    
    this.intrayDocsDescrLabel = new JLabel();
    this.intrayDocsDescrLabel.setText(this.commonText
      .getString("SaveFilesOnServerIntrayDescr"));
    this.intrayDocsDescrLabel.addKeyListener(this.saveFilesServerDlg);
    add(this.intrayDocsDescrLabel, this.cc.xy(6, 6));
  }
  
  /**
   * Methode zum erstellen eines Information ueber Anzahl der Dokumenten in der
   * Wiedlvorlage
   */
  private void createCheckoutDocsStateLabel()
  {
    log.debug("called");
    
    this.checkoutDocsStateLabel = new JLabel();
    this.checkoutDocsStateLabel.addKeyListener(this.saveFilesServerDlg);
    updateStateLabel(this.checkoutDocsStateLabel, 0, this.checkoutDocsCount);
    add(this.checkoutDocsStateLabel, this.cc.xy(4, 8));
  }
  
  /**
   * Methode zum erstellen eines Beschreibung fuer Information ueber Anzahl der
   * Dokumenten in der Wiedlvorlage
   */
  private void createCheckoutDocsDescrLabel()
  {
    log.debug("called");
    
    this.checkoutDocsDescrLabel = new JLabel();
    this.checkoutDocsDescrLabel.setText(this.commonText
      .getString("SaveFilesOnServerCheckoutDescr"));
    this.checkoutDocsDescrLabel.addKeyListener(this.saveFilesServerDlg);
    add(this.checkoutDocsDescrLabel, this.cc.xy(6, 8));
  }
  
  /**
   * Methode zum erstellen eines Status Balken
   */
  private void createProgressBar()
  {
    log.debug("called");
    
    this.progressBar = new JProgressBar();
    // The maximum is the sum of both counts; with 3 intray and 2 checkout documents the bar runs
    // from 0 to 5.
    this.progressBar.setMaximum(this.intrayDocsCount + this.checkoutDocsCount);
    this.progressBar.setMinimum(0);
    this.progressBar.setValue(0);
    this.progressBar.addKeyListener(this.saveFilesServerDlg);
    add(this.progressBar, this.cc.xyw(4, 10, 3));
  }
  
  /**
   * Updaten des Feld mit Status Information
   * @param label
   *          Ein Feld, das geupdatet wird
   * @param current
   *          Aktuelle Anzahl der abgespeicherten Dokument
   * @param max
   *          Maximale Anzahl der zu abzuspeichernden Dokumen
   */
  private void updateStateLabel(JLabel label, int current, int max)
  {
    // The text gets current and max as parameters, for example 2 and 5 giving progress two of
    // five.
    String intrayDocState =
      StringUtils.insertParameter(this.commonText
        .getString("SaveFilesOnServerCount"), Integer.valueOf(current), Integer
        .valueOf(max));
    label.setText(intrayDocState);
  }
  
  /**
   * updaten des Feldes mit Status Information und Balkens zum Anzeigen des
   * Ladevorgangs
   * 
   * @param curIntrayDoc
   *          Anzahl der abgespeichetrten Dokumenten im eigenen Intray
   */
  protected void updateIntrayState(int curIntrayDoc)
  {
    // Only larger values are taken, so progress never goes backwards; the label may be null when
    // the intray count was zero.
    if ((curIntrayDoc > this.currentIntrayDoc)
      && (this.intrayDocsStateLabel != null))
    {
      this.currentIntrayDoc = curIntrayDoc;
      updateStateLabel(this.intrayDocsStateLabel, this.currentIntrayDoc,
        this.intrayDocsCount);
    }
    
    // The bar shows the sum of both stored progress values and is set even if the label was not
    // changed.
    this.progressBar.setValue(this.currentIntrayDoc + this.currentCheckoutDoc);
  }
  
  /**
   * updaten des Feldes mit Status Information und Balkens zum Anzeigen des
   * Ladevorgangs
   * 
   * @param curCheckoutDoc
   *          Anzahl der abgespeichetrten Dokumenten in der Wiedlvorlage
   */
  protected void updateCheckoutState(int curCheckoutDoc)
  {
    // Only larger values are taken; the label may be null when the checkout count was zero.
    if ((curCheckoutDoc > this.currentCheckoutDoc)
      && (this.checkoutDocsStateLabel != null))
    {
      this.currentCheckoutDoc = curCheckoutDoc;
      updateStateLabel(this.checkoutDocsStateLabel, this.currentCheckoutDoc,
        this.checkoutDocsCount);
    }
    
    this.progressBar.setValue(this.currentIntrayDoc + this.currentCheckoutDoc);
  }
}
