/*
 * Opens the online help for the active navigation view, using the "Introduction" topic when that
 * view gives no help id. Both entry points end in the same handler, and the function is always
 * enabled.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.HelpUtil;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctHelp extends AbstractFunction implements SidebarFunctionInterface
{
	
        private static final Log log = LogFactory.getLog(FctHelp.class);

   public FctHelp(Workspace myParentFrame)
	{
		super(myParentFrame);
	}
	
   @Override
   public void execute() throws Exception
   {
           log.debug("called");
           // The no-argument entry reuses the sidebar handler with the last selection info,
           // passing the workspace as both selection data and view controller.
           execute( workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
   }
   
   @Override
   public void execute( SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController ) throws Exception
   {
	  log.debug("called");
      
      String helpID = workspace.getNavigationBar().getActive().getHelpIDString();
      if (helpID == null)
      {
         helpID = "Introduction";
      }
      
	  showHelp(helpID);
   }
   
   private void showHelp( String helpID )
   {
      log.debug("helpID=" + helpID);
      HelpUtil.showOnlineHelp(workspace, helpID);
   }
	
    @Override
    public boolean isEnabled(SelectionInfo selection) 
    {
        return true;
    }
}
