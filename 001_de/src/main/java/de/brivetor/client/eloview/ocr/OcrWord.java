/*
 * One recognized word with its lexer token type and page rectangle. Its text can be overridden,
 * and toString then returns the override.
 */
package de.brivetor.client.eloview.ocr;

import java.awt.Rectangle;

public class OcrWord {

	private final int tokenType;

	private final String word;

	private String updatedWord = null;

	private final Rectangle rectangle;

	/**
	 * Placeholder word: token type -1, empty text and an empty rectangle.
	 */
	public OcrWord() {
		this(-1, "", new Rectangle());
	}

	OcrWord(int tokenType, String word, Rectangle rectangle) {
		this.tokenType = tokenType;
		this.word = word;
		this.rectangle = rectangle;
	}

	/**
	 * @return a rectangle that can be used for component bounds.
	 */
	public Rectangle computeBounds(OcrWordBoundsComputer boundsComputer) {
		return boundsComputer.computeBounds(this.rectangle);
	}

	/**
	 * @return the recognized word
	 */
	@Override
	public String toString() {
		if (this.updatedWord != null) {
			return this.updatedWord;
		}
		return this.word;
	}

	public int getTokenType() {
		return tokenType;
	}


	/**
	 * Passing null restores the originally recognized text.
	 */
	public void updateValue(String newValue) {
		this.updatedWord = newValue;
	}

	/**
	 * Returns the stored rectangle itself, so changes by callers alter this word.
	 */
	public Rectangle getBounds() {
		return this.rectangle;
	}
}
