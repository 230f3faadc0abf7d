package de.brivetor.client.mailprocessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Collator;
import java.util.Locale;

import org.apache.commons.io.FileSystem;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Attachments sort with non-inline parts before inline ones, then by locale-aware file name order.
 */
public abstract class Attachment implements Comparable<Attachment> {
	private static Log log = LogFactory.getLog(Attachment.class);
	private File tempFile = null;

	public abstract String getFileName() throws Exception;

	public abstract InputStream getInputStream() throws Exception;

	public abstract String getContentId();

	public abstract String getContentType();

	/**
	 * Updates the filename
	 * @param adjustedName
	 */
	public abstract void updateName(String adjustedName);

	/**
	 * 
	 * @return true, if the attachment is placed in the content.
	 * 			In this case the disposition "inline" or a Content-ID is set.
	 * 			If false, the file is *likely* an attachment.
	 */
	public abstract boolean isDispositionInline();
	
	/**
	 * Determines whether an InputStream can be obtained for this attachment.
	 * @return true, if the InputStream is available without errors
	 */
	public boolean canRead() {
		// Any failure while opening the stream counts as unreadable rather than propagating.
		try {
			return getInputStream()!=null;
		} catch (Exception exc) {
			log.debug("cant read stream", exc);
			return false;
		}
	}

	/**
	 * Writes this attachment to the given file.
	 * @param outFile
	 */
	public void writeToFile(File outFile) throws Exception {
		log.debug("outFile=" + outFile);

		FileOutputStream fout = null;

		// The file stream is closed even if copying fails; the attachment's own input stream is
		// left open.
		try {
			fout = new FileOutputStream(outFile);
			writeToStream(fout);
		} finally {
			if (fout != null)
				fout.close();
		}
	}

	/**
	 * Writes this attachment to the given OutputStream
	 * @param outputStream
	 * @throws Exception 
	 */
	public void writeToStream(OutputStream outputStream) throws Exception {
		log.debug("called");
		
		InputStream inputStream = this.getInputStream();
		
		if (inputStream == null)
			throw new RuntimeException("The input stream must not be null");

		// Rewinds a stream that may already have been read, so repeated writes start at the
		// beginning; streams without mark support only log a warning.
		try {
			inputStream.reset(); 
		} catch (IOException e) {
			log.warn("reset input stream failed: ", e);
		}
		
		IOUtils.copy(inputStream, outputStream);
	}

	@Override
	public int compareTo(Attachment o) {
		// A null attachment sorts before this one.
		if (o == null) return 1;
		if (this.isDispositionInline() != o.isDispositionInline()) {
			// Boolean.compare puts false first, so attachments precede inline parts.
			return Boolean.compare(this.isDispositionInline(), o.isDispositionInline());
		}
		
		// If either name cannot be read the two are treated as equal.
		try {
			return Collator.getInstance().compare(this.getFileName(), o.getFileName());
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Replaces characters that are illegal for the current file system with '_'
	 * @param candidate
	 * @return
	 */
	protected static String toLegalFilename(String candidate) {
		return getFileSystem().toLegalFileName(candidate, '_');
	}
	
	private static FileSystem getFileSystem() {
		// Only the first three letters of os.name are checked, so "Windows 10" maps to WINDOWS and
		// "Mac OS X" to MAC_OSX.
		switch(System.getProperty("os.name").substring(0,3).toLowerCase(Locale.ENGLISH)) {
			case "win":
				return FileSystem.WINDOWS;
			case "lin": 
				return FileSystem.LINUX;
			case "mac": 
				return FileSystem.MAC_OSX;
			default:
				return FileSystem.GENERIC;
		}
	}

	public void setTempFile(File tempFile) {
		this.tempFile = tempFile;
	}
	
	
	public File getTempFile() {
		return this.tempFile;
	}
}
