/*
 * A lightweight AWT panel that EloOfficePreview's shared worker renders documents into through the
 * panel's native window handle. setFile copies xlsm and docm files to a unique temp file and shows
 * a status message when the worker is dead or busy. It then, on the event thread, waits for the
 * panel to show, fetches its handle, drops pending tasks and queues a load. setBounds queues a
 * resize unless one is already pending. deleteUniqueTempFile removes the copy.
 */
package de.brivetor.client.eloview.preview;

import cfg.officepreview;

import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.io.File;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloOfficeComponent extends Panel {

	private static final long serialVersionUID = 1421889782738778615L;
	private static final Log log = LogFactory.getLog(EloOfficeComponent.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	volatile boolean initialized = false;
	private Workspace workspace;
	private File uniqueTempFile;
	private JLabel messageLabel = null;

	public EloOfficeComponent(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public boolean isLightweight() {
		return true;
	}

	protected void setFile(File file) throws Exception {
		log.debug("called");
		final EloOfficeComponent myself = this;
		// Make a copy of the file if we are dealing with macros, only workbooks and documents are
		// supported for shadow copy because of potential macros.
		if (file != null) {
			String ext = FileUtil.getExt(file).toLowerCase(Locale.ENGLISH);
			if (ext.equals("xlsm") || ext.equals("docm")) {
				// Make a copy of file so that we can delete it afterwards
				uniqueTempFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), "viewFile." + ext.substring(0, 3));
				FileUtils.copyFile(file, uniqueTempFile, StandardCopyOption.REPLACE_EXISTING);
				file = uniqueTempFile;
			}
		}
		final File fileToShow = file;
		// Check worker status and show message accordingly.
		if (!EloOfficePreview.worker.isAlive()) {
			showMessage(commonText.getString("OfficePreviewError"));
		} else if (!EloOfficePreview.worker.isFree()) {
			showMessage(commonText.getString("OfficePreviewWaiting"));
		}
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Wait until the component is showing to get its window handle safely.
				int pauseCount = 0;
				boolean isShowing = myself.isShowing();
				// Polls up to 40 times with 50 ms pauses, about 2 seconds in all. It goes on to
				// request the handle even if the panel never shows.
				while (!isShowing && pauseCount < 40) {
					isShowing = myself.isShowing();

					try {
						Thread.sleep(50);
					} catch (InterruptedException exc) {
						log.debug("Interrupted exception: " + exc);
					}
					pauseCount++;
				}

				long windowHandle = officepreview.getWindowHandle(myself);
				log.debug("Window handle=" + windowHandle);
				// Only a negative handle stops loading, while a handle of 0 still queues the load.
				// setBounds, by contrast, needs a handle above 0.
				if (windowHandle < 0)
					return;
				// Now that we got a handle we can render the file.
				EloOfficePreview.worker.clearTasks(); // Remove all tasks when a new file is already present.
				// Clearing first drops any queued load or resize, so only the newest file gets
				// loaded.
				EloOfficePreview.worker.addTask(new EloOfficePreviewWorker.IPreviewLoad(EloOfficeComponent.this, fileToShow, windowHandle));
			}
		});
	}
	
	protected void showMessage(String message) {
		// The label is created on the first call and only retitled afterwards, so repeated
		// messages never stack.
		setLayout(new BorderLayout());
		if (messageLabel == null) {
			messageLabel = new JLabel(message, SwingConstants.CENTER);
			messageLabel.setBorder(EloBorders.getEmptySimpleBorder());
			add(messageLabel, BorderLayout.CENTER);
		} else {
			messageLabel.setText(message);
		}
		revalidate();
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		log.debug("called : " + x + "," + y + "," + width + "," + height);
		super.setBounds(x, y, width, height);
		
		final EloOfficeComponent myself = this;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				long windowHandle = officepreview.getWindowHandle(myself);
				log.debug("windowHandle=" + windowHandle);
				if (windowHandle > 0) {
					// Collapses a burst of bounds changes into one queued resize task.
					if (EloOfficePreview.worker.hasTask(EloOfficePreviewWorker.IPreviewResize.class))
						return;
					EloOfficePreview.worker.addTask(new EloOfficePreviewWorker.IPreviewResize(windowHandle));
					EloOfficeComponent.this.validate();
				} else {					
					log.info("resize not possible");
				}
			}
		});
	}

	protected boolean isInitialized() {
		return initialized;
	}
	
	/**
	 * Does nothing unless setFile made a temp copy. The field still points at the last copy
	 * afterwards.
	 */
	protected void deleteUniqueTempFile() {
		log.debug("called");
		if (uniqueTempFile != null) {
			FileUtil.delete(uniqueTempFile, "Could not delete the unique temp file: " + uniqueTempFile);
		}
	}
}
