package de.brivetor.ix.ocr.client;

import java.io.IOException;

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
		Runtime.getRuntime().exec(new String[] { "reg", "add", key, "/v", valueName, "/d", data, "/f" });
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
