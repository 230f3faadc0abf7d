/*
 * A Swing panel for choosing how GUIDs in imported data are handled, with the choice read and
 * written as one int. Two radio buttons share a ButtonGroup, and the combo box is enabled only
 * while the check option is selected. The value 0 stands for the overwrite button, and values from
 * 1 upward stand for the check button plus combo index value-1. Each control forwards key events
 * to the owning ImportDialog.
 */
package de.brivetor.client.dialogs.importdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GuidMethodPanel extends EloPanel implements ItemListener
{
  private static final long    serialVersionUID = -7019172945433204786L;

  private static Log           log              = LogFactory.getLog( GuidMethodPanel.class );

  private final ResourceBundle importText       = ResourceBundle.getBundle( "de.brivetor.client.translate.ImportExport" );

  private ImportDialog         importDialog;
  private ButtonGroup          buttonGroup      = new ButtonGroup();

  private JRadioButton         checkGuidsRB;
  private JRadioButton         overwriteGuidsRB;
  private JComboBox<String>    guidMethodCB;
  private CellConstraints      cc               = new CellConstraints();

  public GuidMethodPanel( ImportDialog importDialog )
  {
    // The first column is a 20dlu indent. Rows 1, 3 and 5 hold the content, with 2dlu gaps between
    // them.
    super( "20dlu, pref:grow", "pref, 2dlu, pref, 2dlu, pref" );

    this.importDialog = importDialog;

    createContent();
  }

  /*---------------------------------------------------------------------------
    Create Content
  ---------------------------------------------------------------------------*/
  private void createContent()
  {
    EloPanel checkGuidsPanel = new EloPanel( "pref,3dlu,pref,0dlu:grow", "pref" );

    checkGuidsRB = new JRadioButton( importText.getString( "CheckGuidsLabel" ) );
    checkGuidsRB.addKeyListener( importDialog );
    checkGuidsRB.addItemListener( this );
    // Both radio buttons are in one ButtonGroup, so selecting one deselects the other, and each
    // change fires itemStateChanged.
    buttonGroup.add( checkGuidsRB );
    checkGuidsPanel.add( checkGuidsRB, cc.xy( 1, 1 ) );

    checkGuidsPanel.add( new QuickInfoLabel( importText.getString( "CheckGuidsLabel" ), importText.getString( "CheckGuidsInfo" ) ), cc.xy( 3, 1 ) );
    add( checkGuidsPanel, cc.xyw( 1, 1, 2 ) );

    overwriteGuidsRB = new JRadioButton( importText.getString( "GUIDs_Always_New" ) );
    overwriteGuidsRB.addKeyListener( importDialog );
    overwriteGuidsRB.addItemListener( this );
    buttonGroup.add( overwriteGuidsRB );
    add( overwriteGuidsRB, cc.xyw( 1, 5, 2 ) );

    EloPanel guidCBPanel = new EloPanel( "pref, 3dlu, pref:grow", "pref" );
    guidCBPanel.add( new JLabel( importText.getString( "ExistingGuidsLabel" ) ), cc.xy( 1, 1 ) );
    log.debug( "called" );
    guidMethodCB = new JComboBox<>();
    // The item order defines the int values, because getGuidMethod returns index+1: Keep is 1,
    // Keep_and_Skip is 2 and New_Version is 3. Reordering the items changes the stored meaning.
    guidMethodCB.addItem( importText.getString( "GUIDs_Keep" ) );
    guidMethodCB.addItem( importText.getString( "GUIDs_Keep_and_Skip" ) );
    guidMethodCB.addItem( importText.getString( "GUIDs_New_Version" ) );
    guidMethodCB.addKeyListener( importDialog );
    guidCBPanel.add( guidMethodCB, cc.xy( 3, 1 ) );
    // The combo row sits in column 2, so it appears indented under the check option it belongs to.
    add( guidCBPanel, cc.xyw( 2, 3, 1 ) );

  }

  public int getGuidMethod()
  {
    // Example: with the check option and the second item selected, the result is 1+1 = 2. If
    // neither radio button is selected, the result is 0, the same as overwrite.
    if( checkGuidsRB.isSelected() )
      return ( 1 + guidMethodCB.getSelectedIndex() );
    else
      return 0;
  }

  public void setGuidMethod( int method )
  {
    log.debug( "method=" + method );
    // Any nonzero value, negatives included, takes the check branch. JComboBox rejects an index
    // below -1 or at or beyond its three items, so 4 would throw.
    if( method == 0L )
    {
      overwriteGuidsRB.setSelected( true );
    }
    else
    {
      checkGuidsRB.setSelected( true );
      guidMethodCB.setSelectedIndex( method - 1 );
    }
    // This call keeps the combo state correct even when setSelected leaves the selection unchanged
    // and so fires no item event.
    updateDisabledState();
  }

  private void updateDisabledState()
  {
    guidMethodCB.setEnabled( checkGuidsRB.isSelected() );
  }

  /**
   * This fires on both select and deselect of either button, so the combo toggles as soon as the
   * user switches options.
   */
  public void itemStateChanged( ItemEvent e )
  {
    updateDisabledState();
  }

}
