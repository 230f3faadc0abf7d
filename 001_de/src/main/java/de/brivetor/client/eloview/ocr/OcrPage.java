/*
 * Holds the recognized words of one page with its skew angle and overlays them on an ImageDisplay
 * as absolutely positioned components. load returns early if the display is hidden, validates its
 * inputs and builds the word target and bounds computer. The Swing work is left to the event
 * thread: a transparent panel is filled with word components in reading order, then kept sized to
 * the page by a listener on the display's scale and rotation. load takes a 0-based page number,
 * while the display state is addressed 1-based, hence the repeated +1.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OcrPage {

	private final static Log log = LogFactory.getLog(OcrPage.class);

	/**
	 * Passed to the bounds computer so word rectangles are corrected for the page's skew.
	 */
	private final Rotation skewAngle;

	private final Collection<OcrWord> words;

	public OcrPage(Collection<OcrWord> words, Rotation skewAngle) {
		this.words = words;
		this.skewAngle = skewAngle;
	}

	/**
	 * loads the OCR page transferred from the ix and inserts the values into
	 * the image.
	 *
	 * @param pageNumber   the page number (0 = first page)
	 * @param imageDisplay the display showing the image
	 * @param targetWindow the window receiving selected words
	 * @param marker       the terms to be marked
	 */
	public void load(int pageNumber, ImageDisplay imageDisplay, Window targetWindow, String[] marker) {
		log.debug("load ocr page " + pageNumber);
		// This check runs before validation, so a hidden display returns quietly even with
		// otherwise invalid arguments.
		if (!imageDisplay.isShowing()) {
			log.info("display not visible, query OcrWorkerQueue: " + imageDisplay.hashCode());
			return;
		}
		Validate.isTrue(pageNumber >= 0, "The page number must not be negative.");
		Objects.requireNonNull(imageDisplay);
		// Word components get absolute bounds from OcrWordBoundsComputer; a layout manager would
		// override them.
		Validate.isTrue(imageDisplay.getLayout() == null,
				"The layout must be null. Absolute Positioning: OcrWordBoundsComputer does the layout for us.");
		Objects.requireNonNull(targetWindow);
		// One target instance is shared by every word component created by this call.
		OcrWordTarget target = createTarget(imageDisplay, targetWindow);
		OcrWordBoundsComputer boundsComputer = new OcrWordBoundsComputer(imageDisplay.getState(), skewAngle,
				pageNumber);
		SwingUtilities.invokeLater(
				// layout changes required: insert on EventDispatchThread
				() -> {
					log.debug("insert ocr results" + pageNumber);
					// Checked again because the display may have been hidden between scheduling
					// and running.
					if ((imageDisplay == null) || !imageDisplay.isShowing()) {
						log.debug("display not visible, aborted: " + imageDisplay.hashCode());
						return;
					}
					JPanel pagePanel = new OcrPagePanel(imageDisplay);
					pagePanel.setLayout(null);
					pagePanel.setOpaque(false);
					// words are added sorted by position: top to bottom, then left to right
					this.words.stream()
						.map(word -> new OcrWordComponent(word, boundsComputer, imageDisplay, target, pageNumber + 1,
								marker))
						.sorted((w1, w2) -> {
							Point l1 = w1.getLocation();
							Point l2 = w2.getLocation();
							// Orders by y first, then x: (50,10) comes before (10,20), and (10,20)
							// before (30,20).
							int y = Integer.compare(l1.y, l2.y);
							if (y == 0) {
								return Integer.compare(l1.x, l2.x);
							}
							return y;
						})
						.forEach(pagePanel::add);

					/*
					 * the listener observes if the user scales or rotates the image.
					 */
					PropertyChangeListener boundsObserver = new PropertyChangeListener() {

						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							// Sizes the panel to the scaled page and moves it to the page's
							// vertical start, so each page's overlay lines up in a multi-page
							// display.
							pagePanel.setSize(imageDisplay.getState().getScaledPageWidth(pageNumber + 1),
									imageDisplay.getState().getScaledPageHeight(pageNumber + 1));
							Point newLoc = new Point(0, imageDisplay.getState().getScaledPageStartY(pageNumber + 1));
							pagePanel.setLocation(newLoc);
							// The cast holds because this panel is only filled with
							// OcrWordComponent instances above.
							for (Component wordComponent : pagePanel.getComponents()) {
								((OcrWordComponent) wordComponent).updateBounds(newLoc.x, newLoc.y);
							}
							pagePanel.repaint();
						}
					};
					imageDisplay.getState().getScale().addPropertyChangeListener(boundsObserver);
					imageDisplay.getState().getRotation().addPropertyChangeListener(boundsObserver);
					// A null event runs the initial sizing; the listener never reads its event.
					boundsObserver.propertyChange(null);
					imageDisplay.add(pagePanel);
				});
	}

	/**
	 * Selected words go to both the target window and the clipboard through one MultiTarget, and
	 * the shift-key dispatcher is installed on that same target.
	 */
	public static OcrWordTarget createTarget(ImageDisplay imageDisplay, Window target) {
		MultiTarget multiTarget = new MultiTarget();
		multiTarget.add(new WindowTarget(imageDisplay.getWorkspace(), imageDisplay, target));
		multiTarget.add(new ClipboardTarget());
		ShiftKeyDispatcher.install(imageDisplay.getWorkspace(), multiTarget);
		return multiTarget;
	}
}
