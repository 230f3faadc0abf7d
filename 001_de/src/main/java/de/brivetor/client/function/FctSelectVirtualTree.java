/*
 * Builds a panel with one radio button for each tree view listed under the options key
 * "EloJ.S.VirtualTreeViews", and keeps the chosen view in step with the options and the active
 * search view. updateTreeViewsPanel rebuilds the buttons and then restores the selection stored in
 * the options. Clicking a button saves its view and, when the active navigation view is a
 * SearchView, hands the view to it and, if createNewVirtualTree is set, clears and rebuilds its
 * virtual tree. The static flags are shared by every instance and steer what the button listener
 * does.
 */
package de.brivetor.client.function;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.virtualtree.TreeViewObject;
import de.brivetor.client.guiutil.virtualtree.TreeViewOptionsHelper;
import de.brivetor.client.guiutil.virtualtree.VirtualTreeViewRadioButton;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This function represents a TreeView selection.
 *
 */
public class FctSelectVirtualTree extends AbstractFunction
{
    private static Log log = LogFactory.getLog( FctSelectVirtualTree.class );
    
    /**
     * Translated texts passed to TreeViewOptionsHelper when the views and the stored selection are
     * read.
     */
    private final ResourceBundle	virtualTreeText	= ResourceBundle.getBundle( "de.brivetor.client.translate.VirtualTree" );

    private EloPanel virtualTreeViewsPanel;
    
    /**
     * Buttons in row order; the same buttons are members of radioButtonsGroup, and
     * updateTreeViewsPanel empties both together.
     */
    private Vector<VirtualTreeViewRadioButton> treeViewRadioButtons = new Vector<VirtualTreeViewRadioButton>();

    /**
     * Keeps at most one button selected; selectTreeViewInPanel relies on this when it selects a
     * single button.
     */
    private ButtonGroup radioButtonsGroup = new ButtonGroup();
    
    /**
     * Static, so shared by all instances; the button listener saves and applies a selection only
     * while this is true.
     */
    private static boolean storeSelViewInOptions;
    
    /**
     * Static and true by default; changed through setCreateNewVirtualTree, it decides whether a
     * click clears the search view's virtual tree and rebuilds it in tree display.
     */
    private static boolean createNewVirtualTree = true;
    
    /**
     * Reused for every button; cc.xy(1, row) places the button in column 1 of the given row.
     */
    private CellConstraints cc = new CellConstraints();
    
    /**
     * Creates a new function. It uses the given non-null workspace.
     * 
     * @param workspace the workspace to use
     */
    public FctSelectVirtualTree( Workspace workspace )
    {
        super( workspace );
        
        // The panel must exist before the constructor finishes, because updateTreeViewsPanel calls
        // removeAll on it right away.
        createVirtualViewsPanel();
    }

    /**
     * Creates the EloPanel for the treeviews.
     */
    private void createVirtualViewsPanel()
    {
        log.debug( "called" );
        
        virtualTreeViewsPanel = new EloPanel();
        virtualTreeViewsPanel.setOpaque( false );
        updateTreeViewsPanel();
    }
    
    /**
     * Set whether to create a new virtual tree in the TreeView.
     * @param createNewVirtTree whether to create a new virtual tree in the TreeView. 
     */
    public static void setCreateNewVirtualTree( boolean createNewVirtTree )
    {
        log.debug( "called" );
        
        createNewVirtualTree = createNewVirtTree;
    }
    
    /**
     * Selects the current treeview from the given SearchView.
     * @param searchView the given SearchView
     */
    public void activateCurrentTreeView( SearchView searchView )
    {
        log.debug( "called" );
        
        TreeViewObject treeViewObject = searchView.getTreeViewObject();
        // A search view without a tree view leaves the current button selection unchanged.
        if( treeViewObject != null )
        {
            selectTreeViewInPanel( treeViewObject );
        }
    }
    
    /**
     * Action for loading TreeViews.
     */
    public void updateTreeViewsPanel()
    {
        log.debug( "called" );
        
    	// Listener work is switched off while the buttons are removed and recreated.
    	storeSelViewInOptions = false;
        virtualTreeViewsPanel.removeAll();
        // Old buttons are taken out of the group so that the group holds only the new buttons.
        for( VirtualTreeViewRadioButton oldButton : treeViewRadioButtons )
        {
            radioButtonsGroup.remove( oldButton );
        }
        treeViewRadioButtons.clear();

        Vector<TreeViewObject> treeViews = TreeViewOptionsHelper.getTreeViewsFromOptions( workspace, "EloJ.S.VirtualTreeViews", virtualTreeText );
        // The list layout is sized to the number of views before any rows are added.
        virtualTreeViewsPanel.setListLayout( treeViews.size() );
       
        for( int i = 0; i < treeViews.size(); i++ )
        {
            // Rows are 1-based, so three views fill rows 1, 2 and 3; a null entry is skipped and
            // its row stays empty.
            createTreeViewRadioButton( treeViews.get( i ), i + 1 );
        }
       
        storeSelViewInOptions = true;
        // Restores the stored selection; if its name matches no button, selectTreeViewInPanel
        // falls back to the first button.
        TreeViewObject selTreeView = TreeViewOptionsHelper.getSelectedTreeViewFromOptions( workspace, virtualTreeText );
        selectTreeViewInPanel( selTreeView );
    }
    
