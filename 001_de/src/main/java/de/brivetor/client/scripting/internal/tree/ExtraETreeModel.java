/*
 * Fills a tree node's children when it is expanded and lets a script decide where they come from.
 * With no provider script, or when the script returns a negative number, children come from the
 * tree's list cache for the parent id. When the script returns an array of wrapped Sords, those
 * are added instead. A null result or a non-negative number adds nothing. A wait cursor is shown
 * on the window for the whole load and reset in finally.
 */
package de.brivetor.client.scripting.internal.tree;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.Container;
import java.awt.Cursor;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;

public class ExtraETreeModel extends ETreeModel {
	private static final long serialVersionUID = 6672035606591934573L;

	private static Log log = LogFactory.getLog(ExtraETreeModel.class);
	
	private String sordProvider;
	
	public ExtraETreeModel(Workspace workspace, DefaultMutableTreeNode root, boolean onlyStructure, String sordProvider) {
		super(workspace, root, onlyStructure);

		this.workspace = workspace;
		this.sordProvider = sordProvider;
	}

	@Override
	public void treeExpanded (ETree tree, ETreeNode parentNode, int parentId) {
	
		log.debug("called");
		
		Container frame = tree.getTopLevelAncestor();  
		if (frame != null) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		
		try {
		boolean loadFromIX = false;
		
		if(sordProvider == null) {	
			// no sordProvider script defined
			loadFromIX = true;	
		} else {
			
			// The script receives the parent's Sord, and its result picks one of the branches
			// below.
			Object data = workspace.getScripting().callScriptMethodeData(sordProvider, parentNode.getSord());	
			
			if(data != null) {
				
				if(data instanceof Double) {
					
					// Example: returning -1 sets loadFromIX, while returning 0 or 5 leaves the
					// node without new children.
					if((double)data<0) { // negative return value -> load from IX
						loadFromIX = true;
					}	
					
				} else {
					
					// convert data to Sord[] array
					
					NativeArray arr = (NativeArray) data;
					
					// Any non-Double result is cast to NativeArray. Slots are filled by the
					// array's ids, so in a sparse array of length 3 with ids 0 and 2, children[1]
					// stays null.
					Sord[] children = new Sord[(int) arr.getLength()];

					for (Object o : arr.getIds()) {
						int index = (Integer) o;

						NativeJavaObject njo = (NativeJavaObject) arr.get(index, null);

						// Each element must be a wrapped Java object holding a Sord; unwrap yields
						// that object.
						children[index] = (Sord) njo.unwrap();
					}

					addData(parentNode, children);
					
				}
				
			}
					
		}
					   
		if (loadFromIX) {
			addData(parentNode, tree.getListCache().getChildList(parentId));
		}
		
		} finally {
		// In a finally block, so the wait cursor is reset even when loading fails.
		if (frame != null) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		}
	}
}
