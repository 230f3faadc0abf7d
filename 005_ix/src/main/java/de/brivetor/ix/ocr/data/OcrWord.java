package de.brivetor.ix.ocr.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class OcrWord implements Comparable<OcrWord>, Serializable
{
	private static final long serialVersionUID = 154714300L;
	
	private int top = Integer.MAX_VALUE;
	private int bottom = 0;
	private int left  = Integer.MAX_VALUE;
	private int right;
	private int fontSize;
	private int spaces = 1;
	private String word;
	private List<OcrCharPos> chars = null;

	public OcrWord(final List<OcrCharPos> charList)
	{
		// the font size is calculated for each word separately, because a line may use
		// different font types; whitespace is removed, because the gap between two words
		// would falsify the font size of the word

		this.chars = charList.stream().filter(ocp -> !Character.isWhitespace(ocp.ch)).collect(Collectors.toList());

		// for calculation of the font size
		int[] sumOfCharHeights = new int[1];
		StringBuilder wordBuffer = new StringBuilder();

		this.chars.forEach(ocp -> {
			left = Math.min(left,	ocp.getLeft());
			bottom = Math.max(bottom, ocp.getBottom());
			right = Math.max(right, ocp.getRight());
			top = Math.min(top, ocp.getTop());

			sumOfCharHeights[0] += (ocp.getBottom() - ocp.getTop());

			wordBuffer.append(ocp.ch);
		});

		if (!this.chars.isEmpty())
		{
			this.fontSize = sumOfCharHeights[0] / this.chars.size();
		}

		this.word = wordBuffer.toString();
	}

	public String getWithSpace()
	{
		return word == null ? "" : this.word.concat(" ");
	}

	public String get()
	{
		return word == null ? "" : this.word;
	}

	/**
	 * @return the height of the word
	 */
	public int getFontSize()
	{
		return this.getFontSize(1.0);
	}

	/**
	 * @return word characters
	 */
	public List<OcrCharPos> getChars()
	{
		return this.chars == null ? Collections.emptyList() : this.chars;
	}

	/**
	 * @param scale
	 *            factor the height is multiplied with
	 * @return the height of the word
	 */
	public int getFontSize(double scale)
	{
		if (fontSize == 0) // guess the font size
			return 11;
		long temp = Math.round(fontSize * scale);
		return (int) temp;
	}

	/**
	 * compares the left attributes of both objects if equal returns the difference between this.right and obj.right
	 * ; else difference of objects left values
	 * 
	 * @param obj
	 *            the OcrWord object to compare with
	 * @return returns difference
	 */
	@Override
	public int compareTo(OcrWord obj)
	{
		return (this.left == obj.left ? this.right - obj.right : this.left - obj.left);
	}

	public void setSpaces(int spaces)
	{
		this.spaces = spaces;
	}

	public int getSpaces()
	{
		return this.spaces;
	}

	public int getTop()
	{
		return top;
	}

	public int getBottom()
	{
		return bottom;
	}

	public int getLeft()
	{
		return left;
	}

	public int getRight()
	{
		return right;
	}

	public int getCount()
	{
		int ret = this.chars.size();
		return Math.max(ret, 1);
	}

	@Override
	public String toString()
	{
		return word;
	}
}
