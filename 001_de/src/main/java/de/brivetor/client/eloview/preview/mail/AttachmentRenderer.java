/*
 * Draws one attachment list row: its file name, an icon chosen from the type registered for the
 * file extension, and an enabled state that shows whether the content can be read. Each of the
 * three steps has its own try block, so a failure in one still lets the others run.
 */
package de.brivetor.client.eloview.preview.mail;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.SordType;

import java.awt.Component;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AttachmentRenderer extends LabelCellRenderer<Attachment> {

	private static final long serialVersionUID = -6434488421249199417L;

	private static Log log = LogFactory.getLog(AttachmentRenderer.class);

	private Workspace workspace;
	private ImageCache imageCache;

	public AttachmentRenderer(Workspace currentWorkspace) {
		workspace = currentWorkspace;
		// The image cache is read once here and reused for every row.
		imageCache = workspace.getConnectionInfo().getImageCache();
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Attachment> list, Attachment value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		try {
			setText(value.getFileName());
		} catch (Exception e) {
			log.warn("Exception: ", e);
		}

		try {
			String attExt = FileUtil.getExt(value.getFileName());
			SordType type = workspace.getConnectionInfo().getListCache().getSordType(attExt);
			// 254 is the generic file icon used for unknown extensions
			setIcon(imageCache.getLevelIcon(type != null ? type.getId() : 254, 0, 16));
		} catch (Exception e) {
			// If looking up the type or icon fails, the row has no icon, so a stale icon from an
			// earlier row is not shown again.
			setIcon(null);
		}

		try {
			// Rows whose attachment gives no input stream are drawn disabled, which matches the
			// double-click handler ignoring them.
			setEnabled(value.getInputStream() != null);
		} catch (Exception e) {
			log.warn("Exception: ", e);
		}

		return this;
	}
}
