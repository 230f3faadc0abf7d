/*
 * Extracts text from an MSG or EML mail file, finds keywords in it with configured regular
 * expressions, and exchanges these keywords with the server through registered functions. The
 * constructor builds the full text from every mail field value, joined with CRLF. Other file
 * types, and parse failures, leave the text empty, so nothing matches. findKeywords must run
 * before resolveKeywords or addItem, because the keyword map stays null until then.
 * resolveKeywords fills the node list that getNodes and hasHints read.
 */
package de.brivetor.client.guiutil.hints;

import byps.RemoteException;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.eloview.preview.mail.DefaultMailProcessorConfig;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.RegisteredFunctionHelper;
import de.brivetor.client.mailprocessor.EMLProcessor;
import de.brivetor.client.mailprocessor.MSGProcessor;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Any;
import de.brivetor.ix.client.AnyToObject;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The HintManager object analyses the file content and make the hints
 */
public class HintManager {
	private static Log log = LogFactory.getLog( HintManager.class );
	
	private Workspace workspace;
	private String fulltext = "";
	private Map<String,String> keywords; // key is the keyword, value the value of the matching configuration group
	private File dataFile;
	private List<ETreeNode> nodes;
	
	public HintManager( Workspace workspace, File data ) {
		this.workspace = workspace;
		this.dataFile = data;
		
		if ( FileUtil.isMsgFile( data )) {
			// try-with-resources closes the MSG processor when parsing ends, even if it fails.
			try (MSGProcessor msg = new MSGProcessor(new DefaultMailProcessorConfig(workspace), false)) {
				msg.processFile(data);
				StringBuilder text = new StringBuilder();
				Map<String,String> fields = msg.getFields();
				for ( String value : fields.values() ) {
					text.append( value );
					text.append( "\r\n" );
				}
				fulltext = text.toString();
			} catch (Exception ex) {
				log.warn( "failed to parse msg " + data.getPath(), ex );
			}
		} else if ( FileUtil.isEmlFile( data )) {
			EMLProcessor msg = new EMLProcessor(new DefaultMailProcessorConfig( workspace ));
			try {
				msg.processFile( data );
				
				StringBuilder text = new StringBuilder();
				Map<String,String> fields = msg.getFields();
				for ( String value : fields.values() ) {
					text.append( value );
					text.append( "\r\n" );
				}
				fulltext = text.toString();				
			} catch ( Exception e ) {
				log.warn( "failed to parse eml " + data.getPath(), e );
			}
		}
	}
	
	public File getFile() {
		return dataFile;
	}
	
	public int findKeywords( String[] regexList )  {
		keywords = new HashMap<String,String>();
		// The list is read in triples of value, ignore-case flag and regex, so its length must be
		// a multiple of three or indexing fails. Only the exact text "true" turns on
		// case-insensitive matching; "TRUE" stays case-sensitive.
		for (int i=0; i < regexList.length; i+=3) {
			String value = regexList[i];
			boolean ignoreCase = regexList[i+1].equals( "true" );
			String regex = regexList[i+2];
			findKeywords( regex, value, ignoreCase );
		}
		// Returns the number of distinct matched strings across all groups, not the number of
		// matches.
		return keywords.size();
	}
	
	private void findKeywords( String regex, String value, boolean ignoreCase)  {
		Matcher m = Pattern.compile( regex, ignoreCase ? Pattern.CASE_INSENSITIVE : 0 ).matcher( fulltext );
		while ( m.find()) {
			// Text matched by several groups keeps the value of the group processed last, so the
			// order of the triples decides which value wins.
			keywords.put( m.group(), value );
		}
	}	
	
	public Map<String,String> getKeywords() {
		return keywords;
	}
	
	public List<ETreeNode> getNodes() {
		return nodes;
	}
	
	public boolean hasHints() {
		return nodes != null && nodes.size() > 0;
	}
	
	public void resolveKeywords() {
		nodes = new ArrayList<ETreeNode>();
		StringBuilder param = new StringBuilder();
		boolean isNext = false;
		for ( String kw : keywords.keySet()) {
			if ( isNext ) {
				// Keywords are joined with "¶", for example "a¶b". The order follows HashMap
				// iteration and is unspecified.
				param.append( "¶" );
			} else {
				isNext = true;
			}
			param.append( kw );
		}
		
		Any any = AnyToObject.fromObject( new Object[] { workspace.getConnectionInfo().getActiveUserId(), param.toString() } );
		try {
			Any retVal = RegisteredFunctionHelper.executeRegisteredFunction(workspace, "RF_resolveKeywords", any );
			log.debug("Registered Function " + any + " returned: " + retVal );
			if ( retVal != null ) { 
				Any[] lines = retVal.getAnyArray();
				// Each returned row is read as relevance in column 0 and object id in column 1,
				// and becomes one leaf node.
				for ( Any line : lines ) {
					Any[] columns = line.getAnyArray();
					ETreeNode node = createTreeNode( columns[0].getIntValue(), columns[1].getIntValue());
					nodes.add( node );
				}
			}
		} catch (RemoteException ex) {
			log.info( "Error on resolve keywords", ex );
		}
	}
	
	public void addItem( String parentId, String objId ) {
		// The layout is user id, parent id, object id and date, followed by one key and value pair
		// per keyword. The size is 2n+4, so three keywords need 10 slots.
		String[] nodes = new String[(keywords.size() * 2) + 4];
		nodes[0] = Integer.toString( workspace.getConnectionInfo().getActiveUserId() );
		nodes[1] = parentId;
		nodes[2] = objId;
		nodes[3] = DateUtil.isoFromDateShort( new Date());
		int pos = 4;
		for ( Map.Entry<String, String> item : keywords.entrySet()) {
			nodes[pos++] = item.getKey();
			nodes[pos++] = item.getValue();
		}
		Any any = AnyToObject.fromObject( nodes );
		try {
			Any retVal = RegisteredFunctionHelper.executeRegisteredFunction(workspace, "RF_addKeywords", any );
			System.out.println( retVal );
		} catch (RemoteException ex) {
			log.info( "Error on add keywords", ex );
		}		
	}
	
	private ETreeNode createTreeNode( int relevance, int objectId ) {
		// Create ETreeNode wit name (relevance)
		Sord	item            = workspace.getConnectionInfo().getListCache().getEditInfo( objectId, false).getSord();
		// The name gets the relevance as a prefix, so relevance 7 and name "Offer" give "(7)
		// Offer". The Sord is renamed too, which keeps its data in line with the node label.
		String  title			= "(" + relevance + ") " + item.getName();
		item.setName( title );
		ETreeNode newNode	= new ETreeNode( workspace, objectId, item.getGuid(), title, 0, 0, 1000 );
		newNode.setData( item );
		newNode.setAllowsChildren( false );
		return newNode;
	}
}
