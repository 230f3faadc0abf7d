package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scripting access to the document preview text.
 */
@Deprecated
public class IndexPreviewAdapter {
	/**
	 * Reads and writes the preview through the workspace's current index panel, not through a
	 * specific dialog.
	 */
	private static final Log log = LogFactory.getLog(IndexPreviewAdapter.class);
	private Workspace workspace;
	
	public IndexPreviewAdapter(Workspace workspace){
		this.workspace = workspace;
	}
	
	/**
	 * get current text of the document preview
	 */
	@Deprecated
	public String getText() {
		log.debug("called");
		return workspace.getView().getIndexPanel().getPreviewIO().getPreviewText();
	}
	
	/**
	 * set text of the document preview
	 */
	@Deprecated
	public void setText(String text) {
		log.debug("called");
		workspace.getView().getIndexPanel().getPreviewIO().setPreviewText(text);
	}

	/**
	 * Replaces all occurrences of placeholder with text in the document preview.
	 * @return number of replacements
	 */
	public int replace(String placeholder, String text) {
		log.debug("called");
		String previewText = getText();
		int cnt = 0;
		int pos = -1;
		// An empty placeholder would match at every position, so it returns 0 with no change.
		if (placeholder.isEmpty())
			return cnt;
		int from = 0;
		do {
			pos	= previewText.indexOf(placeholder, from);
			if (pos > -1) {
				int end = pos + placeholder.length();
				String head = previewText.substring(0, pos) + text;
				previewText = head + previewText.substring(end);
				// continue after the inserted text
				from = head.length();
				cnt++;
			}
		} while (pos > -1);
		// The preview is written back only if at least one match was replaced.
		if (cnt > 0)
			setText(previewText);
		return cnt;
	}
}
