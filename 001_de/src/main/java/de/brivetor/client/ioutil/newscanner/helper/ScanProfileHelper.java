package de.brivetor.client.ioutil.newscanner.helper;

import de.brivetor.client.ioutil.newscanner.components.ProfileNameField;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScanProfileHelper
{
  /**
   * The logger is named after ProfileNameField, so messages from this class appear under that
   * category.
   */
  private static final Log	logger	= LogFactory.getLog(ProfileNameField.class);

  /**
   * get the lokalized descriptions for the scanner options
   *
   * @param o custom object whose class name is the translation key
   * @return TranslatedDescription
   */
  public static String getLocalisedDescription(Object o)
  {
    ResourceBundle resources = ResourceBundle
        .getBundle("de.brivetor.client.translate.NewScannerBoxes");
    // The translation key is the canonical class name. A missing key throws
    // MissingResourceException, and a null object throws NullPointerException.
    return resources.getString(o.getClass().getCanonicalName());
  }

  /**
   * add Key Listeners to all Childs of the container
   * 
   * The Key Listener has to have an action on KeyPressed Event of Type KeyEvent.VK_ESCAPE
   * 
   * @param c Component that has Childs
   * @param keyListener The keyListener has to close or cancel the dialogbox
   */
  public static void addEscKeyListener(Component c, KeyListener keyListener)
  {
    // Containers get the listener themselves and on every descendant, so Escape works wherever the
    // focus is. Repeated calls add the listener again.
    if (c instanceof Container)
    {
      Component[] components = ((Container) c).getComponents();
      c.addKeyListener(keyListener);
      for (Component component : components)
      {
        addEscKeyListener(component, keyListener);
      }
    }
    else
    {
      c.addKeyListener(keyListener);
    }
  }

  public static boolean checkAddRight(Workspace workspace)
  {

    logger.debug("called");
    // user has the right to edit a scan profile or he is admin
    return workspace.getConnectionInfo().hasEditScanRight()
        || workspace.getConnectionInfo().hasAdminRight();
  }

  /**
   * Checks for Edit Permission of the selected scan profile and user Permission of scanning field
   * 
   * @return true or false
   */
  public static boolean checkEditRight(Workspace workspace, JList<ScanProfileModel> profileListComponent)
  {
    logger.debug("called");
    boolean ret = false;
    try
    {
      if (workspace.getConnectionInfo().hasAdminRight())
      {
        ret = true;
      }
      else if (workspace.getConnectionInfo().hasEditScanRight())
      {
        ret = true;

        // getMax returns 0 for an empty selection, so with an empty model the test 0 < 0 is false
        // and the result is denied.
        if (getMax(profileListComponent.getSelectedIndices()) < profileListComponent.getModel().getSize())
        {
          for (ScanProfileModel profile : profileListComponent.getSelectedValuesList())
          {
            // With only edit rights, every selected profile must belong to the active user.
            if (profile.getUserId() != workspace.getConnectionInfo().getActiveUserId())
            {
              ret = false;
              break;
            }
          }
          // An empty selection never grants the right.
          if (profileListComponent.getSelectedValuesList().size() == 0)
          {
            ret = false;
          }
        }
        else
        {
          ret = false;
        }
      }
    }
    catch (java.lang.IndexOutOfBoundsException e)
    {
      e.printStackTrace();
      ret = false;
    }
    return ret;
  }

  private static int getMax(int[] intArr)
  {
    // Starts at 0, so an empty or all-zero array yields 0.
    int max = 0;
    for (int i = 0; i < intArr.length; i++)
    {
      if (intArr[i] > max)
      {
        max = intArr[i];
      }
    }
    return max;
  }
}
