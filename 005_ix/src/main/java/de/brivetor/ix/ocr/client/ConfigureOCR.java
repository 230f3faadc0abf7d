/*
 * Runs the reg command once per value to write the service URL and the login for one archive into
 * the Windows registry.
 */
package de.brivetor.ix.ocr.client;

import java.io.IOException;
import java.io.InputStream;

public class ConfigureOCR
{

	public static void configureOcrWindows(String arcName, String ixUrl, String loginName, String loginPwd) throws IOException
	{
		String keyOcrForIx = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\ELO Digital\\OCR\\Worker\\OcrForIx";
		addReg(keyOcrForIx + "\\" + arcName, "url", ixUrl);
		addReg(keyOcrForIx + "\\" + arcName, "credentials", loginName + ";" + loginPwd);
	}

	private static void addReg(String key, String valueName, String data) throws IOException
	{
		// pass each argument separately so values cannot inject further reg options
		Process process = new ProcessBuilder("reg", "add", key, "/v", valueName, "/d", data, "/f").redirectErrorStream(true).start();
		// Closing stdin keeps reg from waiting for input. The output is drained before waitFor so
		// a full pipe cannot stall the child process.
		process.getOutputStream().close();
		String output;
		try (InputStream out = process.getInputStream())
		{
			output = new String(out.readAllBytes());
		}
		try
		{
			// A nonzero exit becomes an IOException that carries reg's merged stdout and stderr.
			// The /f option above overwrites existing values without a prompt.
			if (process.waitFor() != 0)
			{
				throw new IOException("reg add " + key + " /v " + valueName + " failed: " + output);
			}
		} catch (InterruptedException e)
		{
			// Restores the interrupt flag before wrapping, so callers can still see it.
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
	}
	
	public static void main(String[] args)
	{
		try
		{
			configureOcrWindows("elo90-3", "http://ix-host.example:8080/ix-elo90/ix", "Administrator", "<password>");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
