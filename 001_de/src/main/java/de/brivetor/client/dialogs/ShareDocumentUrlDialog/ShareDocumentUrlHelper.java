package de.brivetor.client.dialogs.ShareDocumentUrlDialog;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.ix.client.PublicDownloadOptions;
import de.brivetor.utils.net.RemoteException;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*!!!
 * The helper class for creating document url
 *
 */
public class ShareDocumentUrlHelper {

	private static final Log log = LogFactory
			.getLog(ShareDocumentUrlHelper.class);

	/**
	 * Get the public download objects based on the selection
	 *
	 * @param workspace
	 *            main workspace
	 * @param objIds
	 *            archives ids
	 * @param downloadCount
	 *            maximum download times
	 * @param expiredIsoDate
	 *            specify when the download will not be possible
	 * @return the created public downloads; deleted or encrypted documents are skipped
	 * @throws RemoteException
	 *             if a public download cannot be created
	 */
	public static ArrayList<PublicDownload> getPublicDownloads(
			Workspace workspace, int[] objIds, int downloadCount,
			String expiredIsoDate) throws RemoteException {

		log.debug("downloadCount=" + downloadCount + ", expiredIsoDate="
				+ expiredIsoDate);

		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		ArrayList<PublicDownload> publicDownloads = new ArrayList<PublicDownload>();

		// Generate document url for all selected docs
		for (int i = 0; i < objIds.length; i++) {
			String objIdString = Integer.toString(objIds[i]);
			log.debug("objId=" + objIdString);
			EditInfo editInfo = workspace.getConnectionInfo().getListCache()
					.getEditInfo(objIds[i], false);

			// Deleted and encrypted documents, and ids without edit info, are skipped, so the
			// result can be shorter than objIds or empty.
			if (editInfo != null && editInfo.getSord().isDeleted() == false && !SordUtil.isCrypted(editInfo.getSord())) {
				PublicDownloadOptions downloadOpts = new PublicDownloadOptions();
				downloadOpts.setObjId(objIdString);
				// Doc id "0" is passed on with the object id for every selected document.
				downloadOpts.setDocId("0");
				downloadOpts.setExpiration(expiredIsoDate);
				// The same expiration and remaining count apply to every created download.
				downloadOpts.setRemaining(downloadCount);
				downloadOpts.setContentDispositionAttachment(true);
				// The option is read again on each loop pass; its value decides whether the
				// download file name is taken from the sord name.
				boolean useShortName = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UseAwaysShortName");
				downloadOpts.setFileNameFromSordName(useShortName);
				// Each call creates a download on the server; if one fails, the RemoteException
				// ends the loop and the downloads created before it are not returned.
				PublicDownload publicDownload = ix.insertPublicDownload(downloadOpts);
				publicDownloads.add(publicDownload);
			} else {
				log.debug("Archive document with id " + objIdString + " will be skipped");
			}
		}

		return publicDownloads;
	}
}
