/*
 * Separator that can sit among ribbon action components: it answers the ActionComponent queries
 * with fixed values and ignores every setter, so it reports itself as fixed and favorite, never
 * used and without text.
 */
package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.ui.action.RibbonSeparatorUI;

import javax.swing.JSeparator;
import javax.swing.UIManager;

public class RibbonSeparator extends JSeparator implements ActionComponent {

	private static final long serialVersionUID = -7252431553914334313L;

	@Override
	public boolean isFixed() {
		return true;
	}

	@Override
	public void setFixed(boolean b) {
		// do nothing
	}

	@Override
	public boolean isFavorite() {
		return true;
	}

	@Override
	public void setFavorite(boolean b) {
		// do nothing
	}

	@Override
	public long getLastUsed() {
		// Zero keeps the separator out of RibbonPane.getLastUsed, which drops values not above
		// zero.
		return 0L;
	}

	@Override
	public void setLastUsed(long t) {
		// do nothing
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public boolean isTextHidden() {
		return false;
	}

	@Override
	public void setTextHidden(boolean b) {
		// not supported
	}

	@Override
	public String getSearchText() {
		return null;
	}

	@Override
	public void setSearchText(String t) {
		// not supported
	}

	@Override
	public ActionComponent copy() {
		// The copy carries only the name, and isCopy stays false for it.
		RibbonSeparator copy = new RibbonSeparator();
		copy.setName(getName());
		return copy;
	}

	@Override
	public boolean isCopy() {
		return false;
	}

	@Override
	public String getUIClassID() {
		return RibbonSeparatorUI.class.getSimpleName();
	}

	@Override
	public void updateUI() {
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		} else {
			setUI(new RibbonSeparatorUI());
		}
	}
}
