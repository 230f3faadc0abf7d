package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.ListCache.ColorDataExt;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ColorData;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ribbon.components.action.RibbonComboBox;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles the function to change the color of the selected ECM element.<br>
 * <b>extends</b> {@link AbstractFunction}<br>
 * <b>implements</b> {@link RibbonComponentInterface}
 *
 */
public class FctChangeColor extends AbstractFunction implements RibbonComponentInterface
{
  private static final Log log= LogFactory.getLog(FctChangeColor.class);
  private RibbonComboBox<ColorDataExt> colorComboBox;
  /**
   * Stays false while isEnabled changes the combobox selection, so that filling the combobox from
   * the selected sord does not write a color back.
   */
  private boolean listenerEnabled= false;

  public FctChangeColor(Workspace workspace)
  {
    super(workspace);
    createColorComboBox();
  }

  private void createColorComboBox()
  {
    log.debug("called");
    colorComboBox= new RibbonComboBox<ColorDataExt>();
    colorComboBox.getWrappedComponent().setRenderer(new ColorCellRenderer());
    fillColorComboBox();
    //add the ItemListener
    colorComboBox.getWrappedComponent().addItemListener(createItemListener());
  }

  private void fillColorComboBox()
  {
    log.debug("called");
    colorComboBox.getWrappedComponent().removeAllItems();
    //insert colors
    workspace.getConnectionInfo().getListCache().getColorList().forEach(color->{
      colorComboBox.getWrappedComponent().addItem(color);
    });
    // Starts with no selection, so the first real choice fires a change.
    colorComboBox.getWrappedComponent().setSelectedIndex(-1);
  }
  
