/*
 * Forwards each word operation to every registered target in the order they were added.
 */
package de.brivetor.client.eloview.ocr;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches actions to multiple targets
 *
 */
class MultiTarget implements OcrWordTarget {

	/**
	 * A target added twice gets each call twice; with none added, every call does nothing.
	 */
	private final List<OcrWordTarget> targets = new ArrayList<>();

	public void add(OcrWordTarget target) {
		targets.add(target);
	}

	@Override
	public void appendWord(String word) {
		for (OcrWordTarget target : targets) {
			target.appendWord(word);
		}
	}

	@Override
	public void setWord(String word) {
		for (OcrWordTarget target : targets) {
			target.setWord(word);
		}
	}

	@Override
	public void clear() {
		for (OcrWordTarget target : targets) {
			target.clear();
		}
	}

}
