package de.brivetor.client.userselection.dnd;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Mit diesem Object wird Info Ueber das Source Element der Drag Operation
 * transportiert
 */
public abstract class AbstractTransferableUserItem extends AbstractTransferable {

  /**
   * Records which list the drag started in, so the handlers can apply their drop rules.
   */
  private EloDnDConstants.UserSelectionLists source;

  public AbstractTransferableUserItem(Object[] objects, EloDnDConstants.UserSelectionLists source) {
    super(objects);
    this.source = source;
  }

  public EloDnDConstants.UserSelectionLists getSource() {
    return source;
  }

  /**
   * Returns an object which represents the data to be transferred. The class of
   * the object returned is defined by the representation class of the flavor.
   *
   * @param flavor
   *            the requested flavor for the data
   * @see DataFlavor#getRepresentationClass
   * @exception UnsupportedFlavorException
   *                if the requested data flavor is not supported.
   */
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    // For USER_LIST the transferable itself is returned, giving access to the source; every other
    // flavor goes to the superclass.
    if (flavor.equals(EloDnDConstants.USER_LIST))
      return this;
    else
      return super.getTransferData(flavor);
  }

}