  private ItemListener createItemListener()
  {
    log.debug("called");
    ItemListener itemListener= new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        if(listenerEnabled)
        {
          List<Sord> selSords= workspace.getSelectedSords();
          if(selSords != null && selSords.size() > 0)
          {
            int colorId= getSelectedColorId();
            // -1 means no color is selected and nothing is changed.
            if(colorId > -1)
              changeSordColor(selSords, colorId);
          }//end if
        }//end if
      }//end itemStateChanged
    };//end itemListener
    return itemListener;
  }//end createItemListener

  @Override
  public void execute() { }

  /**
   * Sets the given color on every sord that may be changed.
   *
   * @param sords
   * @param colorId
   */
  public void changeSordColor(List<Sord> sords, int colorId)
  {
    log.debug("called");
    ConnectionInfo connect= workspace.getConnectionInfo();
    SordC sordC= connect.getConst().getSORD();
    Sord actualSord= null;
    try
    {
      for (Sord currentSord : sords)
      {
        String objId= Integer.toString(currentSord.getId());
        if(canChangeColor(currentSord, colorId))
        {
          log.debug("changing objId " + objId);
          // The sord is checked out with a lock and checked back in with the new kind. actualSord
          // remembers it so that a failed check-in can be unlocked.
          Sord sord= connect.getIx().checkoutSord(objId, new SordZ(sordC.getMbKind()), LockC.YES);
          actualSord= sord;
          sord.setKind(colorId);
          connect.getIx().checkinSord(sord, new SordZ(sordC.getMbKind()), LockC.YES);
          connect.getListCache().sordChanged(sord.getId());
        }//end if
      }//end for
    } catch (Exception exc)
    {
      // actualSord is still null if the failure happens before the first checkout.
      unlockAndShowErrorDialog(exc, actualSord);
    }//end catch
  }//end changeSordColor

  private static boolean canChangeColor(Sord sord, int colorId)
  {
    log.debug("called");
    boolean canWrite= AclUtil.canWrite(sord.getAccess());
    // Sords that already have the color, are locked, deleted or cannot be written are skipped
    // without a message.
    boolean colorChanged= sord.getKind() != colorId;
    boolean locked= SordUtil.isLocked(sord);
    boolean deleted= sord.isDeleted();
    return canWrite && colorChanged && !locked && !deleted;
  }

  private void unlockAndShowErrorDialog(Exception exc , Sord actualSord)
  {
    log.warn("Exception ", exc);
    try
    {
      SordC sordC= workspace.getConnectionInfo().getConst().getSORD();
      //unlock the sord
      workspace.getConnectionInfo().getIx().checkinSord(actualSord, sordC.getMbOnlyUnlock(), LockC.YES);
    } catch (Exception ex)
    {
      log.warn("Exception while removing the lock: ", ex);
    }//end catch
    MessageDialog.showException(workspace, exc, "ChangeColorErrorTitle", "ChangeColorErrorText");
  }

  /**
   * set the suit color into the color combobox.
   *
   * @param colorId
   *          colorId archive elements metadata colorId
   *
   * @return true if the user can select the color otherwise false
   */
  private boolean setSelectedColorId(int colorId)
  {
    log.debug("colorId=[" + colorId + "]");
    JComboBox<ListCache.ColorDataExt> wrappedComponent= colorComboBox.getWrappedComponent();
    int pos= -1;
    for(int i= 0; i < wrappedComponent.getItemCount(); i++)
    {
      if(wrappedComponent.getItemAt(i).getId() == colorId)
      {
        pos= i;
        break;
      }//end if
    }//end for
    if(pos > -1)
    {
      //color can be selected by the user
      wrappedComponent.setSelectedIndex(pos);
    } //end if
    else
    {
      //color is in list, but cannot be selected by the user
      ListCache.ColorDataExt unselectable= workspace.getConnectionInfo().getListCache().getColorData(colorId);
      // A color that exists but is not in the list is shown by briefly making the combobox
      // editable, because setSelectedItem does not select a value missing from a non-editable
      // list.
      if(unselectable != null)
      {
        wrappedComponent.setEditable(true);
        wrappedComponent.setSelectedItem(unselectable);
        wrappedComponent.setEditable(false);
        log.debug("color found, not selectable by user");
        // Hidden colors block the change, other listed colors allow it. An unknown color id also
        // allows it, though nothing is selected.
        return !unselectable.isHidden();
      } //end if
      log.error("could not find color with id " + colorId);
    } //end else
    return true;
  }

  /**
   * return the color id which is selected.
   *
   * @return	Selected Color id.
   */
  public int getSelectedColorId()
  {
    log.debug("called");
    int colorId= -1;
    ListCache.ColorDataExt selColor= (ListCache.ColorDataExt)colorComboBox.getWrappedComponent().getSelectedItem();
    if(selColor == null)
    {
      // find out if there are multiple selected archive elements
      // the elements may be of different type (multiple data formats)
      log.debug("Multiple archive element selection");
    } //end if
    else
    {
      colorId= selColor.getId();
    }//end else
    return colorId;
  }

  public void setChangeListenerEnabled(boolean listenerEnabled)
  {
    this.listenerEnabled= listenerEnabled;
  }

  @Override
  public RibbonComboBox<ColorDataExt> getRibbonComponent()
  {
    return colorComboBox;
  }

  @Override
  public boolean isOnlyRibbon()
  {
    return true;
  }

  private void deactivateColorComboBox()
  {
    colorComboBox.getWrappedComponent().setSelectedIndex(-1);
    colorComboBox.getWrappedComponent().setEnabled(false);
  }

  /**
   * sort an array of ColorData
   *
   * @param colors
   */
  public static void sortColorData(ColorData[] colors)
  {
    log.debug("called");
    Arrays.sort(colors, new Comparator<ColorData>(){
      @Override
      public int compare(ColorData firstColor, ColorData secondColor)
      {
        String firstColorName= firstColor.getName();
        String secondColorName= secondColor.getName();
        // Sorts by name using the collation rules of the default locale rather than plain
        // character order.
        return Collator.getInstance().compare(firstColorName, secondColorName);
      }
    });
  }

  /**
   * True if the selection belongs to the archiv view and has editable sords or the searchview or the clipboard
   *
   * @param selection
   *
   */
  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    boolean enabled= false;
    listenerEnabled= false;
    if(((selection.isArchiveView() || selection.isArchiveRootView() || selection.isClipboardView() || selection.isSearchView())
        && selection.getNumElemWithEditableIndex() > 0))
    {
      // enable colorCombobox, only for single selection
      if(selection.getNumStructsSelected() + selection.getNumDocsSelected() == 1)
      {
        try
        {
          Sord firstSelSord= workspace.getFirstSelectedSord();
          boolean changeAllowed= setSelectedColorId(firstSelSord.getKind());
          if(!changeAllowed || firstSelSord.isDeleted())
          {
            // Disabled when the color is hidden or the sord is deleted; listenerEnabled stays
            // false on this path until the next call.
            colorComboBox.setEnabled(false);
            return false;
          } //end if
        } catch (Exception ex)
        {
          //cannot set the color  
          //do nothing, color will not be selected
          log.debug("could not set current color");
        } //end catch
      } //end if
      else
      {
        //reset selected color
        colorComboBox.getWrappedComponent().setSelectedIndex(-1);
      } //end else
      colorComboBox.setEnabled(true);
      enabled= true;
    } //end if
    else
      deactivateColorComboBox();
    // Changes to the combobox from now on come from the user and are applied to the selection.
    listenerEnabled= true;
    return enabled;
  }//end isEnabled

  /**
   * Renders each color entry in its own color with its name.
   */
  public static class ColorCellRenderer extends ComboBoxCellRenderer<ColorDataExt>
  {
    private static final long serialVersionUID= 1549238296868902708L;

    @Override
    public Component getListCellRendererComponent(JList<? extends ColorDataExt> list, ColorDataExt value, int index, boolean isSelected, boolean cellHasFocus)
    {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if(value != null)
      {
        setForeground(value.getColor());
        setText(value.getName());
      } //end if
      else
      {
        setText(null);
      } //end else
      return this;
    }//end getListCellRendererComponent
  }//end class ColorCellRenderer
}//end class FctChangeColor
