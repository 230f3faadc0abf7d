package de.brivetor.client.scripting.dialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.ScriptingHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

/**
 * Dialog bei dem man das LayoutManagement mit der Layout API selbst macht.
 * Komponenten werden mit einem Raster direkt per X/Y definiert
 */
public class GridDialog {
  private static Log log = LogFactory.getLog(GridDialog.class);

  private InternalGridDialog dialog;
  private GridPanel dialogPanel;

  /**
   * Erzeugt ein Dialogfenster
   * @param workspace
   * @param columns Anzahl Spalten
   * @param rows Anzahl Zeilen
   * @param title Titel des Dialogs
   */
  public GridDialog(Workspace workspace, int columns, int rows, String title) {
    // The dialog is created before the panel because the panel registers the dialog as key
    // listener on every inserted component.
    dialog = new InternalGridDialog(workspace, title, this);
    dialogPanel = ScriptingHelper.createGridPanel(workspace, dialog, columns, rows);
    dialog.setScrollingPanel(dialogPanel);
  }

  @SuppressWarnings("javadoc")
  public void setDialogId(String id) {
    this.dialog.setDialogId(id);
  }

  @SuppressWarnings("javadoc")
  public Component getMostRecentFocusOwner() {
    return this.dialog.getMostRecentFocusOwner();
  }

  @SuppressWarnings("javadoc")
  public void hideOkButton() {
    dialog.getButtonOk().setVisible(false);
  }

  @SuppressWarnings("javadoc")
  public void hideAbortButton() {
    dialog.getButtonAbort().setVisible(false);
  }

  /**
   * Hinzufuegen einer Komponente in das Panel
   * @param posX X-Position im Raster (0-basierend)
   * @param posY Y-Position im Raster (0-basierend)
   * @param width Breite in Zellen
   * @param height Hoehe in Zellen
   * @param comp
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   */
  @Deprecated
  public void addComponent(int posX, int posY, int width, int height, Component comp) {
    this.dialogPanel.addComponent(posX, posY, width, height, comp);
  }

  /**
   * Fuegt ein Label ein
   * @param posX X-Position
   * @param posY Y-Position
   * @param width Breite
   * @param text Text im Label
   * @return GUI Komponente
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   */
  @Deprecated
  public Label addLabel(int posX, int posY, int width, String text) {
    return this.dialogPanel.addLabel(posX, posY, width, text);
  }

  /**
   * Fuegt eine TextArea ein
   * @param posX X-Position
   * @param posY Y-Position
   * @param width W
   * @param height H
   * @return Gui Komponente
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   */
  @Deprecated
  public TextArea addTextArea(int posX, int posY, int width, int height) {
    return this.dialogPanel.addTextArea(posX, posY, width, height);
  }

  /**
   * Fuegt eine Liste ein
   * @param posX X
   * @param posY Y
   * @param width W
   * @param height H
   * @return Gui Komponente
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   */
  @Deprecated
  public List addList(int posX, int posY, int width, int height) {
    return this.dialogPanel.addList(posX, posY, width, height);
  }

  /**
   * Fuegt ein TextField ein
   * @param posX X
   * @param posY Y
   * @param width W
   * @return Gui Komponente
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   */
  @Deprecated
  public TextField addTextField(int posX, int posY, int width) {
    return this.dialogPanel.addTextField(posX, posY, width);
  }

  /**
   * @param posX X
   * @param posY Y
   * @param width W
   * @param text TextAufschrift
   * @param selected <code>true</code> Angehakt
   * @return Gui Komponente
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   */
  @Deprecated
  public CheckBox addCheckBox(int posX, int posY, int width, String text, boolean selected) {
    return this.dialogPanel.addCheckBox(posX, posY, width, text, selected);
  }

  /**
   * Fuegt einen Button ein
   * @param posX X
   * @param posY Y
   * @param width W
   * @param text Aufschrift
   * @param event Skriptfunktion die bei klick gerufen wird
   * @return Gui Komponente
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   */
  @Deprecated
  public Button addButton(int posX, int posY, int width, String text, String event) {
    return this.dialogPanel.addButton(posX, posY, width, text, event);
  }
  
