/*
 * Abstract OCR access point that hands out one shared implementation, chosen among three
 * transports: the IX connection, an in-process engine, or a separate OCR service reached over HTTP
 * endpoints. The static setters store connection, endpoint and embedded settings and discard the
 * cached instance, so the next getInstance rebuilds with them. createInstance tries the transports
 * in an order set by preferIX and CON_MODE, caches the first non-null one, and substitutes
 * OcrDummy when none works. Subclasses implement recognition, language listing, version and worker
 * info.
 */
package de.brivetor.ix.ocr.client;

import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.IXConnectionIF;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.WorkerInfo;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;
import de.brivetor.utils.Default;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.List;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OCR
{
	private static Logger log = LoggerFactory.getLogger(OCR.class);
	protected static IXConnectionIF s_conn;

	private static OCR s_instance;
	private static InitParams[] ocrClientInitParams;
	private static EmbeddedParams embeddedParams;

	public enum CON_MODE
	{
		ONLY_CLIENT, ONLY_SERVER, ONLY_EBEDDED, ANY
	};

	public static final int ERROR_TIMEOUT = 5303;

	public static final int ERROR_ANALYZE = 5002;

	public static final int ERROR_INIT_FAILED = 1000;

	public static final int ERROR_OUT_OF_MEMORY = 1001;

	public static final int ERROR_RETRY = 5003;

	public static synchronized void setIXConnection(IXConnectionIF conn)
	{
		log.info("setIXConnection {}", conn);
		// The comparison is by identity, so passing the same connection again keeps the cached
		// instance.
		if (s_conn != conn)
		{
			s_conn = conn;
			s_instance = null; // damit s_instance mit der neuen Connection nicht
								// wiederverwendet wird
		}
	}

	public static void setOcrClientParams(List<String> endpoints, long maxFileSize)
	{
		ocrClientInitParams = endpoints.stream().map(url -> new InitParams(url, maxFileSize)).toArray(InitParams[]::new);

		s_instance = null; // damit s_instance mit der neuen Connection nicht
							// wiederverwendet wird
	}

	public static void setOcrEmbeddedParams(EmbeddedParams params)
	{
		embeddedParams = params;
		s_instance = null; // damit s_instance mit der neuen Connection nicht
							// wiederverwendet wird
	}

	/**
	 * Reads the preferIX system property on every call; the default is false.
	 */
	public static OCR getInstance()
	{
		boolean preferIX = Boolean.parseBoolean(System.getProperty("de.brivetor.ix.ocr.client.preferIX", "false"));
		return createInstance(preferIX, CON_MODE.ANY);
	}

	public static synchronized OCR getInstance(boolean preferIX)
	{
		return createInstance(preferIX, CON_MODE.ANY);
	}

	public static OCR getInstance(boolean preferIX, CON_MODE mode)
	{
		return createInstance(preferIX, mode);
	}

	private static synchronized OCR createInstance(boolean preferIX, CON_MODE mode)
	{
		// An OcrDummy never counts as cached, so while OCR is unavailable every call repeats the
		// whole selection.
		if (OCR.checkInstance())
			return s_instance;

		log.debug("createInstance(preferIX={}, mode={}", preferIX, mode);
		s_instance = null;
		switch (mode)
		{
		// Client mode passes throwEx=false; the ANY path without preferIX passes true to the same
		// worker setup.
		case ONLY_CLIENT:
			s_instance = createAccessOcrWorker(false);
			break;
		case ONLY_SERVER:
			s_instance = initAccessOverIX(true);
			break;
		case ONLY_EBEDDED:
			s_instance = createEmbedded();
			break;
		default:
			// initAccessOverIX(true) keeps its client even after a RemoteException during init, so
			// the fallbacks below run only when no IX connection is set.
			if (preferIX)
			{
				s_instance = initAccessOverIX(preferIX);
				if (s_instance == null)
				{
					s_instance = createEmbedded();
				}
				if (s_instance == null)
				{
					s_instance = createAccessOcrWorker(false);
				}
			} else
			{
				// The order here is embedded, then the OCR service, then IX, where a failed IX
				// init yields null.
				s_instance = createEmbedded();
				if (s_instance == null)
				{
					s_instance = createAccessOcrWorker(true);
				}
				if (s_instance == null)
				{
					s_instance = initAccessOverIX(preferIX);
				}
			}
			break;
		}
		if (s_instance == null)
		{
			log.info("OCR is not available.");
			s_instance = new OcrDummy();
		}
		log.debug(")createInstance={}", s_instance);
		return s_instance;
	}

	protected static OCR createEmbedded()
	{
		if (log.isDebugEnabled())
		{
			log.debug("createEmbedded(");
		}

		OCR ret = null;

		boolean isWindows = System.getProperty("os.name").toLowerCase().contains("win");
		if (log.isDebugEnabled())
		{
			log.debug("isWindows={}", isWindows);
		}

		// Explicit embedded params take priority. A missing library then throws
		// IllegalStateException, which createInstance does not catch, so it reaches the caller of
		// getInstance.
		if (embeddedParams != null)
		{
			// The library name and subfolder differ by platform: Bin64 on Windows, Bin elsewhere,
			// both under the installation directory.
			String dllName = isWindows ? "FREngine.dll" : "libFREngine.so";
			String binFolder = isWindows ? "Bin64" : "Bin";
			Path dll = Path.of(embeddedParams.getInstDir(), binFolder, dllName);
			if (log.isDebugEnabled())
			{
				log.debug("dll={}, exists={}", dll, dll.toFile().exists());
			}
			if (!dll.toFile().exists())
			{
				throw new IllegalStateException("Missing FREngine at " + dll);
			}
			ret = OcrClientEmbedded.createInstance(embeddedParams);
			if (log.isDebugEnabled())
			{
				log.debug(")createEmbedded={}", ret);
			}
			return ret;
		}

		// Without explicit params only Windows reads the settings from preferences; other systems
		// get no embedded instance.
		if (!isWindows)
		{
			return null;
		}

		int workerCount = getWorkerCountFromRegistry(java.util.prefs.Preferences.userRoot());
		// -1 marks a missing key or an unreadable node; user settings take priority over system
		// ones.
		if (workerCount < 0)
		{
			workerCount = getWorkerCountFromRegistry(java.util.prefs.Preferences.systemRoot());
		}
		// keine workercount zeile, dann ist 2 workers voreingestellt
		if (workerCount < 0)
		{
			workerCount = 2;
		}

		if (log.isDebugEnabled())
		{
			log.debug("embedded OCR enabled={}", workerCount > 0);
		}
		// Only a stored 0 reaches the disabled branch; negative stored values fall through like a
		// missing key.
		if (workerCount > 0)
		{
			String dll = getFREnginePath(java.util.prefs.Preferences.userRoot());
			if (dll.isEmpty())
			{
				dll = getFREnginePath(java.util.prefs.Preferences.systemRoot());
			}
			if (log.isDebugEnabled())
			{
				log.debug("FREngine.dll={}", dll);
			}
			if (Default.value(dll).isEmpty())
			{
				// dll nicht gesetzt - kein embedded OCR!
			} else
			{
				log.info("Create embedded OCR for workerCount={}, FREngine.dll={}", workerCount, dll);
				File mitavikDll = new File(dll);
				EmbeddedParams embeddedParams2 = new EmbeddedParams();
				// The installation directory lies two levels above the library file, e.g.
				// C:\Engine\Bin64\lib.dll gives C:\Engine.
				embeddedParams2.setInstDir(mitavikDll.getParentFile().getParent());
				embeddedParams2.setWorkerCount(workerCount);
				ret = OcrClientEmbedded.createInstance(embeddedParams2);
			}
		} else
		{
			log.info("Embedded OCR is disabled because HKEY_CURRENT_USER\\Software\\JavaSoft\\Prefs\\"
					+ InitParams.PREFERENCES_KEY + "\\" + InitParams.WORKER_COUNT + "={}", workerCount);
		}

		if (log.isDebugEnabled())
		{
			log.debug(")createEmbedded={}", ret);
		}
		return ret;
	}

	private static int getWorkerCountFromRegistry(Preferences preferences)
	{
		// -1 signals an absent key or any failure, since every Throwable from the preferences API
		// is swallowed.
		int workerCount = -1;
		try
		{
			Preferences regKey = preferences.node(InitParams.PREFERENCES_KEY);
			if (regKey != null)
			{
				workerCount = regKey.getInt(InitParams.WORKER_COUNT, -1);
			}
			log.info("RegKey={}, workerCount={}", regKey, workerCount);
		} catch (Throwable e)
		{
		}
		return workerCount;
	}

	private static String getFREnginePath(Preferences preferences)
	{
		// An empty string stands for "not configured" or "not readable"; callers test it with
		// isEmpty.
		String path = "";
		try
		{
			Preferences regKey = preferences.node(InitParams.PREFERENCES_KEY);
			if (regKey != null)
			{
				path = regKey.get(InitParams.FRENGINE_DLL_PATH, "");
			}
			log.info("RegKey={}, FREngine.dll={}", regKey, path);
		} catch (Throwable e)
		{
		}
		return path;
	}

	private static synchronized boolean checkInstance()
	{
		log.info("checkInstance instance={}", s_instance);
		if (s_instance == null)
			return false;
		if (s_instance instanceof OcrDummy)
			return false;
		return true;
	}

	/**
	 * With preferIX the client is returned even if init threw RemoteException; without it such a
	 * failure yields null. A missing connection also yields null.
	 */
	private static OCR initAccessOverIX(boolean preferIX)
	{
		OcrClientIx ret = null;
		if (s_conn != null)
		{
			ret = new OcrClientIx();
			try
			{
				log.info("OCR over IX ...");
				ret.init();
				log.info("OCR over IX OK");
			} catch (RemoteException ex)
			{
				log.info("OCR over IX is not available.", ex);
				if (!preferIX)
				{
					ret = null;
				}
			}
		} else
		{
			if (log.isDebugEnabled())
			{
				log.debug("IX does not support OCR or IX connection not set.");
			}
		}
		return ret;
	}

	/**
	 * Any Throwable from setup yields null and is logged with its stack trace only at debug level.
	 * The endpoint list is whatever setOcrClientParams last stored.
	 */
	private static OCR createAccessOcrWorker(boolean throwEx)
	{
		OCR ret = null;
		try
		{
			log.info("Connect to ELO OCR Service ...");
			OcrClientForOcrService ocrClients = new OcrClientForOcrService();
			ocrClients.init(ocrClientInitParams, throwEx);
			ret = ocrClients;
			log.info("Connect to ELO OCR Service OK");
		} catch (Throwable ex)
		{
			if (log.isDebugEnabled())
				log.debug("Connect to ELO OCR Service failed.", ex);
			else
				log.info("Connect to ELO OCR Service failed.");
		}
		return ret;
	}

	protected void saveFileDataToFile(FileData fd, String fname, int outputFormat) throws IOException
	{
		if (log.isDebugEnabled())
			log.debug("saveFileDataToFile(fname={}, fileData={}, outputFormat={}", fname, fd, outputFormat);

		try (FileOutputStream fos = new FileOutputStream(fname);)
		{
			// Format 6 gets the bytes 0xFF 0xFE first, which form the little-endian UTF-16 byte
			// order mark.
			if (outputFormat == 6)
			{
				// UTF-16 Unicode-Datei: BOM schreiben
				fos.write(255);
				fos.write(254);
			}
			// In-memory data takes priority over the stream when both are set; the stream is
			// copied in 16 KiB chunks.
			if (fd.getData() != null)
			{
				fos.write(fd.getData());
			} else if (fd.getStream() != null)
			{
				int read = 0;
				byte[] bytes = new byte[16384];
				while ((read = fd.getStream().read(bytes)) != -1)
				{
					fos.write(bytes, 0, read);
				}
			} else
			{
				throw new IOException("either FileData.data or FileDate.stream must be set");
			}
		} catch (IOException e)
		{
			log.warn("Error saving image file.", e);
			throw e;
		} finally
		{
			// The stream is closed even when writing fails, so the caller gives up ownership of
			// it.
			if (fd.getStream() != null)
			{
				fd.getStream().close();
			}
		}
		if (log.isInfoEnabled())
		{
			log.info("saveFileDataToFile=#{}", new File(fname).length());
		}
		log.debug(")saveFileDataToFile");
	}

	public abstract RecognizeResult recognizeFile(RecognizeContext ctx, RecognizeParams recognizeParams,
			OcrAsyncResult recognizeResult) throws IOException, InterruptedException;

	public abstract LanguageName[] getLangs() throws IOException, InterruptedException;

	public abstract boolean isValid();

	public abstract void done();

	public abstract String[] testAdapter(String adapterName, String[] args) throws IOException;

	public abstract String getVersion() throws IOException, InterruptedException;

	public abstract List<WorkerInfo> getWorkerInfos() throws RemoteException;
}
