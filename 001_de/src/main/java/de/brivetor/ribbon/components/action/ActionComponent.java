package de.brivetor.ribbon.components.action;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Interface for different Buttons in {@link RibbonBand}
 */
public interface ActionComponent extends PropertyChangeListener {

	/**
	 * Is this button fixed (e.g. will not be dropped when the window is resized)
	 */
	public static final String PROPERTYCHANGED_FIXED = "ActionComponent_fixed";

	/**
	 * Is this button in favorites
	 */
	public static final String PROPERTYCHANGED_FAVORITE = "ActionComponent_favorite";

	/**
	 * Is this button only an icon button
	 */
	public static final String PROPERTYCHANGED_TEXTHIDDEN = "ActionComponent_texthidden";

	/**
	 * @return true if component is fixed and cannot be removed
	 */
	public boolean isFixed();

	/**
	 * Make this component fixed or removable
	 *
	 * @param fixed
	 */
	public void setFixed(boolean fixed);

	/**
	 * @return true if this component is in favorites
	 */
	public boolean isFavorite();

	/**
	 * add or remove this component to/from favorites
	 *
	 * @param favorite
	 */
	public void setFavorite(boolean favorite);

	/**
	 * last used time
	 *
	 * @return time in milliseconds as returned by {@link System#currentTimeMillis()}
	 */
	public long getLastUsed();

	/**
	 * set the last used time
	 *
	 * @param lastUsed time in milliseconds as returned by {@link System#currentTimeMillis()}
	 */
	public void setLastUsed(long lastUsed);

	/**
	 * this components text
	 *
	 * @return the text
	 */
	public String getText();

	/**
	 * @return true if the text represented as string is not written
	 */
	public boolean isTextHidden();

	/**
	 * Change the text state
	 *
	 * @param textHidden
	 */
	public void setTextHidden(boolean textHidden);

	/**
	 * @return the text used for search
	 */
	public String getSearchText();

	/**
	 * @param searchText the new text to search for
	 */
	public void setSearchText(String searchText);

	/**
	 * @return the tooltip of the component
	 */
	public String getToolTipText();

	/**
	 * Create a copy of this component
	 *
	 * @return the copy
	 */
	public ActionComponent copy();

	/**
	 * Is this a copy of a component
	 *
	 * @return true if this is a copy
	 */
	public boolean isCopy();

	/**
	 * Set the shortcut keytip
	 *
	 * @param actionKeyTip
	 */
	public default void setActionKeyTip(String actionKeyTip) {
		// default stub
	}

	/**
	 * By default an action follows the enabled state of the source it listens to.
	 */
	@Override
	default void propertyChange(PropertyChangeEvent evt) {
		// The new value is cast to boolean, so an event without a Boolean value makes this throw.
		if ("enabled".equals(evt.getPropertyName()) && this instanceof Component) {
			((Component) this).setEnabled((boolean) evt.getNewValue());
		}
	}
}
