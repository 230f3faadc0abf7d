/*
 * Writes a text report of one synchronization to a temporary file and stores it as a document
 * under the folder's repository item. The single shared instance must be started with a connection
 * and a folder before add is called. add writes one localized label and value per line. save
 * closes the file, adds it under the folder's report guid with a name built from the start time,
 * and can also open it. Because the instance is shared, each start replaces the state of the
 * previous report.
 */
package de.brivetor.client.sync;

import de.brivetor.client.guiutil.functionshelper.AWTDesktopHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SyncReport {
	private static Log log = LogFactory.getLog(SyncReport.class);
	private static SyncReport instance = new SyncReport();

	private final ResourceBundle syncText = ResourceBundle.getBundle("de.brivetor.client.translate.Sync");

	private File tempFile;
	private BufferedWriter writer;
	private ConnectionInfo con;
	private SyncFolder source;
	private Object started;

	private SyncReport() {
	}

	public static SyncReport getInstance() {
		return instance;
	}

	public void start(ConnectionInfo con, SyncFolder source) throws IOException {
		this.con = con;
		this.source = source;
		started = DateUtil.isoFromDate(new Date());
		tempFile = Files.createTempFile("SyncReport_", ".txt").toFile();
		tempFile.deleteOnExit();
		writer = new BufferedWriter(new FileWriter(tempFile));
	}

	public void save(boolean withOpen) throws IOException {
		writer.close();
		String name = "Report " + started;
		SyncUtil.addSimpleDocument(con, source.getReportGuid(), name, tempFile);
		if (withOpen) {
			AWTDesktopHelper.coUninitialize();
			Desktop.getDesktop().open(tempFile);
		}
	}

	public void add(String prefixName, int value) {
		add(prefixName, Integer.toString(value));
	}

	/**
	 * Write errors are only logged, so a failing report does not interrupt the run.
	 */
	public void add(String prefixName, String message) {
		try {
			writer.write(syncText.getString(prefixName));
			writer.write(" ");
			writer.write(message);
			writer.newLine();
		} catch (IOException ex) {
			log.warn("Cannot write to report file.", ex);
		}
	}

}
