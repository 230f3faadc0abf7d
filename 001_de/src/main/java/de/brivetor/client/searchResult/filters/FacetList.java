/*
 * Shows facet terms in a rollover list and hands the user's choice to the owning PopupValue. The
 * list is backed by its own model. The constructor and setData replace that model's contents, and
 * getListSize and getElementAt read from it. Mouse clicks, and ENTER or SPACE on key release, take
 * the currently selected term and call the popup with different flags per gesture. Selection
 * changes on their own do nothing.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.list.RolloverList;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FacetList extends RolloverList<ContextTermDisplay>
{
  private static final long          serialVersionUID = 4252826740887500812L;

  // Der Log-Dienst
  private static Log                 log              = LogFactory
                                                          .getLog(FacetList.class);

  // Data model of the list
  protected AbstractListListModel<ContextTermDisplay> facetListModel = new AbstractListListModel<ContextTermDisplay>();


  /**
   * Receiver of every chosen term; the listeners only call it and never change the list contents
   * themselves.
   */
  private PopupValue                 popupValue;

  public FacetList(PopupValue popupValue,
      Vector<ContextTermDisplay> values, ListCellRenderer<ContextTermDisplay> renderer)
  {
    this.popupValue = popupValue;
    // The list's own model is installed first, so the data set next is what the list shows.
    setModel(facetListModel);
    facetListModel.setData(values);

    setCellRenderer(renderer);

    // Listeners added
    addListSelectionListener(new FacetListSelectionListener());
    addMouseListener(new FacetListMouseListener());
    addKeyListener(new FacetListKeyListener());
  }


  public int getListSize()
  {
    return facetListModel.getSize();
  }


  public void setData(Vector<ContextTermDisplay> filteredTerms)
  {
    // Replaces the whole content. The listeners always read the selection from the list backed by
    // this model.
    facetListModel.setData(filteredTerms);
  }


  public ContextTermDisplay getElementAt(int i)
  {
    return facetListModel.getElementAt(i);
  }


  /**
   * Listener class for selection changes in the list
   */
  class FacetListSelectionListener implements ListSelectionListener
  {
    /**
     * Do nothing here
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
  }


  /**
   * Passes a clicked facet value to the popup; a click near the left edge
   * adds the value.
   */
  class FacetListMouseListener implements MouseListener
  {

    @Override
    public void mouseClicked(MouseEvent e)
    {
      log.debug(e);

      // The current selection, not the click point, decides the term; a click while nothing is
      // selected is ignored.
      ContextTermDisplay newSelectedTerm = getSelectedValue();
      if (newSelectedTerm != null)
      {
        log.info("selected: " + newSelectedTerm);
        // Clicks within the first 25 pixels from the left pass add = true. For example, x = 10
        // adds, while x = 40 passes false.
        boolean add = (e.getX() < 25);
        popupValue.setFacetTerm(newSelectedTerm, add);
      }
    }


    @Override
    public void mousePressed(MouseEvent e)
    {
    }


    @Override
    public void mouseReleased(MouseEvent e)
    {
    }


    @Override
    public void mouseEntered(MouseEvent e)
    {
    }


    @Override
    public void mouseExited(MouseEvent e)
    {
    }
  }


  /**
   * Passes the selected facet value to the popup on ENTER or SPACE.
   */
  class FacetListKeyListener implements KeyListener
  {

    @Override
    public void keyTyped(KeyEvent e)
    {
    }


    @Override
    public void keyPressed(KeyEvent e)
    {
    }


    @Override
    public void keyReleased(KeyEvent e)
    {
      log.debug("released");
      // Only ENTER and SPACE act, with opposite flags: ENTER passes false, true and SPACE passes
      // true, false to setSelectedTerm. Other keys are ignored.
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
      {
        Object value = getSelectedValue();
        // instanceof also rejects null, so nothing happens when no row is selected.
        if (value instanceof ContextTermDisplay)
        {
          popupValue.setSelectedTerm((ContextTermDisplay) value, false, true);
        }
      }
      else if (e.getKeyCode() == KeyEvent.VK_SPACE)
      {
        Object value = getSelectedValue();
        if (value instanceof ContextTermDisplay)
        {
          popupValue.setSelectedTerm((ContextTermDisplay) value, true, false);
        }
      }
    }

  }
}