    /**
     * Creates a button represented by the given TreeViewObject.
     * 
     * @param treeView the given TreeViewObject
     * @param rowPosition the position of the button to cereate
     */
    private void createTreeViewRadioButton( TreeViewObject treeView, int rowPosition )
    {
        log.debug( "treeViewObject=" + treeView + ", rowPosition=" + rowPosition );
        
        if( treeView == null )
        {
            log.debug( "treeViewObject is null" );
            
            return;
        }
            
        VirtualTreeViewRadioButton treeViewButton = new VirtualTreeViewRadioButton( treeView );
        treeViewButton.setText( treeView.getViewName() );
        
        addActionListener( treeViewButton );
        
        treeViewRadioButtons.add( treeViewButton );
        radioButtonsGroup.add( treeViewButton );
        
        virtualTreeViewsPanel.add( treeViewButton, cc.xy( 1, rowPosition ) );
    }
    
    /**
     * Sets an ActionListener for the specified VirtualTreeViewRadioButton.
     * It ensures that the selected view is automatically saved in the options.
     * 
     * @param treeViewButton the specified VirtualTreeViewRadioButton
     */
    private void addActionListener( VirtualTreeViewRadioButton treeViewButton )
    {
        log.debug( "called" );
        
        // The workspace is captured when the listener is added and used on every later click.
        final Workspace currWorkspace = workspace;
        
        treeViewButton.addActionListener( new ActionListener() 
        {
            @Override
        	public void actionPerformed( ActionEvent e ) 
            {
                log.debug( "called" );
                
                if( storeSelViewInOptions )
	            {
	                VirtualTreeViewRadioButton virtTreeRadioButton = (VirtualTreeViewRadioButton)e.getSource();
	                
	                // Only a button that is selected after the event stores its view.
	                if( !virtTreeRadioButton.isSelected() )
	                {
	                    return;
	                }
	                
	                TreeViewObject selTreeView = virtTreeRadioButton.getTreeViewObject();
	                // The choice is saved before the navigation bar is checked, so it is kept even
	                // when no navigation bar exists.
	                TreeViewOptionsHelper.saveSelectedTreeViewInOptions( currWorkspace, selTreeView );
	                
	                NavigationBar navigationBar = currWorkspace.getNavigationBar();
	                if( navigationBar == null )
	                {
	                    return;
	                }
	                
	                NavigationView activeView = navigationBar.getActive();
	                // When the active view is not a SearchView, no tree view is assigned, but the
	                // display-type check below still runs.
	                if( activeView instanceof SearchView )
	                {
	                    SearchView searchView = (SearchView)activeView;
	                    searchView.setTreeViewObject( selTreeView );
	                    
	                    if( createNewVirtualTree )
	                    {
	                        searchView.clearVirtualTree();
	                    }
	                }
	                
	                // The tree is rebuilt only in tree display, only for a SearchView, and only
	                // when createNewVirtualTree is set; the enabled state of the functions is then
	                // refreshed.
	                if( activeView.getDisplaySetting().getDisplayType() == DisplaySetting.DISPLAY_TYPE.TREE )
	                {
	                    NavigationView currView = navigationBar.getActive();
	                    if( (currView instanceof SearchView) && createNewVirtualTree )
	                    {
	                    	SearchView searchView = (SearchView)currView;
	                    	searchView.updateVirtualTree();
	                    	currWorkspace.updateEnabledFunctions();
	                    }
	                }
	            }
          	}
        });
    }
    
    /**
     * Selects the specified TreeViewObject in the Ribbon panel.
     * 
     * @param treeView the specified TreeViewObject
     */
    private void selectTreeViewInPanel( TreeViewObject treeView )
    {
        log.debug( "called" );
        
        if( treeView == null )
        {
            log.debug( "treeView is null" );
            
            return;
        }
        
        boolean treeViewFound = false;
        for( int i = 0; i < treeViewRadioButtons.size(); i++ )
        {
            VirtualTreeViewRadioButton virtTreeViewRadioButton = treeViewRadioButtons.get( i );
            TreeViewObject currTreeView = virtTreeViewRadioButton.getTreeViewObject();
            
            // Views are matched by name, not by identity, and the first match ends the search.
            if( currTreeView.getViewName().equals( treeView.getViewName() ) )
            {
                virtTreeViewRadioButton.setSelected( true );
                treeViewFound = true;
                break;
            }
        }
        
        // If the name is not found, the first button is selected; with no buttons, nothing is
        // selected.
        if( !treeViewFound && (treeViewRadioButtons.size() > 0) )
    	{
    		treeViewRadioButtons.get( 0 ).setSelected( true );
    	}
    }
    
    /**
     * Returns the selected TreeViewObject.
     * 
     * @return the selected TreeViewObject
     */
    public TreeViewObject getSelectedTreeView()
    {
        log.debug( "called" );
        
        // Returns the view of the first selected button, or null when none is selected, for
        // example when the panel is empty.
        for( int i = 0; i < treeViewRadioButtons.size(); i++ )
        {
            VirtualTreeViewRadioButton virtTreeViewRadioButton = treeViewRadioButtons.get( i );
            
            if( virtTreeViewRadioButton.isSelected() )
            {
                return virtTreeViewRadioButton.getTreeViewObject();
            }
        }
        
        return null;
    }

    /**
     * Selection is handled entirely by the button listeners, so executing the function does
     * nothing.
     */
    @Override
    public void execute()
    {
    	//doesn't need an implementation
    }

    public JPanel getRibbonComponent()
    {
        log.debug( "called" );
        
        // The orientation is taken from the default locale on each call, so a right-to-left locale
        // mirrors the panel.
        ComponentOrientation orientation = ComponentOrientation.getOrientation( Locale.getDefault() );
        virtualTreeViewsPanel.setComponentOrientation( orientation );
        
        return virtualTreeViewsPanel;
    }
    
	@Override
	public boolean isEnabled( SelectionInfo selection )
	{
		// The function is enabled only while the selection belongs to a search view.
		return selection.isSearchView();
	}
}
