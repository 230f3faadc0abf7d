/*
 * Runs functions inside the sidebar instead of the main window. The sidebar tree supplies the
 * selection, and each executed function gets one view controller built in the constructor. Only
 * functions that implement SidebarFunctionInterface count as enabled or may run. Some dialog
 * function types are swapped, before execution, for the function stored under a fixed number in
 * the workspace's own function manager. Call setProcessMenu before enableFunctions, so that the
 * menu to update is known.
 */
package de.brivetor.client.function.basic;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.sidebar.SidebarViewController;
import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FctAboutDialog;
import de.brivetor.client.function.FctDocVersionsDialog;
import de.brivetor.client.function.FctEditOptions;
import de.brivetor.client.function.FctShowThreadMonitor;
import de.brivetor.client.function.FctWorkflowsOfElement;
import de.brivetor.client.function.FunctionInterface;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/****************************************************************
 * Spezieller Function-Manager für Sidebarfunktionen.           *
 ****************************************************************/
public class SidebarFunctionManager extends FunctionManager {

    /****************************************************************
     * Logging                                                      *
     ****************************************************************/
    private static Log              log                 = LogFactory.getLog(SidebarFunctionManager.class);

    /**
     * Source of the selection info, and the tree shared with the view controller.
     */
    private ETree                   sidebarTree;
    /**
     * Built once in the constructor and passed to every sidebar function that runs, so all of them
     * work against the same sidebar view.
     */
    private SidebarViewController   viewController;
    /**
     * Stays null until setProcessMenu is called; enableFunctions passes it on unchanged either
     * way.
     */
    private ProcessMenu             processMenu;

    // =========================================================================

    /****************************************************************
     * Erzeugt einen neuen Function-Manager.                        *
     ****************************************************************/
    public SidebarFunctionManager( Workspace workspace, 
        SelectionData selectionData, ETree sidebarTree )
    {
        // The inherited selectionData and selectionInfo fields used in executeFunction come from
        // this base class.
        super( workspace, selectionData );
        this.sidebarTree = sidebarTree;
        // Reads this.sidebarTree, so the assignment on the line above must come first.
        viewController = new SidebarViewController( workspace, this.sidebarTree );
    }

    /****************************************************************
     * Setzt das Prozess-Menü.                                      *
     ****************************************************************/
    public void setProcessMenu( ProcessMenu processMenu )
    {
        this.processMenu = processMenu;
    }

    // =========================================================================

    /****************************************************************
     * Aktiviert bzw. deaktiviert die Menüeinträge entsprechend der *
     * Selektion im Baum.                                           *
     ****************************************************************/
    @Override
    public void enableFunctions()
    {
        // The process menu is the only menu handed over; the second argument is always null here.
        enableFunctions( processMenu, null );
    }

    // =========================================================================

    /****************************************************************
     * Liefert die SelectionInfo zur Selektion.                     *
     ****************************************************************/
    @Override
    protected SelectionInfo createSelectionInfo()
    {
        // Enabling and execution follow the sidebar tree's selection, not the selection of other
        // views.
        return sidebarTree.getSelectionInfo();
    }

    // =========================================================================

    /****************************************************************
     * Liefert, ob die Funktion verfügbar ist.                      *
     ****************************************************************/
    @Override
    public boolean isFctEnabled( int functionNo )
    {
        // An id that was never added gives null, and null fails the instanceof test, so unknown
        // ids report false.
        FunctionInterface function = functionsMap.get( functionNo );
        if( function instanceof SidebarFunctionInterface ) {
            return super.isFctEnabled( functionNo );
        }
        return false;
    }

    // =========================================================================
    
    /****************************************************************
     * Überschriebene Methode, die eine Funktion in der Sidebar     *
     * ausführt.                                                    *
     * @throws Exception Wenn die Funktion in der Sidebar nicht     *
     * verfügbar ist.                                               *
     ****************************************************************/
    @Override
    protected void executeFunction( AbstractFunction function, Object parameter,
        UserTracking.FctCaller caller ) throws Exception
    {
        log.debug( "called" );

        // Rejects a function that has no sidebar variant before any substitution happens, and
        // reports it as an exception to the caller.
        if( function instanceof SidebarFunctionInterface == false ) {
            log.error( "Function is not available in a sidebar: " + function );
            throw new Exception( "This Function is not available in a sidebar." );
        }

        // Fall: Es handelt sich eigentlich um ein Dialog, wir ersetzen die Funktion
        if( function instanceof FctDocVersionsDialog ) {
            // Each check below is a separate if, so the replacement is fetched from the
            // workspace's main function manager by the number given; a replacement that matched a
            // later type would be replaced again.
            function = workspace.getFunctionManager().getFunction( 63 );
        }
        if( function instanceof FctEditOptions ) {
            function = workspace.getFunctionManager().getFunction( 3 );
        }
        if( function instanceof FctAboutDialog ) {
            function = workspace.getFunctionManager().getFunction( 32 );
        }
        if( function instanceof FctShowThreadMonitor ) {
            function = workspace.getFunctionManager().getFunction( 48 );
        }
        if( function instanceof FctWorkflowsOfElement ) {
            function = workspace.getFunctionManager().getFunction( 109 );
        }

        // The replacement functions are not checked against SidebarFunctionInterface again before
        // this cast.
        SidebarFunctionInterface sidebarFunction = (SidebarFunctionInterface) function;
        // The function gets the inherited selection state plus this manager's view controller,
        // which ties its output to the sidebar.
        sidebarFunction.execute( selectionInfo, selectionData, viewController );
    }

    // =========================================================================

    /****************************************************************
     * Fügt eine Funktion hinzu.                                    *
     ****************************************************************/
    public void addFunction( int fctId, AbstractFunction function )
    {
        // Stores under fctId and replaces any function already there; stored functions need not be
        // sidebar functions, but isFctEnabled reports those as disabled.
        log.debug( "called" );
        
        // Fügt die Funktion hinzu
        functionsMap.put( fctId, function );
    }

    // =========================================================================
}