  /**
   * @return Panel im Hintergrund
   */
  public GridPanel getGridPanel() {
    return this.dialogPanel;
  }

  /**
   * Fuegt eine ComboBox ein
   * @param posX X
   * @param posY Y
   * @param width W
   * @param values Werte zur Auswahl
   * @param editable
   * @deprecated Nur Zur abwaertskompatibilitaet ohne dokumentiert
   * @return Gui Komponente
   */
  @Deprecated
  public ComboBox addComboBox(int posX, int posY, int width, String[] values, boolean editable) {
    return this.dialogPanel.addComboBox(posX, posY, width, values, editable);
  }

  /**
   * Setzt die Status Meldung und Bestaetigungsknopf auf den Normalzustand
   * @param text Werden in der Statusleiste angezeigt
   */
  public void setStatusNormal(String text) {
    this.dialog.setStatusAndOk(text, StatusInterface.Status.NORMAL);
  }

  /**
   * Setzt die Status Meldung und Bestaetigungsknopf auf Gelb
   * @param text Werden in der Statusleiste angezeigt
   */
  public void setStatusYellow(String text) {
    this.dialog.setStatusAndOk(text, StatusInterface.Status.YELLOW);
  }

  /**
   * Setzt die Status Meldung und Bestaetigungsknopf auf ROT
   * @param text Werden in der Statusleiste angezeigt
   */
  public void setStatusRed(String text) {
    this.dialog.setStatusAndOk(text, StatusInterface.Status.RED);
  }

  /**
   * Macht das Hilfe-Symbol sichtbar
   * @param event Skript Funktion die bei Klick auf das Symbol gerufen wird<br>
   * Der Dialog wird als Parameter uebergeben {@link GridDialog}
   * 
   */
  public void setHelpButton(String event) {
    this.dialog.setHelpButton(event);
  }

  /**
   * Macht das Hilfe-Symbol sichtbar
   * @param callbackFunction Skript Funktion die bei Klick auf das Symbol
   * gerufen wird<br>
   * Der Dialog wird als Parameter uebergeben {@link GridDialog}
   * 
   * @param thisScope scope for callback function
   */
  public void setHelpButton(BaseFunction callbackFunction,
      ScriptableObject thisScope) {
    this.dialog.setHelpButton(callbackFunction, thisScope);
  }

  /**
   * Zeigt den Dialog an
   * @return <code>true</code> Wenn per Bestaetigen-Button geschlossen wurde
   */
  public boolean show() {
    log.debug("show");
    // For a modal dialog this call blocks until the dialog is hidden, so the OK result below
    // reflects the user's choice. In non-modal use it returns at once and the result is not yet
    // final.
    this.dialog.setVisible(true);
    return this.dialog.wasClosedByOK();
  }
  
  /**
   * Zeigt das Dialogfenster nicht-modal und richtet Close & Ok Event ein
   * @param okEvent
   * @param closeEvent
   */
  public void show(String okEvent, String closeEvent) {
    this.dialog.setButtonEvents(okEvent, closeEvent);
    // The OK and close script events are only run when the dialog is not modal, so modality must
    // be switched off before showing.
    this.dialog.setModal(false);
  	log.debug("show non modal");
    show();
  }
  
  /**
   * Zeigt das Dialogfenster nicht-modal und richtet Close & Ok Callbacks ein
   * @param okCallback Callback beim Druecken des OK-Buttons
   * @param closeCallback Callback beim Schliessen des Dialogs
   * @param thisScope scope for callback functions
   */
  public void show(BaseFunction okCallback, BaseFunction closeCallback, ScriptableObject thisScope) {
    // A null callback leaves the previously set callback in place.
    this.dialog.setButtonCallback(okCallback, closeCallback, thisScope);
    this.dialog.setModal(false);
    log.debug("show non modal");
    show();
  }

  /**
   * Schliesst den Dialog ohne auf den Benutzer zu warten
   */
  public void close() {
    this.dialog.setVisible(false);
  }

  /**
   * Source of event trigger when dialog is closed
   */
  public enum CloseEventSource {
    /**
     * OK button was pressed
     */
    OK,

    /**
     * ABORT button was pressed
     */
    ABORT,
    
