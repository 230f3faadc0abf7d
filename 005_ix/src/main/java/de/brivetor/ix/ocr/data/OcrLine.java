/*
 * Groups OCR words into one text line by vertical position and renders the line as characters and
 * text. The first word sets the line's edges, and check() then accepts words near those edges,
 * each widening them. Words stay sorted left to right, and text gets estimated spaces between
 * neighbours.
 */
package de.brivetor.ix.ocr.data;

import de.brivetor.ix.ocr.OcrSpacesC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class OcrLine implements Comparable<OcrLine>, Serializable
{
	private static final long serialVersionUID = 802807727L;
	private final List<OcrWord> words = new ArrayList<>();
	/**
	 * limesTop and limesBottom hold the line's current vertical extent and grow as words are
	 * added. The constructor replaces the fuzz defaults.
	 */
	public int limesBottom, limesTop, left, right, smallFuzz = 3, bigFuzz = 8;
	private OcrSpacesC spaces;
	private String text = null;

	public OcrLine(OcrWord word, int sF, int bF, OcrSpacesC spaces)
	{
		this.limesBottom = word.getBottom();
		this.limesTop = word.getTop();
		this.left = word.getLeft();
		this.smallFuzz = sF;
		this.bigFuzz = bF;
		this.spaces = spaces;
		add(word);
	}

	/**
	 * These predicates read the limits at test time, so they follow the growing extent. The
	 * Serializable cast lets them serialize with the line.
	 */
	private Predicate<OcrWord>	matchLimes	= (Predicate<OcrWord> & Serializable) word -> word.getTop() == limesTop || word.getBottom() == limesBottom;
	private Predicate<OcrWord>	inbetween	= (Predicate<OcrWord> & Serializable) word -> word.getBottom() < limesBottom && word.getTop() > limesTop;
	private BiPredicate<Integer, OcrWord> higherThen = (BiPredicate<Integer, OcrWord> & Serializable) (fuzz, word) -> word.getTop() < limesTop && word.getTop() + fuzz >= limesTop;
	private BiPredicate<Integer, OcrWord> lowerThen = (BiPredicate<Integer, OcrWord> & Serializable) (fuzz, word) -> word.getBottom() > limesBottom && word.getBottom() - fuzz <= limesBottom;
	
	public boolean check(OcrWord word, int fuzzToUse)
	{
		if (matchLimes.or(inbetween).test(word)) return add(word);

		if (higherThen.or(lowerThen).test(smallFuzz, word)) return add(word);
		if (higherThen.or(lowerThen).test(fuzzToUse, word)) return add(word);

		// Also accepts a word whose bottom lies just above the line's bottom, or whose top lies
		// just below its top, whatever its other edge. For example, bottom 115 against 120 with
		// fuzz 8 joins.
		if ((word.getBottom() < limesBottom && word.getBottom() + fuzzToUse >= limesBottom) || (word.getTop() > limesTop && word.getTop() - fuzzToUse <= limesTop)) return add(word);
		else return false;
	}

	private boolean add(OcrWord word)
	{
		// Words are ordered by left edge, then right edge. A word comparing equal to one already
		// present is not inserted, yet check() still reports true.
		int index = Collections.binarySearch(words, word);
		if (index < 0)
		{
			int insertAt = -(index + 1);
			words.add(insertAt, word);
			this.left = Math.min(this.left, word.getLeft());
			this.right = Math.max(this.right, word.getRight());
			this.limesTop = Math.min(this.limesTop, word.getTop());
			this.limesBottom = Math.max(this.limesBottom, word.getBottom());
		}
		return true;
	}

	public List<OcrWord> getWords()
	{
		return this.words;
	}

	/**
	 * Returns the text of the line with a line separator
	 * 
	 * @return the text of the line with a line separator
	 */
	public String getTextWithLineSeparator()
	{
		return iText().concat(System.lineSeparator());
	}

	/**
	 * Returns the text of the words of this line, separated by spaces
	 * 
	 * @return the text of the words of this line
	 */
	public String getText()
	{
		return iText();
	}

	private String iText()
	{
		// The text is cached on first use, so it reflects only the words added before that call.
		if (text == null)
		{
			List<OcrCharPos> ocps = getCharPositionsForSingleColumnMode();
			StringBuilder sbuf = new StringBuilder();
			for (OcrCharPos ocp : ocps)
				sbuf.append(ocp.ch);
			text = sbuf.toString();
		}
		return text;
	}

	public List<OcrCharPos> getCharPositionsForSingleColumnMode()
	{
		List<OcrCharPos> ret = new ArrayList<>();
		for (int i = 0; i < words.size(); i++)
		{
			ret.addAll(words.get(i).getChars());
			if (i != words.size() - 1)
			{
				int countSpaces = checkSpacesForSingleColumnMode(words.get(i), words.get(i + 1));
				IntStream.range(0, countSpaces).forEach(_ignored -> ret.add(OcrCharPos.SPACE));
			}
		}
		return ret;
	}

	private int checkSpacesForSingleColumnMode(OcrWord w1, OcrWord w2)
	{
		// NORMAL always gives one space and leaves the word's spaces count unchanged.
		if (this.spaces == OcrSpacesC.NORMAL) return 1;

		double wd1 = w1.getRight() - w1.getLeft();
		double wd2 = w2.getRight() - w2.getLeft();
		double charSize1 = wd1 / w1.getCount();
		double charSize2 = wd2 / w2.getCount();
		double charSizeMean = (charSize1 + charSize2) / 2;
		double spaceBetweenWord1AndWord2 = w2.getLeft() - w1.getRight();
		// The gap is measured in mean character widths. Example: words 0..50 (5 chars) and 80..120
		// (4 chars) give 10 px per char and a 30 px gap, so 3 spaces; TWOSPACES caps this at 2.
		double countSpacesBetweenWord1AndWord2 = spaceBetweenWord1AndWord2 / charSizeMean;
		int countSpaces = (int) Math.round(countSpacesBetweenWord1AndWord2);
		// Overlapping or touching words round to zero or less and are raised to one space.
		countSpaces = Math.max(countSpaces, 1);

		int ret;
		switch(this.spaces)
		{
			case TWOSPACES:
				ret = Math.min(countSpaces, 2);
				break;
			case NORMAL:
			default:
				ret = Math.min(countSpaces, 1);
				break;
		}
		w1.setSpaces(ret);
		return ret;
	}

	@Override
	public int compareTo(OcrLine obj)
	{
		// Lines are ordered by bottom edge, then by top edge.
		return (this.limesBottom == obj.limesBottom ? this.limesTop - obj.limesTop : this.limesBottom - obj.limesBottom);
	}

	@Override
	public String toString()
	{
		return words.stream().map(OcrWord::toString).collect(Collectors.joining(" "));
	}
}
