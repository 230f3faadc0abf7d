package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog with a switch off option
 *
 */
public class EloSwitchableDialog extends AbstractMessageDialog
{
	private static final long	serialVersionUID	= -8194308485390442146L;
	private static final Log	log					= LogFactory.getLog( EloSwitchableDialog.class );

	// ResourceBundle
	private final ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );

	// GUI components
	private EloPanel		dialogDescrPanel;
	private JLabel			dialogDescrLabel;
	private String			dialogTitle;
	private String			dialogText;
	private JLabel			iconLabel;

	// Panel for "don't show this Dialog"
	private EloPanel		switchOffPanel;
	protected JCheckBox		switchOffCheckBox;

	private CellConstraints	cc			= new CellConstraints();
	private String			switchableOption = null;
	
	private String			helpId		= null;

	/**
	 * Dialog with a switch off option
	 *
	 * @param workspace
	 * @param dlgTitle - Title of Dialog
	 * @param dlgText - Text of Dialog
	 * @param icon
	 * @param buttonFlags - button flags of the dialog
	 */
	public EloSwitchableDialog( final Workspace workspace, String dlgTitle, String dlgText, ImageIcon icon, int buttonFlags )
	{
		super( workspace, ELODialog.DialogSize.VERYSMALL );

		init( dlgTitle, dlgText, icon, buttonFlags );
	}

	/**
	 * Leaves the dialog empty; a subclass must call init before showing it, or the labels,
	 * checkbox and icon label stay null and setImage or the remote control throw.
	 */
	public EloSwitchableDialog( final Workspace workspace )
	{
		super( workspace, ELODialog.DialogSize.VERYSMALL );
	}

	/**
	 * Order matters: title and text must be stored before initializeDialog reads them, and the
	 * components must exist before the icon and buttons are set.
	 */
	protected void init( String dlgTitle, String dlgText, ImageIcon icon, int buttonFlags )
	{
		this.dialogTitle = dlgTitle;

		this.dialogText = dlgText;

		initializeDialog();

		setIconAndButtons( icon, buttonFlags );

		// Enter then triggers OK, which is the only path that can store the switch-off option.
		getRootPane().setDefaultButton( getButtonOk() );
	}

	/**
	 * Initialize Dialog
	 */
	protected void initializeDialog()
	{
		log.debug( "called" );

		setTitle( dialogTitle );

		// The description panel must be created first because the icon and text labels are added
		// into it.
		createDialogDescrPanel();

		createIconLabel();

		createDialogDescrLabel();

		createSwitchOffPanel();

		addComponentsToWorkPanel();
	}

	/**
	 * Create the top panel which contains the Icon and the Description Label of the dialog
	 */
	private void createDialogDescrPanel()
	{
		log.debug( "called" );

		// top panel
		dialogDescrPanel = new EloPanel( "10dlu, default, 5dlu, fill:default:grow, 5dlu", "10dlu, fill:default:grow, default" );

		// Each component registers this dialog as key listener so key handling works whichever of
		// them has focus.
		dialogDescrPanel.addKeyListener( this );

	}

	/**
	 * Create the Icon Label
	 */
	private void createIconLabel()
	{
		log.debug( "called" );

		// Icon Label
		iconLabel = new JLabel();
		iconLabel.addKeyListener( this );

		dialogDescrPanel.add( iconLabel, cc.xy( 2, 2 ) );
	}

	/**
	 * Create the Description Label
	 */
	private void createDialogDescrLabel()
	{
		log.debug( "called" );

		dialogDescrLabel = new JLabel( dialogText );
		dialogDescrLabel.addKeyListener( this );

		dialogDescrPanel.add( dialogDescrLabel, cc.xy( 4, 2 ) );
	}

	/**
	 * Create the Panel which displays the switch off option
	 */
	private void createSwitchOffPanel()
	{
		log.debug( "called" );

		
		switchOffPanel = new EloPanel( "45dlu, default, 5dlu", "5dlu, default, 5dlu" );

		String switchOffText = commonText.getString( "SwitchDialogShortText" );
		switchOffCheckBox = new JCheckBox( switchOffText );
		switchOffCheckBox.addKeyListener( this );

		switchOffPanel.add( switchOffCheckBox, cc.xy( 2, 2 ) );
	}

	/**
	 * Add the sub components to the main content panel
	 */
	private void addComponentsToWorkPanel()
	{
		log.debug( "called" );

		getWorkPanel().add( dialogDescrPanel, BorderLayout.NORTH );

		getWorkPanel().add( switchOffPanel, BorderLayout.SOUTH );

		log.debug( "created" );
	}

	@Override
	public void setImage( ImageIcon img)
	{
		iconLabel.setIcon( img );
		validate();
	}

	@Override
	public String getHelpIDString()
	{
		// A help id set through setHelpId wins; null falls back to the inherited one.
		return ( helpId != null ? helpId : super.getHelpIDString() );
	}

	public void setHelpId( String helpId )
	{
		this.helpId = helpId;
	}

	/**
	 * Set the options key of the option if the user checks the "don't show
	 * again"-Option
	 * 
	 * @param option
	 *            options key
	 */
	public void setSwitchableOption( String option )
	{
		// Null means checking "don't show again" stores nothing.
		this.switchableOption = option;
	}

	@Override
	public EloSwitchableDialog.RemoteControl getRemoteControl()
	{
		// A new wrapper on every call; it reads and writes the live checkbox of this dialog.
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl 
	{
		public void setShowDialogCheckBoxSelected( boolean selected )
		{
			switchOffCheckBox.setSelected( selected );
		}

		public boolean isShowDialogCheckBoxSelected()
		{
			return switchOffCheckBox.isSelected();
		}
	}

	// **************************************************************************
	// Actions

	private void setOptionAndCloseDialog()
	{
		log.debug("called");

		// Setzen der switchable option
		if( switchOffCheckBox.isSelected() && switchableOption != null )
		{
			workspace.getConnectionInfo().getOptions().setBoolean( switchableOption, false );
		}

		setVisible( false );
	}

	public void actionPerformed( ActionEvent actionEvent )
	{
		log.debug("called");

		// The superclass sees the event first; this method then only decides about closing.
		super.actionPerformed( actionEvent );

		switch( checkButton( actionEvent.getSource() ) )
		{
		case OK:
			setOptionAndCloseDialog();
			break;
		case ABORT:
			setVisible( false );
			break;
		// Help leaves the dialog open.
		case HELP:
			break;
		default:
			log.error( "unexpected button : " + actionEvent );
			break;
		}
	}

}
