/*
 * Fetches one navigation icon from the workflow server into the local workflow icon directory and
 * puts it on a navigation button. doInBackground prefers an existing .ico file, then an existing
 * .svg file. Otherwise it downloads the .ico, falling back to the .svg, through a .ico.part file
 * that also acts as a marker, so parallel workers for the same icon name do not download it twice.
 * It then builds a NavigationIcon sized for the button, and done, running on the Swing event
 * thread, installs that icon and repaints.
 */
package de.brivetor.client.imagecache.tile;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationIcon;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ui.ELODPIScaler;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.pdmodel.MissingResourceException;

public class IconLoadWorker extends SwingWorker<ELOImageIcon, Void> {

	static final Log log = LogFactory.getLog(IconLoadWorker.class);

	private Workspace workspace;
	private NavigationButton button;
	private String iconName;

	public IconLoadWorker(Workspace workspace, NavigationButton button, String iconName) {
		this.workspace = workspace;
		this.button = button;
		this.iconName = iconName;
	}

	@Override
	protected ELOImageIcon doInBackground() throws Exception {
		String iconUrl = FormWorkflowHelper.getWorkflowServerUrl(workspace)
				+ "apps/mapping/modules/elo.module.icons/resources/archiveicons/ico/" + iconName + ".ico";

		File wfIconDir = workspace.getConnectionInfo().getDirectories().getWFIconTempDir();
		if (!wfIconDir.exists()) {
			wfIconDir.mkdirs();
		}

		File iconFile = new File(wfIconDir, iconName + ".ico");
		File svgFile = new File(wfIconDir, iconName + ".svg");
		// An icon already saved as svg by an earlier run or another worker is used instead of
		// downloading.
		if (!iconFile.exists() && svgFile.exists()) {
			iconFile = svgFile;
		}
		File tempFile = new File(wfIconDir, iconName + ".ico.part");

		if (!iconFile.exists()) {
			// createNewFile creates the part file only if it does not exist yet, in one atomic
			// step, so one worker per icon name wins and downloads while the others wait below.
			if (!tempFile.createNewFile()) {
				// another worker is already loading this icon, wait for a
				// maximum of 10 seconds and then continue
				long breakTime = System.currentTimeMillis() + 10000;
				// Polls every 50 ms; after 10 seconds it gives up and the existence check further
				// down decides the outcome.
				while (!iconFile.exists() && !svgFile.exists() && System.currentTimeMillis() < breakTime) {
					Thread.sleep(50);
				}
				if (!iconFile.exists() && svgFile.exists()) {
					iconFile = svgFile;
				}

			} else {
				// copy file from url to temp dir
				log.debug("load " + iconUrl);

				try {
					try {
						FileUtils.copyURLToFile(new URI(iconUrl).toURL(), tempFile);
					} catch (Exception e) {
						// nothing to be worried about, we try the replacement
						// svg:
						log.debug("ico failed, trying svg", e);
						// Replaces the trailing ico of the URL with svg, so for example
						// .../ico/home.ico becomes .../ico/home.svg; the download still goes to
						// the same part file.
						iconUrl = iconUrl.substring(0, iconUrl.length() - 3) + "svg";
						iconFile = new File(wfIconDir, iconName + ".svg");
						FileUtils.copyURLToFile(new URI(iconUrl).toURL(), tempFile);
					}
					// if the above went fine, we give this a shot
					try {
						// The part file is renamed only after a complete download, so workers
						// polling for the final file do not pick up a half-written download.
						Files.deleteIfExists(iconFile.toPath());
						Files.move(tempFile.toPath(), iconFile.toPath());
					} catch (IOException e) {
						log.warn("failed saving icon", e);
					}

				} finally {
					// remove the temp file if it is still there
					FileUtil.deleteIfExists(tempFile, "deleting temp file");
				}
			}
		}

		// A missing or empty file, for example after the wait timed out or both downloads failed,
		// ends the worker with an exception that done reports.
		if (!iconFile.exists() || iconFile.length() == 0) {
			throw new MissingResourceException("couldn't load image: " + iconName + " from " + iconUrl);
		}

		int size = ELODPIScaler.getScaled(24);
		// Tile buttons that are not small get double size; for example, a scaled size of 36
		// becomes 72.
		if (button.getTileData() != null && !button.isSmallSize()) {
			size *= 2;
		}
		return new NavigationIcon(iconFile, size);
	}

	@Override
	protected void done() {
		try {
			ELOImageIcon icon = get();
			if (icon != null) {
				button.setIconImage(icon);
				button.repaint();
			}

		} catch (InterruptedException | ExecutionException e) {

			// get wraps an exception from doInBackground in an ExecutionException, so a failed
			// load only logs its message and the button keeps its current icon.
			log.warn("can't load icon for view:  " + e.getMessage());
		}
	}

}
