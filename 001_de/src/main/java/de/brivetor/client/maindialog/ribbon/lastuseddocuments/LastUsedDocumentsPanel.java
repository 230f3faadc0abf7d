/*
 * Shows a scrollable, single-selection list of recently used documents and keeps it in step with a
 * string stored in the connection's options. At construction the stored string is parsed into
 * entries, each entry is completed from sords fetched in one call through the list cache, and the
 * result is sorted and written back. Clicking a row opens that object in the workspace.
 * addLastUsedDocument moves a sord to the front, trims the list to the configured maximum and
 * re-sorts, and every sort saves the list again. The panel listens on the list cache so that
 * sordChanged can refresh the names, types and flags of shown entries in place.
 */
package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.guiutil.layout.CorrectedScrollPaneLayout;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIO;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registered as a ChangeInfo listener on the connection's list cache; of the callbacks, only
 * sordChanged has a body.
 */
public class LastUsedDocumentsPanel extends EloPanel implements ChangeInfo {

	private static final long serialVersionUID = -7326943453578407698L;

	private static Log log = LogFactory.getLog(LastUsedDocumentsPanel.class);

	private ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;

	private JLabel lastUsedDocumentsLabel;

	private RolloverList<LastUsedDocument> lastUsedList;
	/**
	 * Its data is the same list instance as lastUsedDocuments, and setData is called again after
	 * each change so the view picks up the new contents.
	 */
	private AbstractListListModel<LastUsedDocument> listModel = new AbstractListListModel<LastUsedDocument>();

	private JScrollPane scrollPane;

	/**
	 * The single backing list for display and saving; its order is the display order and the saved
	 * order, and getLastUsed hands out this same instance.
	 */
	private AbstractList<LastUsedDocument> lastUsedDocuments = new LinkedList<LastUsedDocument>();

	/**
	 * When true, paint draws a vertical line along the left edge at x = 0.
	 */
	private boolean borderLeftPainted = false;

	/**
	 * Written after every saved entry; the loader splits on the escaped form "\\|" because
	 * String.split takes a regular expression.
	 */
	private static final String LAST_USED_DOCS_OPTION_PARTS_SPLITTER = "|";

	private CellConstraints cc = new CellConstraints();

	public LastUsedDocumentsPanel(Workspace workspace) {
		// Columns are a 7dlu margin, a growing 170dlu column and a 7dlu margin; rows are 10dlu,
		// growing, then 7dlu. The scroll pane goes into the middle cell (2, 2).
		super("7dlu, fill:170dlu:grow,  7dlu", "10dlu, fill:default:grow, 7dlu");
		this.workspace = workspace;
		initComponents();
	}

	/**
	 * Drops the references to the scroll pane, label, bundle and workspace, so the panel should
	 * not be used afterwards; most methods read the workspace.
	 */
	public void dispose() {
		this.removeAll();
		this.scrollPane = null;
		this.lastUsedDocumentsLabel = null;
		this.commonText = null;
		this.workspace = null;
	}

	/**
	 * The list and scroll pane must exist before loading, because loading ends in a sort that sets
	 * the model data. The change listener is registered only after the initial load.
	 */
	private void initComponents() {
		log.debug("called");
		createLastUsedDocumentsLabel();
		createLastUsedDocsPanel();
		loadLastUsedDocumentsFromOptions();
		add(scrollPane, cc.xy(2, 2));
		this.workspace.getConnectionInfo().getListCache().addChangeListener(
				this);
	}

	private void createLastUsedDocumentsLabel() {
		log.debug("called");
		this.lastUsedDocumentsLabel = new JLabel();
		// Wrapping the translated text in HTML makes the JLabel render it bold.
		String usedDocumentsHtmlText = "<html><b>"
				+ this.commonText.getString("LastUsedDocumentsLabel")
				+ "</b></html>";
		this.lastUsedDocumentsLabel.setText(usedDocumentsHtmlText);
	}

