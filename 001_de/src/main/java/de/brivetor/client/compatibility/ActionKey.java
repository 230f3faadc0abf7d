/*
 * Value type for a numeric event key, built from an int or an Int32 and compared by its value. Its
 * helpers derive new keys and build listeners that hand the key to a Workspace.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ActionKey {

	private static final int SEARCH_MASK_MASK = 0x8000;

	private final int event;

	public ActionKey() {
		this.event = -1;
	}

	ActionKey(int event) {
		this.event = event;
	}

	ActionKey(Int32 value) {
		this.event = (int) value.getValue();
	}

	public int getValue() {
		return event;
	}

	/**
	 * Returns a new key rather than changing this one; for example,
	 * ENTERED_INDEX_FIELD_N.offset(3) has value 1003.
	 */
	public ActionKey offset(int offset) {
		return new ActionKey(event + offset);
	}

	public ActionKey searchMask() {
		// Sets bit 0x8000 and leaves the lower bits alone, so applying it twice gives the same
		// value; for example, 20 becomes 32788.
		return new ActionKey(event | SEARCH_MASK_MASK);
	}

	@Override
	public String toString() {
		return Integer.toString(event);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + event;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ActionKey other = (ActionKey) obj;
		if (event != other.event) {
			return false;
		}
		return true;
	}
	
	public ItemListener itemListener(final Workspace workspace) {
	    return new ItemListener() {
			@Override
            public void itemStateChanged(ItemEvent e) {
				// Only SELECTED changes act. The key is stored in the workspace before the
				// mask-edit-exit script event is executed.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					workspace.setActionKey(ActionKey.this);
					workspace.executeScript(ScriptEvents.EVENT_ON_MASKEDITEXIT);
				}
            }
        };
	}
	
	public ActionListener actionListener(final Workspace workspace) {
	    return new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				workspace.setActionKey(ActionKey.this);
            }
        };
	}
	
}
