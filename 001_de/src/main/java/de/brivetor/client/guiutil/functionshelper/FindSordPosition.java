/*
 * Adapts a Sord array to the binary insertion search; setList must be called before
 * getInsertIndex.
 */
package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.ix.client.Sord;

class FindSordPosition extends FindSortedPosition<Sord> {
	Sord[] list;
	
	public void setList(Sord[] list) {
		this.list = list;
	}

	@Override
	int getElementCount() {
		return list.length;
	}

	@Override
	Sord getElementAt(int index) {
		return list[index];
	}
}
