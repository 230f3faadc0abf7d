package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Keyword;

/** 	Statische Hilfsmethoden zur Arbeit mit IX-Objekten.
 */

public class IxUtils {

	/**
	 * Copies the keyword tree below node depth-first. Null children make a leaf.
	 */
	public static void addKeyword( KeywordTreeNode node, Keyword keyword ) {
		KeywordTreeNode newnode = new KeywordTreeNode( keyword );
		node.add( newnode );
		if ( keyword.getChildren() != null )
			for( Keyword child : keyword.getChildren() )
				addKeyword( newnode, child );
	}
	

	/** 	Erzeugt aus einem Pfad und dem Namen eines Terminators einen String. 
	 *  
	 */

	public static String arcpathToString( ArcPath path, String name ) {
	    return arcpathToString( path, name, " // " );
	}
	
	/** 	Wie arcpathToString(), jedoch mit frei waehlbarem Trennzeichen.
	 */

	public static String arcpathToString( ArcPath path, String name, String pathSeparator ) {
	    // Each part is preceded by the separator, so a non-empty result starts with it. Path A, B
	    // with name C gives " // A // B // C"; an empty path with a null name gives "".
	    StringBuilder buf = new StringBuilder();
	    for( IdName part : path.getPath() ) {
	        buf.append( pathSeparator );
	        buf.append( part.getName() );
	    }
	    if ( name != null ) {
	        buf.append( pathSeparator );
	        buf.append( name );
	    }
	    return buf.toString();
	}
}
