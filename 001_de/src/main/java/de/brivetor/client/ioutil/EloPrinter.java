/*
 * Prints documents through one of several routes: an external Windows print tool, a Java
 * PrinterJob driven by ImageIOPrinter, the desktop print action, or lpr. print decides per file:
 * if the connection option enables the tool and the extension is in the supported set on Windows,
 * it writes note files and runs the tool; otherwise it prints through a PrinterJob whose Pageable
 * picks portrait or landscape per page, and falls back to the desktop when no printable is
 * created. Files can instead be queued and sent in length-limited batches by
 * flushEloPrintToolStack. The queue, the cached tool path and the current page are static state
 * shared by every caller, and a page set by setCurrentPageForEloPrintTool applies to tool runs
 * until a flush resets it to -1.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.functionshelper.AWTDesktopHelper;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.printer.ImageIOPrinter;
import de.brivetor.client.main.tools.EloToolsHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.PageRanges;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloPrinter {
   private static final Log log = LogFactory.getLog(EloPrinter.class);

   /**
    * Filled from both extension arrays by the static block below; lookups lowercase the extension
    * first, so these entries must stay lowercase.
    */
   private final static HashSet<String> printToolSupportedTypes = new HashSet<String>();
   private static String[] supportedOfficeExt = new String[]{ // Commonly supported document types
         // Excel
         "xls", "xlsb", "xlsm", "xlsx", "xlt", "xltm", "xltx",
         
         // Powerpoint
         "pot", "potm", "potx", "pps", "ppsm", "ppsx", "ppt", "pptm", "pptx",
         
         // Word
         "doc", "docm", "docx", "dot", "dotm", "dotx" };
   private static String[] supportedImageExt = new String[] { // image formats printable by ELOprintTool.c
         "emf",
         "bmp",
         "bw",
         "dcx",
         "dib",
         "elo",
         "fax",
         "g3f",
         "g4",
         "ico",
         "img",
         "jpc",
         "j2c",
         "jp2",
         "jpg",
         "jpeg",
         "ldf",
         "mme",
         "mmf",
         "msp",
         "p7m",
         "pcx",
         "pgm",
         "pds",
         "png",
         "pnm",
         "ppm",
         "rgb",
         "rgba",
         "sgi",
         "sun",
         "tga",
         "tif",
         "tiff",
         "wmf",
         "xbm",
         "xwd",
         "zbr",
         
         // extra types not in ELOprintTool.c
         "pdf"
   };
   // ELOprintTool.c
   private static final int NOT_SUPPORTED_ERROR_CODE = 50;
   /**
    * Joins several paths into the single files argument handed to the tool.
    */
   private static final String PRINT_TOOL_FILE_SEPERATOR = "|";
   private static final String PRINT_TOOL_ACTIVE_PAGE_PARAM = "-current-page:";
   private static final String PRINT_TOOL_STAMP_DIR_PATH = "-image-stamp-path:";
   
   /**
    * Upper bound for the whole command; flush subtracts the executable path and some slack from it
    * to get the budget for the joined file list.
    */
   private static final int MAX_COMMAND_LENGTH = 8192;
   
   static {
      // The static block runs after both arrays are assigned because field initializers and static
      // blocks execute in textual order.
      for(String ext : supportedOfficeExt) printToolSupportedTypes.add(ext);
      for(String ext : supportedImageExt) printToolSupportedTypes.add(ext);
   }
   
   /**
    * Cached path of the extracted executable; it stays null until a flush extracts it, and
    * printWithEloTool then falls back to a bin folder under the main jar directory.
    */
   private static String printToolPath = null;
   /**
    * Passed as the tool's active page argument; -1 is the value restored after each flush.
    */
   private static int activePageForEloPrintTool = -1;

   /**
    * Public and mutable, so any caller can add to it; the queue is only emptied by
    * clearEloPrintToolStack or at the end of a flush.
    */
   public static ArrayList<File> printToolStack = new ArrayList<File>();
   
   private static ImageIOPrinter getPrintable(Workspace workspace, File file, boolean pdfPrint, EditInfo editInfo) throws Exception {
      log.debug("file="+file+", pdfPrint="+pdfPrint);

      // Annotations are drawn only for real prints, never when producing a PDF.
      boolean printAnnotations = !pdfPrint;
      return ImageIOPrinter.create(workspace, file, printAnnotations, editInfo);
   }

   public static void print(Workspace workspace, File file, boolean pdfPrint, EditInfo editInfo) throws Exception {
      log.debug("file="+file+", pdfPrint="+pdfPrint);

      // The tool receives the single path quoted, with no batching, and the active page is not
      // reset afterwards.
      if (isPrintFileWithEloPrintTool(workspace, file, pdfPrint)) {
         // write note files if necessary (e.g. for note overlay)
         IntrayManager.writeES8File(file, editInfo, workspace);
         // run ELO print tool
         printWithEloTool(file.getPath(), workspace);
      } else {
         // A null printer means the file cannot be rendered here, so the operating system's print
         // action takes over.
         ImageIOPrinter imageIOPrinter = getPrintable(workspace, file, pdfPrint, editInfo);
         if (imageIOPrinter != null) {
            try {
               printWithPrintableObject(imageIOPrinter, pdfPrint);
            } finally {
               // Released in finally so the printer's resources are freed even when the job throws
               // or the dialog is cancelled.
               imageIOPrinter.destroy();
            }
         } else {
            printWithJavaDesktop(file);
         }
      }
   }
   
   public static void addToEloPrintToolStack(File file) {
      log.debug("file="+file);
      printToolStack.add(file);
   }
   
   public static void clearEloPrintToolStack() {
      log.debug("called");
      printToolStack.clear();
   }
   
   public static void flushEloPrintToolStack(Workspace workspace) throws Exception {
      log.debug("printFiles="+printToolStack.size());
      
      String cmd = "ELOprintTool.exe";
      // The tool is extracted again if the cached file has been deleted; if extraction returns
      // null, cmd keeps the bare executable name.
      if(printToolPath == null || !(new File(printToolPath).exists()))
         printToolPath = EloToolsHelper.loadEloToolFromRessources(cmd);
      if(printToolPath != null) {
         // cmd only sizes the length budget here; printWithEloTool chooses the executable it
         // actually runs on its own.
         log.debug("using extracted executable");
         cmd = printToolPath;
      }
      
      // get max length for command
      int maxFileParamLength = MAX_COMMAND_LENGTH - cmd.length() - 10; // 10 = some slack
      
      // execute command for print files
      try {
         // Example: with a 30-character cmd the budget is 8192-30-10=8152; if the builder holds
         // 8100 characters and the next path has 60, then 60+1+8100=8161 exceeds 8152, so the
         // current batch is printed first and the path starts a new one.
         StringBuilder filesParam = new StringBuilder();
         for (File file : printToolStack) {
            String filePath = file.getPath();
            // Starts a new batch before this path would push the joined list past the limit. A
            // single path longer than the limit still goes into its own batch, and it is never
            // dropped. If the builder is empty when the limit is hit, no batch is started and the
            // path goes into the builder alone.
            if(filesParam.length() > 0 && filePath.length() + PRINT_TOOL_FILE_SEPERATOR.length() + filesParam.length() > maxFileParamLength) {
               printWithEloTool(filesParam.toString(), workspace);
               filesParam = new StringBuilder();
            }
            // The separator goes only between paths, never before the first or after the last.
            if(filesParam.length() > 0) filesParam.append(PRINT_TOOL_FILE_SEPERATOR);
            filesParam.append(file.getPath());
         }
         if(filesParam.length() > 0) { // running stack was no empty
            printWithEloTool(filesParam.toString(), workspace);
         }
      }
      finally {
         // Runs even if a batch throws, so files not yet printed are dropped from the queue and
         // the page setting is reset anyway.
         printToolStack.clear();
         activePageForEloPrintTool = -1;
      }
   }
   
   public static boolean isPrintFileWithEloPrintTool(Workspace workspace, File file, boolean pdfPrint) {
      log.debug("file="+file+", pdfPrint="+pdfPrint);
      
      // All three must hold: not a PDF print, the connection option enabled, and a Windows client
      // with a listed extension.
      return (!pdfPrint && workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.PrintWithEloPrintTool")) 
            && isSupportedByEloPrintTool(file);
   }

   private static void printWithPrintableObject(ImageIOPrinter imageIOPrinter, boolean pdfPrint) throws PrinterException {
      log.debug("printing with java image printer");
      PrinterJob printJob = createPrinterJob(imageIOPrinter, pdfPrint);
      
      // PDF output prints straight away; a normal print goes ahead only if the user confirms the
      // system dialog.
      if(pdfPrint) {
         log.debug("create PDF");
         printJob.print();
      }
      else if(printJob.printDialog()) {
         log.debug("print");
         printJob.print();
      }
   }

   /**
    * Prints with no dialog, with annotations on; virtualPrinter only changes how landscape pages
    * are formatted.
    */
   public static void printDocumentWithAnnotations(Workspace workspace, File file, EditInfo editInfo, boolean virtualPrinter) throws Exception {
      log.debug("file="+file);
      ImageIOPrinter printable = getPrintable(workspace, file, false, editInfo);
      if (printable == null) {
         printWithJavaDesktop(file);
         return;
      }
      try {
         PrinterJob printJob = createPrinterJob(printable, virtualPrinter);
         printJob.print();
      } finally {
         printable.destroy();
      }
   }

   /**
    * PageRanges takes inclusive 1-based bounds and rejects a lower bound below 1 or above the
    * upper one, and Copies rejects counts below 1, so such input throws before anything prints.
    */
   public static void printDocumentDirect(Workspace workspace, File file, EditInfo editInfo, int startPage, int endPage, int numCopies) throws Exception {
      log.debug("file="+file+", startPage="+startPage+", endPage="+endPage+", numCopies="+numCopies);
      ImageIOPrinter printable = getPrintable(workspace, file, false, editInfo);
      if (printable == null) {
         printWithJavaDesktop(file);
         return;
      }
      try {
         PrinterJob printJob = createPrinterJob(printable, false);

         HashPrintRequestAttributeSet printParams = new HashPrintRequestAttributeSet();
         printParams.add(new JobName("ELO direct print", Locale.getDefault()));
         printParams.add(new Copies(numCopies));
         printParams.add(new PageRanges(startPage, endPage));
         printJob.print(printParams);
      } finally {
         printable.destroy();
      }
   }

   private static PrinterJob createPrinterJob(ImageIOPrinter imageIOPrinter, boolean virtualPrinter) {
      log.debug("called");
      PrinterJob printJob = PrinterJob.getPrinterJob();

      printJob.setPrintable(imageIOPrinter);
      // The Pageable set last decides the page count and the format of each page; it hands every
      // page back to the same ImageIOPrinter.
      printJob.setPageable(new ImageIOPageable(imageIOPrinter, virtualPrinter));
      return printJob;
   }
   
   public static void printWithJavaDesktop(File file) throws IOException, InterruptedException
   {
      log.debug("file="+file);
      
      // Mail files have their write permission set for the owner only; a failure is merely logged
      // and printing goes on.
      if (FileUtil.getExt(file).equalsIgnoreCase("eml")) {
         boolean setWritableResult = file.setWritable(true, true);
         if(!setWritableResult)
            log.info("Could not set the eml file writable");
      }
      
      // If the desktop print call fails, the file is opened instead so the user can print it by
      // hand; on Linux without desktop support lpr is used, and elsewhere nothing prints.
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.PRINT)) {
         log.debug("printing with java desktop");
         AWTDesktopHelper.coUninitialize();
         final Desktop desktop = Desktop.getDesktop();
         try {
            desktop.print(file);
         } catch (Throwable t) {
            log.warn("can't print "+file.getPath(), t);
            desktop.open(file);
         }
      } else if(EloLookAndFeel.isLinux()) 
         printUnderLinux(file);
      else
         log.info("Desktop PRINT is not supported");
   }

   private static void printUnderLinux(File file) throws IOException, InterruptedException {
      log.debug("printing with linux lpr");
      // pass the path as a separate argument so no shell interprets it
      Process p = new ProcessBuilder("lpr", file.getAbsolutePath()).start();
      // Blocks until lpr exits, but its exit code is not checked.
      p.waitFor();
   }
   
   private static void printWithEloTool(String filesParam, Workspace workspace) throws Exception {
      log.debug("called");
      
      // One option drives both annotation and note printing.
      boolean printAnnotations = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowAnnotations");
      
      String cmd = printToolPath != null ? printToolPath : new File(ClassLoaderHelper.getMainJarDirectory(), "bin\\ELOprintTool.exe").getAbsolutePath();
      File stampsDir = workspace.getConnectionInfo().getDirectories().getStampsDir();
      // The files argument is wrapped in literal quote characters because the tool reads the whole
      // "|"-joined list as a single value.
      ProcessBuilder procBuilder = new ProcessBuilder(
            cmd,
            "\""+filesParam+"\"", 
            "-d", 
            "-z", 
            "-a",
            "-R:90",
            // print annotations if allowed
            "-print-annotations:"+(printAnnotations?"1":"0"),
            // print notes if allowed
            "-print-notes:"+(printAnnotations?"1":"0"),
            // print start pagenumber
            PRINT_TOOL_ACTIVE_PAGE_PARAM+activePageForEloPrintTool,
            // print stamp directory
            PRINT_TOOL_STAMP_DIR_PATH+stampsDir.getAbsolutePath()
      );
      
      Process proc = procBuilder.start();
      int exitCode = proc.waitFor();
      log.debug("ELOprintTool.exe ended with exit code "+exitCode);
      // Only this exit code is raised as an error; any other code is just logged.
      if(exitCode == NOT_SUPPORTED_ERROR_CODE) {
         throw new Exception("The file type is not supported by the EloPrintTool");
      }
   }

   private static boolean isSupportedByEloPrintTool(File file) {
      log.debug("file="+file);
      // Lowercasing with an English locale keeps the match independent of the user's locale, so
      // "TIF" becomes "tif" and is found.
      boolean isSupported = EloLookAndFeel.isWindows() && printToolSupportedTypes.contains(FileUtil.getExt(file).toLowerCase(Locale.ENGLISH));
      log.debug("isSupported="+isSupported);
      return isSupported;
   }

   public static void setCurrentPageForEloPrintTool(int activePage) {
      activePageForEloPrintTool = activePage;
   }
   
   /**
    * Supplies Java printing with a page count and one of two fixed page formats per page, while
    * the same ImageIOPrinter renders every page.
    */
   static class ImageIOPageable implements Pageable {
      private ImageIOPrinter imageIOPrinter;
      private PageFormat pf_portrait;
      private PageFormat pf_landscape;
      
      public ImageIOPageable(ImageIOPrinter imageIOPrinter, boolean virtualPrinter) {
         this.imageIOPrinter = imageIOPrinter;
         
         Paper paper = new Paper();
         // Sizes are in points of 1/72 inch; the imageable area covers the whole sheet, so no
         // margin is kept.
         paper.setSize(  595.44,  841.68);
         paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
         pf_portrait = PrinterJob.getPrinterJob().defaultPage();
         pf_portrait.setPaper(paper);
         pf_portrait.setOrientation( PageFormat.PORTRAIT );
         
         // For a virtual printer the landscape format uses a rotated sheet in portrait
         // orientation; otherwise it reuses the portrait sheet with LANDSCAPE orientation.
         if(virtualPrinter) {
            paper = new Paper();
            paper.setSize(  841.68,  595.44);
            paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
         }
         
         pf_landscape = PrinterJob.getPrinterJob().defaultPage();
         pf_landscape.setPaper(paper);
         pf_landscape.setOrientation( virtualPrinter ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE );
      }

      public int getNumberOfPages() {
         return imageIOPrinter.getPageCount();
      }

      public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
         // pageIndex is 0-based here, while the image state counts pages from 1.
         Dimension size = imageIOPrinter.getImageState().getScaledPageSize(pageIndex+1, false);
         Point2D.Float res = imageIOPrinter.getImageState().getResolutionScaling(pageIndex+1);
         // Landscape is chosen only when the scaled width is strictly larger: 1000x800 at scale
         // (1,1) gives landscape, 800x1000 at scale (2,1) gives 1600 against 1000 and also
         // landscape, and an even tie stays portrait.
         return (size.getWidth() * res.getX() > size.getHeight() * res.getY()) ? pf_landscape : pf_portrait;
      }

      public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
         // The same Printable serves every index; it tells pages apart by the index Java passes to
         // its print method.
         return imageIOPrinter;
      }
   }
}
