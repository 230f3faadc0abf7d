package de.brivetor.client.sync;

import byps.RemoteException;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper functions
 */
public class SyncUtil
{

	/** logger */
	private static Log	log	= LogFactory.getLog( SyncUtil.class );

	// -------------------------------------------------------------------
	// callback source enums
	// -------------------------------------------------------------------

	/**
	 * Export file
	 */
	public static final Integer EXPORT_FILE = 1;

	/**
	 * Export folder
	 */
	public static final Integer EXPORT_FOLDER = 2;

	/**
	 * Add document
	 */
	public static final Integer ADD_DOCUMENT = 3;

	/**
	 * Add folder
	 */
	public static final Integer ADD_FOLDER = 4;

	/**
	 * Add version
	 */
	public static final Integer ADD_VERSION = 5;

	/**
	 * Delete file
	 */
	public static final Integer DELETE_FILE = 6;

	/**
	 * Delete folder
	 */
	public static final Integer DELETE_FOLDER = 7;

	
	/**
	 * Add a document
	 * 
	 * @param con
	 *            session connection
	 * @param parentId
	 *            where to add document
	 * @param name
	 *            document name without ext
	 * @param sourceFile
	 *            content
	 * @return id of the new document
	 * @throws RemoteException
	 *             on connection problems
	 */
	public static String addSimpleDocument( ConnectionInfo con, String parentId, String name, File sourceFile )
			throws RemoteException
	{
		// edit info of the new document
		EditInfo destE = IntrayData.createEditInfo( sourceFile, -1, con );
		Sord destS = destE.getSord();

		// checkout parent folder
		Sord parent = con.getIx().checkoutSord( parentId, SordC.mbOnlyId, LockC.NO );

		destS.setParentId( parent.getId() );
		destS.setName( name );
		
		String date = FileUtil.getIsoDate( sourceFile );
		destS.setXDateIso( date );

		SordC sordC = con.getConst().getSORD();
		String newObjId = null;
		// A zero-length file is stored as index data only, without a document version.
		if( sourceFile.length() > 0 )
		{
			// a document, upload source file
			DocVersion dv = new DocVersion();
			dv.setExt( FileUtil.getExt( sourceFile ) );
			// The version string is derived from destS, which has no doc version yet here, so the
			// new-document rule applies.
			dv.setVersion( nextVersionNumber( destS ) );

			DocVersion[] docs = new DocVersion[1];
			docs[0] = dv;

			Document doc = new Document();
			doc.setDocs( docs );

			// Upload is a three-step protocol: begin gives the upload URL, the file is sent there,
			// and end commits with the upload result.
			doc = con.getIx().checkinDocBegin( doc );
			String result = SordUtil.upload( con, doc.getDocs()[0].getUrl(), sourceFile );
			doc.getDocs()[0].setUploadResult( result );

			// created new document
			doc = con.getIx().checkinDocEnd( destS, sordC.getMbLean(), doc, LockC.NO );

			newObjId = doc.getObjId();
		}
		else
		{
			// only index data
			int objId = con.getIx().checkinSord( destS, sordC.getMbLean(), LockC.NO );
			newObjId = Integer.toString( objId );
		}
		
		// The callback result is ignored here; the item has already been created.
		doCallback( SyncUtil.ADD_DOCUMENT, destS, sourceFile );

		return newObjId;
	}

	/**
	 * Add a folder
	 * 
	 * @param con
	 *            session
	 * @param parentId
	 *            where to add
	 * @param mask
	 *            using mask for folder
	 * @param name
	 *            name of folder
	 * @param sourceFile
	 *            source file
	 * @return deste id
	 * @throws RemoteException on connection trouble
	 */
	public static String addSimpleFolder( ConnectionInfo con, String parentId, String mask, String name, File sourceFile )
			throws RemoteException
	{
		SordC sordc = con.getConst().getSORD();
							
		// the parent edit info
		EditInfo parent = con.getListCache().getEditInfo( parentId );
		// the new edit info
		EditInfo destE = IntrayData.createDefaultEditInfoInternal( null, parent.getSord().getId(), con, mask );
		destE.getSord().setName( name );
		
		String date = FileUtil.getIsoDate( sourceFile );
		destE.getSord().setXDateIso( date );
		
		// Fires the default indexing event before checkin so handlers can fill index data of the
		// new folder.
		IntrayData.fireCreateDefaultIndexingEvent( destE, sourceFile, parent.getSord().getId() );

		int id = con.getIx().checkinSord( destE.getSord(), sordc.getMbLean(), LockC.NO );

		doCallback( SyncUtil.ADD_FOLDER, destE.getSord(), sourceFile );
		
		return Integer.toString( id );
	}
		
