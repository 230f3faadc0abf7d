/*
 * Moves the navigation bar to a path given as object ids joined by the ¶ character.
 */
package de.brivetor.client.compatibility;

class ArchivePath {
	private final String objectIds;

	ArchivePath(String objectIds) {
		this.objectIds = objectIds;
	}

	boolean gotoPath(Globals globals) {
		return globals.workspace.getNavigationBar().gotoPath(archivePath());
	}

	/**
	 * For example, "1¶23¶456" becomes {1, 23, 456}. Any part that is not an integer, including an
	 * empty string, makes parseInt throw NumberFormatException.
	 */
	private int[] archivePath() {
		String[] objIds = objectIds.split("¶");
		return toIntArray(objIds);
	}

	private int[] toIntArray(String[] objIds) {
		int[] names = new int[objIds.length];
		for (int i = 0; i < names.length; i ++) {
			names[i] = Integer.parseInt(objIds[i]);
		}
		return names;
	}
}
