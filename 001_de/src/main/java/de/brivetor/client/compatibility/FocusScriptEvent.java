/*
 * Pairs the action keys reported when a field gains and loses focus, and turns the pair into a
 * FocusListener that stores the key in the workspace and runs a script event. withMode,
 * withSearchMode and offset return derived pairs (search-mask variants or shifted keys) and leave
 * this instance unchanged; equals and hashCode compare both keys, so derived pairs with equal keys
 * are equal.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.indexdialog.IndexDialogMode;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FocusScriptEvent {
    private final ActionKey enterEvent;
    private final ActionKey exitEvent;

    FocusScriptEvent(ActionKey enterEvent, ActionKey exitEvent) {
        this.enterEvent = enterEvent;
        this.exitEvent = exitEvent;
    }

    public FocusScriptEvent withMode(IndexDialogMode mode) {
        // Only search-mask dialogs get the searchMask variants; other modes reuse this same
        // object.
        return mode.isSearchMask() ? new FocusScriptEvent(enterEvent.searchMask(), exitEvent.searchMask()) : this;
    }

    public FocusScriptEvent withSearchMode(boolean isSearch) {
        return isSearch ? new FocusScriptEvent(enterEvent.searchMask(), exitEvent.searchMask()) : this;
    }

    /**
     * Applies the same offset to both keys, so a field's enter and exit keys stay matched.
     */
    public FocusScriptEvent offset(int offset) {
        return new FocusScriptEvent(enterEvent.offset(offset), exitEvent.offset(offset));
    }

    public FocusListener createFocusListener(final Workspace workspace) {
        return new FocusListener() {
            private final Log logger = LogFactory.getLog(FocusScriptEvent.class);
            // Per-listener state linking a temporary focus loss to the gain that follows it.
            private boolean isTemporaryLoss = false;

            @Override
            public void focusLost(FocusEvent e) {
                // Temporary losses are remembered and ignored, so switching windows does not
                // report leaving the field.
                isTemporaryLoss = e.isTemporary();
                if (e.isTemporary()) {
                    return;
                }
                logger.debug("permanent loss");
                workspace.setActionKey(FocusScriptEvent.this.exitEvent);
                workspace.executeScript(ScriptEvents.EVENT_ON_MASKEDITEXIT);
            }

            @Override
            public void focusGained(FocusEvent e) {
                // The gain that ends a temporary loss is swallowed once and the flag reset; only a
                // gain after a permanent loss, or the first gain, runs the script.
                if (isTemporaryLoss) {
                    isTemporaryLoss = false;
                    return;
                }
                logger.debug("permanent gain");
                workspace.setActionKey(FocusScriptEvent.this.enterEvent);
                workspace.executeScript(ScriptEvents.EVENT_ON_MASKEDITEXIT);
            }
        };
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((enterEvent == null) ? 0 : enterEvent.hashCode());
        result = prime * result + ((exitEvent == null) ? 0 : exitEvent.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FocusScriptEvent other = (FocusScriptEvent) obj;
        if (enterEvent == null) {
            if (other.enterEvent != null)
                return false;
        } else if (!enterEvent.equals(other.enterEvent))
            return false;
        if (exitEvent == null) {
            if (other.exitEvent != null)
                return false;
        } else if (!exitEvent.equals(other.exitEvent))
            return false;
        return true;
    }
}
