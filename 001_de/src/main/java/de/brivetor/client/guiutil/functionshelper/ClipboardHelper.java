package de.brivetor.client.guiutil.functionshelper;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Supports copy and paste in html format. This class can be used for copying 
 * link data from elo project to mail applications.
 *
 */
public class ClipboardHelper implements Transferable {

	/**
	 * CF_HTML lines end in CRLF. Each offset field holds eleven zeros, so setValue can overwrite
	 * the tail in place without changing the header length.
	 */
	static final String lineFeed = "\r\n";
	static final String header = 
			"Version:1.0" + lineFeed + 
			"StartHTML:00000000000" + lineFeed + 
			"EndHTML:00000000000" + lineFeed + 
			"StartFragment:00000000000" + lineFeed + 
			"EndFragment:00000000000" + lineFeed;
	
	// the Log object
	private static final Log log = LogFactory.getLog(ClipboardHelper.class);

	private static DataFlavor PLAIN_FLAVOR =  null;
	private static DataFlavor HTML_FLAVOR;
	private static DataFlavor[] flavors;

	/** The html content. */
	private byte[] htmlContent;
	
	private String textContent;



	/**
	 * Puts the html and text content on the system clipboard.
	 *
	 * @param htmlContent the html content
	 * @param textContent the text content
	 */
	public static void addToClipboard(String htmlContent, String textContent) {

		ClipboardHelper ch = new ClipboardHelper(htmlContent, textContent);
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		cb.setContents(ch, null);
	}

	/**
	 * Used to build the DataFlavor's for this object, we do it once and only
	 * if this object is ever used (lazy loading).
	 */
	private static void initFlavors() {

		// A null PLAIN_FLAVOR means "not yet built". If construction fails, flavors stays null and
		// is returned as such.
		if (PLAIN_FLAVOR == null) {
			try {
				// create a Plain Text flavor for the string rep
				PLAIN_FLAVOR = new DataFlavor("text/plain;class=java.lang.String");
				// create a HTML text flavor, so we can pass through a html String
				HTML_FLAVOR = new DataFlavor("text/html; class=java.lang.String;document=fragment;charset=Unicode");

				// HTML comes first because the array is ordered by preference, richest flavor
				// first.
				flavors = new DataFlavor[2];
				flavors[0] = HTML_FLAVOR;
				flavors[1] = PLAIN_FLAVOR;
			} catch (Exception ex) {
				log.info("Cannot create clipboard flavors: " + ex);
			}
		}
	}

	/**
	 * Creates the transferable, note we convert the HTML content
	 * to the clipboard html format.
	 *
	 * @param htmlContent The html content to copy.
	 * @param textContent the text content to copy.
	 */
	private ClipboardHelper(String htmlContent, String textContent) {
		super();
		this.htmlContent = convertToHTMLFormat(htmlContent);
		this.textContent = textContent;
	}


	/**
	 * Returns an array of DataFlavor objects indicating the flavors
	 * the data can be provided in. The array should be ordered according
	 * to preference for providing the data (from most richly descriptive
	 * to least descriptive).
	 *
	 * @return there are 2 DataFlavor's: HTML & Plain Text
	 */
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		initFlavors();
		return flavors;
	}

	/**
	 * Returns whether or not the specified data flavor is supported for
	 * this object.
	 *
	 * @param flavor the requested flavor for the data
	 * @return true if the data flavour is supported
	 */
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Matches by MIME type substring only, so the charset or class parameters of the requested
		// flavor are ignored.
		return (flavor.getMimeType().contains("text/html")
				|| flavor.getMimeType().contains("text/plain"));
	}

	/**
	 * Returns an object which represents the data to be transferred.  The class
	 * of the object returned is defined by the representation class of the flavor.
	 *
	 * @param flavor the requested flavor for the data
	 * @exception UnsupportedFlavorException if the requested data flavor is
	 *                                       not supported.
	 * @exception IOException                if the data is no longer available
	 *                                       in the requested flavor.
	 * @return An object which represents the data to be transferred.
	 */
	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		if (flavor.getMimeType().contains("text/html")) {
			// Decodes the bytes as UTF-8, matching how they were encoded.
			return new String(htmlContent, "UTF-8");
		}
		if (flavor.getMimeType().contains("text/plain")) {
			return textContent;
		}
		throw new UnsupportedFlavorException(flavor);
	}

	/**
	 * Generates the CF_HTML header for the HTML fragment we are copying,
	 * this method simply patches in the correct indexes for the HTML that is
	 * being put on the clipboard.
	 * Note: this code always returns UTF-8 encoded document, some browsers 
	 * display wrong characters/don't parse special (Russian for example) chars.
	 *
	 * @param html the html
	 * @return the html in CF_HTML format
	 */
	static byte[] convertToHTMLFormat(String html) {
		try {
			String version = System.getProperty("java.version");
			// Java 7
			if (version.startsWith("1.7")) {
				return html.getBytes("UTF-8");
			}
			// other Java versions
			html = "<!--StartFragment-->" + html + "<!--EndFragment-->\r\n\0";

			byte[] bHtml = html.getBytes("UTF-8");
			// Uses the header's char count as its byte count, which holds because the header is
			// ASCII. The setValue calls do not change its length.
			int headerLen = header.length();
			int htmlLen = bHtml.length;
			StringBuffer buf = new StringBuffer(header);
			// Offsets are header length minus 1. For example, a 110-char header and 50 HTML bytes
			// give StartHTML 109 and EndHTML 159.
			setValue(buf, "StartHTML", headerLen - 1);
			setValue(buf, "EndHTML", headerLen + htmlLen - 1);
			setValue(buf, "StartFragment", headerLen - 1);
			setValue(buf, "EndFragment", headerLen + htmlLen - 1);
			byte[] bHeader = buf.toString().getBytes("UTF-8");
			// The result is sized by char length; the header bytes are copied first and the HTML
			// right after them.
			byte[] result = new byte[headerLen + htmlLen];
			System.arraycopy(bHeader, 0, result, 0, bHeader.length);
			System.arraycopy(bHtml, 0, result, bHeader.length, bHtml.length);
			return result;
		} catch (Exception ex) {
			// Any failure falls back to the platform-charset bytes of the HTML without a header.
			// By this point html may already contain the markers.
			return html.getBytes();
		}
	}


	/**
	 * Right-aligns the value inside the zero-padded field, for example 159 gives "00000000159". A
	 * missing name leaves the buffer unchanged.
	 */
	private static void setValue(StringBuffer src, String name, int value) {
		String search = name + ":00000000000";
		int pos = src.indexOf(search);
		if (pos == -1) {
			return;
		}
		String sValue = Integer.toString(value);
		src.replace(pos + search.length() - sValue.length(),
				pos + search.length(), sValue);
	}
}
