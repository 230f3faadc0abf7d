/*
 * A file chooser filter that accepts directories, and any file whose extension from
 * FileUtil.getExt matches one of the given extensions, ignoring case.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.FileUtil;

import java.io.File;
import java.util.Collection;

import javax.swing.filechooser.FileFilter;

/**
 * Filter, welcher beliebige Endungen akzeptiert
 *
 */
public class FileExtensionsFilter extends FileFilter
{

	private Collection<String>	fileExtensions;
	private String							filterDescr;

	public FileExtensionsFilter(Collection<String> fileExtensions, String filterDescr)
	{
		this.fileExtensions = fileExtensions;
		this.filterDescr = filterDescr;
	}

	@Override
	public boolean accept(File f)
	{
		// An empty extension collection rejects everything, directories included, because the loop
		// never runs.
		for (String fileExt : fileExtensions)
		{
			boolean accept = (f.isDirectory() || FileUtil.getExt(f).equalsIgnoreCase(fileExt));
			if (accept)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription()
	{
		return filterDescr;
	}

}
