/*
 * Keeps downloaded document versions and their previews as files in one local directory and checks
 * each cached copy against the version's MD5 before reusing it. A cache file's name is a prefix
 * plus the document id in hex plus the lowercase extension. getDocumentFile asks
 * isDocumentFileInCache whether a download is needed. Under the instance lock, the first caller
 * creates an empty "download$" marker file, downloads into it and moves it to the "cache$" name,
 * while other callers poll until the marker disappears. requestDocumentFile and requestPreviewFile
 * run a FileLoader on a new thread, interrupting any earlier loader still alive, and hand the
 * result to the requesting panel. cacheFileMd5 holds known hashes, and its entry is removed
 * whenever a cache file is deleted.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.dialogs.statinfo.StatInfoBucket;
import de.brivetor.client.eloview.contentpanels.DocumentPanel;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.SignatureExtensionsHelper;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.Sord;
import de.brivetor.utils.TimeStamp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.SwingUtilities;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The document cache is a local cache for ELO documents.
 */
public class DocumentCache {
	/**
	 * Milliseconds: a load that took at least this long and whose file the viewer did not use is
	 * reported with error count -1 instead of 0.
	 */
	private static final int LOADING_TIME_LIMIT = 4000;
	private static final String PREVIEW = "-preview";
	private static Log log = LogFactory.getLog(DocumentCache.class);
	private static Log timelog = LogFactory.getLog("time."+DocumentCache.class.getCanonicalName());
	private static final String CACHE_PREFIX="cache$";
	private static final String DOWNLOAD_PREFIX="download$";
	/**
	 * Milliseconds a waiting caller allows another caller's download file to go without growing
	 * before it gives up.
	 */
	private static final long DOWNLOAD_TIMEOUT = 10000;

	private ConnectionInfo connect;
	/**
	 * Most recently started loader thread; requestFile interrupts it when a newer request arrives.
	 */
	private Thread loader;
	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private File cacheDirectory;
	private ClientReport clientReport;
	/**
	 * Hex MD5 per cache file. It is filled lazily by isDocumentFileInCache, or with the expected
	 * MD5 right after a download, so a file is hashed at most once until its entry is removed.
	 * Entries are removed when the file is deleted or the cache is cleared.
	 */
	private ConcurrentHashMap<File, String> cacheFileMd5 = new ConcurrentHashMap<>();
	/**
	 * Cache file names recorded by flagAsScript; clear() keeps these files only when the script
	 * file cache option is enabled.
	 */
	private HashSet<String> scriptFiles = new HashSet<String>();

