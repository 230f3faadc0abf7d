/*
 * Restricts a text field to two colon-separated parts, the first 0 to 23 and the second 0 to 59,
 * defaulting to 12:00. TimeDocument lets multi-character inserts through unchecked and validates
 * each typed digit by its offset, restoring the old pair when a digit is rejected. Delete and
 * Backspace presses, cut and paste are disabled, so text changes only by overwriting. On focus
 * loss both parts are zero-padded or replaced by defaults and written back through setText.
 */
package com.sysalor.editors;

import com.sysalor.utils.Utils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class TimeField
	extends JTextField
{
  private static final long serialVersionUID = 9181570447528403559L;

  private class TimeDocument
		extends PlainDocument
	{
	  private static final long serialVersionUID = -2871368356148293844L;

		public void remove(int offs, int len)
      throws BadLocationException
		{
      super.remove(offs, len);
    }

		public void insertString(int offs, String text, AttributeSet attrs)
      throws BadLocationException
		{
      if (text == null)
      {
        return;
      }
      else if (text.length() > 1)
      {
        super.insertString(offs, text, attrs);
        return;
      }
      char[] upper = text.toCharArray();

      for (int i = 0; i < upper.length; i++)
      {
        boolean isDigit = Character.isDigit(upper[i]);
        if (i == 2 && upper[i] == ':')
        {
        }
        else if (isDigit == true)
        {
          upper[i] = Character.toUpperCase(upper[i]);
        }
        else
        {
          // A non-digit, including a typed colon, is dropped without changing the document.
          return;
        }
      }
      // Offsets 5 and beyond match no branch, so a digit typed after the second part is ignored.
      if (offs == 0 || offs == 1)
      {
        checkMinutes(offs, text, attrs);
      }
      else if (offs == 3 || offs == 4) 
			{
        checkSeconds(offs, text, attrs);
      }
      else if (offs == 2)
      {
        // A digit typed on the colon goes to offset 3 instead. The caret then moves to 4 on
        // success, or back to 2 if the value is rejected.
        offs++;
        if (checkSeconds(offs, text, attrs))
        {
          TimeField.this.setCaretPosition(4);
        }
        else
        {
          TimeField.this.setCaretPosition(2);
        }
      }
		}

    /**
     * Pads the minute part with spaces to length 5 before overwriting one character. Accepts 0 to
     * 59, and restores the old two characters and caret when the value is out of range.
     */
    private boolean checkSeconds(int offs, String text, AttributeSet attrs)
      throws BadLocationException
    {
      // Example: "12:" has length 3 and becomes "12:  ". Typing 4 at offset 3 then gives "12:4 ",
      // which trims to 4, is accepted, and leaves the caret at 4.
      int length = getLength();
      if (length == 3)
      {
        super.insertString(3, "  ", attrs);
        return checkSeconds(offs, text, attrs);
      }
      else if (length == 4)
      {
        super.insertString(4, " ", attrs);
        return checkSeconds(offs, text, attrs);
      }

      String oldString = getText(3, 2);
      remove(offs, 1);
      super.insertString(offs, text, attrs);

      String newString = getText(3, 2).trim();
      int i = Utils.parseStringToInt(newString);

      if (i < 0 || i > 59)
      {
        remove(3, 2);
        super.insertString(3, oldString, attrs);
        TimeField.this.setCaretPosition(offs);
        return false;
      }
      else
      {
        TimeField.this.setCaretPosition(offs + 1);
        return true;
      }
    }

    /**
     * Example: with "5:30" and 1 typed at offset 0, the colon in the first two characters triggers
     * a leading "0" ("05:30"). The recursion replaces that 0 with 1, giving "15:30", which is
     * accepted. Typing 3 over "15:30" gives "35:30", above 23, so "15" is put back.
     */
    private boolean checkMinutes(int offs, String text, AttributeSet attrs)
      throws BadLocationException
    {
      String oldString = getText(0, 2);

      int index = oldString.indexOf(':');

      if (index != -1)
      {
        super.insertString(offs, "0", attrs);
        return checkMinutes(offs, text, attrs);
      }

      // The character at offs is removed before inserting, so the field overwrites and keeps its
      // length.
      remove(offs, 1);

      super.insertString(offs, text, attrs);

      String newString = getText(0, 2).trim();
      int i = Utils.parseStringToInt(newString);

      if (i < 0 || i > 23)
      {
        remove(0, 2);
        super.insertString(0, oldString, attrs);
        TimeField.this.setCaretPosition(offs);
        return false;
      }
      else
      {
        TimeField.this.setCaretPosition(offs + 1);
        return true;
      }
    }
  }

  private class TimeCaretListener
		implements CaretListener
	{
    public void caretUpdate(CaretEvent e)
    {
      int dot = e.getDot();
      int mark = e.getMark();

      int low = Math.min(dot, mark);
      int hi  = Math.max(dot, mark);

      // The listener detaches itself during select, which moves the caret again and would
      // otherwise re-enter this method.
      TimeField.this.removeCaretListener(this);

      // Example: a selection from 1 to 3 covers the colon at index 2, so it collapses to the start
      // of the field.
      if (2 >= low && 2 < hi)
      {
        TimeField.this.select(0, 0);
      }

      TimeField.this.addCaretListener(this);
    }
  }

	public TimeField()
  {
    this(20);
  }
  
	public TimeField(int columns)
  {
    super(columns);

    // The document must be in place before setText, which writes through getDocument; the
    // five-character initial text skips per-digit validation.
    setDocument(new TimeDocument());

    addCaretListener(new TimeCaretListener());

    setText("12:00");

    addFocusListener(new FocusListener()
    {
			public void focusGained(FocusEvent e)
      {
      }

			// Example: "5:7 " splits at the colon into "5" and "7", which are padded to "05:07". A
			// negative first part becomes "12" and a negative second part "00".
			public void focusLost(FocusEvent e)
      {
        String fullText = getText();
				String first,second;
				int ifirst,isecond;

					int index = fullText.indexOf(':');

        first = fullText.substring(0, index).trim();
        second = fullText.substring(index + 1).trim();

        ifirst = Utils.parseStringToInt(first);
        isecond = Utils.parseStringToInt(second);

        if (ifirst < 0)
        {
          first = "12";
        }
        else if (ifirst < 10)
        {
          first = "0" + ifirst;
        }
        if (isecond < 0)
        {
          second = "00";
        }
        else if (isecond < 10)
        {
          second = "0" + isecond;
        }
        setText(first + ":" + second);
			}
		});
  }

	/**
	 * Both clipboard edits do nothing: pasted multi-character text would skip the per-digit
	 * checks, and cutting would shorten the layout.
	 */
	public void cut(){}

	public void paste(){}

	protected void processComponentKeyEvent(KeyEvent e)
  {
		// Only press and release events for Delete and Backspace are swallowed, so the text cannot
		// be shortened from the keyboard; all other events reach the superclass.
		if (((e.getID() == KeyEvent.KEY_PRESSED) || (e.getID() == KeyEvent.KEY_RELEASED)) &&
        ((e.getKeyCode() == KeyEvent.VK_DELETE) || (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)))
    {
      return;
		}
		super.processComponentKeyEvent(e);
	}

	/**
	 * Replaces the whole content through the document. An empty string reaches checkMinutes on an
	 * empty document, where getText throws BadLocationException, caught here, so the field is left
	 * empty.
	 */
	public void setText(String text)
  {
    try
    {
      Document doc = getDocument();
      doc.remove(0, doc.getLength());
      doc.insertString(0, text, null);
    }
    catch (BadLocationException e)
    {
    }
	}
}
