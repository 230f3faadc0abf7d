/*
 * Produces an endless series of numbered sibling file names for a source file. For example,
 * scan.tif gives scan_0001.tif, then scan_0002.tif. If a name already exists, it tries
 * scan_1_0001.tif up to scan_100_0001.tif.
 */
package de.brivetor.client.ioutil.tiff;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.Validate;

public class FilenameIterator implements Iterator<File>{

    private final File sourceFile;
    private int fileCounter = 0;

    public FilenameIterator(File sourceFile) {
        Validate.notNull(sourceFile, "The source file must not be null");
        this.sourceFile = sourceFile;
    }

    @Override
    public boolean hasNext() {
        // The series never ends, so callers must decide when to stop.
        return true;
    }

    @Override
    public File next() {
        fileCounter++;

        String sourceFilePath = sourceFile.getAbsolutePath();
        String prefix = FilenameUtils.removeExtension(sourceFilePath);
        String extension = FilenameUtils.getExtension(sourceFilePath);

        String filePath = String.format( "%s_%04d.%s", prefix, fileCounter, extension);
        File resultFile = new File (filePath);

        int index = 1;
        // After 100 collisions the loop stops and returns scan_100_… even if that file exists.
        while (resultFile.exists() && index <= 100) {
            resultFile = new File( String.format( "%s_%d_%04d.%s", prefix, index++, fileCounter, extension) );
        }

        return resultFile;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