	/**
	 * A directory that cannot be created is only logged, so later reads and downloads in it fail
	 * instead.
	 */
	protected DocumentCache(ConnectionInfo connection, File cacheDirectory) {
		connect=connection;
		this.cacheDirectory = cacheDirectory;
		if(!cacheDirectory.exists()){
			log.debug("Cache directory not found, creating ["+cacheDirectory+"]");
			if(!cacheDirectory.mkdirs()){
				log.warn("Could not create Cache directory ["+cacheDirectory+"]");
			}
		}
	}
	protected static boolean hasCachePrefix(String fileName) {
		return fileName!=null && fileName.startsWith(CACHE_PREFIX);
	}
	/**
	 * Example: id 255 with extension "PDF" gives "cache$ff.pdf"; a negative id gives eight hex
	 * digits.
	 */
	protected String createCacheName(int documentId, String extension) {
		return CACHE_PREFIX
			+Integer.toHexString(documentId)
			+"."+extension.toLowerCase(Locale.ENGLISH);
	}
	/**
	 * Same scheme as createCacheName with the download prefix, e.g. "download$ff.pdf".
	 */
	protected String createDownloadName(int documentId, String extension) {
		return DOWNLOAD_PREFIX
			+Integer.toHexString(documentId)
			+"."+extension.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Example: id 255 and "Pdf" give "cache$ff-preview.pdf". The cache prefix makes clear() and
	 * isEmpty treat previews as cache files.
	 */
	private static String createPreviewCacheName(int documentId, String extension) {
		StringBuilder sb=new StringBuilder();
		sb.append(CACHE_PREFIX);
		sb.append(Integer.toHexString(documentId));
		sb.append(PREVIEW);
		sb.append(".");
		sb.append(extension.toLowerCase(Locale.ENGLISH));
		return sb.toString();
	}
	public File getDocumentFile(int objId, DocVersion doc, FileObserver fileObserver) throws RemoteException, LoadException {
		Validate.notNull(doc, "doc version must not be null");
		return getDocumentFile(objId, doc, doc.getExt(), fileObserver);
	}
	
	/**
	 * Get the preview file for the passed document version.
	 * 
	 * @param doc the document version
	 * 
	 * @return the preview file, or null if there is no preview file
	 * @throws RemoteException
	 */
	public File getPreviewFile(DocVersion doc ) throws RemoteException {
		Validate.notNull(doc, "doc version must not be null");
		final DocVersion preview = doc.getPreview();
		if (preview == null) {
			log.warn("no preview file for " + doc.getId());
			return null;
		}
		// The preview is stored under the id of the main version, not the preview version, so
		// isPreviewFileInCache must be given that id.
		return getPreviewFile(preview.getUrl(), doc.getId(), preview.getExt());
	}

	/**
	 * Get the preview file.
	 * 
	 * @param previewURL the EloIX URL of the preview file
	 * @param documentId the ID of document version
	 * @param extension the extension of the preview file (ETF and ECF are treated as PDF)
	 * 
	 * @return the preview file
	 * @throws RemoteException
	 */
	private File getPreviewFile(String previewURL, int documentId, String extension ) throws RemoteException {
		// The comparison is case-sensitive, so only uppercase "ETF" and "ECF" become PDF. It runs
		// before the blank check, so a null extension throws NullPointerException here instead of
		// a validation error.
		if (extension.equals("ETF") || extension.equals("ECF")) {
			extension = "PDF";
		}
		
		Validate.isTrue(!StringUtils.isBlank(previewURL), "the URL must not be blank");
		Validate.isTrue(!StringUtils.isBlank(extension), "the extension must not be blank");
		Validate.isTrue(isPreviewExtension(extension), "the extension must be a Tif/Tiff/Pdf extension");				

		File previewFile = new File( cacheDirectory, createPreviewCacheName(documentId, extension) );
		// An existing preview is returned with no checksum check.
		if( previewFile.exists() ) {
			return previewFile;
		}
		// The current thread id in hex keeps concurrent downloads of the same preview apart, e.g.
		// thread 26 writes "download$1a-cache$ff-preview.pdf".
		File downloadFile = new File( cacheDirectory, DOWNLOAD_PREFIX
				+ Long.toHexString(Thread.currentThread().getId()) + "-" + previewFile.getName() );
		try {
			connect.getIxConnection().download(previewURL, downloadFile);
			// Files.move without options fails when the target already exists, e.g. when another
			// thread stored the preview first; the catch then accepts that thread's file.
			Files.move(downloadFile.toPath(), previewFile.toPath());
		} catch (IOException e) {
			log.debug("rename of preview failed", e);
			// The failure is reported as RemoteException only when no preview exists at all.
			if( !previewFile.exists() ) {
				throw new RemoteException("preview could not be stored");
			}
		} finally {
			// Removes the temporary file if the move did not happen; after a successful move it no
			// longer exists.
			FileUtil.deleteIfExists(downloadFile, "deleting temporary preview download file");
		}
		return previewFile;
	}


	
	/**
	 * Is this an extension of a preview file, which can be handled by the viewer?
	 * The viewer can handle image extensions and PDF.
	 * 
	 * @param extension the extension
	 * @return true if the viewer can handle this extension.
	 */
	@SuppressWarnings("incomplete-switch")
	private static boolean isPreviewExtension(String extension) {
		// "tif", "tiff" and "pdf" are accepted in any case; any other extension is accepted only
		// if ImageIO has a reader registered for that suffix.
		switch (extension.toLowerCase(Locale.ENGLISH)) {
		case "tif":
		case "tiff":
		case "pdf":
			return true;
		}
		final Iterator<ImageReader> readers = ImageIO.getImageReadersBySuffix(extension);
		
		return readers.hasNext();
	}

	public boolean isDocumentFileInCache(DocVersion docVersion) {
		Validate.notNull(docVersion, "doc version must not be null");
		return isDocumentFileInCache(docVersion, docVersion.getExt());
	}

	/**
	 * 
	 * @param docVersion the document version
	 * @return is the document version in the document cache?
	 */
	boolean isDocumentFileInCache(DocVersion docVersion, String extension) {
		// A null extension returns false without touching the file system.
		boolean cached = false;
		if(extension!=null){
			int docId = docVersion.getId();
			String md5 = docVersion.getMd5();
			File docFile = new File(cacheDirectory, createCacheName(docId, extension));
			log.debug("read document: " + docFile.getAbsolutePath());
			if (docFile.exists()) {
				// computeIfAbsent hashes the file only when no entry exists. If hashing fails, the
				// function returns null, nothing is stored, and the next call hashes again.
				String fileMd5 = cacheFileMd5.computeIfAbsent(docFile, f->{
					try {
						return Hex.encodeHexString(DigestUtils.digest(DigestUtils.getMd5Digest(), f));
					} catch (Exception exc) {
						log.debug("failed calculating md5 for " + f, exc);
						return null;
					}
				});
				// Ignoring case lets an uppercase expected MD5 match the lowercase hex digest.
				if (fileMd5 != null && fileMd5.equalsIgnoreCase(md5)) {
					cached = true;
				} else {
					// Any mismatch deletes the cached file so the caller downloads it anew; this
					// includes a null expected MD5 or a failed hash.
					log.info("md5 is wrong, delete file");					
					cacheFileMd5.remove(docFile);
					FileUtil.delete(docFile, "deleting old version");
				}
			}
		}
		return cached;
	}


	/**
	 * Checks only that the file exists. The extension must match the one used when storing, i.e.
	 * after ETF and ECF are mapped to PDF.
	 */
	public boolean isPreviewFileInCache(DocVersion docVersion, String extension) {
		File previewFile = new File( cacheDirectory, createPreviewCacheName(docVersion.getId(), extension) );
		return previewFile.exists();
	}

	protected File getDocumentFile(int objId, DocVersion docVersion, String extension, FileObserver fileObserver) throws RemoteException, LoadException {

		String url = docVersion.getUrl();
		// A version with no URL has no content to download.
		if(url==null || url.length()==0) {
			throw new RemoteException(commonText.getString("NoDocumentVersion"));
		}

		int docId = docVersion.getId();
		File docFile = new File(cacheDirectory, createCacheName(docId, extension));
		// The observer first points at the final cache path; it is moved to the download file only
		// if this call downloads.
		if(fileObserver!=null){
			fileObserver.setFile(docFile);
		}

		boolean readNeeded = !isDocumentFileInCache(docVersion, extension);
		boolean isLoadingThread = false;

		// The marker and temporary download file sits beside the cache file under the download
		// prefix, e.g. "cache$ff.pdf" becomes "download$ff.pdf".
		String downloadFilePath=docFile.getPath().replace(CACHE_PREFIX, DOWNLOAD_PREFIX);
		File downloadFile = new File(downloadFilePath);
		if(readNeeded){
			// The check and the creation happen under the instance lock, so within this cache only
			// one caller becomes the loading thread for a file. A failed createNewFile is only
			// logged, and the caller still becomes the loader.
			synchronized (this) {
				if(!downloadFile.exists()){
					try {
						log.debug("locking download "+downloadFile.getName());
						downloadFile.createNewFile();
					} catch (IOException e) {
						log.warn("failed locking "+downloadFile.getName(), e);
					}
					isLoadingThread = true;
				}
			}
			// Non-loading callers poll every 100 ms until the marker disappears. The timeout
			// restarts whenever the file grows, so a download growing steadily for a minute is
			// waited for, but one that stalls for 10 s fails.
			if(!isLoadingThread && downloadFile.exists()){
				log.debug("File download not complete");
				long start= System.currentTimeMillis();
				long currentSize = downloadFile.length();
				while(downloadFile.exists()){
					if(currentSize < downloadFile.length()){
						currentSize = downloadFile.length();
						start=System.currentTimeMillis();
					}
					if(System.currentTimeMillis()-start>DOWNLOAD_TIMEOUT){
						throw new RemoteException("timeout: download not completed");
					}
					try{
						Thread.sleep(100);
					}catch(InterruptedException e){
						throw new RemoteException("interrupted: download not completed");
					}
				}
				// After the other download finishes, the cache is checked again; if that download
				// failed or left a bad file, this call downloads itself.
				readNeeded = !isDocumentFileInCache(docVersion, extension);
			}
		}

		if(readNeeded) {
			if(fileObserver!=null){
				fileObserver.setFile(downloadFile);
			}
			// ----- File is not in cache, so read and store in cache -----
			log.debug("read from EloIX: "+url);
			try{
				long startLoadTime = System.currentTimeMillis();
				Date currDate = new Date();
				String startLoadTimeIso = DateUtil.isoFromDate(currDate);
				// The download writes into the marker file itself, which is why waiting callers
				// can watch its size grow.
				connect.getIxConnection().download(url, downloadFile);
				try{
					// If the move fails, the download is deleted and docFile may not exist; its
					// length of 0 then leads to the null return below.
					Files.move(downloadFile.toPath(), docFile.toPath());
				}catch(IOException e){
					log.debug("rename failed", e);
					FileUtil.delete(downloadFile, "rename and delete failed");
				}
				long endLoadTime = System.currentTimeMillis();
				long loadTime = endLoadTime - startLoadTime;
				StatInfoBucket.INFO.downloadMillis += loadTime;
				// Adds 0 bytes when the move failed.
				StatInfoBucket.INFO.downloadBytes += docFile.length();
				if(clientReport!=null){
					// A negative objId skips the load-time report.
					if(objId > -1) {
						clientReport.addLoadTimeReport(loadTime, startLoadTimeIso, docId, objId);
					}
				}
				// set the file date to the time stamp of the document version
				Date docVersionDate = new TimeStamp(docVersion.getTStamp()).toDate();
				// The cache file's date is set to the version time stamp, not the download time.
				if(docVersionDate!=null){
					long docVersionTime = docVersionDate.getTime();
					docFile.setLastModified(docVersionTime);
				}

				SysInfo.IX.addDownloadTime(loadTime);
				timelog.debug(loadTime +" ms loading documentId ["+docId+"]");
			}catch(RemoteException ex){
				// A remote failure removes any partial cache file and rethrows. The finally
				// removes the marker in every case so waiting callers stop polling.
				FileUtil.deleteIfExists(docFile, "deleting temporary download file");
				throw ex;
			}finally{
				FileUtil.deleteIfExists(downloadFile, "deleting temporary download file");
			}
			// A zero-length result is deleted and null is returned, so callers must handle null.
			if(docFile.length()!=0){
				/* Signature files are neither made read-only
				 * nor registered for the MD5 check.
				 */
				if( !isSignatureFileExtension(extension) ) {
					// Making the file read-only and storing the expected MD5 as its known hash
					// spares later isDocumentFileInCache calls from hashing it.
					docFile.setReadOnly();
					cacheFileMd5.put(docFile, docVersion.getMd5());
				}
			}else{
				FileUtil.delete(docFile, "deleting empty cache file");
				docFile = null;
			}
		}
		// When no download was needed, this is the existing verified cache file.
		return docFile;

	}
	/*
	 * Check if the extension of the document version
	 * is contained in the list of signature file
	*  extensions.
	 * 
	 * Returns true if the extension is contained
	 * in the list, false otherwise.
	 */
	private boolean isSignatureFileExtension( String extension ) {
		log.debug("extension="+extension);

		// The extension list is read from the connection options on every call.
		Vector<String> signatureFileExtensions = 
				SignatureExtensionsHelper.getSignatureExtensions( connect.getOptions() );
		for ( String elem : signatureFileExtensions ) {
			if (elem.equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Uses the version's own extension; only this exact cache name survives clear().
	 */
	public void flagAsScript(DocVersion docVersion) {
		scriptFiles.add(createCacheName(docVersion.getId(), docVersion.getExt()));
	}
	protected void clear() {
		// Script files are kept only when the option is enabled; the OCR subfolder is always
		// emptied of cache files.
		Set<String> keepFiles=connect.getOptions().getBoolean("EloJ.B.EnableScriptFilecache")
				 ? scriptFiles : Collections.emptySet();
		deleteCacheFiles(cacheDirectory, keepFiles);
		deleteCacheFiles(FileUtil.getOcrSubfolder(cacheDirectory), Collections.emptySet());
		// The hash map is emptied because the files it describes may be gone.
		cacheFileMd5.clear();
	}
	public boolean isEmpty() throws IOException {
		try (Stream<Path> files = Files.list(cacheDirectory.toPath())) {
			// Only "cache$" files count, so leftover "download$" files do not make the cache
			// non-empty; a missing directory makes Files.list throw IOException.
			return !files.anyMatch(p->p.toFile().getName().startsWith(CACHE_PREFIX));
		}
	}
	private static void deleteCacheFiles(File directory, Set<String> ignoreFileNames){
		log.info("clear local document cache: " + directory);
		if(!directory.exists()){
			log.debug("cache directory does not exist.");
			return;
		}
		// Files with either the cache or the download prefix are deleted unless their name is in
		// ignoreFileNames; all other files stay.
		for (File file : directory.listFiles()) {
			if(isCacheFile(file) && !ignoreFileNames.contains(file.getName())) {
				FileUtil.delete(file,"deleting cache");
			}
		}
	}

	protected void clearDocument(DocVersion docVersion) {
		if(docVersion==null){
			log.debug("docVersion is null, execution will be aborted");
			return;
		}
		// Only the file for the version's own extension is removed; a preview of it stays.
		File file = new File(cacheDirectory, createCacheName(docVersion.getId(), docVersion.getExt()));
		log.debug("read document cache file: " + file.getAbsolutePath());

		//check if this is a exist cache file
		if(file.exists() && isCacheFile(file)){
			FileUtil.delete(file,"deleting cache file");
			cacheFileMd5.remove(file);
			log.debug("file deleted: " + file.getAbsolutePath());
		}
	}
	private static boolean isCacheFile(File file){
		return file!=null && (file.getName().startsWith(CACHE_PREFIX) || file.getName().startsWith(DOWNLOAD_PREFIX));
	}
	
	public void requestDocumentFile(Workspace workspace, DocumentPanel requestingViewer, Sord sord, DocVersion version, FileObserver fileObserver) {
		requestFile(new DocumentFileLoader(workspace, requestingViewer, sord, version, fileObserver));
	}

	public void requestPreviewFile(Workspace workspace, DocumentPanel documentPanel, Sord sord, DocVersion version, FileObserver fileObserver) {
		requestFile(new PreviewFileLoader(workspace, documentPanel, sord, version, fileObserver));
	}

	private void requestFile(FileLoader newLoader) {
		// The previous loader is interrupted, so it does not show its file once a newer one is
		// requested.
		if(loader!=null && loader.isAlive()) {
			log.info("interrupt loader");
			loader.interrupt();
		}
		// Each request gets a new thread. The previous thread is interrupted but not waited for,
		// and a loader checks its flag only after it has the file, just before showing it.
		loader = new Thread(newLoader);
		loader.setName("Load Document File "+newLoader.sord.getId());
		loader.start();
	}

	/**
	 * Shared run logic that fetches, shows and reports a file; subclasses decide where the file
	 * comes from in getCacheFile.
	 */
	private abstract class FileLoader implements Runnable {
		private final DocumentPanel requestingViewer;
		private final Sord sord;
		private final DocVersion version;
		private FileObserver fileObserver;
		private ThreadInfoObject loaderThreadInfo = null;

		private FileLoader(DocumentPanel documentPanel, Sord sord, DocVersion version, FileObserver fileObserver) {
			Validate.notNull(documentPanel, "requesting viewer must not be null");
			Validate.notNull(sord, "sord must not be null");
			Validate.notNull(version, "version must not be null");
			this.requestingViewer = documentPanel;
			this.sord = sord;
			this.version = version;
			this.fileObserver = fileObserver;
			log.debug("get [" + sord.getName() + "] docID=" + version.getId());
		}
		
		@Override
		public void run() {
			String info = sord.getName();
			loaderThreadInfo = new ThreadInfoObject(commonText.getString("TI_DocumentLoaderName"), info);
			loaderThreadInfo.setObjId(sord.getId());
			long startTime=System.currentTimeMillis();
			int docId = version.getId();
			boolean wasUsed=false;

			try {
				File file = getCacheFile(version, fileObserver);
				// A null file from getCacheFile fails here with NullPointerException, which the
				// generic catch reports as a loading error.
				file.setReadOnly();
				// The flag is set when requestFile has started a newer loader; the file is then
				// not shown.
				if (!Thread.currentThread().isInterrupted()) {
					log.info("loaded: " + sord.getName() +
							" at: " + System.currentTimeMillis()
					);
					wasUsed = requestingViewer.showDocument(sord, file);
				} else {
					log.info("was interrupted: " + sord.getName());
				}
				long loadingTime = System.currentTimeMillis()-startTime;
				timelog.debug(loadingTime + " ms loading documentId ["+sord.getId()+", "+docId+"]");
				/*  no error if the document was used or was loaded
				 *  within the time limit, otherwise loading error
				 */
				int errorCount = -1;
				// Example: a 5000 ms load the viewer did not use gives -1, while a 3000 ms load
				// gives 0.
				if( wasUsed || loadingTime<LOADING_TIME_LIMIT ){
					errorCount = 0;
				} 
				loaderThreadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, info);
			}
			catch (LoadException le ) {
				log.info("still loading: " + le.getSize());
				// LoadException means the file is still loading: the panel shows the pending size
				// on the Swing thread, and the thread info is left unchanged.
				SwingUtilities.invokeLater(() -> requestingViewer.showPendingLoad(le.getSize()));
				return;
			}
			catch (Exception e) {
				log.warn("Could not get document file for objId="+sord.getId()+" docId="+docId+", exception was: ", e);
				// Any other failure shows an error on the Swing thread and marks the thread info
				// STOPPED with one error.
				SwingUtilities.invokeLater(()->requestingViewer.showDocumentLoadingError());
				loaderThreadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, 1, "");
				return;

			} finally {
				log.debug("thread finished/interrupted, objId="+sord.getId()+" docId="+docId);
			}

		}

		protected abstract File getCacheFile(DocVersion docVersion, FileObserver fileObserver) throws RemoteException, Exception;
		
	}

	private class PreviewFileLoader extends FileLoader {
		private final org.apache.commons.logging.Log logger = org.apache.commons.logging.LogFactory
				.getLog(PreviewFileLoader.class);
		/**
		 * A separate copy of the sord, because the base class field is private.
		 */
		private Sord sord;
		private Workspace workspace;

		private PreviewFileLoader(Workspace workspace, DocumentPanel documentPanel, Sord sord, DocVersion version, FileObserver fileObserver) {
			super(documentPanel, sord, version, fileObserver);
			this.workspace = workspace;
			this.sord = sord;
		}

		@Override
		protected File getCacheFile(DocVersion docVersion, FileObserver fileObserver)
				throws RemoteException, Exception {
			try {
				log.debug(docVersion);
				// A RemoteException, such as a failed preview download or store, falls back to the
				// full document. Validation errors, such as an unsupported preview extension, are
				// not caught here and end as a loading error in run.
				return getPreviewFile(docVersion);
			} catch (RemoteException ex) {
				// Preview image could not be loaded, 
				// so we load the original file.
				logger.warn("Could not get the preview file: ", ex);
				logger.warn("load the document file instead");
				return SordUtil.getDocumentFile(workspace, sord.getId(), fileObserver);
			}
			
		}
		

	}

	private class DocumentFileLoader extends FileLoader {
		private Workspace workspace;
		private Sord sord;

		private DocumentFileLoader(Workspace workspace, DocumentPanel requestingViewer, Sord sord, DocVersion version, FileObserver fileObserver) {
			super(requestingViewer, sord, version, fileObserver);
			this.workspace = workspace;
			this.sord = sord;
		}
		
		/**
		 * For documents with archiving mode 2000, this method compares the
		 * time stamp of the document version to the time stamp of the local file.
		 * If the version date is newer than the local file, the cached document
		 * is deleted and downloaded again.
		 */
		@Override
		protected File getCacheFile(DocVersion docVersion, FileObserver fileObserver) throws RemoteException, Exception {
			log.debug(docVersion);
			File docFile = SordUtil.getDocumentFile(workspace, sord.getId(), fileObserver);
			// For archiving mode 2000, the version time stamp is read in the default time zone and
			// compared with the file date. Example: a file dated 10:00 and a version stamped 10:05
			// cause a delete and a fresh fetch, and the new file gets the version time so the next
			// comparison matches.
			if (sord.getDetails().getArchivingMode() == 2000) {
				long lastModifiedDocFile = docFile.lastModified();
				Date docVersionDate = new TimeStamp(docVersion.getTStamp(),TimeZone.getDefault()).toDate();
				long docVersionTime = docVersionDate.getTime();
				if( docVersionTime > lastModifiedDocFile ) {
					FileUtil.delete( docFile, "delete old file of non versioned document" );
					docFile = SordUtil.getDocumentFile(workspace, sord.getId(), fileObserver);
					docFile.setLastModified( docVersionTime );
				}
			}
			return docFile;
			
		}

	}

	public void setClientReport(ClientReport clientReport) {
		this.clientReport = clientReport;
	}

	/**
	 * A checked-out local copy wins; an error while asking the checkout manager is only logged,
	 * and the cache is used instead.
	 */
	public File getCheckoutOrArchiveFile( int objId, String name, DocVersion docVersion ) throws RemoteException, LoadException {
		// first see if the document is already checked out
		try {
			CheckOutManager cm = connect.getCheckOutManager();
			if( cm.isCheckedOut( objId )) {
				log.info( "found file [" + name + "] in checkout, use local file" );
				return cm.getDocumentFile( objId );
			}
		}
		catch( Exception ex ) {
			log.debug("could not look for document in checkout : ", ex );
		}
		// otherwise use the document cache
		return connect.getDocumentCache().getDocumentFile( objId, docVersion, null );
	}
	/**
	 * Like getCheckoutOrArchiveFile, but a cache miss writes the supplied FileData straight to the
	 * cache name, with no download, marker or hash entry.
	 */
	public File getCheckoutOrScriptFile( int objId, String name, DocVersion docVersion, FileData fileData) throws Exception {
		// first see if the document is already checked out
		try {
			CheckOutManager cm = connect.getCheckOutManager();
			if( cm.isCheckedOut( objId )) {
				log.info( "found file [" + name + "] in checkout, use local file" );
				return cm.getDocumentFile( objId );
			}
		}
		catch( Exception ex ) {
			log.debug("could not look for document in checkout : ", ex );
		}
		//use the document cache directly
		int docId=docVersion.getId();
		String ext = docVersion.getExt();
		File docFile = new File(cacheDirectory, createCacheName(docId, ext));
		// The cache check deletes a stale file before it is overwritten.
		if(!isDocumentFileInCache(docVersion, docVersion.getExt())){
			TransferHelper.saveFileData(fileData, docFile);
		}
		return docFile;
	}
	/*
	 * store the file data of the document version in the cache, if present
	 */
	public File getDocumentFile(int objId, DocVersion docVersion ) throws Exception {
		// Seeds the cache from data carried in the version itself. The following getDocumentFile
		// call verifies the MD5 and downloads only when the seeded file is missing or does not
		// match.
		int docId=docVersion.getId();
		String ext = docVersion.getExt();
		File docFile = new File(cacheDirectory, createCacheName(docId, ext));
		if(!isDocumentFileInCache(docVersion, docVersion.getExt()) && 
				docVersion.getFileData()!=null && docVersion.getFileData().getData() != null){
			TransferHelper.saveFileData(docVersion.getFileData(), docFile);
		}
		return getDocumentFile(objId, docVersion, null);
	}
}
