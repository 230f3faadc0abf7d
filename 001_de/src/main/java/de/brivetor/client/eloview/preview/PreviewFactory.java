/*
 * Picks and builds the DocumentPreview for a document from its file extension. The extension is
 * lowercased and looked up in the workspace's PreviewMappingModel. The resulting class is then
 * rewritten by fixed rules for Office Online, the global PDF switch, the operating system and
 * platform availability, and a reflective constructor call builds it. If that construction throws,
 * the model's default class is built instead. The other methods answer questions about the mapping
 * without building anything.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Create DocumentPreview by filename extension
 */
public class PreviewFactory {

  /**
   * Taken from the workspace once at construction; every lookup in this factory goes through this
   * model.
   */
  private PreviewMappingModel mappingModel;
  private static Log log = LogFactory.getLog(PreviewFactory.class);

  private static Log timelog = LogFactory.getLog("time." + PreviewFactory.class.getCanonicalName());
  private IconFactory iconFactory;

  /**
   * Static, so one setting applies to every factory; when true, createPreview exchanges
   * PdfImagePreview and BrowserPreview for PDF mappings.
   */
  private static boolean switchPDFPreview = false;

  public PreviewFactory(Workspace workspace) {
    this.mappingModel = workspace.getPreviewMappingModel();
    this.iconFactory = new IconFactory(PreviewFactory.class, workspace);
  }

  public static void setSwitchPDFPreview(boolean switchPreview) {
    switchPDFPreview = switchPreview;
  }

  public static boolean isSwitchPDFPreview() {
    return switchPDFPreview;
  }

  /**
   * Validate throws NullPointerException for a null extension or workspace. A failure to build the
   * chosen class is logged and retried once with the model's default class; an exception from that
   * second attempt reaches the caller.
   */
  public DocumentPreview createPreview(EViewData viewData, String fileExtension,
      Workspace workspace, boolean enableAnnotations) throws Exception {
    log.debug("viewData=" + viewData + ", fileExtension=" + fileExtension);

    Validate.notNull(fileExtension, "Extension must not be null");
    Validate.notNull(workspace, "Workspace must not be null");

    // A fixed locale keeps lowercasing independent of the default locale, so "PDF" always becomes
    // "pdf".
    fileExtension = fileExtension.toLowerCase(Locale.ENGLISH);

    Class<?> previewClass = mappingModel.getClassForFileExtension(fileExtension);

    if (previewClass == OfficeOnlinePreview.class) {
      // Office Online only for archive documents and when the service is available
      if (viewData.getViewMode() != EViewData.ViewMode.ARCHIVE_DOCUMENT
          || !OfficeOnlinePreview.isAvailable(workspace.getConnectionInfo())) {

        // Office Online is used only for archive documents with the service available; otherwise
        // PDFs go to PdfImagePreview and every other extension to EloOfficePreview, which the
        // rules below may replace again.
        switch (fileExtension) {
          case "pdf":
            previewClass = PdfImagePreview.class;
            break;

          default:
            previewClass = EloOfficePreview.class;
            break;
        }
      }
    }
    if (previewClass == PdfImagePreview.class
        || previewClass == BrowserPreview.class && "pdf".equals(fileExtension)) {
      // Trace: with the switch off, PdfImagePreview stays (false == true is false) and a
      // BrowserPreview mapping for pdf stays BrowserPreview (false == false). With the switch on,
      // the two are exchanged. Only the first matching branch of this if-else chain applies.
      if (switchPDFPreview == (previewClass == PdfImagePreview.class)) {
        previewClass = BrowserPreview.class;
      } else {
        previewClass = PdfImagePreview.class;
      }
    } else if (EloLookAndFeel.isMacOSX() && isOfficePreview(previewClass)) {
      previewClass = MacOsPreview.class;
    } else if (EloLookAndFeel.isLinux()
        && (isOfficePreview(previewClass) || previewClass == MacOsPreview.class)) {
      previewClass = OpenOfficePreview.class;
    } else if (previewClass == MacOsPreview.class && !EloLookAndFeel.isMacOSX()) {
      previewClass = EloOfficePreview.class;
    }
    // Runs after the chain regardless of which branch matched; off Windows the media player is
    // replaced by the JavaFX player.
    if (!EloLookAndFeel.isWindows() && (previewClass == MediaPlayerPreview.class)) {
      previewClass = JavaFXMediaPlayerPreview.class;
    }
    // The static fields of Unavailable must be assigned before createPreview below, because its
    // constructor reads them to build its message. Being static, they hold only the latest
    // unavailable case.
    if (!PreviewMappingModel.isAvailable(previewClass)) {
      // Unavailable.class shows a message that the configured preview is unavailable
      Unavailable.ext = fileExtension;
      Unavailable.originalPreviewClass = previewClass;
      previewClass = Unavailable.class;
    }
    try {
      return createPreview(previewClass, viewData, workspace, enableAnnotations);

    } catch (Exception e) {
      log.warn("could not create preview : ", e);
      // The default class skips the platform and availability rewriting above.
      previewClass = mappingModel.getDefaultClass();

      log.info("trying default preview: " + previewClass);

      return createPreview(previewClass, viewData, workspace, enableAnnotations);
    }
  }