	/**
	 * Finds a new file name in a set
	 * 
	 * @param usedNames
	 *            set with file names in lower case
	 * @param name
	 *            document name without ext
	 * @param ext
	 *            fil extension without .
	 * @return new filename without path
	 */
	public static String createFileName( Set<String> usedNames, String name, String ext )
	{
		// Candidates are name, then name(1) up to name(998); used names are compared in lower
		// case, so the set must hold lower-case entries. Example: with "a.txt" and "a(1).txt"
		// used, "a(2).txt" is returned.
		name = FileUtil.replaceIllegalChars( name );
		ext = ext != null ? "." + ext : "";

		String check = name + ext;

		for( int i = 1; i < 1000; i++ )
		{
			if( !usedNames.contains( check.toLowerCase() ) )
			{
				// not found
				return check;
			}
			else
			{
				// find a new name
				check = name + "(" + i + ")" + ext;
			}

		}

		// Null when all 999 candidates are taken; callers must handle it.
		return null;
	}

	/**
	 * Sets the update time of the version as last modified time of the local file.
	 * 
	 * @param version
	 */
	public static void updateLastModified( DocVersion version, File destFile )
	{
		try
		{
			// An unparsable ISO date is expected to surface as IllegalArgumentException, which is
			// only logged.
			destFile.setLastModified( DateUtil.dateFromIso( version.getUpdateDateIso() ).getTime() );
		}
		catch( IllegalArgumentException ex )
		{
			log.warn( "Cannot set file time.", ex );
		}
	}

	/**
	 * Creates the hidden index file.
	 * 
	 * @param item
	 *            to write index file for
	 * @param destDir
	 *            dir
	 * @param destFileName
	 *            name
	 * @return true if all was ok
	 */
	public static boolean writeIndexInfo( Sord item, File destDir, String destFileName )
	{
		// write indexing information
		item.setLockName( destFileName );

		// The lock name is set first so the index file records the local file name.
		SerDes sd = new SerDes( item );
		File indexFile = getIndexFile( destDir, destFileName );

		log.info( "write index file of " + item.getName() );
		
		try
		{
			sd.toFile( indexFile );
			return true;
		}
		catch( IOException ex )
		{
			log.warn( "Cannot write indexinging information of item: " + item.getName(), ex );
			SyncReport.getInstance().add("SyncReportIX", item.getName());
			SyncReport.getInstance().add("SyncReportReason", ex.getMessage());
			return false;
		}
	}

	/**
	 * @return the index File
	 */
	public static File getIndexFile( File destDir, String destFileName )
	{
		// Hidden file beside the content, e.g. "report.pdf" gives ".report.pdf.json".
		File indexFile = new File( destDir, "." + destFileName + ".json" );
		return indexFile;
	}

	/**
	 * Date of last update
	 * 
	 * @param item
	 * @return date or 0
	 */
	public static long getUpdateTime( Sord item )
	{
		// Items without a doc version, such as folders, yield 0.
		if( item.getDocVersion() != null )
			return DateUtil.dateFromIso( item.getDocVersion().getUpdateDateIso() ).getTime();
		else
			return 0;
	}

	/**
	 * @param doc
	 * @return id of work version or 0
	 */
	public static int getWorkVersion( Document doc )
	{
		if( doc == null || doc.getDocs() == null )
			return 0;

		for( DocVersion dv : doc.getDocs() )
		{
			if( dv.isWorkVersion() )
				return dv.getId();
		}

		return 0;
	}

