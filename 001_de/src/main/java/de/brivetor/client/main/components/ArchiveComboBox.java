package de.brivetor.client.main.components;

import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComboBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveComboBox extends JComboBox<ArchiveProfile> {

	private static final long serialVersionUID = 2577147213867037131L;

	private static Log log = LogFactory.getLog(ArchiveComboBox.class);

	private List<ArchiveProfile> archives;

	/**
	 * A single counter serves both directions: up presses count negative and down presses positive,
	 * and an up or down release away from the first or last item resets it.
	 */
	private int numberOfKeystrokes;

	public ArchiveComboBox(List<ArchiveProfile> archives) {
		this.archives = archives;

		initArchiveComboBox();
		setLastSelectedArchive();
		addKeyAdapter();
	}

	private void initArchiveComboBox() {
		log.debug("called");

		setRenderer(new ArchiveCellRenderer());
		removeAllItems();
		for (ArchiveProfile archive : archives) {
			addItem(archive);
		}
	}

	public boolean containsArchive(ArchiveProfile archive) {
		log.debug("called");

		int archiveCount = getModel().getSize();
		for (int i = 0; i < archiveCount; ++i) {
			ArchiveProfile currArchive = getModel().getElementAt(i);
			if (currArchive.equals(archive)) {
				return true;
			}
		}

		return false;
	}

	private void setLastSelectedArchive() {
		log.debug("called");

		if (archives != null) {
			ArchiveProfile lastSelectedArchive = LoginDlg.getLastSelectedArchive();

			// Runs after the items have been added, because containsArchive searches the model and
			// not the list.
			if (containsArchive(lastSelectedArchive)) {
				setSelectedItem(lastSelectedArchive);
			} else if (getItemCount() > 0) {
				// Falls back to the first entry; with an empty archive list there is no index 0 to
				// select.
				setSelectedIndex(0);
			}
		}
	}

	/**
	 * This {@link KeyAdapter} handles the arrow keys on the
	 * {@link ArchiveComboBox}: if the topmost item is selected and the user
	 * presses arrow up once more, the last item of the list is selected. The same
	 * happens vice-versa with arrow down on the last item.
	 */
	private void addKeyAdapter() {
		addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				boolean isLastItem = getSelectedIndex() == getItemCount() - 1;
				boolean isFirstItem = getSelectedIndex() == 0;

				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					// Wrapping takes two key presses: the first release on the first item only
					// counts, the second jumps to the last item.
					if (isFirstItem && numberOfKeystrokes == -1) {
						setSelectedIndex(getItemCount() - 1);
						numberOfKeystrokes = 0;
					} else if (isFirstItem) {
						numberOfKeystrokes = -1;
					} else {
						numberOfKeystrokes = 0;
					}
					break;

				case KeyEvent.VK_DOWN:
					if (isLastItem && numberOfKeystrokes == 1) {
						setSelectedIndex(0);
						numberOfKeystrokes = 0;
					} else if (isLastItem) {
						numberOfKeystrokes = 1;
					} else {
						numberOfKeystrokes = 0;
					}
					break;
				}
			}
		});
	}
}
