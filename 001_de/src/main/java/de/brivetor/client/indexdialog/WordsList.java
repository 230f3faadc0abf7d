/*
 * Shows a single-selection list of word items and narrows it by what is typed into an attached
 * text field. setData joins two item collections into one list and gives it to a
 * FilteringListModel. That same model is registered by setTextField as a document listener on the
 * field, so each edit there reaches the model's filter. The inner renderer draws every cell with
 * the item's text only.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.FilteringListModel;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WordsList extends RolloverList<WordsListItem> {
	private static final long serialVersionUID = -5908467196189487321L;
	private static Log log = LogFactory.getLog(WordsList.class);


	/**
	 * Marks the source of a WordsListItem; setData accepts one collection for each of the two
	 * kinds.
	 */
	public enum WordsListItemType {
		OCR_WORD, 
		DB_WORD
	}
	
	/**
	 * Serves as the list model and also listens to the text field's document, so it holds both the
	 * data and the filter input.
	 */
	private FilteringListModel<WordsListItem> filterModel;
	
	public WordsList(Workspace workspace) {
		super();
		filterModel = new FilteringListModel<>(true);
		setModel(filterModel);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCellRenderer(new WordsListCellRenderer());
	}
	
	public void setTextField(JTextField textField) {
		log.debug("called");
		
		// Only adds a listener, so calling this for several fields makes each of them drive the
		// same filter.
		textField.getDocument().addDocumentListener(filterModel);		
	}
	
	public void setData(ArrayList<WordsListItem> ocrWords, Vector<WordsListItem> dbWords) {
		log.debug("called");
		
		// The capacity equals the combined size, and every item of the first collection comes
		// before every item of the second.
		ArrayList<WordsListItem> data = new ArrayList<WordsListItem>(ocrWords.size() + dbWords.size());
		data.addAll(ocrWords);
		data.addAll(dbWords);

		filterModel.setData(data);
	}	
	
	/**************************************************************************************************
	 * Class WordsListCellRenderer, shows each list item by its text.
	 **************************************************************************************************/
	class WordsListCellRenderer extends LabelCellRenderer<WordsListItem> {
		private static final long serialVersionUID = 7216624820397919832L;

		@Override
		public Component getListCellRendererComponent(JList<? extends WordsListItem> list, WordsListItem value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);			

			// Runs after the super call, so the item's text replaces whatever label text the base
			// renderer set.
			setText(value.getText());
			return this;
		}
	}	
}
