/*
 * Checked exception built from one message text; it carries no cause.
 */
package de.brivetor.client.guiutil.exception;

public class WorkflowIdNotFoundException extends Exception{

	private static final long serialVersionUID = 4436811631603332319L;

	public WorkflowIdNotFoundException(String exceptionText){
		super(exceptionText);
	}
}
