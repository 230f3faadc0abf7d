/*
 * Pairs a file with the reason it failed, held in two public mutable fields.
 */
package de.brivetor.client.guiutil.dnd;

import java.io.File;

public class ErrorData
{
	public File errorFile;
	public String reason;

	public ErrorData(File file, String reason)
	{
		this.errorFile = file;
		this.reason = reason;
	}
}
