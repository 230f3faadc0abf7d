package de.brivetor.ribbon.components;

import java.awt.BorderLayout;

import javax.swing.JRootPane;

/**
 * Provide the toplevel container for {@link RibbonPane}
 */
public class RibbonRootPane extends JRootPane {

	private static final long serialVersionUID = 751246140151195061L;
	RibbonPane ribbon;

	public RibbonRootPane() {
		super();
		this.setOpaque(true);
		getContentPane().setLayout(new BorderLayout());
	}

	/**
	 * Add a ribbon to this container, replacing a previously set one
	 *
	 * @param ribbon the ribbon to show
	 */
	public void setRibbon(RibbonPane ribbon) {
		// The previous ribbon is removed first, so there is never more than one ribbon in the
		// NORTH slot.
		if (this.ribbon != null)
			getContentPane().remove(this.ribbon);
		this.ribbon = ribbon;
		// The ribbon is not checked for null before it is added to the content pane.
		getContentPane().add(ribbon, BorderLayout.NORTH);
	}

	public RibbonPane getRibbon() {
		return ribbon;
	}
}
