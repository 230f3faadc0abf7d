/*
 * Checks that an OCR page keeps its word or line content through Java serialization. Each test
 * builds a small page and copies it through an in-memory object stream. It then compares the text
 * read back.
 */
package de.brivetor.ix.ocr.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brivetor.ix.ocr.OcrSpacesC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * An OCR page is stored and transferred with Java serialization, together with its content.
 */
class OcrPageTest {

	/**
	 * The writer is closed before the bytes are read, so the stream is complete when it is handed
	 * to the reader.
	 */
	private static OcrPage copy(OcrPage page) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(page);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (OcrPage) in.readObject();
		}
	}

	@Test
	void pageWithWordContentSurvivesSerialization() throws Exception {
		OcrPage page = new OcrPage(0, 100, 200);
		page.setOcrWordContent(List.of(new OcrWord(List.of(new OcrCharPos('O', 10, 10, 18, 22, 100, 'O'),
				new OcrCharPos('K', 19, 10, 27, 22, 100, 'K')))));

		// The word's text is built from its characters, so two positions 'O' and 'K' must come
		// back as "OK".
		assertEquals("OK", copy(page).getOcrWordContent().get(0).get());
	}

	@Test
	void pageWithLineContentSurvivesSerialization() throws Exception {
		OcrPage page = new OcrPage(0, 100, 200);
		page.setOcrLineContent(List.of(new OcrLine(new OcrWord(List.of(new OcrCharPos('O', 10, 10, 18, 22, 100, 'O'))), 3, 8,
				OcrSpacesC.NORMAL)));

		// A line built from a single word with the character 'O' must give the text "O" after the
		// copy.
		assertEquals("O", copy(page).getOcrLineContent().get(0).getText());
	}
}
