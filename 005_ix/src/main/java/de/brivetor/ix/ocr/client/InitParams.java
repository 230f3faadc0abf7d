/*
 * Describes one OCR endpoint together with the largest image it accepts, and builds the per-worker
 * list from stored settings. readFromRegistry looks first in the user preference node and
 * optionally in the system node. It falls back to registry entries read through RegHelper only
 * when no preference node could be opened. Each entry in the returned array is one worker slot.
 */
package de.brivetor.ix.ocr.client;

import de.brivetor.ix.ocr.utils.OcrHelper;
import de.brivetor.ix.reg.RegHelper;
import de.brivetor.utils.Default;

import java.io.IOException;
import java.util.Arrays;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitParams
{
	private static final Logger log = LoggerFactory.getLogger(InitParams.class);

	public final String endpoint;

	/**
	 * In bytes; readFromRegistry sets it to a quarter of the JVM's maximum heap.
	 */
	public final long maxImageFileSize;

	public static final String WORKER_COUNT = "workercount";
	public static final String START_PORT = "startport";
	public static final String TIMEOUT = "timeout";
	public static final String SERVICE_PORT = "serviceport";
	public static final String GARBAGE_COLLECTION = "gc";
	public static final String USE_GC = "enablegc";
	public static final String ENDPOINT = "endpoint";
	public static final String PREFERENCES_KEY = "elo ocr service";
	public static final String FRENGINE_DLL_PATH = "FREngine.dll";
	public static final String SERVICE_URL = "serviceurl";

	public InitParams(String endpoint, long maxImageFileSize)
	{
		this.endpoint = endpoint;
		this.maxImageFileSize = maxImageFileSize;
	}

	public String toString()
	{
		return "[" + endpoint + "," + maxImageFileSize + "]";
	}

	/**
	 * Lies Endpoints für Worker Prozesse aus den Preferences bzw. der Registry.
	 * Ein Image darf maximal 1/4 des für die JVM verfügbaren Speichers groß sein.
	 * 
	 * @return ein Eintrag pro Worker
	 * @throws IOException wenn OCR deaktiviert ist
	 */
	public static InitParams[] readFromRegistry(boolean throwEx) throws IOException
	{
		if (log.isDebugEnabled())
		{
			log.debug("readFromRegistry(");
		}
		InitParams[] arrInitParams = null;

		Preferences prefs = null;

		// 1. read preferences
		int workerCount = 0;
		String ocrEndpoint = "";
		int servicePort = 0;
		String serviceUrl = "";
		try
		{
			if (log.isDebugEnabled())
			{
				log.debug("find workercount at userRoot/" + PREFERENCES_KEY);
			}
			prefs = Preferences.userRoot().node(PREFERENCES_KEY);
			ocrEndpoint = prefs.get(ENDPOINT, "");
			serviceUrl = prefs.get(SERVICE_URL, "");
			log.info("Loading preferences from user-root.");
		} catch (Throwable e)
		{
			log.debug("could not access userRoot preferences, subkey=" + PREFERENCES_KEY, e);
		}
		// The system node is consulted only when this property is exactly "true" and the user node
		// either failed to open or gave neither an endpoint nor a service URL.
		if (Default.value(System.getProperty("updateSystemPreferences")).equals("true"))
		{
			if (prefs == null || ((ocrEndpoint == null || ocrEndpoint.isEmpty()) && (serviceUrl == null || serviceUrl.isEmpty())))
			{
				try
				{
					if (log.isDebugEnabled())
					{
						log.debug("find workercount at systemRoot/" + PREFERENCES_KEY);
					}
					prefs = Preferences.systemRoot().node(PREFERENCES_KEY);
					ocrEndpoint = prefs.get(ENDPOINT, "");
					serviceUrl = prefs.get(SERVICE_URL, "");
					log.info("Loading preferences from system-root.");
				} catch (Throwable e)
				{
					log.debug("could not access systemRoot preferences, subkey=" + PREFERENCES_KEY, e);
				}
			}
		}
		// Any node that opened, even an empty one, takes this branch, so the registry values below
		// are read only when no preference node was opened.
		if (prefs != null)
		{
			workerCount = prefs.getInt(WORKER_COUNT, 0);
			servicePort = prefs.getInt(SERVICE_PORT, 0);
			log.info("Preferences: workercount {}, serviceport {}, endpoint {}, serviceUrl={}",
					workerCount, servicePort, ocrEndpoint, serviceUrl);
			// Zero, which includes an absent key, means OCR is switched off and is reported as an
			// exception rather than as an empty array.
			if (workerCount == 0)
			{
				throw new IOException("OCR disabled.");
			}
			if (serviceUrl == null || serviceUrl.isEmpty())
			{
				if (servicePort == 0 || ocrEndpoint == null || ocrEndpoint.isEmpty())
					throw new IOException("OCR disabled.");
				serviceUrl = "http://localhost:".concat(String.valueOf(servicePort)).concat(ocrEndpoint);
			}
			// Behaviour on an unreachable URL depends on the throwEx value passed to OcrHelper.
			OcrHelper.checkConnection(serviceUrl, throwEx);

			// Example: with a 2048 MB heap limit each image may be up to 512 MB. All workers share
			// the same URL and the same limit.
			long maxImageFileSizeBytes = Runtime.getRuntime().maxMemory() / 4;
			arrInitParams = new InitParams[workerCount];
			for (int i = 0; i < workerCount; i++)
			{
				arrInitParams[i] = new InitParams(serviceUrl, maxImageFileSizeBytes);
			}
		} else
		{
			// 2. read preferences from RegEntry
			workerCount = RegHelper.readRegInt("Service\\WorkerCount");
			arrInitParams = new InitParams[workerCount];

			for (int i = 0; i < workerCount; i++)
			{
				// Registry indices are 1-based, so worker slot 0 reads Endpoint_1.
				String endpoint = RegHelper.readRegString("Worker\\Endpoint_" + (i + 1));
				if (endpoint == null || endpoint.length() == 0)
				{
					int port = RegHelper.readRegInt("Worker\\ServerTcpPort_" + (i + 1));
					endpoint = "http://localhost:" + port;
				}

				long maxImageFileSizeBytes = Runtime.getRuntime().maxMemory() / 4;
				arrInitParams[i] = new InitParams(endpoint, maxImageFileSizeBytes);
			}
		}
		if (log.isDebugEnabled())
		{
			log.debug(")readFromRegistry={}", Arrays.toString(arrInitParams));
		}
		return arrInitParams;
	}
}
