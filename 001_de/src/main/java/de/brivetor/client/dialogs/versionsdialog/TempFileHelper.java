/*
 * Chooses a readable file name for a document version and creates the temporary file under that
 * name from its cached file, via FileUtil.createUniqueTempFile. createTempFile first gives a
 * script the sord and version. If the script returns OK, its return value becomes the base name.
 * Otherwise the option "EloJ.B.UseAwaysShortName" picks between the short name and the name taken
 * from the stored file name. createAttachmentTempFile builds its name from the version comment
 * instead. Illegal characters are stripped from the name before the file is created.
 */
package de.brivetor.client.dialogs.versionsdialog;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TempFileHelper {

	private static Log log = LogFactory.getLog(TempFileHelper.class);

	/**
	 * The base name is the sord name plus "-" and the version. If the first ELO_FNAME value splits
	 * at dots into exactly two parts, its first part replaces the sord name: "report.docx" yields
	 * "report", while "my.report.docx" has three parts and keeps the sord name.
	 */
	private static File createTempFileUsingFilename(Workspace ws, Sord sord,
			File cacheFile, DocVersion ver) throws IOException {
		log.debug("sord=" + sord + ", cacheFile=" + cacheFile + ", docVersion="
				+ ver);
		// determine the file name and extension
		String origFileName = sord.getName();
		String origFileExt = ver.getExt();

		// An encrypted extension does not describe the content, so the extension of the cached
		// file is used instead.
		if (FileUtil.isEncrypted(origFileExt)) {
			origFileExt = FileUtil.getExt(cacheFile.getPath());
		}
		ObjKey[] okMap = sord.getObjKeys();
		if (okMap != null) {
			for (int i = 0; i < okMap.length; i++) {
				ObjKey currentKey = okMap[i];
				if (currentKey.getName().equals("ELO_FNAME")) {
					if (currentKey.getData() != null
							&& currentKey.getData().length > 0) {
						String objKeyDataString = currentKey.getData()[0];
						String[] objFileNameString = objKeyDataString
								.split("\\.");
						if (objFileNameString.length == 2) {
							origFileName = objFileNameString[0];
							// The first ELO_FNAME key that yields a usable name ends the search.
							break;
						}
					}
				}
			}
		}
		String tempFileName = origFileName + "-" + ver.getVersion();
		String newTempFileName = FileUtil.deleteIllegalChars(tempFileName);
		int encryptionSet = ver.getEncryptionSet();
		File tempFileToOpen = FileUtil.createUniqueTempFile(ws, cacheFile,
				newTempFileName + "." + origFileExt, encryptionSet);
		return tempFileToOpen;
	}

	/**
	 * The short name always uses the sord name and the version, with the extension of the cached
	 * file.
	 */
	private static File createTempFileUsingShortcut(Workspace ws, Sord sord,
			File cacheFile, DocVersion ver) throws IOException {
		log.debug("sord=" + sord + ", cacheFile=" + cacheFile + ", docVersion="
				+ ver);
		String origFileExt = FileUtil.getExt(cacheFile);

		String tempFileName = sord.getName() + "-" + ver.getVersion();
		String newTempFileName = FileUtil.deleteIllegalChars(tempFileName);
		int encryptionSet = ver.getEncryptionSet();
		File tempFileToOpen = FileUtil.createUniqueTempFile(ws, cacheFile,
				newTempFileName + "." + origFileExt, encryptionSet);
		return tempFileToOpen;
	}

	public static File createTempFile(Workspace ws, Sord sord, File cacheFile,
			DocVersion ver) throws IOException {
		log.debug("sord=" + sord + ", cacheFile=" + cacheFile + ", docVersion="
				+ ver);
		Object[] params = { sord, ver };
		ScriptResult scriptResult = ws.getScripting().callScriptFunction(
				ParameterScriptEvent.eloGenerateExternalFilename, params);
		// 1. script: stop processing
		if (scriptResult.getType() == ScriptResult.ScriptResultType.OK) {
			String origFileExt = FileUtil.getExt(cacheFile);
			String tempFileName = scriptResult.getReturnValue();
			String newTempFileName = FileUtil.deleteIllegalChars(tempFileName);
			// The sord's encryption set is used only when no version is given; otherwise the
			// version's set wins.
			int encryptionSet = sord.getDetails().getEncryptionSet();
			if (ver != null) {
				encryptionSet = ver.getEncryptionSet();
			}
			return FileUtil.createUniqueTempFile(ws, cacheFile, newTempFileName
					+ "." + origFileExt, encryptionSet);
		}
		// 2. always short name:
		boolean useAlwaysShortName = ws.getConnectionInfo().getOptions()
				.getBoolean("EloJ.B.UseAwaysShortName");
		if (useAlwaysShortName) {
			return createTempFileUsingShortcut(ws, sord, cacheFile, ver);
		} else {
			// extract name from file and add existing extension
			return createTempFileUsingFilename(ws, sord, cacheFile, ver);
		}
	}

	/**
	 * A version comment containing a dot is treated as a file name, so "scan.pdf" passes through
	 * FileUtil.getNameWithoutExtension. Otherwise the name is the sord name, the localized
	 * attachment label and the version, joined by underscores. The extension always comes from the
	 * version, and encryption set 0 is passed.
	 */
	public static File createAttachmentTempFile(Workspace ws, Sord sord,
			File cacheFile, DocVersion ver, ResourceBundle resources)
			throws IOException {
		log.debug("sord=" + sord + ", cacheFile=" + cacheFile + ", docVersion="
				+ ver);
		String newAttachFileName = "";
		String attachFileNameString = ver.getComment();
		String[] attachFileNameData = attachFileNameString.split("\\.");
		if (attachFileNameData.length > 1) {
			newAttachFileName = FileUtil
					.getNameWithoutExtension(attachFileNameString);
		} else {
			newAttachFileName = sord.getName() + "_"
					+ resources.getString("AttachmentLabel") + "_"
					+ ver.getVersion();
		}
		File tempFileToOpen = FileUtil.createUniqueTempFile(ws, cacheFile,
				newAttachFileName + "." + ver.getExt(), 0);
		return tempFileToOpen;
	}
}
