/*
 * Recognises Pages, Numbers and Keynote files by their name suffix and collects image sources from
 * the HTML exported for them. A plain export is read directly. For Numbers, the main page is
 * scanned for attachment page names, and each attachment page is then read in turn. Results keep
 * document order; nothing is sorted.
 */
package de.brivetor.client.eloview.preview.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AppleOfficeSuitePreviewHelper {

	private final static String PAGES_EXTENSION = "pages";
	
	private final static String NUMBERS_EXTENSION = "numbers";

	private final static String KEYNOTE_EXTENSION = "key";
	

	public static boolean isAppleOfficeSuiteDocument( String fileName )
	{
		return	isPagesDocument( fileName ) ||
				isKeynoteDocument( fileName ) ||
				isNumbersDocument( fileName );
	}
	
	/**
	 * The name is lowercased with a fixed English locale so the check ignores case regardless of
	 * the default locale; "Notes.PAGES" matches. A null name throws.
	 */
	public static boolean isPagesDocument(String fileName )
	{					
		return	fileName.toLowerCase( Locale.ENGLISH ).endsWith( PAGES_EXTENSION );		
	}

	public static boolean isKeynoteDocument(String fileName )
	{					
		return	fileName.toLowerCase( Locale.ENGLISH ).endsWith( KEYNOTE_EXTENSION );		
	}

	public static boolean isNumbersDocument(String fileName )
	{					
		return	fileName.toLowerCase( Locale.ENGLISH ).endsWith( NUMBERS_EXTENSION );		
	}

	public static List<String> getSortedFileNames( final File htmlFile ) throws Exception
	{
		final List<String> fileNames = new ArrayList<>();
		// A null charset makes jsoup detect it from the file, falling back to UTF-8; an img
		// without src adds an empty string.
		Document doc = Jsoup.parse( htmlFile, null );
		Elements images = doc.getElementsByTag( "img" );
		Iterator<Element> it = images.iterator();
		while( it.hasNext() )
		{
			Element element = it.next();
			String src = element.attr( "src" );
			fileNames.add( src );
		}
		return fileNames;
	}
	
	public static List<String> getSortedFileNamesNumbers( final File htmlFile ) throws Exception
	{
		final List<String> pdfFileNames = new ArrayList<>();
		Document doc = Jsoup.parse( htmlFile, null );
		// Insertion order is kept and repeats are dropped, so each attachment page is read once,
		// in the order first seen.
		Set<String> htmlFileNames = new LinkedHashSet<>();
		// Finds an attachment page name inside any attribute value; "sheets/Attachment12.html#top"
		// gives group 1 "Attachment12.html".
		Pattern pattern = Pattern.compile( ".*(Attachment\\d*.html).*" );
		Elements allElements = doc.getAllElements();
		Iterator<Element> it = allElements.iterator();
		while( it.hasNext() )
		{
			Element element = it.next();
		    Attributes attributes = element.attributes();
		    Iterator<Attribute> attIt = attributes.iterator();
		    while( attIt.hasNext() )
		    {
		    	Attribute att = attIt.next();
		    	Matcher matcher = pattern.matcher( att.getValue() );
		    	if( matcher.find())
		    	{
		    		htmlFileNames.add( matcher.group( 1 ) );
		    	}
		    }
		}
		for(String htmlFileName : htmlFileNames )
		{
			// Attachment pages are resolved in the main file's directory; a missing page makes the
			// parse throw and aborts the whole call.
			final File subHtmlFile = new File( htmlFile.getParentFile().getAbsolutePath() + File.separator + htmlFileName );
			final List<String> pdfFiles = getSortedFileNames( subHtmlFile );
			pdfFileNames.addAll( pdfFiles );
		}
		return pdfFileNames;
	}
}
