/*
 * Abstract options page for editing which functions appear in the quickstart and in each popup
 * menu, laid out on a FormLayout grid. The left side shows the function table owned by a
 * FctShortcutConfigPanel, with a text filter, and the right side shows a SelectedFunctionsList.
 * Buttons, double clicks and drag and drop through one shared FunctionTransferHandler move
 * functions between the two sides. The combo box picks the menu being edited, and setIdentifier
 * then loads that menu's functions from menuMap, falling back to the defaults. Each edit ends in
 * saveConfiguration, which writes the list back into menuMap for the current identifier and
 * refreshes the admin set-by panel.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import com.jgoodies.forms.layout.CellConstraints;
import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.brivetor.client.constants.DefaultPopupMenus;
import de.brivetor.client.constants.DefaultQuickstart;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MenuMap;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.FilterPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.newoptiondialog.functionlist.actions.AddSelectedFunctionAction;
import de.brivetor.client.newoptiondialog.functionlist.actions.ExportPdfAction;
import de.brivetor.client.newoptiondialog.functionlist.actions.MoveDownSelectedFunctionAction;
import de.brivetor.client.newoptiondialog.functionlist.actions.MoveUpSelectedFunctionAction;
import de.brivetor.client.newoptiondialog.functionlist.actions.RemoveSelectedFunctionAction;
import de.brivetor.client.newoptiondialog.functionlist.actions.ResetFunctionsAction;
import de.brivetor.client.newoptiondialog.functionlist.actions.SetDefaultFunctionsAction;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;
import de.brivetor.client.workflow.helper.PdfHelper;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides the key settings for function keys.<br>
 * That is, the functions associated with the configured keys are saved.
 */
public abstract class FunctionListConfigurationPanel extends ConfigurationPanel {

    private static final long   serialVersionUID           = 1178735080374888455L;
    /** standard log */
    private static final Log    log                        = LogFactory.getLog(FunctionListConfigurationPanel.class);
    /**
     * Workspace used to build the MenuMap instances, render function icons, resolve script button
     * names and build the PDF header.
     */
    protected Workspace           workspace;
    private NewOptionsDialog     optionsDialog;
    private Options               localOptions;

    /**
     * Stored in place of a popup menu's function list when that list equals its defaults, so the
     * stored entry stays empty and loadConfiguration falls back to the defaults again.
     */
    private static final Object[]  EMPTY                    = new Object[] {};

    private JButton                addButton;

    private JButton                removeButton;

    private JButton                resetFctsButton;

    private JButton                exportPdfButton;

    private JButton                resetSelectedFctsButton;

    private JButton                upButton;

    private JButton                downButton;

    private JList<?>              functionsList;

    private SelectedFunctionsList selectedFunctionsList;

    private JScrollPane           selectedFunctionsScroller;

    private MenuMap                 menuMap;

    /**
     * Starts empty and is handed to setListData once, so the right-hand list shows no functions
     * until setIdentifier loads a menu.
     */
    private Vector<Object>         selectedFunctionsListData;

    /**
     * Stays null until the combo box fires or setIdentifier is called from outside;
     * saveConfiguration writes nothing to menuMap while it is null.
     */
    private String                 identifier              = null;

    private JLabel                 functionsLabel;

    private EloTable               functionsTable;

    private final ResourceBundle   fctText                 = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

    private final ResourceBundle   toolbar                 = ResourceBundle.getBundle("de.brivetor.client.translate.ToolbarConfigurationPanel");

    private final ResourceBundle   resources               = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

    private CellConstraints        cc                      = new CellConstraints();

    /**
     * One handler instance is installed on both the function table and the selected list, so drags
     * in either direction go through the same handler, which also holds this panel.
     */
    private FunctionTransferHandler fctTransferHandler;

    private FctShortcutConfigPanel shortcutConfigPanel;

    private JComboBox<String>      popupMenuConfigurationComboBox;
 
    /**
     * Column 0 of the selected list gets the FctListCellRenderer, and the same value is the suffix
     * of the second option key per menu in getMenuMapOptKeys.
     */
    private final int              FCT_INDEX               = 0;

    private AdminSetByPanel        adminCheckBoxPanel;

    private JTextField			   filterTextField;
    
