package de.brivetor.ix.ocr.data;

import java.awt.Rectangle;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class OcrCharPos implements Serializable
{
	private static final long serialVersionUID = 105825319L;

	// Unicode code of line break
	public static final char LINE_BREAK = (char) 0x2028;

	// Unicode code of paragraph break
	public static final char PARAGRAPH_BREAK = (char) 0x2029;

	// Unicode code of image (bitmap, metafile and other objects)
	public static final char OBJECT = (char) 0xFFFC;

	// Unicode code of tabulation
	public static final char TABULATION = (char) 0x09;

	// Unicode code of soft hyphen
	public static final char SOFT_HYPHEN = (char) 0xAC;

	// Unicode code of formfeed = 12
	public static final char PAGE_BREAK = (char) 0x0C;

	/** replacement for dummy space character (confidence 100%) */
	public static final OcrCharPos SPACE = new OcrCharPos(' ', 0, 0, 0, 0, 100, ' ');
	/** replacement for dummy newline character. */
	public static final OcrCharPos NEWLINE = new OcrCharPos('\n', 0, 0, 0, 0, 100, '\n');

	public static final int BYTE_SIZE = 24;

	/** A character */
	public char ch;
	/** Left border of character box in pixels */
	public int left = 0;
	/** Top border of character box in pixels */
	public int top = 0;
	/** Right border of character box in pixels */
	public int right = 0;
	/** Bottom border of character box in pixels */
	public int bottom = 0;
	/** Degree of OCR confidence [0-100] */
	public int confidence;
	/** Original character (before dictionary applying) */
	public char orgChar;

	public OcrCharPos()
	{
	}

	/**
	 * Create new OcrCharPos containing character, left, top, right, bottom, confidence and original character.
	 * 
	 * @param ch
	 *            A character
	 * @param left
	 *            Left border of character box in pixels
	 * @param top
	 *            Top border of character box in pixels
	 * @param right
	 *            Right border of character box in pixels
	 * @param bottom
	 *            Bottom border of character box in pixels
	 * @param confidence
	 *            Degree of OCR confidence [0-100]
	 * @param orgChar
	 *            Original character (before dictionary applying)
	 */
	public OcrCharPos(final char ch, final int left, final int top, final int right, final int bottom, final int confidence, final char orgChar)
	{
		this.ch = ch;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.confidence = confidence;
		this.orgChar = orgChar;
	}

	public OcrCharPos setCh(char ch)
	{
		this.ch = ch;
		return this;
	}

	public OcrCharPos setLeft(int left)
	{
		this.left = left;
		return this;
	}

	public OcrCharPos setTop(int top)
	{
		this.top = top;
		return this;
	}

	public OcrCharPos setRight(int right)
	{
		this.right = right;
		return this;
	}

	public OcrCharPos setBottom(int bottom)
	{
		this.bottom = bottom;
		return this;
	}

	public OcrCharPos setConfidence(int confidence)
	{
		this.confidence = confidence;
		return this;
	}

	public OcrCharPos setOrgChar(char orgChar)
	{
		this.orgChar = orgChar;
		return this;
	}

	/**
	 * Check if a char value is a position character.
	 * 
	 * @param ch
	 *            The character to check.
	 * @return true if the character is a position character.
	 */
	public static boolean isPositionCh(final char ch)
	{
		switch(ch)
		{
			case LINE_BREAK:
			case PARAGRAPH_BREAK:
			case TABULATION:
			case SOFT_HYPHEN:
			case OBJECT:
			case PAGE_BREAK:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Replace the special OCR whitespace characters: line and paragraph breaks become '\n', objects become
	 * a blank, soft hyphens become '-'; tabulations stay.
	 * 
	 * @param ch
	 *            to replace
	 * @return replacement
	 */
	public static char replaceWhitespace(char ch)
	{
		switch(ch)
		{
			case LINE_BREAK:
			case PARAGRAPH_BREAK:
				ch = '\n';
				break;
			case OBJECT:
				ch = ' ';
				break;
			case TABULATION:
				ch = '\t';
				break;
			case SOFT_HYPHEN:
				ch = '-';
				break;
		}
		return ch;
	}

	/**
	 * Get the rectangle of this character.
	 * 
	 * @return the rectangle of this character.
	 */
	public Rectangle rect()
	{
		assert (0 <= this.left && this.left <= this.right);
		assert (0 <= this.top && this.top <= this.bottom);
		return new Rectangle(this.left, this.top, this.right - this.left, this.bottom - this.top);
	}

	/**
	 * Is this a page break character?
	 * 
	 * @return true, if it is a page break character
	 */
	public boolean isPageBreak()
	{
		return ch == PAGE_BREAK;
	}

	@Override
	public String toString()
	{
		StringBuilder sbuf = new StringBuilder();
		sbuf.append("[").append(encodeChar(this.ch)).append(",");
		sbuf.append("[").append(this.left).append(",").append(this.top).append(",").append(this.right).append(",").append(this.bottom).append("],");
		sbuf.append(this.confidence).append(",");
		sbuf.append(encodeChar(this.orgChar)).append("]");
		return sbuf.toString();
	}

	private String encodeChar(char c)
	{
		String chStr = new String(new char[]{c});
		try
		{
			return URLEncoder.encode(chStr, StandardCharsets.UTF_16BE.toString());
		}
		catch (UnsupportedEncodingException e)
		{
			return chStr;
		}
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + bottom;
		result = prime * result + ch;
		result = prime * result + confidence;
		result = prime * result + left;
		result = prime * result + orgChar;
		result = prime * result + right;
		result = prime * result + top;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		OcrCharPos other = (OcrCharPos) obj;
		if (bottom != other.bottom) return false;
		if (ch != other.ch) return false;
		if (confidence != other.confidence) return false;
		if (left != other.left) return false;
		if (orgChar != other.orgChar) return false;
		if (right != other.right) return false;
		if (top != other.top) return false;
		return true;
	}

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public int getRight()
	{
		return right;
	}

	public int getBottom()
	{
		return bottom;
	}
}