    /**
     * Dialog was closed otherwise
     */
    DONE
  }

  /** Inneres Dialogfenster */
  class InternalGridDialog extends InternalSciptingDialog {
    /**
     * Inner (non-static) class, so each instance belongs to a GridDialog instance.
     */
    private static final long serialVersionUID = -8297439026838804586L;

    public InternalGridDialog(Workspace workspace, String title, GridDialog scriptingGridDialog) {
      super(workspace, title, scriptingGridDialog);
    }

    @Override
    public String getDialogName() {
      // A dialogId that was never set shows up as "null" in the name.
      return "GridDialog-" + this.dialogId;
    }
  }

  /**
   * Verallgemeinertes Scripting Dialog 
   */
  static abstract class InternalSciptingDialog extends ELODialog {

    private static final long serialVersionUID = -2094147453353449194L;

    protected String helpEvent = null;
    
    /**
     * Set while a close script or callback runs, so a hide() triggered from inside that script
     * does not start the close action a second time.
     */
    private boolean closingActionRunning = false;

    /** Interne Identifikation (helfer um dialog zu erkennen) */
    protected String dialogId;

    /** Calling Control*/
    protected Object callingControl;

    /** Event nach Schliessen des Dialogs*/
    protected String dialogCloseEvent;
    
    /** Event beim Druecken des Ok-Buttons*/
    protected String dialogOkEvent;
    
    /** Callback nach Schliessen des Dialogs*/
    private ScriptRunner.CallbackContext dialogCloseCallback;
    
    /** Callback beim Druecken des Ok-Buttons*/
    private ScriptRunner.CallbackContext dialogOkCallback;
    
    /** Callback executed when the help button is pressed */
    private ScriptRunner.CallbackContext helpCallback;

    /**
     * Nach dem Schliessen kann hier das Objekt mit dem Event ausgewertet werden
     */
    CloseEventSource closeDialogEventSource = null;

    /**
     * Erzeugt ein Dialogfenster
     * @param workspace
     * @param title
     * @param callingControl
     */
    protected InternalSciptingDialog(Workspace workspace, String title, Object callingControl) {
      super(workspace, workspace.getConnectionInfo(), DialogSize.SMALL);
      this.callingControl = callingControl;
      this.setTitle(title);
      this.getStatusPanel().setHelpButtonVisible(false);
      // remove wrong Listener
      JButton helpButton = this.getButtonHelp();
      // All existing help button listeners are dropped and this dialog is registered instead, so
      // help clicks reach actionPerformed and showHelp.
      for (ActionListener l : helpButton.getActionListeners()) {
        helpButton.removeActionListener(l);
      }
      helpButton.addActionListener(this);
    }

    @SuppressWarnings("javadoc")
    public void setDialogId(String id) {
      this.dialogId = id;
    }

    /**
     * Setzt Callback Events beim Verlassen des Dialogs
     * @param okEvent Skript-Funktion
     * @param closeEvent Skript-Funktion
     */
    public void setButtonEvents(String okEvent, String closeEvent) {
      this.dialogOkEvent = okEvent;
      this.dialogCloseEvent =  closeEvent;
    }

    /**
     * Setzt Callback beim Verlassen des Dialogs
     * @param okCallback a script function which is performed when the OK
     * button is pressed
     * @param closeCallback a script function which is performed when the
     * dialog is closed
     * @param thisScope scope for callback functions
     */
    public void setButtonCallback(BaseFunction okCallback, BaseFunction closeCallback, ScriptableObject thisScope) {
      if(okCallback != null) {
        // Callbacks are bound to the script context of the calling thread, so this must be called
        // from within a running script.
        this.dialogOkCallback = ScriptRunner.currentContext.get() 
        .createCallback(okCallback, thisScope, "GridDialog_ok");
      }
      if (closeCallback != null) {
        this.dialogCloseCallback = ScriptRunner.currentContext.get()
        .createCallback(closeCallback, thisScope, "GridDialog_close");   
      }
    }

