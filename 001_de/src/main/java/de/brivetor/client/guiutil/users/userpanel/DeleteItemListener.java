/*
 * A callback that receives the active items a users panel asks to delete.
 */
package de.brivetor.client.guiutil.users.userpanel;

import java.util.EventListener;
import java.util.List;

public interface DeleteItemListener<T> extends EventListener {
    public void selectedItemsDelete(List<T> items);
}
