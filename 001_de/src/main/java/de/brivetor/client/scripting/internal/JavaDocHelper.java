package de.brivetor.client.scripting.internal;

import de.brivetor.client.function.Fct;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.GuiPosition;
import de.brivetor.client.maindialog.ribbon.RibbonConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;

public class JavaDocHelper {
  private static final ResourceBundle fctRessources = ResourceBundle.getBundle("de.brivetor.client.translate.FctText", Locale.GERMAN);
  private static final ResourceBundle fctRessourcesEN = ResourceBundle.getBundle("de.brivetor.client.translate.FctText", Locale.ROOT);

  
  /**
   * Writes an HTML table of client functions into a uniquely named file in the in-tray directory,
   * so an earlier list is never overwritten.
   */
  public static void generateFunctionList() {
    Workspace workspace = GlobalInfo.getCurrentWorkspace();
    File file = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getInTrayDir(), "fctList.html");
    
    try {
      PrintStream output = new PrintStream(file);

      output.println("<!-- 23.06.001 -->");
      output.println("<!-- Erzeugt mit de.brivetor.client.scripting.internal.JavaDocHelper.generateFunctionList(), bitte nicht von Hand bearbeiten. -->");
      output.println("<html>");
      output.println("  <head>");
      output.println("    <title>Funktionsliste</title>");
      output.println("    <link rel=\"stylesheet\" type=\"text/css\" href=\"../stylesheet.css\" title=\"Style\">");
      output.println("  </head>");
      output.println("  <body>");
      output.println("    <div class=\"contentContainer\">");
      output.println("    <h2>Funktionsliste</h2>");
      output.println("    <table class=\"summary-table\">");
      output.println("      <tbody>");
      output.println("        <tr>");
      output.println("          <th class=\"table-header col-first\" scope=\"col\">Funktion</th>");
      output.println("          <th class=\"table-header col-second\" scope=\"col\">Text im Ribbon</th>");
      output.println("          <th class=\"table-header col-last\" scope=\"col\" colspan=\"2\">Position</th>");
      output.println("        </tr>");
      output.println("      </tbody>");
      output.println("      <tbody>");

      int writtenRows = 0;
      // Covers functions 1 to NextFunctionNo - 1, then jumps to 8001 to 8008; the loop ends when
      // the counter reaches 8009.
      for (int fctNr = 0; ; ) {
        
        // Funktionen 1..NextFunctionNo-1 und 8001..8008
        if (++fctNr == Fct.NextFunctionNo) {
          fctNr = 8001;
        }
        else if (fctNr == 8009) {
          break;
        }
        
        String fctName = Fct.string(fctNr);

        // Hides disabled and ELOac-only functions, the Sidebar entries, and Show…View/ViewMac
        // toggles, except function 8004.
        if (fctName.startsWith("DISABLED_") ||
            fctName.startsWith("ELOacOnly_") ||
            fctName.startsWith("Show") && (fctName.endsWith("View") || fctName.endsWith("ViewMac")) && fctNr != 8004 ||
            fctName.endsWith("Sidebar")) {
          continue;
        }

        GuiPosition position = workspace.getFunctionManager().getFunctionGuiPosition(fctNr);
        // Quick-start positions are listed as having no ribbon position, presumably because they
        // duplicate functions found on other tabs.
        if (position != null && position.getRibbonTab() == RibbonConstants.RibbonTab.QUICKSTART) {
          position = null;
        }
        
        // Rows alternate starting with "odd-row-color"; the count covers only rows actually
        // written, so skipped functions do not break the alternation.
        output.println("        <tr class=\"" + ((writtenRows % 2 == 0) ? "odd-row-color" : "even-row-color") + "\">");
        output.println("          <td class=\"col-first\">" + fctName + "</td>");
        output.println("          <!-- " + fctNr + " -->");
        output.println("          <td>" + Fct.getFunctionText(fctNr, fctRessources) + "</td>");
        // The English text is written as an HTML comment beside the German text.
        output.println("          <!-- " + Fct.getFunctionText(fctNr, fctRessourcesEN) + " -->");
        if (position != null) {
          output.println("          <td>" + (position.getRibbonTab() != null ? position.getRibbonTab().getScriptingName() : "") + "</td>");
          output.println("          <td class=\"col-last\">" + (position.getRibbonGroup() != null ? position.getRibbonGroup().getScriptingName() : "") + "</td>");
        }
        else {
          // One cell spanning two columns keeps the row aligned with the two-column Position
          // header.
          output.println("          <td class=\"col-last\" colspan=\"2\"></td>");
        }
        output.println("        </tr>");
        
        writtenRows++;
      }
      
      output.println("      </tbody>");
      output.println("    </table>");
      output.println("    </div>");
      output.println("  </body>");
      output.println("</html>");
      output.close();
    }
    catch (FileNotFoundException e) {
      // A file that cannot be created is only logged; in that case no list is written.
      e.printStackTrace();
    }
  }
}
