/*
 * Splits a TIFF file and returns the split result as a string, or an empty BStr after logging when
 * anything throws. When the scan profile is ignored or the option asks for single pages, the file
 * is split with only the blank-page setting. Otherwise the profile's and the option's recognition
 * algorithms are combined into one. All four inputs are wrapped at construction and evaluated only
 * in execute.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Splits a Tiff file according to the scan profile and the separator page
 * option. The separator page recognition is a combination of both (see
 * {@link #algorithm()}).
 */
class SeparateTiffFile
{
    private static final Log logger = LogFactory.getLog(SeparateTiffFile.class);

    /*
     * compatibility
     */
    private static final BStr ERROR = new BStr();

    private final TiffFile tiffFile;
    private final ScanProfile scanProfile;
    private final SeparatorPageOption separatorPageOption;
    private final Leerseite leerseite;

    SeparateTiffFile(BStr sFileName, Int32 iScanProfil, Int32 iTrennseitenoption, Int32 iLeerseiten, Globals globals)
    {
        tiffFile = new TiffFile(sFileName);
        scanProfile = new ScanProfile(iScanProfil, globals);
        separatorPageOption = new SeparatorPageOption(iTrennseitenoption, globals);
        leerseite = new Leerseite(iLeerseiten, globals);
    }

    BStr execute()
    {
        try {
            // Either condition bypasses separator recognition entirely, so option 4 ignores any
            // algorithm the scan profile would supply.
            if (scanProfile.isIgnore() || separatorPageOption.isSinglePages()) {
                return new BStr(tiffFile.split(leerseite));
            }

            return new BStr(tiffFile.split(algorithm(), leerseite));

        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }

    private SeparatorPageRecognitionAlgorithm algorithm()
    {
        // Both algorithms are built fresh on each call; how their results are combined is decided
        // by CombinationAlgorithm.
        return new CombinationAlgorithm(scanProfile.algorithm(), separatorPageOption.algorithm());
    }
}
