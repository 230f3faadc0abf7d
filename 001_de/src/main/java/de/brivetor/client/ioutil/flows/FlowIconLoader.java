/*
 * Downloads the flow trigger icons listed by the server and caches each as an SVG file in a
 * flowIcons folder under the connection's base directory. It registers both the SVG and a
 * converted ICO with the script button manager. loadIcons only queues work: a first task fetches
 * the JSON list, that task queues one task per icon, and each icon task may queue a further ICO
 * conversion. All network and file work therefore runs on the shared completion service, and files
 * already on disk are reused without downloading or converting again.
 */
package de.brivetor.client.ioutil.flows;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.ioutil.CountingCompletionService;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowIconLoader {
	private static Log log = LogFactory.getLog(FlowIconLoader.class);
	private Workspace workspace;
	private List<FlowIcon> iconList;
	/**
	 * Shared executor for the list task, the per-icon tasks and the ICO conversions; every task
	 * submitted here returns null.
	 */
	private CountingCompletionService<Object> loadWorker;


	public FlowIconLoader(Workspace workspace, CountingCompletionService<Object> loadWorker) {
		this.workspace = workspace;
		this.loadWorker = loadWorker;
	}

	private void loadList() {
		log.debug("load flow-icons");
		StringBuilder url = ActionDefinitionLoader.getBaseURL(workspace);
		url.append("/flows/api/v1/trigger/icons");

		try (InputStreamReader reader = new InputStreamReader(
				ActionDefinitionLoader.readWithSession(workspace, url.toString()), Charset.forName("UTF-8"))) {

			// Gson needs the TypeToken to keep the List<FlowIcon> element type; any read or parse
			// failure is only logged at debug level.
			iconList = new Gson().fromJson(reader, new TypeToken<List<FlowIcon>>() {
			}.getType());

		} catch (Exception exc) {
			log.debug("loading flow icons", exc);
		}

		// nothing to load if the list could not be read
		if (iconList == null) {
			return;
		}

		log.debug("found " + iconList.size() + " flow-icons");
		
		iconList.forEach(flowIcon -> loadWorker.submit(() -> {
			loadIcon(flowIcon);
			return null;
		}));
	}
	
	private void loadIcon(FlowIcon flowIcon) {
		log.debug("load " + flowIcon.getId());
		StringBuilder url = ActionDefinitionLoader.getBaseURL(workspace);
		url.append(flowIcon.getRef());
		File flowIconsDir = new File(workspace.getConnectionInfo().getDirectories().getBaseDir(), "flowIcons");
		File svgFile = new File(flowIconsDir, flowIcon.getId() + ".svg");
		// Canonical paths are compared, so an id such as ../a is rejected before any download,
		// because it would place the file beside flowIcons rather than in it.
		if (!isInsideDir(flowIconsDir, svgFile)) {
			log.warn("flow icon [" + flowIcon + "] does not resolve to a file in " + flowIconsDir);
			return;
		}
		if(!svgFile.exists()) {
			try(InputStream iconStream = ActionDefinitionLoader.readWithSession(workspace, url.toString())) {
				FileUtils.copyToFile(iconStream, svgFile);
				
				workspace.getScripting().getScriptButtonManager().addIcon("ActionDefinition", flowIcon.getId(), svgFile);
				
			} catch(Exception exc) {
				log.warn("error loading flow icon [" + flowIcon +"]", exc);
				// Removing a partly written file keeps the exists check above from treating it as
				// a cached icon on the next run.
				FileUtils.deleteQuietly(svgFile);
			}
		}else {
			workspace.getScripting().getScriptButtonManager().addIcon("ActionDefinition", flowIcon.getId(), svgFile);
		}
		File icoFile = FileUtil.changeExt(svgFile, "ico");
		if(!icoFile.exists()) {
			loadWorker.submit(() -> {
				log.debug("convert " + svgFile + " to ico");
				SVGImageIO.convertICO(svgFile, icoFile);
				
				workspace.getScripting().getScriptButtonManager().addIcon("ActionDefinition", flowIcon.getId(), icoFile);
				return null;
			});
			
		}else {
			workspace.getScripting().getScriptButtonManager().addIcon("ActionDefinition", flowIcon.getId(), icoFile);
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath());
		} catch (IOException exc) {
			log.debug("resolving " + file, exc);
			return false;
		}
	}

	public void loadIcons() {
		loadWorker.submit(() -> {
			loadList();
			return null;
		});
	}
}
