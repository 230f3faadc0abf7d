/*
 * Copies the mask lines highlighted in the index-row list into the selection list model, when
 * triggered as a Swing action with a right-arrow icon and a localized tooltip. Lines the model
 * already holds are skipped. The model's current rows are read into a fresh vector, the new lines
 * are appended, and the whole vector is written back to the model.
 */
package de.brivetor.client.guiutil.virtualtree.actions;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddIndexRowsAction extends AbstractAction {

	private static final long serialVersionUID = -3372577278058245876L;
	
	private static final Log log = LogFactory.getLog(AddIndexRowsAction.class);
	private JList<DocMaskLine> indexRowsList;
	private AbstractListListModel<DocMaskLine> selectionListModel;
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	
	public AddIndexRowsAction(JList<DocMaskLine> indexRowsList, AbstractListListModel<DocMaskLine> selectionListModel) { 
		putValue(SMALL_ICON, ImageCache.getImageIcon("arrow-right"));
		putValue(SHORT_DESCRIPTION, virtualTreeText.getString("AddIndexRows_Tooltip") );
		this.indexRowsList = indexRowsList;
		this.selectionListModel = selectionListModel;
	}

	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		insertSelectedMaskLines();
	}
	
	public void insertSelectedMaskLines() {
		
		log.debug("called"); 
		
		// Both the source list and the target model are read fresh on each call, so the action
		// keeps no copy of either between clicks.
		List<DocMaskLine> selValues = this.indexRowsList.getSelectedValuesList();
		int rightElementsCount = this.selectionListModel.getSize();
		
		Vector<DocMaskLine> allMaskLines = new Vector<DocMaskLine>();
		
		for (int i = 0; i< rightElementsCount; i++) {
			allMaskLines.add(this.selectionListModel.getElementAt(i));
		}
		
		// New rows are only taken over while fewer than five rows are selected
		if(allMaskLines.size() < 5) {

			// The size check runs once, before this loop. With five rows already present nothing
			// is added, and the model is rewritten with its old rows.
			for(int i=0; i<selValues.size(); i++) {
				
				DocMaskLine currMaskLine = selValues.get(i);
				// Mask lines already in the selection list are skipped
				if(!allMaskLines.contains(currMaskLine)) {
					// Duplicates within the same batch are dropped too, because an added line is
					// already in allMaskLines when later lines are compared with it through
					// equals.
					allMaskLines.add(currMaskLine);
				}
			}
		}
		
		// The rebuilt model keeps the existing order and puts new lines at the end, in the order
		// getSelectedValuesList returns them.
		this.selectionListModel.clearData();
		this.selectionListModel.setData(allMaskLines);
	}	
}
