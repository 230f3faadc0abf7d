/*
 * Sets up worker logging: standard output and error are first redirected to per-worker files, then
 * one of three logger setups is picked. A given logback XML file wins, then a log directory, and
 * otherwise a console configuration bundled next to WorkerProcess. For the log-directory case, a
 * bundled XML template is read, its placeholders are filled in, and the text is handed to log4j2
 * through reflection, or to logback when log4j2 classes cannot be loaded. Redirection must come
 * first so the echoed parameters and generated configuration land in the stdout file.
 */
package de.brivetor.ocrsrv.worker.logging;

import byps.io.ByteArrayOutputStream;

import de.brivetor.ocrsrv.worker.WorkerProcess;
import de.brivetor.utils.Default;
import de.brivetor.utils.logging.Logging;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public abstract class ConfigureLogger {
	

	public static void configure (
			String logbackXml,
			String logDir,
			String logLevel,
			String workerId) throws IOException {
		
		redirectStdout (logbackXml, logDir, workerId);
		
		System.out.println (new Date ());
		System.out.println ("logbackXml="+logbackXml);
		System.out.println ("logDir="+logDir);
		System.out.println ("logLevel="+logLevel);
		System.out.println ("workerId="+workerId);

		// The checks run in order, so a non-empty logbackXml means logDir and logLevel only affect
		// the stdout redirect and the echo above.
		if (!logbackXml.isEmpty()) {
			
			configureLoggerByLogbackXml (logbackXml, workerId);
		}
		else if (!logDir.isEmpty()) {
			
			configureTempDirLogger (logDir, logLevel, workerId);
		}
		else {
			
			configureDefaultLogger ();
		}
	}

	private static void redirectStdout (String logbackXml, String logDir, String workerId) throws IOException {
		// With no logDir, the stdout and stderr files go to a per-worker folder under the system
		// temp directory, so workers with different ids never share a file.
		final String dir = !Default.value(logDir).isEmpty() ? logDir : Paths.get(System.getProperty("java.io.tmpdir"), "ELO-OCR", "Worker", workerId).toString();
		redirectStdout(dir, workerId);
	}

	
	private static void configureTempDirLogger (String logDir, String logLevel, String workerId)
			throws IOException {
		
	  // Falls back to logback when log4j2 is not available on the classpath.
	  IConfigureLogger configurator = null;
	  // Creating the log4j2 configurator runs Class.forName in its field initializers, so a
	  // missing log4j2 jar throws here and selects logback instead.
	  try {
	    configurator = new ConfigureLoggerLog4j2();
      System.out.println("use log4j2");
    } catch (Exception e) {
      configurator = new ConfigureLoggerLogback();
      System.out.println("use logback");
    }
	  
		// Backslashes become forward slashes so a Windows path such as C:\logs goes into the XML
		// as C:/logs.
		String logDir2 = logDir.replace (File.separatorChar, '/');
	
		try (
				InputStream istream = configurator.getLoggerConfiguration ();
				BufferedReader reader = 
						new BufferedReader (new InputStreamReader (istream, StandardCharsets.UTF_8));
				ByteArrayOutputStream bos = new ByteArrayOutputStream ();
				PrintWriter pr = new PrintWriter (new OutputStreamWriter (bos, StandardCharsets.UTF_8));
			) {
			
			List<String> lines= reader
					.lines ()
					.map (line -> line.replace ("${logfile-dir}", logDir2))
					.map (line -> line.replace ("${logfile-name}", "ocrworker-"+workerId))
					.map (line -> line.replace ("${log-level}", logLevel))
					.collect (Collectors.toList());

			// This echo goes to the redirected stdout file, which keeps a record of the exact
			// configuration that was applied.
			System.out.println ("logger config:");
			lines.forEach (System.out::println);						

			lines.forEach (pr::println);		
			// Flushing is needed before toByteArray, since the PrintWriter buffers text and the
			// array would otherwise be incomplete.
			pr.flush ();			
			
			configurator.setLoggerConfiguration (new ByteArrayInputStream (bos.toByteArray()));
		}
	}
	
	
	private static void configureLoggerByLogbackXml (String logbackXml, String workerId) throws IOException {
		
		IConfigureLogger configurator = new ConfigureLoggerLogback ();
		
		Path path = Paths.get (logbackXml);
		// Only ${logfile-name} is replaced in a user-supplied file; for workerId "3" it becomes
		// ocrworker-3. Other placeholders are left for logback.
		List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
		
		lines = lines
				.stream() 
				.map (line -> line.replace ("${logfile-name}", "ocrworker-"+workerId))
				.collect (Collectors.toList());

		try (
				ByteArrayOutputStream bos = new ByteArrayOutputStream ();
				PrintWriter pr = new PrintWriter (new OutputStreamWriter (bos, StandardCharsets.UTF_8));
			) {
			
			lines.forEach (pr::println);
			pr.flush ();
			
			configurator.setLoggerConfiguration (new byps.io.ByteArrayInputStream (bos.toByteArray()));
		}
	}

	private static void configureDefaultLogger () throws IOException {
		
	  // The resource name is resolved relative to the WorkerProcess package.
	  InputStream istream = WorkerProcess.class.getResourceAsStream ("logback-console.xml");

		Logging.get().setConfig(istream);	
	}
	
	private static void redirectStdout (String logDir, String workerId) throws IOException {
		
		// For logDir /var/log and workerId 7 this gives /var/log/ocrworker-7-stdout.log. The files
		// are opened in append mode, so restarts keep earlier output.
		Path stdoutFile = Paths.get (logDir, "ocrworker-"+workerId+"-stdout.log");
		Path stderrFile = Paths.get (logDir, "ocrworker-"+workerId+"-stderr.log");

		Files.createDirectories(stdoutFile.getParent());
		Files.createDirectories(stderrFile.getParent());

		System.setOut (new PrintStream (Files.newOutputStream (stdoutFile, StandardOpenOption.APPEND, StandardOpenOption.CREATE)));
		System.setErr (new PrintStream (Files.newOutputStream (stderrFile, StandardOpenOption.APPEND, StandardOpenOption.CREATE)));
	}

	/**
	 * Pairs a bundled template source with the call that applies a finished configuration stream
	 * to one logging backend.
	 */
	private interface IConfigureLogger {

		InputStream getLoggerConfiguration () throws IOException;
		
		void setLoggerConfiguration (InputStream istream) throws IOException;
	}


	private static class ConfigureLoggerLogback implements IConfigureLogger {

		@Override
		public InputStream getLoggerConfiguration () {
			return WorkerProcess.class.getResourceAsStream ("logback-file.xml");
		}

		@Override
		public void setLoggerConfiguration (InputStream istream) throws IOException {
			Logging.get().setConfig(istream);
		}
	}	

	private static class ConfigureLoggerLog4j2 implements IConfigureLogger {
	  final Class<?> configurationSourceClass = Class.forName("org.apache.logging.log4j.core.config.ConfigurationSource");
	  final Class<?> configurator = Class.forName("org.apache.logging.log4j.core.config.Configurator");
	  
	  /**
	   * Declares Exception because the field initializers can throw ClassNotFoundException, which
	   * the fallback in configureTempDirLogger relies on.
	   */
	  public ConfigureLoggerLog4j2() throws Exception {

    }

    @Override
    public InputStream getLoggerConfiguration () {
      return WorkerProcess.class.getResourceAsStream ("log4j2-file.xml");
    }

    @Override
    public void setLoggerConfiguration (InputStream istream) throws IOException {
      // Reflection mirrors new ConfigurationSource(istream), Configurator.initialize(null, source)
      // and context.updateLoggers(). Any failure, including a null context, is wrapped in an
      // IOException.
      try {
        Constructor<?> ctor = configurationSourceClass.getConstructor(InputStream.class);
        Object source = ctor.newInstance(istream);
        Method initializeMethod = configurator.getMethod("initialize", ClassLoader.class, configurationSourceClass);
        Object context = initializeMethod.invoke(null, null, source);
        Method updateMethod = context.getClass().getMethod("updateLoggers");
        updateMethod.invoke(context);
      } catch (Exception e) {
        throw new IOException("setLoggerConfiguration failed", e);
      }
    }
  } 
}
