/*
 * Shows a message dialog after the server connection is lost and offers either a reconnect (the
 * relabelled abort button) or ending the program (the relabelled OK button). openDialogIfNeeded is
 * the entry point: it checks the current workspace and two static volatile flags, marks a dialog
 * as pending, and runs checkServerLostForever on the Swing event thread. checkServerLostForever
 * shows the dialog again after each failed reconnect. When the user chooses to exit, it clears the
 * running flag, removes the shutdown hooks of both workspaces and stops the JVM. While a dialog is
 * queued or shown, the flags make later calls to openDialogIfNeeded return early.
 */
package de.brivetor.client.dialogs.serverlostdialog;

import de.brivetor.client.guiutil.DialogOptionsDelegate;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.login.AuthDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog, der nach einem Verbindungsabbruch angezeigt wird
 */
public class ServerLostDialog extends MessageDialog
{
  private static final long serialVersionUID = 6645839399426223033L;
  private static Log log = LogFactory.getLog(ServerLostDialog.class);
    
  /**
   * True while checkServerLostForever runs its dialog loop. Both flags are volatile so that
   * threads other than the event thread see the changes.
   */
  private static volatile boolean dialogVisible = false;
  /**
   * Set by openDialogIfNeeded when it schedules a dialog and cleared once the loop starts.
   */
  private static volatile boolean dialogPending = false;
  
  private Workspace workspace;
  private Exception reason;
  
  public ServerLostDialog(Workspace workspace, Exception reason)
  {
    super(workspace, MessageDialog.ICON_EXCLAMATION, 1);
    this.workspace = workspace;
    this.reason = reason;
    
    initializeDialog();
  }

  @Override
  public String getHelpIDString()
  {
    return "ServerLostDialog";
  }
  
  private void initializeDialog()
  {
    log.debug("called");
    
    setPreferredSize(new Dimension(600, 260));

    ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
    setTitle ( messageDlgText.getString("ServerLostTitle") );
    
    String dlgText = messageDlgText.getString( "ServerLostText" );

    // The exception's toString is parsed, and the message extracted by IXExceptionParser is
    // inserted into the dialog text.
    IXExceptionData excDataLocal = IXExceptionParser.parse(reason.toString());
    String exMessage = excDataLocal.getMessage();
    dlgText = StringUtils.insertParameter(dlgText, exMessage);
        
    setMessage(dlgText);
    
    // checkServerLostForever treats ABORT as a reconnect request and any other button as exit.
    getButtonAbort().setText( messageDlgText.getString( "ServerLostReconnect" ) );
    getButtonOk().setText( messageDlgText.getString( "ServerLostExit" ) );
  }

  /**
   * Zeigt den Dialog an und versucht die Verbindung wieder aufzubauen.
   * Schlägt der Reconnect fehl, wird der Dialog wieder angezeigt.
   * @return true, wenn das Programm beendet wird
   */
  public boolean checkServerLostForever()
  {
    log.debug("called");

    // A second call while the loop is running returns false at once and shows nothing.
    if ( dialogVisible )
      return false;
    
    boolean connected = false;
    boolean exit = false;
    dialogVisible = true;
    dialogPending = false;
    
    try
    {
      do
      {
        ELODialog.Button pressedButton = doDialog();
        // With no workspace, every button ends the program.
        if (pressedButton == ELODialog.Button.ABORT && workspace != null)
        {
          try
          {
            workspace.getConnectionInfo().reconnect(workspace);
            connected = true;
          }
          catch(AuthDialog.AbortByUserException exc)
          {
            // Cancelling the login during a reconnect ends the program just like the exit button.
            // Any other reconnect failure shows the dialog again.
            exit = true;
          }
          catch(Exception exc)
          {
            // Ignorieren
            log.debug("Exception while trying to reconnect: ", exc);
          }
        }
        else
        {
          exit = true;
        }
      } while ( !connected && !exit );
    }
    finally
    {
      // Cleared in finally so that an unexpected throw from doDialog does not leave the flag set
      // and block every later dialog.
      dialogVisible = false;
    }
    
    if (exit)
    {    
      log.info("the client will be closed now");
      
      // das Programm beenden
      Start.clearRunningFlag();
      
      // Both this workspace and the one GlobalInfo reports as the other get removeShutdownHook
      // called before System.exit starts the JVM shutdown.
      if (workspace != null)
        workspace.removeShutdownHook();
      
      Workspace ws2 = GlobalInfo.getOtherWorkspace(workspace);
      if (ws2 != null)
        ws2.removeShutdownHook();
      
      System.exit(0);
    }
    
    // Reached only after a successful reconnect, so the value is false here; the exit branch ends
    // the JVM before this line.
    return exit;
  }
  
  /**
   * Positionsspeicherung verhindern.
   */
  @Override
  protected void saveBounds()
  {
  }
  
  /**
   * The position is restored relative to the workspace root pane. Without a workspace nothing is
   * restored, and because saveBounds is empty this dialog never stores a position.
   */
  @Override
  protected void restoreBounds()
  {
    log.debug("called");
    
    if (workspace != null)
    {
      DialogOptionsDelegate dlgOptsDelegate = new DialogOptionsDelegate(null);
      dlgOptsDelegate.restoreDialogPositionAndSize(this, workspace.getRootPane(), getDialogName(), null, true);
    }
  }

  
  public static boolean isDialogVisible()
  {
    return dialogVisible;
  }
  
  public static boolean isDialogPending()
  {
    return dialogPending;
  }
  
  public static void setDialogPending( boolean dialogPending )
  {
    ServerLostDialog.dialogPending = dialogPending;
  }
  
  public static void openDialogIfNeeded(final Exception exc)
  {
    final Workspace workspace = GlobalInfo.getCurrentWorkspace();
    
    // Returns silently when there is no workspace, the workspace is not running, or a dialog is
    // already queued or visible.
    if ( workspace == null || !workspace.isRunning() || isDialogPending() || isDialogVisible() )
      return;
    
    // Set before scheduling so that further losses reported before the runnable runs are dropped.
    setDialogPending( true );
    
    Runnable r = () ->
    {
      ServerLostDialog sld = new ServerLostDialog(workspace, exc);
      sld.checkServerLostForever();
    };
    
    // On the event thread the dialog runs synchronously. From any other thread it is queued with
    // invokeLater and the caller does not wait.
    if ( SwingUtilities.isEventDispatchThread() )
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }
}
