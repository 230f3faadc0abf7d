/*
 * Creates a visible but zero-sized frame placed off screen, with the application icons and the
 * given title, and then freezes it. The overrides of setLocation, setSize, setBounds, setState and
 * setExtendedState all discard their arguments, so later calls cannot move, resize, minimize or
 * maximize it.
 */
package de.brivetor.client.main;

import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Unsichtbarer Dummy-Frame außerhalb des Bildschirms.
 * Größen-, Positions- und Zustandsänderungen werden ignoriert.
 */
public class DummyFrame extends JFrame
{

	private static final long serialVersionUID = -952568701204765717L;

	public DummyFrame(String title)
	{
		super();

		// Frame außerhalb des sichtbaren Bereichs platzieren
		if (EloLookAndFeel.isWindows()) {
			// Must call super.setBounds, because this class's own setBounds ignores its input; on
			// Windows only y is pushed off screen.
			super.setBounds(0, -1000, 0, 0);
		}
		else {
			super.setBounds(-1000, -1000, 0, 0);
		}
		this.setResizable(false);

		ApplicationIcon.setIcons(this);
		setTitle(title);

		setVisible(true);
	}

	@Override
	public void setLocation(int x, int y) {

	}

	@Override
	public void setSize(Dimension d) {
	}

	@Override
	public void setSize(int width, int height) {

	}

	@Override
	public void setBounds(int x, int y, int width, int height) {

	}

	@Override
	public void setState(int state) {

	}

	@Override
	public void setExtendedState(int state) {

	}
}
