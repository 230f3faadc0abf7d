package de.brivetor.ui;

import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;

/**
 * Extended JCheckBox with 3 states - None, Partial and All
 * Default state is None
 */
public class TriStateCheckBox extends JCheckBox {
	private static final long serialVersionUID = -5312733675932756343L;

	/** CheckBox states */
	public enum SelectionState {
		None, Partial, All
	};

	private SelectionState state = SelectionState.None;

	/**
	 * Constructor 
	 * @param text text label for CheckBox 
	 */
	public TriStateCheckBox(String text) {
		super(text);
	}

	@Override
	protected void fireItemStateChanged(ItemEvent event) {
		if (getModel().isSelected())
			state = SelectionState.All;
		else if (state == SelectionState.All)
			state = SelectionState.None;
		super.fireItemStateChanged(event);
	}

	/**
	 * Checks if selected
	 * @return true if state is All
	 */
	@Override
	public boolean isSelected() {
		// The Partial state counts as unselected.
		return state == SelectionState.All;
	}

	@Override
	public void setSelected(boolean b) {
		state = b ? SelectionState.All : SelectionState.None;
		super.setSelected(b);
	}

	/**
	 * Returns CheckBox state
	 * @return checkbox state
	 */
	public SelectionState getState() {
		return state;
	}

	/**
	 * Set CheckBox state
	 * @param state checkbox state
	 */
	public void setState(SelectionState state) {
		// When moving between None and Partial, the model is set to true first, so the next call
		// to false changes the model and fires listeners and a repaint.
		if (this.state != SelectionState.All && state != SelectionState.All && state != this.state)
			super.setSelected(true);
		this.state = state;
		// This does not go through setSelected, so the state Partial survives; the model is true
		// only for All.
		super.setSelected(state == SelectionState.All);
	}
}
