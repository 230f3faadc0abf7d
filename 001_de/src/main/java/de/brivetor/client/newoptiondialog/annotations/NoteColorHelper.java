/*
 * Maps a note number to its background color: 1 to 5 give YELLOW, GREEN, RED, BLUE and ORANGE from
 * AnnotationIO.AnnotationColor, and any other number gives white.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.eloview.preview.model.AnnotationIO;

import java.awt.Color;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*******************************************************************************
 * 
 * Class contains only static methods.
 * 
 */
public class NoteColorHelper
{
  private static Log log = LogFactory.getLog(NoteColorHelper.class);

  public static Color getNoteBgColor(int noteNumber)
  {
    log.debug("noteNumber=" + noteNumber);
    
    // Kept for numbers outside 1 to 5, so 0 or 6 return Color.WHITE.
    Color noteColor = Color.WHITE;

    if (noteNumber == 1)
    {
      noteColor = AnnotationIO.AnnotationColor.YELLOW.getColor();
    }
    else if (noteNumber == 2)
    {
      noteColor = AnnotationIO.AnnotationColor.GREEN.getColor();
    }
    else if (noteNumber == 3)
    {
      noteColor = AnnotationIO.AnnotationColor.RED.getColor();
    }
    else if (noteNumber == 4)
    {
      noteColor = AnnotationIO.AnnotationColor.BLUE.getColor();
    }
    else if (noteNumber == 5)
    {
      noteColor = AnnotationIO.AnnotationColor.ORANGE.getColor();
    }
    return noteColor;
  }
}
