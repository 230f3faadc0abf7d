package de.brivetor.client.eloview.preview;

/**
 * Optional highlighting support for previews. Only setHighlightText must be implemented.
 */
public interface HighlightablePreview {

    /**
     * Enables Prev/Next-Buttons in toolbar of viewer-component
     */
    default boolean canStepHighlights() {
        // Returns false by default, so the Prev/Next buttons stay disabled unless a preview
        // overrides this.
        return false;
    }
    
    default boolean canHighlight() {
        return true;
    }

    /**
     * Sets the text to highlight in the file
     */
    void setHighlightText(String text);

    /**
     * Steps to the previous highlight
     */
    default void prevHighlight() {
    }

    /**
     * Steps to the next highlight
     */
    default void nextHighlight() {
    }
}
