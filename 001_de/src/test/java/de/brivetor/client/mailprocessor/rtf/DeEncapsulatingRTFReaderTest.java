/*
 * Checks that DeEncapsulatingRTFReader.parse recovers the HTML body that an RTF mail carries in
 * encapsulated form.
 */
package de.brivetor.client.mailprocessor.rtf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The HTML body of a mail that was stored as RTF with encapsulated HTML.
 */
class DeEncapsulatingRTFReaderTest {

	@Test
	void takesTheHtmlAndLeavesOutTheRtfOnlyParts() {
		String rtf = "{\\rtf1\\ansi\\ansicpg1252\\fromhtml1 \\deff0{\\fonttbl{\\f0\\fswiss Arial;}}"
				+ "{\\*\\htmltag19 <html>}{\\*\\htmltag34 <body>}\\htmlrtf {\\f0 \\htmlrtf0 "
				+ "Gr\\'fc\\'dfe \\{x\\}\\htmlrtf \\par\\htmlrtf0 {\\*\\htmltag112 <br>}"
				+ "caf\\u233?\\htmlrtf }\\htmlrtf0 {\\*\\htmltag42 </body>}{\\*\\htmltag27 </html>}}";
		// The expected result has no paragraph break from \par, because that sits inside an
		// \htmlrtf block; the line break comes only from the br tag group.
		assertEquals("<html><body>Gr\u00fc\u00dfe {x}<br>caf\u00e9</body></html>", new DeEncapsulatingRTFReader().parse(rtf));
	}
}
