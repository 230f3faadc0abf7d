/*
 * Maps file extensions to preview component classes. The fixed base map is built once. Each
 * getPreviewMap call copies it, adds office-format entries for Windows or macOS, and rebuilds a
 * companion map that sets every extension of the result to false. getPreviewButtonMap returns that
 * companion map, first calling getPreviewMap if it has never run.
 */
package de.brivetor.client.constants;

import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.CodePreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.EloZipPreview;
import de.brivetor.client.eloview.preview.ImagePreview;
import de.brivetor.client.eloview.preview.JavaFXMediaPlayerPreview;
import de.brivetor.client.eloview.preview.MacOsPreview;
import de.brivetor.client.eloview.preview.PdfImagePreview;
import de.brivetor.client.eloview.preview.TextPreview;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.SortedMap;
import java.util.TreeMap;

public class DefaultPreviews {

  // create the previewMap and set some defaults
  private static TreeMap<String, Class<?>> previewMap;
  /**
   * Null until the first getPreviewMap call, then replaced on each call.
   */
  private static SortedMap<String, Boolean> buttonMap;

  static {
    // Keys are lower case and the TreeMap compares them case-sensitively, so lookups need
    // lower-case extensions.
    previewMap = new TreeMap<String, Class<?>>();  
    
    previewMap.put("pdf", PdfImagePreview.class);
    previewMap.put("jpg", ImagePreview.class);
    previewMap.put("jpeg", ImagePreview.class); 
    previewMap.put("png", ImagePreview.class);
    previewMap.put("gif", ImagePreview.class);
    previewMap.put("bmp", ImagePreview.class);
    previewMap.put("tif", ImagePreview.class);
    previewMap.put("tiff", ImagePreview.class);
    previewMap.put("mmf", ImagePreview.class);
    previewMap.put("wmf", ImagePreview.class);
    previewMap.put("emf", ImagePreview.class);
    previewMap.put("psd", ImagePreview.class);
    previewMap.put("ico", ImagePreview.class);
    previewMap.put("webp", ImagePreview.class);
    previewMap.put("svg", ImagePreview.class);
    
    previewMap.put("txt", TextPreview.class);
    previewMap.put("log", TextPreview.class);
    
    previewMap.put("js", CodePreview.class);
    previewMap.put("json", CodePreview.class);
    previewMap.put("properties", CodePreview.class);
    // Sits with the code types but maps to TextPreview.
    previewMap.put("csv", TextPreview.class);
    
    previewMap.put("eml", BrowserPreview.class);
    previewMap.put("msg", BrowserPreview.class);
    previewMap.put("zip", EloZipPreview.class);
    
    previewMap.put("htm", BrowserPreview.class);
    previewMap.put("html", BrowserPreview.class);
    
    previewMap.put("mp3", JavaFXMediaPlayerPreview.class);
    previewMap.put("mp4", JavaFXMediaPlayerPreview.class);
  }
  
  public static SortedMap<String, Class<?>> getPreviewMap() {
    // Works on a copy so the platform entries never reach the shared base map; each call returns a
    // new map.
    TreeMap<String, Class<?>> finalPreviewMap = new TreeMap<String, Class<?>>(previewMap);
    // A new map on each call, so a button map obtained earlier does not see later calls.
    buttonMap = new TreeMap<String, Boolean>();
    
    // Windows is tested first. On any other platform none of these entries are added, so there doc
    // has no preview class.
    if (EloLookAndFeel.isWindows()) {
      finalPreviewMap.put("doc", EloOfficePreview.class);
      finalPreviewMap.put("docx", EloOfficePreview.class);
      finalPreviewMap.put("xls", EloOfficePreview.class);
      finalPreviewMap.put("xlsx", EloOfficePreview.class);
      finalPreviewMap.put("ppt", EloOfficePreview.class);
      finalPreviewMap.put("pptx", EloOfficePreview.class);
      // mht is added only on Windows, and it goes to BrowserPreview rather than the office
      // preview.
      finalPreviewMap.put("mht", BrowserPreview.class);
      finalPreviewMap.put("vsd", EloOfficePreview.class);
    } else if (EloLookAndFeel.isMacOSX()) {
      finalPreviewMap.put("doc", MacOsPreview.class);
      finalPreviewMap.put("docx", MacOsPreview.class);
      finalPreviewMap.put("xls", MacOsPreview.class);
      finalPreviewMap.put("xlsx", MacOsPreview.class);
      finalPreviewMap.put("ppt", MacOsPreview.class);
      finalPreviewMap.put("pptx", MacOsPreview.class);
      finalPreviewMap.put("vsd", MacOsPreview.class);
      // heif and heic appear only on macOS.
      finalPreviewMap.put("heif", MacOsPreview.class);
      finalPreviewMap.put("heic", MacOsPreview.class);
    }
    
    // Every key of the result gets false, base and platform alike: on Windows docx is false, while
    // elsewhere docx is absent.
    for (String ext : finalPreviewMap.keySet()) {
      buttonMap.put(ext, false);
    }
    
    return finalPreviewMap;
  }
  
  public static SortedMap<String, Boolean> getPreviewButtonMap() {
    if (buttonMap == null) {
      // Called only to fill buttonMap; the map it returns is discarded.
      getPreviewMap();
    }
    return buttonMap;
  }

}
