package de.brivetor.client.newoptiondialog.intrayobserver;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.directory.DirectoryPanel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel for the configuration of the intray observer. A list of the observed
 * directories will be shown.
 */
public class IntrayObserverPanel extends ConfigurationPanel
{
	/**
	 * Options page that lists one DirectoryPanel per observed directory. Edits go into the local
	 * options through IntrayObserverModel.
	 */
	private static final long serialVersionUID = -6248884668474053595L;
	private static final Log log = LogFactory.getLog( IntrayObserverPanel.class );
	private Workspace workspace;
	private NewOptionsDialog optionsDialog;
	private IntrayObserverModel model;
	private Options localOptions;
	private Vector<DirectoryPanel> directoryPanels = new Vector<DirectoryPanel>();
	private CellConstraints cc = new CellConstraints();
	private final ResourceBundle resources = ResourceBundle
	.getBundle( "de.brivetor.client.translate.NewEditOptions" );
	private JPanel dirsPanel;
	private KeyListener keyListener;
	private AdminSetByPanel adminCheckBoxPanel;

	/**
	 * Constructor
	 * @see #addDirectoryPanels(IntrayObserverModel)
	 * @param localOptions local option store, reference to an {@link Options} object
	 * @param workspace reference to a {@link Workspace} object
	 * @param optDialog reference to the current options dialog
	 */

	public IntrayObserverPanel( Options localOptions, Workspace workspace, NewOptionsDialog optDialog )
	{
		// Layout of the directory chooser panel.
		super( "pref, 5dlu, default:grow, 5dlu:grow", "5dlu, fill:default, 5dlu, default, 5dlu" );
		// Reference to workspace.
		this.workspace = workspace;
		// Reference to the options dialog
		this.optionsDialog = optDialog;
		// Reference to local options
		this.localOptions = localOptions;
		// Listener for key events
		this.keyListener = new ConfigPanelKeyListener( optDialog );
		// Model for the intray observer configuration
		this.model = new IntrayObserverModel( this.localOptions );
		// The model was created just above, so this check only guards against a null from the
		// constructor call.
		Validate.notNull( this.model, "Intray observer model must not be null" );
		// Log creation
		log.debug( "intray observer model was created: " + this.model );
		// Create the admin check box
		this.createAdminCheckBox();
		// Create composite panel with all directory panels.
		this.addDirectoryPanels( this.model );
		// Add the panel with the button to add a new directory panel.
		this.addInsertButton();
	}

	/**
	 * Creates and adds the admin check box.
	 */
	private void createAdminCheckBox()
	{
		// The admin check box spans rows 2 to 4 of column 1, next to the directory list and the
		// insert button.
		log.debug( "called" );
		JPanel panel = new EloPanel("default", "4dlu, default");
		panel.setOpaque(false);
		this.adminCheckBoxPanel = new AdminSetByPanel(this.workspace, this.localOptions,
				this.optionsDialog, model.getOptKeys() );
		panel.add(this.adminCheckBoxPanel, this.cc.xy(1, 2
		));
		this.add(panel, this.cc.xywh(1, 2, 1, 3));
	}
	
	/**
	 * Loads the configuration from the workspace and stores it into the local options.
	 */
	@Override
	public void loadWorkspaceOption()
	{
		// The workspace values are copied into the local options by loading and then storing. The
		// model ends up holding the workspace set.
		log.debug("called");
		// Loading from workspace options
		model.load( workspace.getConnectionInfo().getOptions() );
		// Storing into local options
		model.store();
	}

