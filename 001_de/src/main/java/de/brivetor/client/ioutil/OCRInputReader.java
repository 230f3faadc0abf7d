package de.brivetor.client.ioutil;

import de.brivetor.ix.ocr.data.OcrCharPos;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Reads the characters of an OCR result, one character for each recognised character, so that
 * a position in the text is the index of the character in the OCR result.
 */
public class OCRInputReader extends Reader {

	private final List<OcrCharPos> characters;
	private int position = 0;
	private boolean closed = false;

	public OCRInputReader(List<OcrCharPos> characters) {
		this.characters = characters;
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		if (closed) {
			throw new IOException("reader closed");
		}
		if (position >= characters.size()) {
			return -1;
		}
		int n = Math.min(len, characters.size() - position);
		for (int i = 0; i < n; i++) {
			cbuf[off + i] = characters.get(position++).ch;
		}
		return n;
	}

	@Override
	public void close() {
		closed = true;
	}
}
