/*
 * Copies the tile icons stored in one archive folder into the local workflow icon directory on a
 * background thread. doInBackground asks the server once for up to 1000 children of that folder
 * and closes the search right away. For each entry whose name starts with "tile-", ScriptLoader
 * writes it to the local file cache and that file is then copied into the icon directory. A
 * failure on a single icon is logged and skipped, so one bad entry does not stop the rest.
 */
package de.brivetor.client.imagecache.tile;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.scripting.ScriptLoader;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.io.File;
import java.util.Arrays;

import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AllTileIconLoader extends SwingWorker<Void, File> {

	static final Log log = LogFactory.getLog(AllTileIconLoader.class);

	private ConnectionInfo connection;

	public AllTileIconLoader(ConnectionInfo connection) {
		this.connection = connection;
	}

	@Override
	protected Void doInBackground() throws Exception {

		SordC sordC = connection.getConst().getSORD();
		// The cache counts as active if the script file cache is enabled or if the cache is kept
		// on exit.
		boolean cacheActive = connection.getOptions().getBoolean("EloJ.B.EnableScriptFilecache")
				|| !connection.getOptions().getBoolean("EloJ.B.ClearCacheOnExit");
		boolean isEmpty = connection.getDocumentCache().isEmpty();

		File wfIconDir = connection.getDirectories().getWFIconTempDir();
		if (!wfIconDir.exists()) {
			wfIconDir.mkdirs();
		}

		String arcPath = "ARCPATH[(E10E1000-E100-E100-E100-E10E10E10E26)]:\\Icons";

		FindInfo fi = new FindInfo();
		fi.setFindChildren(new FindChildren(false, arcPath));

		SordZ sordZ = new SordZ(sordC.getMbName() |
				sordC.getMbParentIds() |
				sordC.getMbDocVersionMembers());
		// Small document content is fetched with the search only when the cache is off or the
		// document cache holds nothing yet.
		if (!cacheActive || isEmpty) {
			sordZ.add(sordC.getMbSmallDocumentContent());
		}
		log.debug("cache=" + cacheActive + " isEmpty=" + isEmpty
				+ ", sordZ=" + sordZ);
		FindResult findResult = connection.getIx().findFirstSords(fi, 1000, sordZ);
		Sord[] sords = findResult.getSords();
		// The search is closed at once because only this first call is read, so children beyond
		// the first 1000 are not loaded.
		connection.getIx().findClose(findResult.getSearchId());

		Arrays.stream(sords).filter(sord -> sord.getName().startsWith("tile-")).forEach(sord -> {
			try {
				File cacheFile = ScriptLoader.saveScriptFile(connection, sord);

				String iconFileName = sord.getName();
				// append extensions if needed
				String iconFileExt = FileUtil.getExt(cacheFile);
				// For example, a cache file with extension png turns the name tile-home into
				// tile-home.png, while a name already ending in png is kept as it is.
				if (!iconFileName.endsWith(iconFileExt)) {
					iconFileName = iconFileName + "." + iconFileExt;
				}
				File iconFile = new File(wfIconDir, iconFileName);
				FileUtils.copyFile(cacheFile, iconFile);
				log.debug("loaded " + iconFile);
			} catch (Exception e) {
				log.warn("could not load icon [" + sord.getName() + "]", e);
			}
		});

		return null;

	}
}
