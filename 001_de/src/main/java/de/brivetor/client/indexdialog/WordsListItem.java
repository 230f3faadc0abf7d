/*
 * Holds one word for WordsList: its text, which toString also returns, a source type fixed at
 * construction, and a changeable use percentage that starts at 0.
 */
package de.brivetor.client.indexdialog;

public class WordsListItem {
	private String text;
	private WordsList.WordsListItemType type;
	private float usePercentage = 0F;
	
	public WordsListItem(WordsList.WordsListItemType type, String text) {
		this.text = text;
		this.type = type;
	}
	
	public String getText() {
		return text;
	}

	public WordsList.WordsListItemType getType() {
		return type;
	}
	
	@Override
	public String toString() {
		return text;
	}

	public float getUsePercentage() {
		return usePercentage;
	}

	public void setUsePercentage(float usePercentage) {
		this.usePercentage = usePercentage;
	}
}
