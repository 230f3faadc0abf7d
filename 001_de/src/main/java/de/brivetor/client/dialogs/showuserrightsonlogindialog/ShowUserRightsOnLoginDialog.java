/*
 * Shows a user's permissions from a ReportInfo. The title carries a user name mapped from
 * ReportInfoUserProps extra info, and the body is a ShowUserRightsOnLoginPanel placed in a
 * scrolling panel. The dialog has only an OK button; OK, or releasing Escape when key events reach
 * this listener, hides and disposes it. RemoteControl lets callers of getRemoteControl get at each
 * permission check box of the panel, reading through this dialog's panel reference at call time.
 */
package de.brivetor.client.dialogs.showuserrightsonlogindialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.ReportInfoUserProps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog zur Anzeige der Benutzerrechte beim Login
 *
 */
public class ShowUserRightsOnLoginDialog extends ELODialog implements KeyListener
{
  
  private static final long serialVersionUID = -4646499210496664488L;
   
  private static final Log log = LogFactory.getLog( ShowUserRightsOnLoginDialog.class );
  
  /**
   * Supplies the "DetailsOf" title text, into which the user name is inserted.
   */
  private final ResourceBundle permissionsText = ResourceBundle
      .getBundle( "de.brivetor.client.translate.PermissionsPanel" );  
  /**
   * Assigned once in the constructor; every RemoteControl getter reads the boxes from it.
   */
  private ShowUserRightsOnLoginPanel permissionsPanel;

  public ShowUserRightsOnLoginDialog( Workspace workspace, ReportInfo reportInfo) throws RemoteException
  {
    super( workspace, ELODialog.DialogSize.NORMAL );
    
    // Stays empty when the extra info is not a ReportInfoUserProps, including when it is null,
    // because instanceof is false for null.
    String userName = "";
    Object extraInfo = reportInfo.getExtraInfo();
    if ( extraInfo instanceof ReportInfoUserProps )
    {
      ReportInfoUserProps props = (ReportInfoUserProps) extraInfo;
      userName = DisplayMapper.map( props.getUserInfo() );
    }
     
    this.setTitle( StringUtils.insertParameter( permissionsText.getString( "DetailsOf" ), userName ) );
    // The panel receives this dialog as well as the workspace and the report data.
    permissionsPanel = new ShowUserRightsOnLoginPanel( workspace, this, reportInfo );
    setScrollingPanel( permissionsPanel);
    installOkButton();
    
    // Leaves the status panel with the OK button as its only button.
    getStatusPanel().setOnlyOkButton();
    
    // As the root pane's default button, the OK button is triggered by Enter through standard
    // Swing handling.
    getRootPane().setDefaultButton( buttonOk );
  }
    
  private void installOkButton()
  {
    log.debug( "called" );
    getButtonOk().addActionListener( new ActionListener() {

      @Override
      public void actionPerformed( ActionEvent event )
      {
        // Hides first, then dispose releases the window's native resources.
        setVisible( false );
        dispose();
      }
    } );
    
  }
  
  @Override
  public String getHelpIDString()
  {
    return "ShowUserRightsOnLoginDialog";
  }

  /**
   * Empty on purpose because only the release of Escape acts.
   */
  @Override
  public void keyPressed( KeyEvent keyEvent )
  {
  }

  @Override
  public void keyReleased(KeyEvent keyEvent)
  {
    log.debug( "called" );
    // Escape closes the dialog in the same way as OK; all other keys are ignored.
    if ( keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE )
    {
      setVisible( false );
      dispose();
    }
  }

  /**
   * Unused here; typed-key events are not handled.
   */
  @Override
  public void keyTyped( KeyEvent keyEvent )
  {    
  }

  /**
   * The covariant return type gives callers the subclass with the check-box getters. Each call
   * creates a new instance bound to this dialog.
   */
  @Override
  public ShowUserRightsOnLoginDialog.RemoteControl getRemoteControl()
  {
    return new ShowUserRightsOnLoginDialog.RemoteControl();
  }

  /**
   * Inner class, so each instance reads permissionsPanel of the dialog that created it.
   */
  public class RemoteControl extends ELODialog.RemoteControl
  {

    public RemoteControl()
    {
      super();
    }

    /**
     * Each getter below passes straight through to the panel getter with the matching name, except
     * where noted.
     */
    public JCheckBox getAdminCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getAdminCheckBox();
    }

    /**
     * Delegates to the panel's getEditUserCheckBox.
     */
    public JCheckBox getUserCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditUserCheckBox();
    }

    public JCheckBox getDelDocCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getDelDocCheckBox();
    }

    public JCheckBox getChangePWCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getChangePWCheckBox();
    }

    public JCheckBox getDelStructCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getDelStructCheckBox();
    }

    public JCheckBox getDelVersionCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getDelVersionCheckBox();
    }

    /**
     * Delegates to the panel's getDelReadOnlyCheckBox.
     */
    public JCheckBox getReadOnlyCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getDelReadOnlyCheckBox();
    }

    public JCheckBox getEditDocsCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditDocsCheckBox();
    }

    public JCheckBox getNoLoginCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getNoLoginCheckBox();
    }

    public JCheckBox getVisibleUserCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getVisibleUserCheckBox();
    }

    public JCheckBox getInteractiveLoginCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getInteractiveLoginCheckBox();
    }

    public JCheckBox getDmsDesktopCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getDmsDesktopCheckBox();
    }

    public JCheckBox getEditStructureCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditStructureCheckBox();
    }

    public JCheckBox getEditAclCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditAclCheckBox();
    }

    public JCheckBox getIgnoreAclCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getIgnoreAclCheckBox();
    }

    public JCheckBox getImportCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getImportCheckBox();
    }

    public JCheckBox getExportCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getExportCheckBox();
    }

    public JCheckBox getFileAccessCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getFileAccessCheckBox();
    }

    public JCheckBox getEditWFCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditWFCheckBox();
    }

    public JCheckBox getStartWFCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getStartWFCheckBox();
    }

    public JCheckBox getExtendWFRightsCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getExtendWFRightsCheckBox();
    }

    public JCheckBox getChangeMaskCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getChangeMaskCheckBox();
    }

    public JCheckBox getEditSWFCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditSWFCheckBox();
    }

    public JCheckBox getEditDueDateCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditDueDateCheckBox();
    }

    public JCheckBox getChangeRevCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getChangeRevCheckBox();
    }

    public JCheckBox getChangePathCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getChangePathCheckBox();
    }

    public JCheckBox getAuthorCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getAuthorCheckBox();
    }

    public JCheckBox getShowExtraInfoCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getShowExtraInfoCheckBox();
    }

    public JCheckBox getEditConfigCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditConfigCheckBox();
    }

    public JCheckBox getEditScanCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditScanCheckBox();
    }
    
    public JCheckBox getEditActCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditActCheckBox();
    }

    public JCheckBox getEditScriptCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditScriptCheckBox();
    }

    public JCheckBox getEditMaskCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditMaskCheckBox();
    }

    public JCheckBox getSapAdminCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getSapAdminCheckBox();
    }

    /**
     * Last pass-through getter. A permission box added to the panel can be reached through the
     * remote control only once a getter for it is added here.
     */
    public JCheckBox getEditReplCheckBox()
    {
      return ShowUserRightsOnLoginDialog.this.permissionsPanel.getEditReplCheckBox();
    }
  }
}
