package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.utils.ActionComponentUtils;

import javax.swing.JSlider;

/**
 * Class for wrapping {@link JSlider} in a {@link RibbonSwingWrapper} to fire last used events correctly.
 *
 */
public class RibbonSlider extends RibbonSwingWrapper<JSlider> {

	private static final long serialVersionUID = 2901889044653984541L;

	public RibbonSlider() {
		super(new JSlider());
	}

	@Override
	public void addLastUsedListener(Runnable updateLastUsed) {
		// Every change event counts as a use, so a single drag updates the time many times.
		getWrappedComponent().addChangeListener(e -> updateLastUsed.run());
	}

	@Override
	public ActionComponent copy() {
		RibbonSlider copy = new RibbonSlider();
		copy.setName(getName());
		copy.setIcon(getIcon());
		copy.setToolTipText(getToolTipText());
		copy.setText(getText());
		copy.copy = true;

		// The shared model keeps the value the same in both sliders, and a move of the copy fires
		// the original's change listeners through the original itself.
		copy.getWrappedComponent().setModel(getWrappedComponent().getModel());
		// The orientation is copied by hand because it is not part of the shared model.
		copy.getWrappedComponent().setOrientation(getWrappedComponent().getOrientation());

		ActionComponentUtils.transferProperties(this, copy);

		return copy;
	}
}
