/*
 * Keeps a space-separated buffer of words and copies the whole buffer to the system clipboard
 * after each append or set; clear empties only the buffer, not the clipboard.
 */
package de.brivetor.client.eloview.ocr;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ClipboardTarget implements OcrWordTarget {

	private static final Log log = LogFactory.getLog(ClipboardTarget.class);

	private String clipboardBuffer = "";

	@Override
	public void appendWord(String word) {
		// An empty buffer gets the word with no leading space; appending "a" then "b" yields "a
		// b".
		if (clipboardBuffer.isEmpty()) {
			setWord(word);
		} else {
			clipboardBuffer += " " + word;
			setClipboardContents(clipboardBuffer);
		}
		log.debug("AppendWord: " + word + " : " + clipboardBuffer);
	}

	@Override
	public void setWord(String word) {
		clipboardBuffer = word;
		setClipboardContents(clipboardBuffer);
		log.debug("SetWord: " + word + " : " + clipboardBuffer);
	}

	@Override
	public void clear() {
		clipboardBuffer = "";
		log.debug("Clear");
	}

	private void setClipboardContents(String text) {
		try {
			StringSelection stringSelection = new StringSelection(text);
			Clipboard clipboard = Toolkit.getDefaultToolkit()
					.getSystemClipboard();
			// Losing ownership is ignored; the next append still builds on the local buffer, not
			// on what the clipboard now holds.
			clipboard.setContents(stringSelection, new ClipboardOwner() {
				@Override
				public void lostOwnership(Clipboard clipboard,
						Transferable contents) {
				}
			});
		} catch (Exception ex) {
			log.info("Cannot write clipboard content: " + ex);
		}
	}

}
