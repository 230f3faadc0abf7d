/*
 * Lets the user assign keyboard shortcuts to ribbon functions. A ShortcutTableModel of
 * ShortcutData rows is wrapped by a FilterTableModel and then an EloSortTableModel, which the
 * table shows. Pressing keys while a row is selected runs the key listener: it checks the
 * combination, updates the rows through setTableValue so a shortcut belongs to at most one
 * function, writes the key code and modifiers into the observer model and stores it. Loading
 * workspace options or setting the identifier reloads the observer model and rebuilds the whole
 * table from scratch.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.comparators.StringComparator;
import com.sysalor.filter.TableFilter;

import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.guiutil.table.filter.FctFilter;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShortcutConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = 7444591367218240057L;
		
	private static final Log log = LogFactory.getLog(FctShortcutConfigPanel.class);

	private Workspace workspace = null;
	private NewOptionsDialog optionsDialog = null;
	/**
	 * Holds each function's shortcut as a two-string pair, key code then extended modifiers, keyed
	 * by function id.
	 */
	public FctShortcutObserverModel model = null;

	private ShortcutTableModel listModel;
	private EloSortTableModel<ShortcutData> sortModel;
	private FilterTableModel<ShortcutData> filterModel;

	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ToolbarConfigurationPanel");
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	private Options localOptions = null;

	private FunctionsShortcutTable functionsTable;
	private Vector<Integer> fctIds;

	private CellConstraints cc = new CellConstraints();
	private JScrollPane functionsListScroller;

	private TableFilter fctFilter;

	public FctShortcutConfigPanel( Options options, Workspace currWorkspace, NewOptionsDialog optDialog ) {	
		// Three-by-three form with zero-width outer rows and columns; only the centre cell (2,2)
		// grows and holds the table.
		super( "0dlu, fill:default:grow, 0dlu", "0dlu, fill:default:grow, 0dlu" );
		log.debug( "called" );

		this.workspace = currWorkspace;
		this.optionsDialog = optDialog;
		this.localOptions = options;
		
		this.model = new FctShortcutObserverModel( localOptions, workspace );
		Validate.notNull( model, "Functionshortcut observer model must not be null" );
		log.debug( "Functionshortcut observer model was created: " + model );
		
		addFunctionsTable();
	}

	public void addFunctionsTable() {
		log.debug( "called" );

		// A fresh table is created on each call, which update relies on after removeAll.
		functionsTable = new FunctionsShortcutTable( workspace, false );
		
		// The models must exist before the renderers, which read columns 0 and 1 from the column
		// model and the filter header model, and before filling, which adds rows through
		// sortModel.
		setTableModel();
		setTableRenderer();
		fillFunctionsTable();

		functionsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		functionsTable.addKeyListener( createFunctionsTableKeyListener() );
		
		functionsListScroller = new JScrollPane( functionsTable );
		functionsListScroller.setBorder( BorderFactory.createLineBorder( ELOColors.TABLE_GRID ) );
		add( functionsListScroller, cc.xy( 2, 2 ) );
	}

	private void setTableModel() {
		listModel = new ShortcutTableModel();
		filterModel = new FilterTableModel<>( functionsTable, listModel );
		// The filter is only built here; it takes effect when installFilter is called.
		fctFilter = new TableFilter( new FctFilter( workspace, localOptions ) );
		sortModel = new EloSortTableModel<>( filterModel);
		functionsTable.getTableHeader().setReorderingAllowed( false );
		sortModel.setHeader( functionsTable.getTableHeader() );
		// Column 1 (the shortcut text) is sorted with a string comparator.
		sortModel.setComparator( 1, new StringComparator() );
		functionsTable.setModel( sortModel );
	}
	
	private void setTableRenderer() {
		TableColumn firstCol = functionsTable.getColumnModel().getColumn( 0 );
		FctListCellRenderer listCellRenderer = new FctListCellRenderer( workspace, optionsDialog );
		firstCol.setCellRenderer( listCellRenderer );
		// No editor for the function column; all changes go through the key listener.
		firstCol.setCellEditor(null);

		TableColumn secondCol = functionsTable.getColumnModel().getColumn( 1 );
		ShortcutCellRenderer shortcutCellRenderer = new ShortcutCellRenderer();
		
		secondCol.setCellRenderer( shortcutCellRenderer );
		
		secondCol.setPreferredWidth( 15 );

		// The filter arrow is hidden and the shortcut column is excluded from header filtering.
		filterModel.getHeaderModel().getArrowButton().setVisible( false );
		filterModel.getHeaderModel().removeFilterFromColumn(secondCol);
	}

	public KeyListener createFunctionsTableKeyListener() {
		
		final KeyListener keyListener = new KeyListener() {
			
			@Override
			public void keyPressed( KeyEvent keyEvent ) {
				if (keyEvent != null) {

					// The previous status message is cleared on every key press, before any check
					// can return early.
					optionsDialog.setStatus("");
					
					Integer keyCode = Integer.valueOf(keyEvent.getKeyCode());
		    	    if (keyCode.intValue() == KeyEvent.VK_UNDEFINED) {
		    	    	return;
			    	} 

		    	    // Builds the display text, e.g. Ctrl held with S gives the modifier text, "+",
		    	    // then the key text; when the modifier text equals the key text, as when only
		    	    // a modifier is pressed, it is not prefixed twice.
		    	    String shortcut = KeyEvent.getKeyText(keyCode);
		    	    int modifierCode = keyEvent.getModifiersEx();
		    	    String modifName = "";
					// True when any of Shift, Ctrl, Meta, AltGr or Alt is held.
					if ((keyEvent.getModifiersEx() & ( KeyEvent.SHIFT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK | KeyEvent.META_DOWN_MASK | KeyEvent.ALT_GRAPH_DOWN_MASK | KeyEvent.ALT_DOWN_MASK ) ) > 0) {
			        	modifName = StringUtils.getKeyModifiersText( keyEvent.getModifiersEx() );
			        	if (!modifName.equals(shortcut)) { //no doublings
			        		shortcut = modifName + "+" + shortcut;
			        	} 
					}
					
					int selRow = functionsTable.getSelectedRow();
					if (selRow == -1) {
						return;
					}
					// The selected view row is converted to a model row before the function id is
					// read from pseudo column 1002.
					int modelRow = functionsTable.convertRowIndexToModel( selRow );
					int selFctId = (Integer) functionsTable.getModel().getValueAt( modelRow, 1002 );
					// Function id 0 can never receive a shortcut.
					if ( selFctId == 0 ) {
						log.info("no shortcut possible for fct.nothing");
						return;
					}

					//not allowed arrow keys and other 
					if ( keyCode == KeyEvent.VK_UP || 
							keyCode == KeyEvent.VK_DOWN || 
							keyCode == KeyEvent.VK_CONTROL || 
							keyCode == KeyEvent.VK_SHIFT || 
							keyCode == KeyEvent.VK_CAPS_LOCK || 
							keyCode == KeyEvent.VK_ALT ||
							keyCode == KeyEvent.VK_ALT_GRAPH ||
							keyCode == KeyEvent.VK_META) {
						return;
					}
					
					//not allowed keys for the OK- and Abort-button 
					if (keyCode == KeyEvent.VK_ESCAPE && modifierCode == 0) {
						optionsDialog.getButtonAbort().doClick();
						return;
					}
					if (keyCode == KeyEvent.VK_ENTER && modifierCode == 0) {
						optionsDialog.getButtonOk().doClick();
						return;
					}
					
					//not allowed to change the F1- and F12-shortcut 
					String keyString = functionsTable.getModel().getValueAt(modelRow, 1).toString();
					if (keyString.equals("F1 (" + resources.getString("shortcutChangelessLabel") + ")") 
							|| keyString.equals("F12 (" + resources.getString("shortcutChangelessLabel") + ")")) {
			        	String warnText = resources.getString("shortcutCannotBeChanged");
						warnText = StringUtils.insertParameter(warnText, keyString);
						optionsDialog.setStatus(warnText); 
						return;
					}
					// F1 and F12 cannot be given to another function either.
					if (shortcut.equals("F1") || shortcut.equals("F12")) {
			        	String warnText = resources.getString("shortcutCannotBeSet");	
			        	warnText = StringUtils.insertParameter(warnText, shortcut);	
						optionsDialog.setStatus(warnText); 
						return;
					}
					
					//Ctrl+Alt+R cannot be assigned
					if (keyCode == KeyEvent.VK_R && modifierCode == (KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK)) {
						return;
					}
	
					// Backspace clears the shortcut: the row shows "" and the stored pair is two
					// empty strings. Otherwise the pair holds decimal strings, e.g. Ctrl+S stores
					// "83" and "128".
					String[] shortcutData = new String[] {"", ""};
					if (keyCode == KeyEvent.VK_BACK_SPACE) {
						setTableValue(selFctId, "");
					} else {
						setTableValue(selFctId, shortcut);
						shortcutData[0] =  keyCode.toString();
						shortcutData[1] =  Integer.toString( keyEvent.getModifiersEx() );
					}
					
					// Each accepted key press is stored right away, including any shortcuts
					// cleared on other rows by setTableValue.
					model.setFctShortcut( selFctId, shortcutData );
					model.store();
				} 

			}

			@Override
			public void keyTyped(KeyEvent keyEvent) { }

			@Override
			public void keyReleased(KeyEvent keyEvent) { }
		};
		return keyListener;
	}

	/**
	 * fill the table with entries
	 */
	public void fillFunctionsTable() {
		// Rows are built only for ribbon functions; each stored pair is turned back into display
		// text, either key text alone or modifier text, "+", then key text.
		fctIds = FunctionListConfigurationHelper.getFctsVector( workspace );
		final ArrayList<ShortcutData> entries = new ArrayList<>( fctIds.size() );
		for( int i= 0; i < fctIds.size(); i++ ) {
			Integer fctId = fctIds.get(i);	
			if (isRibbonFunction(fctId)) {	// only ribbon functions get a shortcut setting
				String[] shortcutData = model.getFctShortcutMap().get(fctId);			
				String modifText = "";
				String keyText = "";
				String fctShortcut = "";
				// A null or empty part of the stored pair contributes no text, so an unset
				// shortcut shows as an empty string.
				if (shortcutData[1] != null && !shortcutData[1].equals("")) {
					modifText = StringUtils.getKeyModifiersText(Integer.valueOf(shortcutData[1])); 
				}			
				if (shortcutData[0] != null && !shortcutData[0].equals("")) {
					keyText = KeyEvent.getKeyText(Integer.valueOf(shortcutData[0])); 
				}			
				if (modifText.equals("")) {
					fctShortcut = keyText;
				} 
				if (modifText.length() > 0) {
					fctShortcut = modifText + "+" + keyText;			
				} 
				// F1 and F12 get the unchangeable label appended, which the key listener later
				// matches to block edits.
				if ( fctShortcut.equals("F12") || fctShortcut.equals("F1")) {
					fctShortcut = fctShortcut + " (" + resources.getString("shortcutChangelessLabel") + ")";
				}
				
				String fctName = FctActivationTableModel.getFunctionName(workspace, fctId, fctText);
				entries.add(new ShortcutData(fctId, fctName, fctShortcut));
			}
			
		}

		//sort by string value
		entries.sort( ((o1, o2) -> o1.fctName.compareTo(o2.fctName)) );

		//fill table
		sortModel.addRows( entries );

	}

	/**
	 * A NullPointerException, from a missing manager or function, counts the function as a ribbon
	 * function, so it still gets a row.
	 */
	private boolean isRibbonFunction( int functionNo ) {
		try {
			FunctionManager functionManager = workspace.getFunctionManager();
			AbstractFunction function = functionManager.getFunction(functionNo);
			return function.isRibbonFunction();
		} catch ( NullPointerException e ) {
			log.debug( e );
			return true;	// treat the function as available
		}
	}

	@Override
	public void remove(Component c) {
		super.remove(c);
		revalidate();
		repaint();
	}

	/**
	 * Runs three passes over the rows. The first blanks the same text on any other function and
	 * clears that function's stored pair. For example, giving "Ctrl+S" to function 7 while
	 * function 12 has it leaves 12 empty. The second pass writes the text, and the third reselects
	 * the row.
	 */
	private void setTableValue( int fctId, String fctShortcut ) {
		log.debug( "called" );

		//set shortcut=empty for an existing shortcut (the shortcut has been changed)
		for (int i = 0; i < listModel.getRowCount(); i++) {
			int currentFctId = (Integer) listModel.getValueAt( i, 1002 );
			String currentFctShortcut = (String) listModel.getValueAt( i, 1 );
			if (currentFctId != fctId) {	
				if (currentFctShortcut.equals( fctShortcut )) {
					listModel.setValueAt("", i, 1);	
					String[] shortcutData = new String[] {"", ""};
					model.setFctShortcut( currentFctId, shortcutData );
				}
			}
		}
	
		// set shortcut
		for( int counter = 0; counter < listModel.getRowCount(); counter++ ) {
			Integer currFctId = (Integer) listModel.getValueAt( counter, 1002 );
			if( currFctId.intValue() == fctId ) {
				listModel.setValueAt( fctShortcut, counter, 1 );
				// Firing a data change on the sort model makes it sort the rows again with the new
				// text.
				sortModel.fireTableDataChanged();	//re-sort the table	
			}
		}
		
		//select the row with the new shortcut
		int newRow = -1;
		// Searches the sorted model and converts the match to a view index; if several rows match,
		// the last one wins.
		for( int j = 0; j < sortModel.getRowCount(); j++ ) {
			Integer curFctId = (Integer) sortModel.getValueAt( j, 1002 );
			if( curFctId.intValue() == fctId ) {
				newRow = functionsTable.convertRowIndexToView( j );
			}
		}

		if (newRow != -1) {
			// The row replaces the current selection, and the index is a view index.
			functionsTable.getSelectionModel().setSelectionInterval(newRow, newRow);
		}

	}

	/**
	 * Discards the whole table and its models and builds new ones, so table or model references
	 * obtained earlier through the getters point to replaced instances.
	 */
	private void update() {
		log.debug( "called" );
		
		//Remove old panel
		removeAll();
		//...and add new panel
		addFunctionsTable();
		revalidate();
		repaint();
	}

	@Override
	public void loadWorkspaceOption() {
		log.debug( "called" );
		//Actual user options must be loaded
		model.load( workspace.getConnectionInfo().getOptions() );
		model.store();
		update();
	}

	@Override
	public String getHelpIDString() {
		log.debug( "called" );
		return "OptionsDialog";
	}
	
	public EloTable getFunctionsTable() {
		log.debug( "called" );
		return functionsTable;
	}

	public EloSortTableModel<ShortcutData> getSortModel() {
		log.debug( "called" );
		return sortModel;
	}

	public FilterTableModel<ShortcutData> getFilterModel() {
		log.debug( "called" );
		return filterModel;
	}

	
	public void installFilter( String listValue ) {
		log.debug( "listValue=" + listValue );
		// Applies the function filter with listValue as both filter values on column -1.
		filterModel.getHeaderModel().installFilter( fctFilter, listValue, listValue, -1 );
	}

	public void removeFilter() {
		log.debug( "called" );
		// Removes the filter installed on column -1.
		filterModel.getHeaderModel().removeFilter( -1 );
	}

	@Override
	public void setIdentifier( String identifier) {
		log.debug("setIdentifier");
		// Reloads the observer model and rebuilds the table; the identifier value itself is not
		// used.
		model.load();
		update();
	}

	/**
	 * Shows the shortcut text, or an empty string for null, in one reused opaque label.
	 */
	class ShortcutCellRenderer extends JLabel implements TableCellRenderer  {

		private static final long serialVersionUID = -2651265530294311415L;

		public ShortcutCellRenderer() {
			super();     
			setOpaque(true);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean cellHasFocus, int rowIndex, int colIndex) {
			
			if (value != null) {
				setText(value.toString());
			} else {
				setText("");
			}
			
			StringTableCellRenderer.setColorsAndSpacing(this, table, value, isSelected, rowIndex, colIndex );
			return this;
		}

	}
}
