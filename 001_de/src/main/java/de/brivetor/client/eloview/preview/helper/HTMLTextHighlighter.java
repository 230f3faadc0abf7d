/*
 * Wraps each occurrence of the search terms in an orange bold span, leaving markup and style
 * blocks alone. The text is scanned left to right by jumping to the nearest of the tag markers or
 * terms. Counters track whether the scan is inside a tag or a style block, and a term is wrapped
 * only when both are zero. Each instance is single-use: the scan state lives in its fields.
 */
package de.brivetor.client.eloview.preview.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;
import org.apache.commons.text.translate.EntityArrays;
import org.apache.commons.text.translate.LookupTranslator;
import org.apache.log4j.Logger;

public class HTMLTextHighlighter {

	private List<String> tokenTypes = new ArrayList<>();
	/**
	 * Maps each token to its next known position: -2 not searched yet, -1 no further occurrence.
	 * Keys follow tokenTypes order, which decides ties.
	 */
	private HashMap<String, Integer> foundTokens = new LinkedHashMap<>();
	private String sourceText;
	private StringBuilder highlightedText = new StringBuilder();
	private int pos = 0;
	private int openTags = 0;
	private int styleArea = 0;
	
	public static String highlight( String source, String highlight )
	{
		return new HTMLTextHighlighter( source, highlight ).highlight();
	}
	
	private HTMLTextHighlighter( String source, String highlight )
	{
		sourceText = source;
		tokenTypes.add("<style");
		tokenTypes.add("</style");
		tokenTypes.add("<");
		tokenTypes.add(">");
		final LookupTranslator basicEscape = new LookupTranslator(EntityArrays.BASIC_ESCAPE);
		// Terms are split on single spaces and HTML-escaped so they match the escaped source text;
		// "a&b  c" gives "a&amp;b" and "c", with the empty piece dropped.
		Arrays.stream( highlight.split(" ") )
		.map( ((CharSequenceTranslator) basicEscape)::translate )
		.filter( s -> s.length() > 0 )
		.collect( Collectors.toCollection( () -> tokenTypes ) );
	}
		
	private String highlight()
	{
		if( tokenTypes.size() == 2 )
		{
			return sourceText;
		}
		while( pos > -1 && pos < sourceText.length() )
		{
			Logger.getLogger( getClass() ).info( pos );
			updateTokens();
			String nextToken = getNextToken();
			if( null == nextToken ) break;
			int tokenLength = nextToken.length();
			int tokenPos = foundTokens.get( nextToken );
			switch( nextToken )
			{
				// Falls through on purpose: a style tag also counts as an open tag until its ">"
				// arrives.
				case "<style":
					styleArea++;
				case "<":
					openTags++;
					highlightedText.append( sourceText.substring( pos, tokenPos + tokenLength ) );
					break;
				case ">":
					openTags--;
					highlightedText.append( sourceText.substring( pos, tokenPos + tokenLength ) );
					break;
				// The closing style tag is still a tag whose ">" follows, so it raises openTags.
				case "</style":
					styleArea--;
					openTags++;
					highlightedText.append( sourceText.substring( pos, tokenPos + tokenLength ) );
					break;
				// A search term: only matches outside any tag and style block get the span.
				default:
					highlightedText.append( sourceText.substring( pos, tokenPos ) );
					if( openTags == 0 && styleArea == 0 )
						highlightedText.append( "<span style=\"background-color: orange;font-weight: bold;\">" );
					highlightedText.append( sourceText.substring( tokenPos , tokenPos + tokenLength ) );
					if( openTags == 0 && styleArea == 0 )
						highlightedText.append( "</span>" );
			}
			pos = tokenPos + tokenLength;
		}
		highlightedText.append( sourceText.substring( pos ) );
		return highlightedText.toString();
	}
	
	private void updateTokens()
	{
		for( String type : tokenTypes )
		{
			// Only tokens whose position is unknown or behind the scan are searched again,
			// case-insensitively from pos; -1 tokens are never searched again.
			int foundPos = foundTokens.computeIfAbsent( type, s -> -2 );
			if( foundPos != -1 && foundPos < pos )
			{
				foundTokens.put( type, StringUtils.indexOfIgnoreCase( sourceText, type, pos ) );
			}
		}
	}

	private String getNextToken()
	{
		int min = sourceText.length();
		String token = null;
		for( Map.Entry<String, Integer> entry : foundTokens.entrySet() )
		{
			// The strict comparison keeps the earlier key on a tie, so at "<style" the "<style"
			// token beats "<".
			if( entry.getValue() < min && entry.getValue() > -1 )
			{
				min = entry.getValue();
				token = entry.getKey();
			}
		}
		return token;		
	}

}
