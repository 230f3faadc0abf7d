/*
 * Loads Kerberos settings from a properties file into the JVM-wide system properties, and reads
 * the service principal, realm and KDC back from them. Because the getters query System
 * properties, they also return values set by other means, and null when a key is set nowhere.
 */
package de.brivetor.client.main.kerberos;

import de.brivetor.client.ioutil.ClassLoaderHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse hält die Kerberos-Systemeigenschaften
 */
public class KerberosProperties 
{
	private static Log logger = LogFactory.getLog(KerberosProperties.class);
	private final String CONFIG_DIR = "kerberos";
	private final String PROPERTIES_FILE = "kerberos.properties";
	private final String SERVICE_PRINCIPAL = "servicePrincipal";
	private final String REALM = "java.security.krb5.realm";
	private final String KDC = "java.security.krb5.kdc";

	/**
	 * Looks first for kerberos/kerberos.properties under the main jar's directory, then under the
	 * working directory. If neither file exists, nothing is loaded and no error is raised.
	 */
	public KerberosProperties() throws IOException
	{
		File propertiesFile = null;

		String clientDir = ClassLoaderHelper.getMainJarDirectory();
		
		if (!StringUtils.isEmpty(clientDir)) {
			propertiesFile = new File(new File(clientDir, CONFIG_DIR), PROPERTIES_FILE);
		}
		
		if (propertiesFile == null || !propertiesFile.exists()) {
			File kerberosDir = (new File(CONFIG_DIR)).getAbsoluteFile();
			propertiesFile = new File(kerberosDir, PROPERTIES_FILE);
		}

		Properties systemProperties = System.getProperties();
		// This is set before the file is loaded, so an entry of the same name in the file
		// overrides it.
		systemProperties.setProperty("javax.security.auth.useSubjectCredsOnly", "false");
		
		if (propertiesFile.exists())
		{
			FileInputStream fis 	= null;
			
			try
			{
				fis = new FileInputStream(propertiesFile);
				systemProperties.load(fis);
				logger.debug("Kerberos properties read.");
			}
			finally
			{
				if (fis != null)
					fis.close();
			}
		}
	}
	
	public String getServicePrincipal()
	{
		return System.getProperty(SERVICE_PRINCIPAL);
	}
	
	public String getRealm()
	{
		return System.getProperty(REALM);
	}
	
	public String getKdc()
	{
		return System.getProperty(KDC);
	}
}
