/*
 * Builds and configures the scan source for a workspace, keeping one factory per connection.
 * configureTwainSource picks SaneSource, JsonScanSource or, as the fallback,
 * ELOScanToolTwainSource from workspace checks. It then copies a profile's settings onto the
 * source one at a time, and a null profile yields a source in preview mode instead. Static helpers
 * mark, detect and fetch profiles: a preview profile is recognised only by its sentinel user id,
 * and a profile fetched by index comes freshly loaded from ScanProfileManager.
 */
package de.brivetor.client.ioutil.newscanner.helper;

import de.brivetor.client.ioutil.ClassLoaderHelper;
import de.brivetor.client.ioutil.EloScanner;
import de.brivetor.client.ioutil.newscanner.constants.TwainConstants;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelImpl;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.ioutil.newscanner.sources.AbstractScanSource;
import de.brivetor.client.ioutil.newscanner.sources.jsonscan.JsonScanSource;
import de.brivetor.client.ioutil.newscanner.sources.sane.SaneSource;
import de.brivetor.client.ioutil.newscanner.sources.twain.ELOScanToolTwainSource;
import de.brivetor.client.ioutil.newscanner.toolbar.SelectedScanProfile;
import de.brivetor.client.main.tools.EloToolsHelper;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScanSourceFactory
{
  private static final Log		logger					= LogFactory.getLog(ScanSourceFactory.class);

  private final Workspace		workspace;
  /**
   * Each configureTwainSource call replaces this with a new source object.
   */
  private AbstractScanSource	scanSource;
  /**
   * Caches the extracted executable path across calls; it is extracted again only when the cached
   * file no longer exists.
   */
  private String				scanToolPath			= null;

  private static ScanSourceFactory	instance						= null;
  private static final ResourceBundle	textLabels	= ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");

  /**
   * Returns the factory for the connection of the given workspace. A new factory is created if the connection has
   * changed.
   *
   * @return scan source factory
   * @throws Exception
   */
  public static ScanSourceFactory getInstance(Workspace workspace) throws Exception
  {
    // Connection infos are compared by reference. A different workspace that shares the same
    // ConnectionInfo object reuses the existing factory, together with the workspace it was
    // created for.
    if (instance == null || instance.workspace.getConnectionInfo() != workspace.getConnectionInfo())
    {
      instance = new ScanSourceFactory(workspace);
    }
    return instance;
  }

  private ScanSourceFactory(Workspace workspace) throws Exception
  {
    this.workspace = workspace;
  }

  public AbstractScanSource configureTwainSource(ScanProfileModel model) throws Exception
  {
    logger.debug("called");
    // choose the scanService
    if (EloScanner.isScanFileWithSane(workspace))
    {
      // Sane is checked before JsonScan, so if both checks report true, Sane is used.
      scanSource = new SaneSource();
    }
    else if (EloScanner.isScanFileWithJsonScan(workspace))
    {
      scanSource = new JsonScanSource();
    }
    // fallback: ELOScanTool
    else
    {
      // This is the default command, bin\ELOscanTool.exe under the main jar directory. It stays in
      // use only when extraction from resources returns null.
      String cmd = new File(ClassLoaderHelper.getMainJarDirectory(), "bin\\ELOscanTool.exe").getAbsolutePath();
      if (scanToolPath == null || !new File(scanToolPath).exists())
      {
        // look for the extracted exe in resources
        scanToolPath = EloToolsHelper.loadEloToolFromRessources("ELOscanTool.exe");
      }
      if (scanToolPath != null)
      {
        logger.debug("using extracted executable");
        // extracted exe available
        cmd = scanToolPath;
      }
      scanSource = new ELOScanToolTwainSource(cmd, workspace);
    }

    if (scanSource == null)
    {
      throw new RuntimeException("Could not get default source");
    }

    logger.info("ProductName: " + scanSource.toString());

    // A null model means preview: no profile settings are applied.
    if (model == null)
    {
      scanSource.setScanPreviewMode(true);
    }
    else
    {
      scanSource.setScanPreviewMode(false);

      // Each setter has its own try block, so one failing setting is logged and the others still
      // run. Only an exception whose message contains "Can't open source" is rethrown, which
      // aborts the remaining settings.
      try
      {
        scanSource.setBrightness(model.getBrightness());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        scanSource.setContrast(model.getContrast());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        scanSource.setThreshold(model.getThreshold());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        scanSource.setFeederEnabled(model.isUseAutomaticDocumentFeeder());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        // Without the feeder, the transfer count is set to 1; with the feeder it is left
        // unchanged.
        if (!model.isUseAutomaticDocumentFeeder())
        {
          scanSource.setTransferCount(1);
        }
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        // setAutoFeed receives the same flag as setFeederEnabled.
        scanSource.setAutoFeed(model.isUseAutomaticDocumentFeeder());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        scanSource.setDuplexEnabled(model.isDuplex());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        scanSource.setAutomaticDeskew(model.isAutoDeskew());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        scanSource.setColorMode(model.getColorMode());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        scanSource.setJPEGQuality(model.getGrafikKompValue());
      }
      catch (Exception e)
      {
        logger.warn(e);
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      try
      {
        // the frame is set in inches
        scanSource.setUnits(TwainConstants.TWUN_INCHES);
        // Units and resolution share one try block, so if setUnits throws, the resolution is not
        // set either.
        scanSource.setResolution(Double.valueOf(model.getResolution()));
      }

      catch (Exception e)
      {
        logger.warn(e);

        // ignore that error unless the source could not be opened
        if (openSourceFailed(e))
        {
          throw e;
        }
      }

      // set the Boundaries only if not 0
      if (isValidSize(model))
      {
        // A frame is applied only when both width and height are above 0; a width of 0 with any
        // height skips setFrame.
        try
        {
          setFrameInches(model, scanSource);
        }
        catch (Exception e)
        {
          logger.warn(e);
          if (openSourceFailed(e))
          {
            throw e;
          }
        }
      }
    }
    return scanSource;
  }

  private void setFrameInches(ScanProfileModel model, AbstractScanSource twainSource) throws Exception
  {
    // The model values are passed as stored, together with the resolution, with no conversion in
    // this method.
    int resolution = model.getResolution();
    int xOffset = model.getXOffset();
    int yOffset = model.getYOffset();
    int width = model.getWidth();
    int height = model.getHeight();
    twainSource.setFrame(resolution, xOffset, yOffset, width, height);
  }

  private boolean isValidSize(ScanProfileModel model)
  {
    return model.getWidth() > 0 && model.getHeight() > 0;
  }

  private boolean openSourceFailed(Exception e)
  {
    // only a failure to open the source is treated as fatal
    if (e.getMessage() != null)
    {
      // The match is a case-sensitive substring test, and an exception with a null message is
      // always treated as non-fatal.
      return e.getMessage().contains("Can't open source");
    }
    return false;
  }

  public AbstractScanSource createTwainSourceFromCurrentScanProfile() throws Exception
  {
    // If no profile is selected, the source ends up in preview mode through the null-model branch.
    ScanProfileModel model = workspace.getSelectedScanProfile();
    return configureTwainSource(model);
  }

  public static boolean isScanPreviewActive(Workspace workspace)
  {
  	// A selected profile is required, because its getUserId is called directly.
  	return workspace.getSelectedScanProfile().getUserId() == SelectedScanProfile.USERID_PREVIEW_SCAN;
  }

  public static void setScanPreviewActive(Workspace workspace)
  {
    // This profile is not null, so configureTwainSource treats it like any other profile and
    // applies its field values; preview mode there comes only from a null model.
    ScanProfileModel profile = new ScanProfileModelImpl();
    profile.setProfileName(textLabels.getString("de.brivetor.client.ioutil.newscanner.toolbar.ProfileSelectionBox.preview"));
    profile.setUserId(SelectedScanProfile.USERID_PREVIEW_SCAN);
  	workspace.setSelectedScanProfile(profile);
  }

  public static ScanProfileModel getScanProfileIndex(Workspace workspace, int index)
  {
    ScanProfileManager scanProfileManager;
    scanProfileManager = ScanProfileManager.getInstance(workspace);
    // The profiles of the active user are loaded on every call. An index at or above the list size
    // returns null, while a negative index makes List.get throw IndexOutOfBoundsException.
    List<ScanProfileModel> models = scanProfileManager.load(workspace.getConnectionInfo().getActiveUser());
    if (index < models.size())
    {
      return models.get(index);
    }
    return null;
  }
}
