/*
 * Provides two static helpers for the checkout list. One maps object ids to their local checkout
 * files through the CheckOutManager. The other attaches a mouse listener that starts the
 * repository double-click action and clears global focus when the mouse is pressed.
 */
package de.brivetor.client.checkout;

import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.workflow.helper.DoubleclickHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckoutListHelper
{
  
  private static final Log log = LogFactory.getLog(CheckoutListHelper.class);
  
  /**
   * Negative ids and ids without a file are skipped, so the result can be shorter than ids but
   * keeps their order; an empty array gives an empty list.
   */
  public static List<File> translateIdsToFiles(Workspace workspace, int[] ids)
      throws NavigationViewNotFoundException
  {
    log.debug("called");
    
    List<File> result = new Vector<File>();
    
    for (int objId : ids)
    {
      if (objId >= 0)
      {
        log.debug("objId = " + objId);
        
        File file = workspace.getConnectionInfo().getCheckOutManager()
            .getDocumentFile(objId);
        
        if (file == null)
        {
          log.debug("file is null");
        }
        else
        {
          result.add(file);
        }
      }
    }
    
    return result;
  }
  
  protected static void addDoubleClick(CheckOutList checkoutList,
      Workspace workspace)
  {
    log.debug("called");
    
    // Final copies so the anonymous listener can capture them.
    final CheckOutList currCheckoutList = checkoutList;
    final Workspace currWorkspace = workspace;
    
    checkoutList.addMouseListener(new MouseAdapter()
    {
      
      @Override
      public void mouseClicked(MouseEvent me)
      {
        // Only a left click with a count of exactly two and at least one selected row starts the
        // action, so later clicks in the same sequence do not repeat it.
        if ((me.getButton() == MouseEvent.BUTTON1)
            && (me.getClickCount() == 2))
        {
          int[] selRows = currCheckoutList.getSelectedRows();
          
          if ((selRows != null) && (selRows.length > 0))
          {
            DoubleclickHelper.doDoubleClickInRepository(currWorkspace);
          }
        }
      }
      
      @Override
      public void mousePressed(MouseEvent e)
      {
        log.debug("called");
        // Runs on every press from any button, before the click is handled.
        FocusHelper.clearGlobalFocusIfNeeded(currWorkspace, currCheckoutList);
      }
    });
  }
  
}
