package de.brivetor.client.scripting.interfaces;

/**
 * 
 * Interface to allow to press the OK and Cancel button of a dialog
 *
 */
public interface DialogActionInterface {
	

	/**
	 * Call this Method to let the Dialog press the OK Button
	 */
	public void pressOK();
	
	/**
	 * Call this Method to let the Dialog press the Cancel Button
	 */
	public void pressCancel();
	
}
