/*
 * Orders annotation notes by page number ascending. Within a page, it compares the description
 * text of the icon AnnotationsOverviewTableModel returns for each note, as strings. A pair where
 * either wrapper holds no note counts as equal. The workspace argument is not kept.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Note;

import java.util.Comparator;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnotationsComparator implements Comparator<ExtendedNote>
{
	private static Log log = LogFactory.getLog(AnnotationsComparator.class);
	
  
  public AnnotationsComparator(Workspace workspace)
  {
    super();
  }

  
  @Override
  public int compare(ExtendedNote en1, ExtendedNote en2)
  {
    Note firstNote = en1.getNote();
    Note secondNote = en2.getNote();
    
    // Returning 0 when either note is missing makes that note equal to every other note.
    if (firstNote == null || secondNote == null)
    {
      return 0;
    }
    
    int firstNotePage = firstNote.getPageNo();
    int secondNotePage = secondNote.getPageNo();
    
    int pageCompareResult = 0;
    if (firstNotePage < secondNotePage)
    {
      pageCompareResult = -1;
    }
    if (firstNotePage > secondNotePage)
    {
      pageCompareResult = 1;
    }
    
    ImageIcon firstNoteIcon = AnnotationsOverviewTableModel.getAnnotationIcon(firstNote);
    log.debug(firstNoteIcon.getDescription());
    ImageIcon secondNoteIcon = AnnotationsOverviewTableModel.getAnnotationIcon(secondNote);
    log.debug(secondNoteIcon.getDescription());
    // Icons are fetched and their descriptions compared for every pair, even when the page result
    // will decide the outcome.
    int typeCompareResult = firstNoteIcon.getDescription().compareTo(secondNoteIcon.getDescription());
    
    log.debug("CompareResult: "+typeCompareResult);
    
    // Page order wins whenever the pages differ; on equal pages the type result is returned.
    if(pageCompareResult != 0)
    {
      return pageCompareResult;
    }
    return typeCompareResult;
  }

}
