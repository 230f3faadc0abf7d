/*
 * Raises the workspace's main frame above other windows.
 */
package de.brivetor.client.compatibility;

class BringToFront {
	private final Globals globals;

	BringToFront(Globals globals) {
		this.globals = globals;
	}

	void execute() {
		globals.workspace.getFrame().toFront();
	}
}