  public boolean isSwitchToPreviewDocument(String fileExtension) {
    Class<?> previewClass = mappingModel.getClassForFileExtension(fileExtension);
    return previewClass == SwitchToPreviewDocumentPreview.class;
  }

  private boolean isOfficePreview(Class<?> previewClass) {
    return previewClass == EloOfficePreview.class;
  }

  /**
   * A null type throws NullPointerException at the lowercasing. Office Online outside
   * archive-document mode uses the local fallback option; otherwise the per-extension flag is
   * used, which is true when the extension has no entry.
   */
  public boolean isPreviewAfterButton(String type, EViewData.ViewMode mode) {
    log.debug("type=" + type);
    type = type.toLowerCase(Locale.ENGLISH);

    final Class<?> previewClass = mappingModel.getClassForFileExtension(type);
    if (previewClass == OfficeOnlinePreview.class && mode != EViewData.ViewMode.ARCHIVE_DOCUMENT) {
      return mappingModel.isAfterButtonForLocalFallback();
    }
    return mappingModel.isAfterButtonForFileExtension(type);
  }

  /**
   * The class lookup and isStreamingEnabled both receive the lowercased extension.
   */
  public boolean canStream(String fileExtension) {

    final Class<?> previewClass =
        mappingModel.getClassForFileExtension(fileExtension.toLowerCase(Locale.ENGLISH));
    // True only if the mapped class is StreamingPreview or a subtype and streaming is enabled; an
    // extension without a streaming entry counts as enabled.
    if (StreamingPreview.class.isAssignableFrom(previewClass)
        && mappingModel.isStreamingEnabled(fileExtension.toLowerCase(Locale.ENGLISH))) {
      return true;
    }
    return false;
  }

  /**
   * The preview class must have a public constructor taking (EViewData, Workspace, IconFactory,
   * boolean). Without one, getConstructor throws NoSuchMethodException, and exceptions thrown
   * inside the constructor arrive wrapped in InvocationTargetException. Every preview receives
   * this factory's IconFactory.
   */
  private DocumentPreview createPreview(Class<?> previewClass, EViewData data,
      Workspace workspace, boolean enableAnnotations) throws Exception {
    log.debug("data=" + data + ", enableAnnotations=" + enableAnnotations);

    long startTime = System.currentTimeMillis();
    Class<?>[] argsClass =
        new Class[] {EViewData.class, Workspace.class, IconFactory.class, boolean.class};
    Constructor<?> constructor = previewClass.getConstructor(argsClass);

    Object[] args = new Object[] {data, workspace, iconFactory, Boolean.valueOf(enableAnnotations)};
    DocumentPreview preview = (DocumentPreview) constructor.newInstance(args);

    long time = System.currentTimeMillis() - startTime;
    timelog.debug(time + " ms creating preview");

    return preview;
  }

  public IconFactory getIconFactory() {
    return iconFactory;
  }

  private static class Unavailable extends DocumentPreview {

    private static final long serialVersionUID = 6509762886486642634L;

    public static Class<?> originalPreviewClass;
    public static String ext;

    public Unavailable(EViewData viewData, Workspace workspace, IconFactory iconFactory,
        boolean enableAnnotations) {
      super(viewData, workspace, iconFactory, enableAnnotations);
      ResourceBundle resources =
          ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");
      String className;
      // The translated class name is looked up under the simple class name and falls back to the
      // raw simple name. A missing "unavailablePreviewMessage" key is not caught here.
      try {
        className = resources.getString(originalPreviewClass.getSimpleName());
      } catch (MissingResourceException ex) {
        className = originalPreviewClass.getSimpleName();
      }

      String message = StringUtils.insertParameter(resources.getString("unavailablePreviewMessage"),
          className, ext);
      this.add(new JLabel(message), BorderLayout.CENTER);
    }
  }

}
