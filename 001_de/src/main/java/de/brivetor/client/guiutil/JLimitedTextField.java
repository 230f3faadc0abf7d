/*
 * Caps the field at maxLength characters with a document filter that cuts every insert or
 * replacement down to the room left, so typed and pasted text both stop at the limit.
 */
package de.brivetor.client.guiutil;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field that takes at most the given number of characters; input beyond it is cut off.
 */
public class JLimitedTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	private final int maxLength;

	public JLimitedTextField(int maxLength) {
		super(maxLength);
		this.maxLength = maxLength;
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				// Plain inserts go through replace with nothing replaced, so both paths share one
				// cut-off rule.
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				String insert = text == null ? "" : text;
				// The replaced characters count as freed: with maxLength 10, 9 characters present
				// and 3 of them selected, room is 10 - 6 = 4.
				int room = JLimitedTextField.this.maxLength - (fb.getDocument().getLength() - length);
				if (insert.length() > room) {
					// Math.max keeps the substring end from going negative when the document
					// already holds more than the limit.
					insert = insert.substring(0, Math.max(0, room));
				}
				super.replace(fb, offset, length, insert, attrs);
			}
		});
	}

	public int getMaxLength() {
		return maxLength;
	}
}
