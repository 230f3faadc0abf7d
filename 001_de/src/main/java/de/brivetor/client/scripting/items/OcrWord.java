/*
 * Pairs a recognised word with its bounding Rectangle; toString yields only the word, so instances
 * print and join as plain text.
 */
package de.brivetor.client.scripting.items;

import java.awt.Rectangle;

/**
 * jede Instanz repräsentiert ein Wort-Bild im Text
 *
 */
public class OcrWord {

  private String word;
  private final Rectangle bounds;

  public OcrWord(String word, Rectangle bounds) {
    this.word = word;
    this.bounds = bounds;
  }

  @Override
  public String toString() {
    return word;
  }

  public Rectangle getBounds() {
    return bounds;
  }
}
