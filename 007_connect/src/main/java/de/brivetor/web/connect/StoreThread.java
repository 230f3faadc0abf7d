package de.brivetor.web.connect;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.office.connect.data.UploadOptions;
import de.brivetor.web.connect.data.EloConnection;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores a file sent by the ELO Mobile app as a new document into the folder that the web client
 * names (objId), or into its parent folder when objId is a document, else into the archive root.
 * The temp file is deleted afterwards, also when storing failed.
 */
public class StoreThread extends Thread {

	private static final Logger log = LoggerFactory.getLogger(StoreThread.class);

	private final File file;
	private final UploadOptions options;
	private final String objId;
	private final EloConnection conn;

	public StoreThread(File file, UploadOptions options, String objId, EloConnection conn) {
		this.file = file;
		this.options = options;
		this.objId = objId;
		this.conn = conn;
		setName("Async store");
	}

	@Override
	public void run() {
		log.info("fileToElo: " + file.getName() + " from device: " + options.getDeviceGuid());
		try {
			IXConnection ix = conn.getConn();
			String parentId = objId != null ? objId : "1";
			Sord parent = ix.ix().checkoutSord(parentId, EditInfoC.mbSord, LockC.NO).getSord();
			// only types from 254 to 1000 are documents
			if (parent.getType() >= 254 && parent.getType() <= 1000) {
				parentId = Integer.toString(parent.getParentId());
			}

			EditInfo editInfo = ix.ix().createDoc(parentId, "0", null, EditInfoC.mbSordDoc);
			editInfo.getSord().setName(FilenameUtils.getBaseName(file.getName()));
			DocVersion version = new DocVersion();
			version.setExt(FilenameUtils.getExtension(file.getName()));
			version.setComment("ELO Mobile Connect");
			editInfo.getDocument().setDocs(new DocVersion[] { version });

			editInfo.setDocument(ix.ix().checkinDocBegin2(editInfo.getSord(), editInfo.getDocument(), null));
			version = editInfo.getDocument().getDocs()[0];
			version.setUploadResult(ix.upload(version.getUrl(), file));
			ix.ix().checkinDocEnd(editInfo.getSord(), SordC.mbAll, editInfo.getDocument(), LockC.NO);
			log.info("fileToElo: stored " + file.getName() + " in " + parentId);
		} catch (Exception ex) {
			log.warn("Cannot store mobile file into archive.", ex);
		} finally {
			file.delete();
		}
	}
}
