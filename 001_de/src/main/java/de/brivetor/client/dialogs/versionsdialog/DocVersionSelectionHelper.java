package de.brivetor.client.dialogs.versionsdialog;

import de.brivetor.client.dialogs.versionsdialog.enums.WorkVersion;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.ix.client.DocVersion;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Verwaltung der Zeilenselektion für die Versionsliste.
 */
public class DocVersionSelectionHelper
{
  private static final Log log = LogFactory.getLog(DocVersionSelectionHelper.class);

  /**
   * Setzt die Selektion auf einer bestimmten Zeile der Versionsliste.
   */
  public static void selectRow(VersionsPanel versionsPanel, int row)
  {
    log.debug("row=" + row);

    // Null panels and negative rows are ignored, so callers can pass -1 when nothing matches.
    if (versionsPanel == null)
    {
      log.debug("versionspanel is null, execution will be aborted");
      return;
    }

    if (row < 0)
    {
      log.debug("wrong input for table row, execution will be aborted");
      return;
    }

    versionsPanel.getTable().getSelectionModel().setSelectionInterval(row, row);
  }

  /**
   * Selektiere in der Versionsliste die aktuelle Arbeitsversion.
   */
  public static void selectWorkVersion(VersionsPanel versionsPanel)
  {
    log.debug("called");

    if (versionsPanel == null)
    {
      log.debug("versionspanel is null, execution will be aborted");
      return;
    }

    // Table verwalten
    EloTable versionsTable = versionsPanel.getTable();
    int rowCount = versionsTable.getRowCount();

    for (int i = 0; i < rowCount; i++)
    {
      // Rows are taken as view rows of the sort model.
      if (versionsPanel.getSortTableModel().getValueAt(i, DocVersionTableHelper.WORK_VERSION_POSITION) == WorkVersion.TRUE)
      {
        versionsTable.getSelectionModel().setSelectionInterval(i, i);
        // Only the first matching row is selected; with none, the selection is unchanged.
        break;
      }
    }
  }

  /**
   * Selektiere die erste Version, die keine Arbeitsversion ist.
   */
  public static void selectNormalVersion(VersionsPanel versionsPanel)
  {
    log.debug("called");

    if (versionsPanel == null)
    {
      log.debug("versionspanel is null, execution will be aborted");
      return;
    }

    // Table verwalten
    EloTable versionsTable = versionsPanel.getTable();
    int rowCount = versionsTable.getRowCount();

    for (int i = 0; i < rowCount; i++)
    {
      if (versionsPanel.getSortTableModel().getValueAt(i, DocVersionTableHelper.WORK_VERSION_POSITION) != WorkVersion.TRUE)
      {
        versionsTable.getSelectionModel().setSelectionInterval(i, i);
        // With only work versions present, nothing is selected.
        break;
      }
    }
  }

  /**
   * Erstellt eine Liste der aktuell ausgewählten Dokumentversionen.
   *
   * @return Liste der ausgewählten Dokumentversionen
   */
  public static ArrayList<DocVersion> getSelectedDocVersions(VersionsPanel versionsPanel)
  {
    log.debug("called");

    if (versionsPanel == null)
    {
      log.debug("versionspanel is null, execution will be aborted");
      // Returns null for a null panel; callers below iterate it directly and would fail on that.
      return null;
    }

    int[] selRows = versionsPanel.getTable().getSelectedRows();
    // With no selection the list is empty and the contains checks return false.
    ArrayList<DocVersion> docVersions = new ArrayList<DocVersion>();

    for (int i = 0; i < selRows.length; i++)
    {
      // Column 1002 is read from the sort model as the DocVersion of the row.
      DocVersion docVersion = (DocVersion) versionsPanel.getSortTableModel().getValueAt(selRows[i], 1002);
      docVersions.add(docVersion);
    }

    return docVersions;
  }

  /**
   * Stellt fest, ob die Version mit der angegebenen Zeile in der Versionsliste
   * eine Meilenstein-Version ist.
   *
   * @param row
   *          Zeile der Versionsliste mit der zu testenden Version
   * @return true, wenn es sich um eine Milestone-Version handelt
   */
  public static boolean isMilestoneVersion(VersionsPanel versionsPanel, int row)
  {
    log.debug("row=" + row);

    DocVersion docVersion = (DocVersion) versionsPanel.getSortTableModel().getValueAt(row, 1002);
    return docVersion.isMilestone();
  }

  /**
   * Stellt fest, ob die Version mit der angegebenen Zeile in der Versionsliste
   * eine gelöschte Version ist.
   *
   * @param row
   *          Zeile der Versionsliste mit der zu testenden Version
   * @return true, wenn es sich um eine gelöschte Version handelt
   */
  public static boolean isDeletedVersion(VersionsPanel versionsPanel, int row)
  {
    log.debug("row=" + row);

    DocVersion docVersion = (DocVersion) versionsPanel.getSortTableModel().getValueAt(row, 1002);
    return docVersion.isDeleted();
  }

  /**
   * Stellt fest, ob die Version mit der angegebenen Zeile in der Versionsliste
   * eine Arbeitsversion ist.
   *
   * @param row
   *          Zeile der Versionsliste mit der zu testenden Version
   * @return true, wenn es sich um die Arbeitsversion handelt, sonst false
   */
  public static boolean isWorkVersion(VersionsPanel versionsPanel, int row)
  {
    log.debug("row=" + row);

    DocVersion docVersion = (DocVersion) versionsPanel.getSortTableModel().getValueAt(row, 1002);
    // Only this check tolerates a null version; the milestone and deleted checks would throw.
    return docVersion != null && docVersion.isWorkVersion();
  }

  /**
   * Testet, ob sich unter den aktuell selektierten Dokumentversionen eine
   * normale Version befindet (no Milestone, no Deleted, no Work).
   *
   * @return true, wenn sich eine normale Version unter den selektierten
   *         Versionen befindet
   */
  public static boolean containsNormalVersion(VersionsPanel versionsPanel)
  {
    log.debug("called");

    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
    // Liste durchsuchen
    for (DocVersion docVersion : selDocVersions)
    {
      // Prüfung: kein Meilenstein, nicht gelöscht, keine Arbeitsversion
      if (!docVersion.isWorkVersion() && !docVersion.isDeleted() && !docVersion.isMilestone())
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Testet, ob sich unter den aktuell selektierten Dokumentversionen eine
   * gelöschte Version befindet.
   *
   * @return true, wenn sich eine gelöschte Version unter den selektierten
   *         Versionen befindet
   */
  public static boolean containsDeletedVersion(VersionsPanel versionsPanel)
  {
    log.debug("called");

    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
    // Liste durchsuchen
    for (DocVersion docVersion : selDocVersions)
    {
      if (docVersion.isDeleted())
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Testet, ob sich unter den aktuell selektierten Dokumentversionen eine
   * signierte Version befindet.
   *
   * @return true, wenn sich eine signierte Version unter den selektierten
   *         Versionen befindet
   */
  public static boolean containsSignatureVersion(VersionsPanel versionsPanel)
  {
    log.debug("called");

    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
    // Liste durchsuchen
    for (DocVersion docVersion : selDocVersions)
    {
      // Any non-null signature counts, even an empty one.
      if (docVersion.getSig() != null)
      {
        return true;
      }
    }

    return false;
  }
}
