/*
 * Holds a word plus a flag that decides, in transferTo, whether the target appends the word or
 * replaces its text with it.
 */
package de.brivetor.client.eloview.ocr;

class AppendableWord {

	private final String word;
	private final boolean append;

	public AppendableWord(String word, boolean append) {
		this.word = word;
		this.append = append;
	}

	public void transferTo(OcrWordTarget target) {
		if (append) {
			target.appendWord(word);
		} else {
			target.setWord(word);
		}
	}

	@Override
	public String toString() {
		return word;
	}

}
