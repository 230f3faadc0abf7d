package de.brivetor.client.guiutil;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractListModel;

/**
 * all methods from JList model and some convenience methods. 
 *
 * @param <E>
 */
public class AbstractListListModel<E> extends AbstractListModel<E>{
	
	private static final long serialVersionUID = -6444646111939029587L;
	protected AbstractList<E> data;
	
	
	@Override
	public int getSize() {
		return (data !=null)? data.size(): 0;
	}

	@Override
	public E getElementAt(int nr) {
		return data.get(nr);
	}
	
	
	public E getElementOrNull(int nr) {
		if (data == null) 
			return null;
		
		// Negative indexes are not caught here and reach data.get.
		if (nr >= data.size())
			return null;
		else
			return data.get(nr);
	}	
	
	
	public AbstractList<E>  getData() {
		return data;
	}
	
	public void setData(AbstractList<E> data) {
		int oldSize = (this.data != null) ? this.data.size() : 0;
		this.data = data;
		
		
		// Rows past the range both lists share are reported as added or removed, so a list drops
		// or keeps their selection; contents-changed covers the shared range and fires always. With
		// old size 5 and new size 3, rows 3 to 4 are removed and rows 0 to 2 changed. Passing null
		// throws here after the field is already replaced.
		int changedSize = data.size();
		if (oldSize < changedSize) {
			fireIntervalAdded(this, oldSize, changedSize - 1);
			changedSize = oldSize;
		} else if (oldSize > changedSize)
			fireIntervalRemoved(this, changedSize, oldSize - 1);
				
		fireContentsChanged(this, 0, changedSize - 1);
	}
	
	
	public void setData(Collection<E> dataCollection) {
		// A null collection leaves the current data unchanged rather than clearing it.
		if (dataCollection == null) return;
		setData(new ArrayList<E>(dataCollection));
	}
	
	public void clearData(){
		setData(new ArrayList<E>());
	}
	
	/**
	 * 
	 * @param obj
	 * @return
	 * 		-1 if not found
	 */
	public int getIndex(Object obj){
		if (data == null) return -1;
		
		for (int index=0; index<data.size(); index++){
			Object dataObj = data.get(index);
			// Matches by identity, not equals(), so an equal but distinct object gives -1.
			if (obj == dataObj)
				return index;
		}
		return -1;
	}

}
