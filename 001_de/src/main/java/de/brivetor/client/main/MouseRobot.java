/*
 * Simulates one left click at the center of a rectangle given in screen coordinates, then moves
 * the pointer back to where it was. If the pointer location cannot be read, nothing is clicked. A
 * failure to create the Robot is only logged.
 */
package de.brivetor.client.main;

import java.awt.AWTException;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * klickt kurz in die Mitte des Dialogs und stellt danach die Mausposition wieder her
 * 
 */
class MouseRobot
{

	private static final Log logger = LogFactory.getLog(MouseRobot.class);

	public static void clickOnDialog(Rectangle dialogBounds) {
		try {
			final Robot robot = new Robot();
			final PointerInfo pointerInfo = MouseInfo.getPointerInfo();
			// Without a saved location the cursor could not be restored, so the click is skipped
			// entirely.
			if (pointerInfo == null) {
				logger.debug("pointerInfo is null");
				return;
			}
			final Point savedMouseLocation = pointerInfo.getLocation();
			// The cast truncates: bounds x=0, width=101 give center 50.5, so the click lands at
			// x=50.
			final int centerX = (int) dialogBounds.getCenterX();
			final int centerY = (int) dialogBounds.getCenterY();
			robot.mouseMove(centerX, centerY);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseMove(savedMouseLocation.x, savedMouseLocation.y);
		}
		catch (AWTException e1) {
			logger.warn("could not click dialog");
			logger.debug("exception was: ", e1);
		}
	}
}
