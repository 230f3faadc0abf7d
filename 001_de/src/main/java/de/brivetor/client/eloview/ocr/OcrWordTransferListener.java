/*
 * When a word button fires, finds the AbstractImagePreview that encloses the source component. If
 * that preview's image toolbar has no active tool, the listener passes the word text and the
 * current Shift state on to the target. The event source must be a Component inside such a
 * preview.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.components.ImageToolBar;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class OcrWordTransferListener implements ActionListener {

	private final OcrWord word;
	private final OcrWordTarget target;

	OcrWordTransferListener(OcrWord word, OcrWordTarget target) {
		this.word = word;
		this.target = target;
	}
	public void actionPerformed(ActionEvent e) {
		AbstractImagePreview imagePreview = (AbstractImagePreview) SwingUtilities.getAncestorOfClass(
				AbstractImagePreview.class, (Component) e.getSource());
		ImageToolBar imageToolbar = imagePreview.getImageToolbar();
		if (!imageToolbar.hasActiveTool()) {
			new AppendableWord(word.toString(), shiftKeyPressed(e))
					.transferTo(target);
		}
	}
	/**
	 * Ignores the event itself and reads the Shift state from ShiftKeyFocusTransferer.
	 */
	private boolean shiftKeyPressed(ActionEvent e) {
		return ShiftKeyFocusTransferer.getShiftState();
	}
}