	/**
	 * Delete local file / folder recursive.
	 * 
	 * @param destDir
	 * @param name
	 * @return number of deleted files
	 * @throws IOException
	 *             on delete problems
	 */
	public static int deleteItem( File destDir, String name ) throws IOException
	{
		// An AtomicInteger lets the anonymous visitor update the count.
		final AtomicInteger delCount = new AtomicInteger(0);
		
		File destFile = new File( destDir, name );
		if( destFile.isDirectory() )
		{
			// Files are deleted before their directory, since postVisitDirectory runs after its
			// contents; every file and directory counts as one.
			Files.walkFileTree( destFile.toPath(), new SimpleFileVisitor<Path>()
			{
				@Override
				public FileVisitResult visitFile( Path file, BasicFileAttributes attrs ) throws IOException
				{
					SyncReport.getInstance().add("SyncReportDeleteFile", file.toFile().getPath());
					log.info( "Delete file: " + file.toString() );
					Files.delete( file );
					delCount.incrementAndGet();
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult postVisitDirectory( Path dir, IOException exc ) throws IOException
				{
					// A failure while listing the directory is rethrown and stops the walk.
					if( exc == null )
					{
						log.info( "Delete dir: " + dir.toString() );
						Files.delete( dir );
						delCount.incrementAndGet();
						SyncReport.getInstance().add("SyncReportDeleteFolder", dir.toFile().getPath());
						// Only directories trigger callbacks during the walk; the files in them
						// are reported but get no DELETE_FILE callback.
						SyncUtil.doCallback( SyncUtil.DELETE_FOLDER, null, dir.toFile() );
						return FileVisitResult.CONTINUE;
					}
					else
						throw exc;
				}

			} );
		}
		else
		{
			log.info( "Delete file: " + destFile.toString() );
			FileUtil.delete( destFile, "Deleting sync file" );
			delCount.incrementAndGet();
			SyncReport.getInstance().add("SyncReportDeleteFile", destFile.getPath());
			doCallback( SyncUtil.DELETE_FILE, null, destFile );
		}

		// The index file is removed in both branches, for folders as well as files.
		File indexFile = getIndexFile( destDir, name );
		FileUtil.delete( indexFile, "Deleting indexFile of sync file" );

		return delCount.get();
	}

	/**
	 * Name of the callback node for the 'run' method to check if we shall skip
	 * this element
	 */
	private static String nodeCallbackName = null;

	/**
	 * Workspace whose scripting runs the callback
	 */
	private static Workspace callbackWorkspace = null;

	/**
	 * Sets the node to call to skip elements. Reset with (null, null) to make
	 * no callback
	 * 
	 * @param workspace
	 * @param callbackName
	 */
	public static void setCallback( Workspace workspace, String callbackName )
	{
		nodeCallbackName = callbackName;
		callbackWorkspace = workspace;
	}

	/**
	 * Do the callback if set.
	 * 
	 * @param sord
	 * @return true when 'run' shall switch to next
	 */
	public static boolean doCallback( int source, Sord sord, File file )
	{
		// With no callback name set, nothing is called and false means not skipped.
		// callbackWorkspace must have scripting whenever a name is set.
		if( nodeCallbackName != null )
		{
			Object[] params =
			{
					source, sord, file
			};
			return callbackWorkspace.getScripting().callScriptFunction( nodeCallbackName, params ).isSkip();
		}
		return false;
	}
	

	public static String nextVersionNumber( Sord item )
	{
		String		version = "";
		VersionInfo.VersionInfoType type = VersionInfo.VersionInfoType.NEW_DOCUMENT;
		
		// An item without a doc version counts as a new document and starts from an empty version
		// string.
		if( item.getDocVersion() != null )
		{
			version = item.getDocVersion().getVersion();
			type = VersionInfo.VersionInfoType.NEW_DOCUMENT_VERSION;
		}
		
		return VersionCommentHelper.increaseVersion( GlobalInfo.getCurrentWorkspace(), type, item, version );
	}
}
