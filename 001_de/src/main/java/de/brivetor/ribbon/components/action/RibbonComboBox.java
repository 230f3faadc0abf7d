package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.components.internal.BandComboBox;
import de.brivetor.ribbon.utils.ActionComponentUtils;

/**
 * Wrapper for JComboBox, provide lastUsed listener
 *
 * @param <D> the data type contained in the list
 */
public class RibbonComboBox<D> extends RibbonSwingWrapper<BandComboBox<D>> {

	private static final long serialVersionUID = 8270137388256535670L;

	public RibbonComboBox() {
		super(new BandComboBox<D>());
	}

	@Override
	public void addLastUsedListener(Runnable updateLastUsed) {
		// Every item event counts as a use, and a single selection change fires both a deselect
		// and a select event.
		getWrappedComponent().addItemListener(e -> updateLastUsed.run());
	}

	@Override
	public ActionComponent copy() {
		RibbonComboBox<D> copy = new RibbonComboBox<>();
		copy.setName(getName());
		copy.setIcon(getIcon());
		copy.setToolTipText(getToolTipText());
		copy.setText(getText());
		copy.copy = true;

		// Sharing the model keeps the selection the same in the original and in the copy, and a
		// choice in the copy fires the original's listeners through the original itself.
		copy.getWrappedComponent().setModel(getWrappedComponent().getModel());
		copy.getWrappedComponent().setRenderer(getWrappedComponent().getRenderer());

		ActionComponentUtils.transferProperties(this, copy);
		return copy;
	}
}
