/*
 * Mutable holder for one annotation's settings: number, description, background color, font color,
 * font and ACL. The options panel obtains it through model.get(number), changes its fields through
 * the setters and then calls store on the model to persist them.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.ix.client.AclItem;

import java.awt.Color;
import java.awt.Font;

public class NoteConfigData
{
  private int       number;
  private String    description;
  private Color     noteColor;
  private Color     fontColor;
  private Font      font;
  private AclItem[] aclItems;

  /**
   * Leaves every field unset: the number is 0 and the colors, font, description and ACL are null
   * until the setters run.
   */
  public NoteConfigData()
  {
  }

  /**
   * Keeps the given objects as passed, including the ACL array itself.
   */
  public NoteConfigData(int number, String description, Color noteColor, Color fontColor, Font font, AclItem[] aclItems)
  {
    this.number = number;
    this.description = description;
    this.noteColor = noteColor;
    this.fontColor = fontColor;
    this.font = font;
    this.aclItems = aclItems;
  }

  public int getNumber()
  {
    return number;
  }
  
  public String getDescription()
  {
    return description;
  }

  public Color getNoteColor()
  {
    return noteColor;
  }

  public Color getFontColor()
  {
    return fontColor;
  }

  public Font getFont()
  {
    return font;
  }

  public AclItem[] getAclItems()
  {
    return aclItems;
  }

  public void setNumber(int number)
  {
    this.number = number;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setNoteColor(Color noteColor)
  {
    this.noteColor = noteColor;
  }

  public void setFontColor(Color fontColor)
  {
    this.fontColor = fontColor;
  }

  public void setFont(Font font)
  {
    this.font = font;
  }

  public void setAclItems(AclItem[] aclItems)
  {
    this.aclItems = aclItems;
  }

}
