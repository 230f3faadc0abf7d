/*
 * A modal dialog with between one and five radio-button options in an ELOChoicePanel, plus OK and
 * Abort buttons. The constructor builds the panel and wires the buttons through overridable
 * install methods, so subclasses can change OK handling or add a third button. After showDialog
 * returns, callers read the outcome through getDialogAction and getSelectedRadioButton. The
 * defaults, ABORT and option 1, remain when the dialog is closed by Escape or Abort.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * dialog for a list of choices.
 * 
 * @see de.brivetor.client.guiutil.ELOChoicePanel
 */

public class ELOChoiceDialog extends ELODialog {

  private static final long serialVersionUID = -5656095088638801401L;

  private static Log log = LogFactory.getLog(ELOChoiceDialog.class);

  /**
   * Set before the install methods run, so subclasses can use it from their overrides.
   */
  protected Workspace parentWorkspace = null;

  /**
   * Created before validation, so the listener exists even when the constructor aborts early.
   */
  private KeyListener actKeyListener = null;

  protected ELOChoicePanel choicePanel = null;

  public enum ChoiceDialogAction {
    GOTO_ACTION, ABORT_ACTION, OK_ACTION
  };

  /**
   * Only the OK listener and subclass actions change this; Escape leaves it as ABORT.
   */
  protected ChoiceDialogAction actDialogAction = ChoiceDialogAction.ABORT_ACTION;

  /**
   * Updated only when OK is pressed.
   */
  protected int actRadioButton = 1;

  private String helpId = null;

  /**
   * Create dialog with simple yes/no options
   * 
   * @param currentWorkspace
   *          the current workspace
   * @param dialogHeader
   *          title of the dialog
   * @param dialogText
   *          the html text to show
   * @param firstChoiceText
   *          text for the first choice (radiobutton)
   * @param secondChoiceText
   *          text for the second choice
   */
  public ELOChoiceDialog(Workspace currentWorkspace, String dialogHeader,
      String dialogText, String firstChoiceText, String secondChoiceText) {
    // Two choices are passed as a two-element array to the main constructor.
    this(currentWorkspace, dialogHeader, dialogText, new String[] {
        firstChoiceText, secondChoiceText });
  }

  /**
   * 
   * @param currentWorkspace
   *          the current workspace
   * @param dialogHeader
   *          title of the dialog
   * @param dialogText
   *          the html text to show
   * @param optionText
   *          texts for radioButtons
   */
  public ELOChoiceDialog(Workspace currentWorkspace, String dialogHeader,
      String dialogText, String[] optionText) {
    super(currentWorkspace, ELODialog.DialogSize.SMALL);
    parentWorkspace = currentWorkspace;
    actKeyListener = createKeyListener();

    // Invalid input ends construction early, leaving no title, no panel and no button listeners.
    if (optionText == null || optionText.length == 0 || optionText.length > 5) {
      log.warn("Wrong input for parameter optionText");
      return;
    }

    // The order matters: the title and key listeners come first, then the panel, then the
    // overridable button hooks that may read parentWorkspace.
    initializeDialog(dialogHeader);
    createPanel(dialogText, optionText);
    installAbortButton();
    installOkButton();
    installAllButton();
    log.debug("dialog was created");
  } // ELOChoiceDialog

  public void setHelpID(String helpId) {
    this.helpId = helpId;
  }

  @Override
  public String getHelpIDString() {
    return helpId != null ? helpId : super.getHelpIDString();
  }

  protected void createPanel(String dialogText, String[] optionText) {
    log.debug("called");
    choicePanel = new ELOChoicePanel(this, dialogText, optionText);
    setScrollingPanel(choicePanel);
  }

  private void initializeDialog(String dialogHeader) {
    log.debug("dialogHeader=" + dialogHeader);
    setTitle(dialogHeader);

    // Only the two buttons get the listener, so Escape closes the dialog only while one of them
    // has focus.
    buttonAbort.addKeyListener(actKeyListener);
    buttonOk.addKeyListener(actKeyListener);

    // Enter triggers OK through the default-button mechanism.
    getRootPane().setDefaultButton(buttonOk);
  } // initializeDialog

  public KeyListener createKeyListener() {
    log.debug("called");
    final ELOChoiceDialog currentObject = this;
    KeyListener keyListener = new KeyListener() {
      @Override
      public void keyPressed(KeyEvent keyEvent) {
        // Hides the dialog without touching the result fields.
        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
          currentObject.setVisible(false);
        }
      }

      @Override
      public void keyReleased(KeyEvent ke) {
      }

      @Override
      public void keyTyped(KeyEvent ke) {
      }
    };
    return keyListener;
  } // createKeyListener

  /**
   * Being modal, setVisible blocks until a listener hides the dialog, after which the result
   * getters are valid.
   */
  public void showDialog() {
    log.debug("called");
    setModal(true);
    setVisible(true);
  } // showDialog

  public KeyListener getKeyListener() {
    return actKeyListener;
  } // getKeyListener

  public ELOChoicePanel getChoicePanel() {
    return choicePanel;
  } // getChoicePanel

  public ChoiceDialogAction getDialogAction() {
    return actDialogAction;
  } // getDialogAction

  public void installAbortButton() {
    log.debug("called");
    getButtonAbort().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Abort only sets the action; the last selected option is left as it was.
        actDialogAction = ChoiceDialogAction.ABORT_ACTION;
        setVisible(false);
      } // actionPerformed
    }); // addActionListener for Abort Button
  } // installAbortButton

  public void installOkButton() {
    log.debug("called");
    final ELOChoiceDialog myself = this;
    getButtonOk().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The panel's current selection is copied here, so later changes to the panel do not
        // affect the result.
        buttonPressed = Button.OK;
        actDialogAction = ChoiceDialogAction.OK_ACTION;
        actRadioButton = myself.choicePanel.getSelectedRadioButton();
        setVisible(false);
      } // actionPerformed
    }); // addActionListener for OkButton
  } // installOkButton

  /**
   * Hook for subclasses to add extra buttons; it is empty here.
   */
  public void installAllButton() {
  } // installAllButton

  public int getSelectedRadioButton() {
    return actRadioButton;
  }

  @Override
  public Workspace getWorkspace() {
    return parentWorkspace;
  }

  @Override
  public RemoteControl getRemoteControl() {
    // A new instance is created for each call; each one reaches choicePanel of this dialog.
    return new RemoteControl();
  }

  public class RemoteControl extends ELODialog.RemoteControl {
    public RemoteControl() {
      super();
    }

    /**
     * Delegates directly to the panel, so choicePanel must exist, which the constructor ensures
     * only for valid option input.
     */
    public void setRadioButtonSelected(int buttonNr, boolean selected) {
      choicePanel.setRadioButtonSelected(buttonNr, selected);
    }
  }
} // class ELOChoiceDialog