    private FilterPanel			   filterPanel;
    
    /**
     * The order matters: the combo box index selects the entry, the entry is the identifier passed
     * to menuMap, and it is also the prefix of the resource key for the combo text and part of the
     * option keys. Entries starting with "PopupMenuConfiguration" take the popup defaults in
     * getDefaultFunctions.
     */
    public static String[]         popupMenuConfiguration  = {"QuickstartConfiguration",
														  	  "PopupMenuConfiguration.Archive",
														      "PopupMenuConfiguration.Appointment",
														      "PopupMenuConfiguration.Intray"};
    
    /**
     * Creates the layout of the panel and sets all listeners of  {@link NewOptionsDialog}.
     * 
     * @param options
     * @param workspace
     * @param optDialog
     */
    public FunctionListConfigurationPanel( Options options, Workspace workspace, NewOptionsDialog optDialog ) {
        // The grid has 14 columns: column 1 holds the admin panel, columns 3 to 5 the function
        // table, column 7 the add and remove buttons, columns 9 to 11 the selected list, and
        // column 13 the up and down buttons. Rows 2 and 4 hold labels, the filter and the combo
        // box, and row 15 holds the bottom buttons.
        super( "pref, 5dlu,  fill:40dlu:grow(0.25), 2dlu, fill:40dlu:grow(0.25), 5dlu, fill:15dlu, 5dlu, fill:40dlu:grow(0.25), 2dlu, fill:40dlu:grow(0.25), 5dlu,fill:15dlu, 5dlu",
                "2dlu, default, 0dlu, default, 0dlu, fill:15dlu, 5dlu, fill:15dlu, pref:grow, fill:15dlu, 5dlu, fill:15dlu, pref:grow, 5dlu, default, 5dlu" );

        this.workspace = workspace;
        optionsDialog = optDialog;
        this.localOptions = options;

        // This map works on the options passed in, while loadWorkspaceOption reads from a second
        // MenuMap built on the connection's options.
        menuMap = new MenuMap( workspace, options );
        fctTransferHandler =  new FunctionTransferHandler( this );
        
        // Created before any create method runs, because the filter, the function table and the
        // admin panel all read from it.
        shortcutConfigPanel = new FctShortcutConfigPanel( localOptions, workspace, optionsDialog );

        // The selected list has to exist before the combo box, since the combo listener reaches
        // selectedFunctionsList through setIdentifier. The admin panel is created last because
        // saveConfiguration and the table key listener call into it.
        createAllFunctionsLabel();
        createFilterPanel();
        createSelectedFunctionsLabel();
        createAllFunctions();
        createSelectedFunctionsList();
        createButtons();
        createComboBox();
        createComboBoxLabel();
        createAdminCheckBox();
    }
    