	/**
	 * Adds the insert button.
	 */
	private void addInsertButton()
	{
		log.debug( "called" );
		// Panel for the button.
		EloPanel buttonPanel = new EloPanel("60dlu, pref:grow, 5dlu", " 0dlu, pref, 0dlu");
		buttonPanel.setOpaque( false );
		// The insert button.
		JButton insertButton = new JButton( resources
				.getString( "IntrayObserver.NewDirectoryButtonLabel" ) );
		insertButton.setToolTipText( resources
				.getString( "IntrayObserver.NewDirectoryButtonToolTipText" ) );
		insertButton.setIcon( ImageCache.getImageIcon( "iconNew" ) );
		// Adds the key listener for the configuration option components.
		insertButton.addKeyListener( this.keyListener );
		// Adds an action listener.
		insertButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// After the chooser closes, the admin set-by state is refreshed so that it
				// reflects the changed keys.
				addDirectoryPanel();
				// Updates set by field (Admin check box).
				adminCheckBoxPanel.updateSetBy();
			}
		} );
		buttonPanel.add( insertButton, cc.xy(1, 2));
		this.add( buttonPanel, cc.xy(3, 4) );
	}

	/**
	 * Overwrites {@link JPanel#add(Component, int)}. Adds a additional
	 * directory panel into an internal list.
	 * 
	 * @see java.awt.Container#add(java.awt.Component, int)
	 */
	@Override
	public Component add( Component c, int index )
	{
		// Check if component is of type DirectoryPanel
		if(c instanceof DirectoryPanel)
		{
			// Components of type DirectoryPanel are also recorded in directoryPanels, which
			// saveConfiguration reads.
			DirectoryPanel directoryPanelComponent = (DirectoryPanel) c;
			this.directoryPanels.add( directoryPanelComponent );
		}
		return super.add( c, index );
	}

	/**
	 * Overwrites {@link JPanel#remove(Component)}. Removes a directory panel
	 * from the internal list, the dirsPanel and from this panel.
	 * 
	 * @see javax.swing.JComponent#remove(java.awt.Component)
	 */
	@Override
	public void remove( Component c )
	{
		// The panel is removed from this container, from the internal list and from dirsPanel,
		// because DirectoryPanels normally live inside dirsPanel and not directly in this panel.
		super.remove( c );
		this.directoryPanels.remove( c );
		this.dirsPanel.remove( c );
		this.dirsPanel.revalidate();
		this.revalidate();
		this.repaint();
	}

	/**
	 * Adds a directory panel after selecting a directory by a file selection
	 * dialog.
	 */
	public void addDirectoryPanel()
	{
		log.debug("called");
		// Directory chooser
		JFileChooser fileChooser = new EloFileChooser();
		fileChooser.setDialogTitle( resources.getString( "IntrayObserver.DirectoryChooserText" ) );
		fileChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		fileChooser.setDragEnabled( false );
		fileChooser.setMultiSelectionEnabled( false );

		// Variable for the selected directory
		File selDirectory = null;
		// Show the dialog and check whether a directory was approved.
		final int result = fileChooser.showOpenDialog( this.getParent() );
		// Cancelling the chooser leaves both the list and the stored configuration unchanged.
		if ( result == JFileChooser.APPROVE_OPTION )
		{
			// Get selected file from chooser dialog.
			selDirectory = fileChooser.getSelectedFile();
			// Create a new directory panel.
			DirectoryPanel dirPanel = new DirectoryPanel( selDirectory.getPath(),
					this, optionsDialog );
			// Add the directory panel at the calculated point.
			this.dirsPanel.add( dirPanel );
			this.dirsPanel.revalidate();
			// Add it to the list
			this.directoryPanels.add( dirPanel );
			this.revalidate();
			this.repaint();
			// Save configuration.
			this.saveConfiguration();
		}
	}

	/**
	 * Adds the panel with all directory panels.
	 * @param obsModel Reference to the intray observer model, see 
	 * 	{@link IntrayObserverModel}.
	 */
	private void addDirectoryPanels( IntrayObserverModel obsModel )
	{
		// Builds a fresh dirsPanel from the model on each call. update() relies on this after
		// removeAll().
		log.debug("called");
		// Panel for the directories
		this.dirsPanel = new JPanel();
		this.dirsPanel.setLayout( new BoxLayout( this.dirsPanel,
				BoxLayout.Y_AXIS ) );
		this.dirsPanel.setOpaque( false );
		// Adding all directory panels.
		for ( String directoryName : obsModel.getDirectoryNames() )
		{
			// Add observer directory panel
			DirectoryPanel dirPanel = new DirectoryPanel( directoryName, this,
					this.optionsDialog );
			// Add it to the list
			this.directoryPanels.add( dirPanel );
			// Add the directory panel at the calculated point.
			this.dirsPanel.add( dirPanel );
		}
		this.dirsPanel.revalidate();
		this.add( this.dirsPanel, this.cc.xy(3, 2) );
	}

	/**
	 * Saves the configuration by storing it into the local options.
	 */
	public void saveConfiguration()
	{
		log.debug("called");
		// Get all directory panels in a list
		ArrayList<DirectoryPanel> dirPanels = new ArrayList<DirectoryPanel>(
				this.directoryPanels );
		// Clears the directory set of the model.
		this.model.clear();
		// Adding all directory panels.
		for ( DirectoryPanel directoryPanel : dirPanels )
		{
			String directoryName = directoryPanel
					.getDirectoryName();
			 this.model.addObserverDirectory( directoryName );
		}
		// Storing the model into the local options.
		this.model.store();
	}

	@Override
	public void setIdentifier( String identifier )
	{
		log.debug("identifier=" + identifier );
		// Loading intray configuration options
		this.model.load();
		// Update the whole panel with all directory panels and the insert button.
		this.update();
	}

	@Override
	public String getHelpIDString()
	{
		return "OptionsDialog"; // $NON-NLS$
	}

	public String getDescription()
	{
		log.debug("called");
		StringBuilder sb = new StringBuilder();

		sb.append("<html><body><table border=0 cellspacing=2 cellpadding=3>"); // $NON-NLS$

		// Only the number of configured directories is put into the HTML table.
		sb.append(this.directoryPanels.size());

		sb.append("</table>"); // $NON-NLS$
		sb.append("</body></html>"); // $NON-NLS$
		return sb.toString();
	}

	public void update()
	{
		log.debug("called");
		// Removes all components of this panel.
		this.removeAll();
		// Clears the list of directory panels.
		this.directoryPanels.clear();
		// Create the admin check box
		this.createAdminCheckBox();
		// Add all directory panels
		this.addDirectoryPanels( this.model );
		// Add the panel with the button to add a new directory panel.
		this.addInsertButton();
		this.revalidate();
		this.repaint();
	}
}
