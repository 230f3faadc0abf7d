/*
 * Holds the state of one checked-out document: either a local copy with its ESW side file and
 * saved timestamp, or a cloud-edited file. The constructor used decides the kind; the cloud one
 * leaves file, ESW and timestamp null, and isCloudEditor tells them apart.
 */
package de.brivetor.client.checkout;

import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.ix.client.Sord;
import de.brivetor.utils.TimeStamp;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

public class CheckOutData
{
	private Date fileDate;
	private Sord sord;
	public String timestamp;
	private File docFile;
	private File eswFile;
	private String baseVersion;	//version which was checked out
	private OneDrive.OneDriveFile odf;
	
	public CheckOutData(File docFile, File eswFile, Sord sord, String timestamp)
	{
		this.docFile = docFile;
		this.eswFile = eswFile;
		this.sord = sord;
		this.timestamp = timestamp;
		// Captured once here, so later edits to the file don't change it; File.lastModified gives
		// 0 for a missing file.
		this.fileDate = new Date( docFile.lastModified() );
	}
	
	public CheckOutData(OneDrive.OneDriveFile odf, Sord sord)
	{
		this.odf = odf;
		this.sord = sord;
	}
	
	public CheckOutData(File docFile, File eswFile, Sord sord, String timestamp, String version)
	{
		this(docFile, eswFile, sord, timestamp);
		setVersion(version);
	}
	
	/**
	 * Parses timestamp as epoch milliseconds; a null or non-numeric value throws
	 * NumberFormatException.
	 */
	public Date getTimestamp()
	{
		return new Date( Long.valueOf(timestamp) );
	}
	
	public Sord getSord()
	{
		return sord;
	}

	public void setSord(Sord sord)
	{
		this.sord = sord;
	}

	public Date getFileDate()
	{
		return fileDate;
	}

	public File getDocumentFile()
	{
		return docFile;
	}

	public File getEswFile()
	{
		return eswFile;
	}

	public String getVersion()
	{
		return baseVersion;
	}

	public void setVersion( String version )
	{
		baseVersion = version;
	}
	
	public boolean isCloudEditor()
	{
		return odf != null;
	}
	
	/**
	 * Only usable for cloud entries, as odf is null otherwise; resolves the edit URL's redirect to
	 * its final target.
	 */
	public URI getCloudURL() throws MalformedURLException, URISyntaxException
	{
		return BrowserOpener.getRedirectTarget( new URI(odf.getEditUrl()).toURL() ).toURI();
	}

	public boolean isModified()
	{
		// Cloud entries always give false, and the short-circuit means the null timestamp and
		// docFile are never read.
		return !isCloudEditor() && !timestamp.equals(new TimeStamp( docFile.lastModified() ).toString());
	}

	@Override
	public String toString()
	{
		return "CheckOutData [id=" + (sord != null? sord.getId() : -1) + ", docFile=" + docFile + ", eswFile=" + eswFile + ", "+(odf != null? "cloud" : "")+"]";
	}
}