    /**
     * Admin checkbox
     */
    private void createAdminCheckBox() {
		log.debug("called");
		
		// Joins the shortcut model's option keys and the menu map keys into one array; with 3
		// model keys and the 8 menu keys this is 11 entries, and the second copy starts at index
		// 3.
		String[] fctOptKeys = new String[shortcutConfigPanel.model.getOptKeys().length+getMenuMapOptKeys().length];
		
		System.arraycopy(shortcutConfigPanel.model.getOptKeys(), 0, fctOptKeys, 0, shortcutConfigPanel.model.getOptKeys().length);
		System.arraycopy(getMenuMapOptKeys(), 0, fctOptKeys, shortcutConfigPanel.model.getOptKeys().length, getMenuMapOptKeys().length);
		
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog,fctOptKeys);
		// The admin panel sits alone in column 1, row 2, to the left of the function labels.
		add(adminCheckBoxPanel,cc.xy(1,2));
	}

    /**
     * Shows the user quick help for the "EloJ.S.FctShortcutConfigModel" configuration key.
     */
	private void createAllFunctionsLabel() {
    	log.debug("called");
    	
        // Panel for info icon
        JPanel labelPanel = new EloPanel( "pref, 5dlu, pref", "pref" );
        labelPanel.setOpaque( false );
        functionsLabel = new JLabel( resources.getString( "allFunktionsLabel" ) );
        labelPanel.add( functionsLabel, cc.xy( 1, 1 ) );
        JLabel quickInfo = new QuickInfoLabel( resources.getString( "EloJ.S.FctShortcutConfigModel.Info" ),
        									   resources.getString( "EloJ.S.FctShortcutConfigModel.Desc" ) );
        labelPanel.add( quickInfo, cc.xy( 3, 1 ) );
        // The label and its quick info icon span columns 3 to 5, above the function table.
        add( labelPanel, cc.xyw( 3, 2, 3 ) );
    }
	
    /**
     * Labels the table of selected functions.
     */
	private void createSelectedFunctionsLabel() {
    	log.debug("called");
    	
    	JPanel selectedFunktionsLabelPanel = new EloPanel( "pref", "pref" );
		JLabel selectedFunktionsLabel = new JLabel( resources.getString( "SelectedFunktionsLabel" ) );
        selectedFunktionsLabelPanel.add( selectedFunktionsLabel, cc.xy( 1, 1 ) );
        // Spans columns 9 to 14, so the label covers the selected list and the up and down button
        // column.
        add( selectedFunktionsLabelPanel, cc.xyw( 9, 2, 6 ) );
	}
	
	/**
	 * Filter on functions
	 */
	private void createFilterPanel() {
		log.debug("called");
		
		filterPanel = new FilterPanel(optionsDialog);

		filterTextField = filterPanel.getFilterTextField();
		
		// The filter is applied on key release, after the field's text already holds the typed
		// character.
		filterTextField.addKeyListener(
	        	createFilterTextFieldKeyListener()	        	
		);
		
		// The filter button only calls removeFilter on the shortcut panel.
		filterPanel.getFilterButton().addActionListener(
	        	createResetFilternActionListener()
		);
		
		add(filterPanel, cc.xyw( 3, 4, 3 ));
	}
	
	/**
	 * Resets the filter.
	 * 
	 * @return
	 */
	private ActionListener createResetFilternActionListener() {
		log.debug("called");
		
		return new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {

				shortcutConfigPanel.removeFilter();
			}
		};
	}

	/**
	 * Creates a key listener for the filter text field. 
	 * 
	 * @return
	 */
    private KeyListener createFilterTextFieldKeyListener() {
    	log.debug("called");
    	
		return new KeyListener( ) {
			 public void keyPressed(KeyEvent keyEvent) {}
			 
			 public void keyReleased(KeyEvent ke) {
					// Each release re-filters the function table with the whole field text, and
					// the export button is enabled only while at least one row passes the filter.
					shortcutConfigPanel.installFilter(filterTextField.getText()); 

					exportPdfButton.setEnabled( shortcutConfigPanel.getFilterModel().getRowCount() > 0 );
					
					// With exactly one match, that row is selected and the right-hand selection
					// cleared, so the add action works on the match. Pressing the right arrow then
					// adds it at once and selects the filter text, so the next typing replaces it.
					if(  shortcutConfigPanel.getFilterModel().getRowCount() == 1 ) {
						
						functionsTable.setRowSelectionInterval(0, 0);

						selectedFunctionsList.clearSelection();	
						addButton.setEnabled(true);
						
						if(ke.getKeyCode() == KeyEvent.VK_RIGHT)
						{
							getAddButton().doClick();
							filterTextField.selectAll();
						}
					}
			 }
			 
			 public void keyTyped(KeyEvent ke) {}
		};
	}

    /**
     * Creates a table of all functions and attaches listeners to that table.
     */
	private void createAllFunctions() {
    	log.debug("called");

    	// The table belongs to the shortcut panel; this panel only attaches listeners and the
    	// transfer handler, which resetFunctionsTable must repeat when the table is rebuilt.
    	functionsTable = shortcutConfigPanel.getFunctionsTable();
        functionsTable.addMouseListener( createFunctionListMouseAdapter() );
        functionsTable.addMouseMotionListener( createMouseMotionAdapter() );
        functionsTable.setDragEnabled( true );
        functionsTable.setTransferHandler( fctTransferHandler );
        
        // The shortcut panel spans columns 3 to 5 and rows 6 to 13, the same rows as the selected
        // list.
        add( shortcutConfigPanel, cc.xywh( 3, 6, 3, 8 ) );

        // Key events go to the options dialog, which is also the key listener on the buttons, the
        // combo box and the selected list.
        shortcutConfigPanel.addKeyListener( optionsDialog );
        functionsTable.addKeyListener(createKeyListener());
	}

    /**
     * Updates the admin set-by state when a key is pressed in the table of all functions.
     * 
     * @return
     */
    private KeyListener createKeyListener() {
	log.debug("called");

	return new KeyListener( ) {
		
		public void keyPressed(KeyEvent keyEvent) {
			// Any key press in the function table refreshes the admin set-by state.
			adminCheckBoxPanel.updateSetBy();
		}

		public void keyReleased(KeyEvent ke) {}
		
		public void keyTyped(KeyEvent ke) {}
	};
}

	/**
	 * Creates the list of selected functions.
	 */
	private void createSelectedFunctionsList() {
    	log.debug("called");

    	selectedFunctionsList = new SelectedFunctionsList( workspace, this, fctTransferHandler);
		selectedFunctionsListData = new Vector<Object>();
		
		// The renderer is set on the column model's column at FCT_INDEX, so the cells of column 0
		// are drawn by FctListCellRenderer.
		TableColumn col = selectedFunctionsList.getColumnModel().getColumn( FCT_INDEX );

		col.setCellRenderer( new FctListCellRenderer( workspace, optionsDialog ) );

    	selectedFunctionsList.setListData( selectedFunctionsListData );
        
        selectedFunctionsList.setTransferHandler( fctTransferHandler );
        selectedFunctionsList.setDragEnabled( true );
        selectedFunctionsList.addKeyListener( optionsDialog );
    	selectedFunctionsList.addMouseListener( createSelectedFunctionListMouseAdapter() );
    
    	// The list is wrapped in a scroll pane with a line border in the table grid color and
    	// placed at the same rows as the function table.
    	selectedFunctionsScroller = new JScrollPane( selectedFunctionsList );
    	selectedFunctionsScroller.setBorder( BorderFactory.createLineBorder( ELOColors.TABLE_GRID ) );
    	
    	add( selectedFunctionsScroller, cc.xywh( 9, 6, 3, 8 ) );
	}

	/**
	 * Create Combo Box
	 */
	private void createComboBox() {
    	log.debug("called");
      	// Combo texts come from the resource key made of each entry plus ".ComboBox.Text", for
      	// example "QuickstartConfiguration.ComboBox.Text".
      	String[] popupMenuConfigurationText = new String[popupMenuConfiguration.length];
		
		for(int i = 0; i < popupMenuConfiguration.length; i++)
			popupMenuConfigurationText[i] = resources.getString(popupMenuConfiguration[i] + ".ComboBox.Text");
		
        popupMenuConfigurationComboBox = new JComboBox<String>( popupMenuConfigurationText );
        // Keeps the combo's natural width but sets its height to that of a plain JTextField, so it
        // lines up with the filter field in row 4.
        popupMenuConfigurationComboBox.setPreferredSize(new Dimension((int)popupMenuConfigurationComboBox.getPreferredSize().getWidth(), (int)new JTextField().getPreferredSize().getHeight()));
        // The listener is added after the items, so building the box does not set an identifier;
        // only a later selection does, mapping the selected index to the entry at the same
        // position in popupMenuConfiguration.
        popupMenuConfigurationComboBox.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                setIdentifier( popupMenuConfiguration[popupMenuConfigurationComboBox.getSelectedIndex()] );
           }
        } );

        popupMenuConfigurationComboBox.addKeyListener( optionsDialog );
        add( popupMenuConfigurationComboBox, cc.xy( 11, 4 ) );
	}
	
    /**
     * Labels the combo box.
     */
	private void createComboBoxLabel() {
    	log.debug("called");

    	JPanel  comboBoxLabelPanel = new EloPanel( "pref, 5dlu, pref", "pref" );
        
        JLabel comboBoxQuickInfo = new QuickInfoLabel( resources.getString( "contextMenuLabel.Info" ),
													   resources.getString( "contextMenuLabel.Desc" ) );
        comboBoxLabelPanel.add(new JLabel( resources.getString( "contextMenuLabel" ) ), cc.xy( 1, 1 ) );
        comboBoxLabelPanel.add(comboBoxQuickInfo, cc.xy( 3, 1 ) );
        add(comboBoxLabelPanel, cc.xy( 9, 4 ) );
	}

	/**
	 * Creates all buttons:
	 *  - to add, remove selected functions
	 *  - to move selected functions up, down
	 *  - to restore the defaults
	 *  - to export the list as pdf
	 */
	private void createButtons() {
    	log.debug("called");

        // Each button is placed at a fixed cell: add at column 7 row 10, remove at column 7 row
        // 12, up and down at column 13 rows 6 and 8, and reset functions, export and restore
        // defaults on row 15.
        createAddButton();
        createRemoveButton();
        createRestoreDefaultsButton();
        createSortUpButton();
        createSortDownButton();
        createExportPdfButton();
        createRestoreDefaultsFunktionsButton();
	}
	
	/**
	 * Add key on table of all functions to selected table.
	 */
	private void createAddButton() {
    	log.debug("called");

        addButton = new JButton();
        addButton.setAction( new AddSelectedFunctionAction(this));
        addButton.addKeyListener(optionsDialog);
        // Add starts disabled; the table listeners enable it on a click or drag in the function
        // table, and the filter listener enables it on a single match.
        addButton.setEnabled(false);
        add( addButton, cc.xy( 7, 10 ) );
	}

	/**
	 * Removes key from table of selected functions.
	 */
    private void createRemoveButton() {
    	log.debug("called");

        removeButton = new JButton();
        removeButton.setAction( new RemoveSelectedFunctionAction(this) );
        removeButton.addKeyListener(optionsDialog);
        removeButton.setEnabled(false);
        add(removeButton, cc.xy( 7, 12 ) );
	}
    
    /**
     * Creates the button that resets the selected functions to the default configuration.
     */
    private void createRestoreDefaultsButton() {
    	log.debug("called");

        resetSelectedFctsButton = new JButton();
        resetSelectedFctsButton.setAction( new SetDefaultFunctionsAction(this) );
        resetSelectedFctsButton.addKeyListener( optionsDialog );
        // This button and the reset functions button stay enabled from the start, unlike add,
        // remove, up and down.
        add( resetSelectedFctsButton, cc.xy( 9, 15 ) );
	}

    /**
     * Adds the function selected in <code>functionsTable</code> to <code>selectedFunctionsList</code>
     * on double click.
     * 
     * @return {@link MouseAdapter}
     */
    private MouseAdapter createFunctionListMouseAdapter() {
    	log.debug("called");

        return new MouseAdapter() {
            public void mouseClicked( MouseEvent me ) {
            	// Any click on the function table clears the right-hand selection and enables add,
            	// so only one side has a selection at a time.
            	selectedFunctionsList.clearSelection();
            	getAddButton().setEnabled(true);
            	// A left double click adds the value the table model returns for the selected row
            	// and column 1002 to the selected list and saves right away.
            	if ( me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 2 ) {
                    // JTable
                    selectedFunctionsList.addRow(functionsTable.getModel().getValueAt(functionsTable.getSelectedRow(), 1002));
                    saveConfiguration();
                }
            }
            
            // Pressing already clears the right-hand selection, before the click is complete.
            public void mousePressed( MouseEvent event )
            {
                selectedFunctionsList.clearSelection();
            }
        };
    }

    /**
     * Delete equivalent of {@link FunctionListConfigurationPanel#createFunctionListMouseAdapter()}.
     * @return {@link MouseAdapter}
     */
    private MouseAdapter createSelectedFunctionListMouseAdapter() {
    	log.debug("called");

        MouseAdapter mouseAdapter = new MouseAdapter() {
            public void mouseClicked( MouseEvent me ) {
            	// The mirror of the function table listener: a click here clears the left
            	// selection and disables add, and a left double click removes the selected entries
            	// and saves.
            	functionsTable.clearSelection();
            	addButton.setEnabled(false);
            	if ( me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 2 ) {
                    selectedFunctionsList.removeSelected();
                    saveConfiguration();
                }  
            }
            public void mousePressed(MouseEvent event) {
            	functionsTable.clearSelection();
            	addButton.setEnabled(false);
            }
        };
        
        return mouseAdapter;
    }

    /**
     * Enables the add button while dragging in the table 'All functions'.
     * @return {@link MouseAdapter}
     */
    private MouseAdapter createMouseMotionAdapter() {
    	log.debug("called");

        MouseAdapter mouseAdapter = new MouseAdapter() {
            // Registered as a motion listener; a drag out of the function table enables add.
            public void mouseDragged(MouseEvent event) {
            	getAddButton().setEnabled(true);
            }
        };
        return mouseAdapter;
    }

    /**
     * Shifting the key up.
     */
	private void createSortUpButton() {
    	log.debug("called");

        upButton = new JButton();
    	upButton.setAction( new MoveUpSelectedFunctionAction(this) );
        upButton.addKeyListener(optionsDialog);
        // Up and down start disabled, and this panel never enables them itself.
        upButton.setEnabled(false);
        this.add(upButton, cc.xy( 13, 6 ) );
	}
	
    /**
     * Shifting the key down.
     */
	private void createSortDownButton() {
    	log.debug("called");

        downButton = new JButton();
        downButton.setAction( new MoveDownSelectedFunctionAction(this) );
        downButton.addKeyListener(optionsDialog);
        downButton.setEnabled(false);
        add( downButton, cc.xy( 13, 8 ) );
	}

	/**
	 * Creates the button that resets the table of all functions.
	 */
	private void createRestoreDefaultsFunktionsButton() {
    	log.debug("called");

        resetFctsButton = new JButton();
        resetFctsButton.setAction(new ResetFunctionsAction(this));
        resetFctsButton.addKeyListener( optionsDialog );
        add( resetFctsButton, cc.xy( 3, 15 ) );
	}
	
    /**
     * Resets the table of all functions table to the default configuration.
     */
	public void resetFunctionsTable() {

    	log.debug("called");
    	
        // The shortcut panel is emptied, its shortcut map cleared and refilled from the defaults,
        // and the table is rebuilt before the model is stored, so the stored state is the default
        // set.
        this.shortcutConfigPanel.removeAll();

        FctShortcutObserverModel model = shortcutConfigPanel.model;
        model.getFctShortcutMap().clear();        
        model.loadDefaultShortcuts();

        this.shortcutConfigPanel.addFunctionsTable();
        model.store();
        
        // addFunctionsTable creates a new table instance, so the field, the listeners and the
        // transfer handler from createAllFunctions have to be attached again.
        functionsTable = this.shortcutConfigPanel.getFunctionsTable();
        functionsTable.addMouseListener( createFunctionListMouseAdapter() );
        functionsTable.addMouseMotionListener( createMouseMotionAdapter() );
        functionsTable.setDragEnabled( true );
        functionsTable.setTransferHandler( fctTransferHandler );
        functionsTable.addKeyListener(createKeyListener());
    
        // Validation makes the layout show the rebuilt table in place of the removed one.
        this.shortcutConfigPanel.validate();
        functionsTable.revalidate();
    }
	
	/**
	 * Exports the list as pdf.
	 */
	private void createExportPdfButton() {
        log.debug("called");
        
        exportPdfButton = new JButton( ImageCache.getImageIcon("iconSaveTemplatePdf") );
        
        exportPdfButton.setAction(new ExportPdfAction(workspace,this));
        // Unlike the other buttons, this one gets a ConfigPanelKeyListener built from the dialog
        // rather than the dialog itself.
        exportPdfButton.addKeyListener(new ConfigPanelKeyListener(optionsDialog));
        add( exportPdfButton, cc.xy( 5, 15 ) );
	}
	
    /**
     * Creates the title for the function keys PDF file.
     * 
     * @return <code>String</code>
     */
	public String getHeaderText() {

    	log.debug("called");
    	
		// Builds "<multipleShortcuts> <for> <user> <in> <archive>" from bundle texts, with the
		// user name from the list cache for the local options' user id and passed through
		// DisplayMapper.map.
		StringBuffer headerText = new StringBuffer( toolbar.getString( "multipleShortcuts" ) );
		
		headerText.append(" ").append(resources.getString("for")).append(" ");
		headerText.append( DisplayMapper.map(workspace.getConnectionInfo().getListCache().getUserName( localOptions.getUserId() ) ) );
		headerText.append(" ").append(resources.getString("in")).append(" ");
		headerText.append( workspace.getConnectionInfo().getArchiveName() );
		return headerText.toString();
	}
    
	/**
     * Adds the line with <code>fctId</code> (icon and name) and <code>fctShortcut</code>.
     * 
	 * @param table
	 * @param fctId
	 * @param fctShortcut
	 * @throws BadElementException
	 * @throws DocumentException
	 * @throws IOException
	 */
	public void addShortcut( PdfPTable table, int fctId, String fctShortcut ) throws BadElementException, DocumentException, IOException
	{

    	log.debug("fctId="+fctId);
    	
        boolean isOdd =  (table.getRows().size() % 2) == 0;
        PdfPCell fctIconCell = null;

        try {
            // The icon is the 32 pixel function icon scaled to 50 percent with 5 points of
            // padding. Any exception while loading it yields an empty cell instead, so each call
            // still adds exactly three cells and the icon, name and shortcut columns stay aligned.
            Image image = Image.getInstance(
                    ImageCache.getFactory().getFunctionICO(Fct.string(fctId), 32, false),
                    null );

            image.scalePercent( 50 );
            fctIconCell = new PdfPCell( image );
            fctIconCell.setPadding( 5 );
        } catch ( Exception iconException ) {
            fctIconCell = new PdfPCell();
        }
        
        fctIconCell.setBorderColor(Color.WHITE);
        if ( isOdd ) {
                fctIconCell.setBackgroundColor(Color.WHITE);
        } else {
            fctIconCell.setBackgroundColor(Color.WHITE);
        }
        table.addCell( fctIconCell );

        // The name comes from the FctText bundle, except for script button ids, where the
        // workspace scripting supplies the button's name.
        String fctName = Fct.getFunctionText(fctId, fctText);
        if(Fct.isScriptButtonNo(fctId))
        	fctName = workspace.getScripting().getScriptButtonName(fctId);
    
        if ( isOdd ) {
                table.getDefaultCell().setBackgroundColor(Color.WHITE);
        } else {
            table.getDefaultCell().setBackgroundColor( Color.WHITE );
        }
        // Name and shortcut cells take the table's default cell settings, unlike the icon cell,
        // which is built by hand.
        table.addCell( PdfHelper.createPhrase( fctName ) );
        table.addCell( PdfHelper.createPhrase( fctShortcut ) );       
	}
	

    /**
     * Loads the functions of the current identifier from the workspace options into <code>menuMap</code>.
     * 
     * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#loadWorkspaceOption()
     */
    @Override
    public void loadWorkspaceOption() {
    	log.debug("called");

        // A second MenuMap over the connection's options supplies the functions for the current
        // identifier, which are copied into the panel's own menuMap.
        MenuMap wmenuMap = new MenuMap(
                workspace,
                workspace.getConnectionInfo().getOptions() );
        menuMap.setFunctionsForMenu( identifier,  wmenuMap.getFunctionsForMenu( identifier ) );
    }
    
    /**
     * Sets the identifier and loads its configuration.
     * 
     * @param identifier
     */
    @Override
    public void setIdentifier( String identifier ) {
    	log.debug("identifier="+identifier);

        this.identifier = identifier;
        // Setting the identifier always reloads the list, so switching menus in the combo box
        // replaces the right-hand contents.
        loadConfiguration();
    }
    
    /**
     * Loads the functions associated with the current identifier from <code>menuMap</code>.
     * If there is no association, load the default configuration.
     */
    private void loadConfiguration() {
    	log.debug("called");

        Object[] fcts = menuMap.getFunctionsForMenu( identifier );

        // An empty result picks the defaults, with one exception: for the quickstart it does so
        // only while the option key "EloJ.S.MenuMap.QuickstartConfiguration" is missing, so a
        // quickstart the user has cleared on purpose stays empty.
        if ( fcts.length == 0 ) {
            if ( identifier.equals("QuickstartConfiguration") ) {
                // Pruefen ob der Schluessel EloJ.S.MenuMap.QuickstartConfiguration gesetzt ist
                if ( !localOptions.getOptionList().containsKey( "EloJ.S.MenuMap.QuickstartConfiguration" ) ) {
                    fcts = getDefaultFunctions(identifier);
                }
            } else {
                // Default Funktionen fuer PopupMenu
                fcts = getDefaultFunctions(identifier);
            }
        }

        selectedFunctionsList.setFcts( fcts );
    }

    public Object[] getDefaultFunctions(String id)
    {
       	 // Any identifier that starts with "PopupMenuConfiguration", for example
       	 // "PopupMenuConfiguration.Intray", gets its popup defaults.
       	 if ( id.indexOf("PopupMenuConfiguration") == 0 ) {
       	 	return DefaultPopupMenus.getPopupFunctions(id);
       	 } else if ( id.equals("QuickstartConfiguration") ) {
       	 	return DefaultQuickstart.defaultQuickstart;
       	 }
       	 
       	 // Identifiers that are neither popup menus nor the quickstart are logged and get null.
       	 log.error("unknown id ["+id+"]");
       	 return null;
    }
    
    /**
     * Saves the function associated with the key.
     */
    public void saveConfiguration() {
    	log.debug("called");

    	// A popup list equal to its defaults is stored as EMPTY, and loadConfiguration turns that
    	// back into the defaults. The quickstart list is always stored as it is, since an empty
    	// quickstart has to stay distinguishable.
    	if ( identifier != null ) {
            Object[] fcts = selectedFunctionsList.getFcts();
            
            log.debug("toolbar to save: " + identifier + "functions to save: " + fcts.length );
                      
            if(isDefaultFunctions(fcts) && !identifier.equals("QuickstartConfiguration"))
            	fcts = EMPTY;

            menuMap.setFunctionsForMenu( identifier, fcts );
    	}
        
        // Runs even when no identifier is set yet, so the set-by state is refreshed after every
        // save attempt.
        adminCheckBoxPanel.updateSetBy();
    }

    /**
     * Checks whether <code>fcts</code> equals the default functions of the current identifier.
     * 
     * @param fcts
     * @return
     */
    public boolean isDefaultFunctions(Object[] fcts)
    {
          // Compares element by element and in order: with defaults {a, b}, the list {b, a} is not
          // the default.
          return 
          	Arrays.equals(fcts, getDefaultFunctions(identifier));
    }
    
    public JButton getAddButton() {
        return addButton;
    }

    public JButton getRemoveButton() {
        return removeButton;
    }

    public String[] getMenuMapOptKeys() {
    	
		 // for each popup menu (count) 2 keys
		 String[] optKeys = new String[popupMenuConfiguration.length*2];
    	
    	for(int i = 0; i < popupMenuConfiguration.length; i++) {

        	// Entry i fills positions 2i and 2i+1; for i = 0 these are
        	// "EloJ.S.MenuMap.QuickstartConfiguration" and the same key with "0" appended.
        	optKeys[i*2] = ("EloJ.S.MenuMap." + popupMenuConfiguration[i]);
        	optKeys[i*2+1] = ("EloJ.S.MenuMap." + popupMenuConfiguration[i] + Integer.toString(FCT_INDEX));
    	}
    	
    	return optKeys;
    }

	public JButton getResetFctsButton() {
		return resetFctsButton;
	}

	public JButton getResetSelectedFctsButton() {
		return resetSelectedFctsButton;
	}

	public JButton getUpButton() {
		return upButton;
	}
	
	public JButton getExportPdfButton() {
		return exportPdfButton;
	}

	public JButton getDownButton() {
		return downButton;
	}

	public SelectedFunctionsList getSelectedFunctionsList() {
		return selectedFunctionsList;
	}

	public JList<?> getFunctionsList() {
		return functionsList;
	}

	public FctShortcutConfigPanel getShortcutConfigPanel() {
		return shortcutConfigPanel;
	}

	public JScrollPane getSelectedFunctionsScroller() {
		return selectedFunctionsScroller;
	}
	
	public JLabel getAllFunctionsLabel() {
		return functionsLabel;
	}
	
	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		// Null until a menu has been chosen through the combo box or setIdentifier.
		return identifier;
	}

    /**
     * @return the filterTextField
     */
    public JTextField getFilterTextField() {
	return filterTextField;
    }

    /**
     * @return the filterPanel
     */
    public FilterPanel getFilterPanel() {
	return filterPanel;
    }
}