	private void createLastUsedDocsPanel() {
		log.debug("called");
		this.listModel = new AbstractListListModel<LastUsedDocument>();
		this.listModel.setData(this.lastUsedDocuments);
		this.lastUsedList = new RolloverList<LastUsedDocument>(this.listModel);
		LastUsedListCellRenderer cellRenderer = new LastUsedListCellRenderer(
				this.workspace);
		this.lastUsedList.setCellRenderer(cellRenderer);
		this.lastUsedList
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.lastUsedList.addMouseListener(new LastUsedMouseListener(
				this.workspace, this.lastUsedList, cellRenderer) {
			// The superclass handler runs first, and a click only leads to navigation when that
			// handler leaves the event unconsumed.
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				if (!e.isConsumed()) {
					log.debug("execute goto object id");
					LastUsedDocumentsPanel.this.workspace.getUserTracking()
							.addTrackpoint(
									UserTracking.UserTrackEvent.LastUsedDocumentGoto,
									UserTracking.FctCaller.AppMenu);
					int idx = LastUsedDocumentsPanel.this.lastUsedList
							.locationToIndex(e.getPoint());
					// JList.locationToIndex returns the nearest row even for points below the last
					// row, so the bounds check stops a click in empty space from opening the last
					// entry.
					if (idx > -1) {
						if (!LastUsedDocumentsPanel.this.lastUsedList
								.getCellBounds(idx, idx).contains(e.getPoint())) {
							return;
						}
						int objId = LastUsedDocumentsPanel.this.listModel
								.getElementAt(idx).getObjId();
						WorkspaceHelper.gotoObjectId(
								LastUsedDocumentsPanel.this.workspace, objId);
					}
				}
			}
		});
		this.scrollPane = new JScrollPane(this.lastUsedList);
		this.scrollPane.setLayout(new CorrectedScrollPaneLayout());
		this.scrollPane.setBorder(null);
		// Each scroll step moves 20 pixels, and the orientation follows the default locale, so
		// right-to-left locales get a mirrored layout.
		this.scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		this.scrollPane.applyComponentOrientation(ComponentOrientation
				.getOrientation(Locale.getDefault()));
	}

	/**
	 * Stored entries look like "objId#parentId#isoUtcDate#pinned#|", and at most the configured
	 * maximum are read. Entries are added to the list only after all parsing and the sord fetch,
	 * so a malformed entry with a non-numeric id or fewer than four fields throws, is logged, and
	 * leaves the list empty.
	 */
	private void loadLastUsedDocumentsFromOptions() {
		log.debug("called");
		try {
			ConnectionInfo connect = this.workspace.getConnectionInfo();
			Options options = connect.getOptions();
			OptionsIO optionsIO = new OptionsIO("EloJ.S.LastUsedDocuments",
					options);
			String lastUsedDocumentsString = optionsIO.read();
			this.lastUsedDocuments.clear();

			Vector<LastUsedDocument> lastUsedDocs = new Vector<LastUsedDocument>();
			// nur max Dokumente einlesen
			String[] lastUsedDocsParts = lastUsedDocumentsString
					.split("\\|");
			// Splitting an empty string yields a single empty element, so this check is what
			// detects that nothing is stored.
			if (lastUsedDocsParts != null && lastUsedDocsParts.length > 0
					&& !lastUsedDocsParts[0].equals("")) {
				int maxLastUsedDocsCount = options
						.getInteger("EloJ.I.MaxLastUsedDocumentsCount");
				// Sized to the min(entries, max count) entries that are read, so every slot is
				// filled. With 12 stored entries and a max of 10, it holds 10 ids.
				int[] objIds = new int[Math.min(lastUsedDocsParts.length,
						maxLastUsedDocsCount)];
				for (int i = 0; i < Math.min(lastUsedDocsParts.length,
						maxLastUsedDocsCount); i++) {
					String currLastUsedDocsPart = lastUsedDocsParts[i];
					// The trailing "#" written on save produces an empty last field, which split
					// drops, so each entry gives exactly four parts.
					String[] parts = currLastUsedDocsPart.split("#");
					int objId = Integer.valueOf(parts[0]);
					objIds[i] = objId;
					int parentId = Integer.valueOf(parts[1]);
					String lastUsedDate = parts[2];
					boolean pinned = Boolean.valueOf(parts[3]);

					LastUsedDocument lastUsedDoc = new LastUsedDocument(objId,
							parentId, DateUtil
									.dateFromIsoUTCtoLocalTime(lastUsedDate),
							pinned);
					lastUsedDocs.add(lastUsedDoc);
				}

				// The returned sords line up by index with objIds. A null entry means the object
				// is not available: it is skipped, so it disappears from the list and from the
				// option at the next save.
				try {
					Vector<Sord> sords = this.workspace.getConnectionInfo()
							.getListCache().getSords(objIds);
					log.debug("sords: " + sords.size());
					for (int i = 0; i < sords.size(); i++) {
						Sord sord = sords.get(i);
						if (sord == null) {
							log.info("document not available, objId="
									+ objIds[i]);
							continue;
						}

						LastUsedDocument lastUsedDoc = lastUsedDocs.get(i);
						lastUsedDoc.updateData(sord);
						this.lastUsedDocuments.add(lastUsedDoc);
					}
				} catch (Exception ex) {
					// Returning here skips the sort, so the option is not rewritten after a failed
					// fetch.
					log.warn("Exception while reading the sords: ", ex);
					return;
				}

				// Besides ordering the entries, this call saves the option, which makes entries
				// dropped for missing sords vanish from storage.
				sortLastUsedSingleDocsPanels();
			}
		} catch (Exception exc) {
			log.warn(
					"Exception while loading the last used documents from the options: ",
					exc);
		}
	}

	/**
	 * The list is copied to an array, sorted with LastUsedDocumentsComparator, and then the same
	 * list instance is refilled, so the model and any holder of getLastUsed see the new order.
	 * Every call writes the option.
	 */
	public void sortLastUsedSingleDocsPanels() {
		log.debug("called");
		LastUsedDocument[] lastUsedDocsArray = this.lastUsedDocuments
				.toArray(new LastUsedDocument[this.lastUsedDocuments.size()]);
		Arrays.sort(lastUsedDocsArray, new LastUsedDocumentsComparator());
		this.lastUsedDocuments.clear();

		for (Object obj : lastUsedDocsArray) {
			LastUsedDocument lastUsedDoc = (LastUsedDocument) obj;
			this.lastUsedDocuments.add(lastUsedDoc);
		}
		this.listModel.setData(this.lastUsedDocuments);
		saveLastUsedDocumentsInOption();
	}

	public void saveLastUsedDocumentsInOption() {
		log.debug("called");
		Options options = this.workspace.getConnectionInfo().getOptions();
		String lastUsedDocsOption = createLastUsedDocumentsOption();
		OptionsIO oio = new OptionsIO("EloJ.S.LastUsedDocuments", options);
		oio.write(lastUsedDocsOption);
	}

	/**
	 * For example, objId 42 with parent 7 that is not pinned becomes "42#7#<utc date>#false#|",
	 * and the entries are simply concatenated in list order. An empty list gives an empty string,
	 * which the loader treats as no entries.
	 */
	private String createLastUsedDocumentsOption() {
		log.debug("called");
		StringBuffer lastUsedDocsOption = new StringBuffer();

		for (int i = 0; i < this.lastUsedDocuments.size(); i++) {
			LastUsedDocument lastUsedDoc = this.lastUsedDocuments.get(i);
			StringBuffer optionPart = new StringBuffer();
			optionPart.append(lastUsedDoc.getObjId());
			optionPart.append("#");
			optionPart.append(lastUsedDoc.getParentId());
			optionPart.append("#");
			optionPart.append(DateUtil.isoFromDateLocalTimeToUTC(lastUsedDoc
					.getLastUsedDate()));
			optionPart.append("#");
			optionPart.append(lastUsedDoc.getPinned());
			optionPart.append("#");
			optionPart.append(LAST_USED_DOCS_OPTION_PARTS_SPLITTER);

			lastUsedDocsOption.append(optionPart);
		}
		return lastUsedDocsOption.toString();
	}

	/**
	 * The new entry gets the current time and starts unpinned, but it inherits the pinned flag of
	 * an equal entry already in the list, which is then removed. Trimming happens before sorting,
	 * so with a maximum of 10 and 10 entries, inserting at index 0 gives 11 and the entry that was
	 * last in the previous order is dropped.
	 */
	protected void addLastUsedDocument(Sord sord) {
		log.debug("called");
		Date now = new Date(System.currentTimeMillis());
		LastUsedDocument lastUsedDocument = new LastUsedDocument(sord, now,
				false);
		if (containsDocument(this.lastUsedDocuments, lastUsedDocument)) {
			if (isPinnedDocument(lastUsedDocument)) {
				lastUsedDocument.setPinned(true);
			}
			removeDocument(this.lastUsedDocuments, lastUsedDocument);
		}

		this.lastUsedDocuments.add(0, lastUsedDocument);
		int maxLastUsedDocumentsCount = this.workspace.getConnectionInfo()
				.getOptions().getInteger("EloJ.I.MaxLastUsedDocumentsCount");
		if (this.lastUsedDocuments.size() > maxLastUsedDocumentsCount) {
			this.lastUsedDocuments.remove(this.lastUsedDocuments.size() - 1);
		}
		sortLastUsedSingleDocsPanels();
	}

	/**
	 * A null list counts as not containing the document; matching uses LastUsedDocument.equals.
	 */
	private boolean containsDocument(List<LastUsedDocument> allLastUsedDocuments,
			LastUsedDocument lastUsedDocument) {
		log.debug("called");
		if (allLastUsedDocuments == null) {
			return false;
		}

		for (int i = 0; i < allLastUsedDocuments.size(); i++) {
			LastUsedDocument currLastUsedDocument = allLastUsedDocuments
					.get(i);
			if (currLastUsedDocument.equals(lastUsedDocument)) {
				return true;
			}
		}
		return false;
	}

	private boolean isPinnedDocument(LastUsedDocument lastUsedDocument) {
		log.debug("called");
		for (int i = 0; i < this.lastUsedDocuments.size(); i++) {
			LastUsedDocument currLastUsedDocument = this.lastUsedDocuments
					.get(i);
			if (currLastUsedDocument.equals(lastUsedDocument)) {
				return currLastUsedDocument.getPinned();
			}
		}
		return false;
	}

	/**
	 * Only the first equal entry is removed, and the method returns right after it.
	 */
	private void removeDocument(List<LastUsedDocument> allLastUsedDocuments,
			LastUsedDocument lastUsedDocument) {
		log.debug("called");
		for (int i = 0; i < allLastUsedDocuments.size(); i++) {
			LastUsedDocument currLastUsedDocument = allLastUsedDocuments
					.get(i);
			if (currLastUsedDocument.equals(lastUsedDocument)) {
				allLastUsedDocuments.remove(i);
				return;
			}
		}
	}

	public void paint(Graphics g) {
		// The border line is drawn after super.paint so that it lies on top of the children.
		super.paint(g);
		if (isBorderLeftPainted()) {
			g.setColor(ELOColors.TABLE_GRID);
			g.drawLine(0, 0, 0, getHeight());
		}
	}

	/**
	 * These are empty overrides: removeAll and remove leave the children in place, and that
	 * includes the removeAll call in dispose.
	 */
	public void removeAll() {
	}

	public void remove(Component comp) {
	}

	public void remove(int index) {
	}

	public void setBorderLeftPainted(boolean borderLeftPainted) {
		this.borderLeftPainted = borderLeftPainted;
	}

	private boolean isBorderLeftPainted() {
		return this.borderLeftPainted;
	}

	// implements ChangeInfo
	public void removedFromParent(int parentId, int objectId) {
	}

	public void appointmentAdded() {
	}

	public void appointmentRemoved(int reminderId, int workflowId,
			String activityGuid) {
	}

	public void addedToParent(int parentId, Sord sord) {
	}

	public void sordChildrenChanged(int parentId) {
	}

	/**
	 * Every entry whose objId equals the sord id is updated in place. Neither sorting nor saving
	 * happens here.
	 */
	public void sordChanged(Sord sord) {
		for (int i = 0; i < this.lastUsedDocuments.size(); i++) {
			LastUsedDocument doc = this.lastUsedDocuments.get(i);
			if (sord.getId() == doc.getObjId()) {
				doc.setDocumentName(sord.getName());
				doc.setDocumentType(sord.getType());
				// Marked as empty only when the sord is not a document and has no children.
				doc.setEmpty(!SordUtil.isDocument(sord) && sord.getChildCount() == 0);
				doc.setEncryptionSet(sord.getDetails().getEncryptionSet());
			}
		}
	}

	/**
	 * Trims entries from the end when the maximum has been lowered; for example, 12 entries with a
	 * maximum of 8 removes the last 4. The model is reset and the option is saved only when
	 * something was removed, and the list is not re-sorted.
	 */
	public void updateLastUsedDocumentsCount() {
		log.debug("called");
		int maxLastUsedDocsCount = this.workspace.getConnectionInfo()
				.getOptions().getInteger("EloJ.I.MaxLastUsedDocumentsCount");
		int lastUsedDocsCount = this.lastUsedDocuments.size();
		if (lastUsedDocsCount > maxLastUsedDocsCount) {
			int difference = lastUsedDocsCount - maxLastUsedDocsCount;
			for (int i = 0; i < difference; i++) {
				this.lastUsedDocuments.remove(this.lastUsedDocuments.size() - 1);
			}
			this.listModel.setData(this.lastUsedDocuments);
			saveLastUsedDocumentsInOption();
		}
	}

	/**
	 * Returns the ids in current list order; an empty list gives an empty array.
	 */
	public int[] getLastUsedDocuments() {
		int[] ids = new int[this.lastUsedDocuments.size()];
		for (int i = 0; i < this.lastUsedDocuments.size(); i++) {
			ids[i] = this.lastUsedDocuments.get(i).getObjId();
		}
		return ids;
	}

	/**
	 * Returns the live backing list rather than a copy.
	 */
	public AbstractList<LastUsedDocument> getLastUsed() {
		return this.lastUsedDocuments;
	}
}