    @Override
    public String getDialogName() {
      return "ScriptingDialog-" + this.dialogId;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
      super.actionPerformed(actionEvent);
      // The pressed button is stored so that wasClosedByOK can be evaluated later, when the dialog
      // is hidden.
      this.buttonPressed = checkButton(actionEvent.getSource());
      if(this.buttonPressed == Button.HELP) {
        this.showHelp();
      }else if (this.buttonPressed == Button.OK) {
        // The source is set before the OK action runs, so the script receives OK as its second
        // argument.
        closeDialogEventSource = CloseEventSource.OK;
        runOkAction();
      }else if (this.buttonPressed == Button.ABORT) {
        closeDialogEventSource = CloseEventSource.ABORT;
        this.setVisible(false);
      }
    }

    /**
     * Run the OK action; a negative callback result keeps the dialog open
     */
    private void runOkAction() {
      boolean skip = false;
      // A script function name takes precedence over a callback; an empty name counts as unset. In
      // modal mode neither runs and the dialog always closes.
      if(!isModal() && this.dialogOkEvent != null && dialogOkEvent.length() > 0) {
        skip = this.workspace //
            .getScripting() //
            .callScriptFunction( //
                this.dialogOkEvent //
                , new Object[] {  //
                  this.callingControl //
                  , closeDialogEventSource //
                }).isSkip();
      } else if(!isModal() && dialogOkCallback != null) {
        Object o = ScriptRunner.runCallback(dialogOkCallback, new Object[] //
                {this.callingControl, closeDialogEventSource} );
        // Only a negative numeric result keeps the dialog open; any other value, including null or
        // a non-number, closes it. For example, -1 keeps it open and 0 closes it.
        if(o instanceof Number) {
          Number result = (Number)o;
          if(result.intValue() < 0) {
            skip = true;           
          }
        }
      } 
      if(!skip) {
        setVisible(false);      
      }
    }
    
    /**
     * Run the close action
     */
    private void runCloseAction() {
      // Any closing without a recorded source is reported to the script as ABORT.
      if(closeDialogEventSource == null) {
        closeDialogEventSource = CloseEventSource.ABORT;
      }
      
      if(!isModal() && this.dialogCloseEvent != null && this.dialogCloseEvent.length() > 0) {
        // The flag guards against re-entry through hide() while the script is running; it is reset
        // only after a normal return.
        this.closingActionRunning = true;
        workspace //
          .getScripting() //
          .callScriptFunction( //
              this.dialogCloseEvent //
              , new Object[] {  // 
                this.callingControl //
                , closeDialogEventSource //
              });
        this.closingActionRunning = false;
      } else if(!isModal() && dialogCloseCallback != null) {
        this.closingActionRunning = true;
        ScriptRunner.runCallback(dialogCloseCallback, new Object[] {this.callingControl, closeDialogEventSource} );
        this.closingActionRunning = false;
      } 
    }

    @SuppressWarnings("javadoc")
    public void setHelpButton(String event) {
      this.getStatusPanel().setHelpButtonVisible(true);
      this.helpEvent = event;
    }
    
    @SuppressWarnings("javadoc")
    public void setHelpButton(BaseFunction callbackFunction,
        ScriptableObject thisScope) {
      this.getStatusPanel().setHelpButtonVisible(true);
      this.helpCallback = ScriptRunner.currentContext.get()
          .createCallback(callbackFunction, thisScope, "HelpButton");
    }

    private void showHelp() {
      log.debug("help button pressed");
      // Both a help event and a help callback may be set, and then both run, event first.
      if(helpEvent != null) {
        this.workspace.getScripting().callEvent(this.helpEvent, this.callingControl);
      }
      if(this.helpCallback != null) {
        ScriptRunner
            .runCallback(this.helpCallback, new Object[] { this.callingControl });
      }
    }
    
    @Override
    public void show() {
      super.show();
      // Runs only after super.show() returns, which for a modal dialog is after it was closed, so
      // the next showing starts without a stale source.
      this.closeDialogEventSource = null;  
    }
    
    @Override
    public void hide() {
      // The close action runs only on the transition from visible to hidden, not for OK closings,
      // and not while a close action is already in progress.
      if(this.isVisible() && !wasClosedByOK() && !closingActionRunning) {
        runCloseAction();
      }
      super.hide();
    }
  }
}
