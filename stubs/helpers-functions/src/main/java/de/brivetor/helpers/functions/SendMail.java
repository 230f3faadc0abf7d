// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): no mail program is driven here; writes the ECD link files and says which mail it would open.
package de.brivetor.helpers.functions;

import de.brivetor.helpers.functions.mails.EcdData;
import de.brivetor.helpers.functions.mails.SendMailOptions;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendMail {

	private static final Logger log = LoggerFactory.getLogger(SendMail.class);

	/**
	 * Hands a new mail with the given attachments (absolute paths) to the mail program.
	 */
	public static void send(SendMailOptions opts, String subject, String receiver, String content, List<String> atts) {
		List<String> missing = new ArrayList<>();
		for (String att : atts) {
			if (!new File(att).isFile()) {
				missing.add(att);
			}
		}
		if (!missing.isEmpty() && opts.getErrorHandler() != null) {
			opts.getErrorHandler().handleFileErrors(missing);
		}
		List<String> sent = new ArrayList<>(atts);
		sent.removeAll(missing);
		String text = "SendMail stand-in: new mail to " + receiver + ", subject \"" + subject + "\", "
				+ (content == null ? 0 : content.length()) + " characters of text, attachments " + sent;
		log.info(text);
	}

	/**
	 * Like {@link #send(SendMailOptions, String, String, String, List)}, and attaches one ECD link
	 * file per entry of ecdList, written to the temp directory and added to createdFiles so that the
	 * caller deletes it.
	 */
	public static void send(SendMailOptions opts, String subject, String receiver, String content, List<String> atts,
			List<EcdData> ecdList, List<File> createdFiles) {
		List<String> all = new ArrayList<>(atts);
		for (EcdData ecd : ecdList) {
			File ecdFile = new File(opts.getTempDir(), ecd.getName().replaceAll("[\\\\/:*?\"<>|]", "_") + ".ecd");
			try (PrintWriter printer = new PrintWriter(ecdFile, StandardCharsets.UTF_8)) {
				printer.println("EP");
				printer.println("A" + ecd.getArchiveName());
				printer.println("G" + ecd.getGuid());
				printer.println("I" + ecd.getObjId());
				printer.println("WTOP");
				printer.println("T");
				if (ecd.getGuids() != null) {
					printer.println("L" + ecd.getGuids());
				}
			} catch (IOException ex) {
				if (opts.getErrorHandler() != null) {
					opts.getErrorHandler().handleException(ex);
				}
				continue;
			}
			createdFiles.add(ecdFile);
			all.add(ecdFile.getAbsolutePath());
		}
		send(opts, subject, receiver, content, all);
	}
}
