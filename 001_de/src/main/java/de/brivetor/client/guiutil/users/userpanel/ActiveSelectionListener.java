/*
 * A callback that receives the items that became active in a users panel.
 */
package de.brivetor.client.guiutil.users.userpanel;

import java.util.EventListener;
import java.util.List;

public interface ActiveSelectionListener<T> extends EventListener {
    public void selectedItemsActivated(List<T> items);
}
