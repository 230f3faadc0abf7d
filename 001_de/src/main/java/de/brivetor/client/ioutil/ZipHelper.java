/*
 * Writes lists of files into zip archives, unpacks zip streams into a target directory and checks
 * whether a file starts like a zip. Unpacking comes in three kinds: flat or through a
 * ZipModifierInterface, keeping the entry paths, or renaming every entry with the suffix the first
 * entry needed to be unique. Entry names go through getCheckedName to reject ".." segments, and
 * each output file passes checkInsideDir before any bytes are copied into it. The File-based
 * overloads only open a stream and delegate to the stream-based ones.
 */
package de.brivetor.client.ioutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZipHelper {

    private final static Log log = LogFactory.getLog(ZipHelper.class);

    /**
     * Leading bytes that isZipFile compares a file's first four bytes against.
     */
    private final static byte[] MAGIC = {'P', 'K', 3, 4};

    /**
     * Erzeugt aus einer Liste von Dateien eine neue Zip-Datei.
     *
     * @param targetDir Das Zielverzeichnis, in das die Zip-Datei abgelegt wird.
     * @param fileName  Der Dateiname der Zip-Datei.
     * @param files     Die Liste mit den Dateien.
     * @param modifier  Ueber den Modifier kann der die Zip-Stuktur noch beeinflussen wie
     *                  die Strukture ist
     * @return Die Zip-Datei.
     * @throws IOException
     */
    public static File createZip(File targetDir, String fileName, List<File> files, ZipModifierInterface modifier)
            throws IOException {
        log.debug("targetDir=" + targetDir + " fileName=" + fileName + " files=[" + files + "]");

        // The returned File, not fileName, is what the caller gets back; unpackZipSameName shows
        // that getUniqueFile can return a different name than the one asked for.
        File tmpName = FileUtil.getUniqueFile(targetDir, fileName);

        // Closing zipStream inside createZip already closes this stream; the second close from
        // try-with-resources has no effect on a FileOutputStream.
        try (FileOutputStream outputStream = new FileOutputStream(tmpName)) {
            createZip(outputStream, files, modifier);
        }

        return tmpName;
    }

    public static void createZip(OutputStream outStream, List<File> files, ZipModifierInterface modifier)
            throws IOException {
        log.debug("outStream=" + outStream + " files=[" + files + "]");

        // Closing zipStream writes the central directory and also closes outStream, so the caller
        // cannot keep writing to the passed stream afterwards.
        try (ZipOutputStream zipStream = new ZipOutputStream(new BufferedOutputStream(outStream))) {
            // Fastest deflate level: archives are built quickly at the cost of a larger size.
            zipStream.setLevel(Deflater.BEST_SPEED);
            zipStream.setMethod(ZipOutputStream.DEFLATED);
            for (File file : files) {
                // Only regular files become entries, so empty folders are not stored at all.
                if (file.isDirectory()) {
                    continue;
                }
                // Without a modifier every entry is stored flat by its bare name, so two files
                // with the same name in different folders give a duplicate entry, which
                // ZipOutputStream rejects with a ZipException.
                ZipEntry zipEntry = new ZipEntry(modifier != null ? modifier.getZipEntryName(file) : file.getName());
                // Stores the modification time so that unpacking can restore it with
                // setLastModified.
                zipEntry.setTime(file.lastModified());
                zipStream.putNextEntry(zipEntry);
                FileUtils.copyFile(file, zipStream);
                zipStream.closeEntry();
            }
        }
    }

    public static List<File> unpackZip(InputStream inStream, File targetDir, ZipModifierInterface modifier)
            throws IOException {

        // zipStream is not closed here; the caller owns inStream and closes it.
        ZipInputStream zipStream = new ZipInputStream(inStream);
        List<File> outputList = new ArrayList<File>();
        ZipEntry zipEntry = null;

        while ((zipEntry = zipStream.getNextEntry()) != null) {

            // A modifier decides folder and file name itself; without one the checked entry name
            // is made unique directly under targetDir.
            File file = modifier != null ? modifier.getZipFile(targetDir, zipEntry)
                    : FileUtil.getUniqueFile(targetDir, getCheckedName(zipEntry));
            // Checked before copying, so a path built by the modifier or taken from the entry
            // cannot receive data outside targetDir.
            checkInsideDir(targetDir, file);

            // Reads only up to the end of the current entry, because ZipInputStream reports end of
            // stream at each entry boundary.
            FileUtils.copyToFile(zipStream, file);
            file.setLastModified(zipEntry.getTime());
            outputList.add(file);
            zipStream.closeEntry();
        }
        return outputList;
    }

    /**
     * Entpackt eine Zip-Datei in das gewaehlte Zielverzeichnis.
     *
     * @param targetDir Das Zielverzeichnis, in dem die Datei(en) abgelegt wird.
     * @param zipFile   Die Zipdatei.
     * @return Eine Liste mit Dateien, die mittels Unzip erzeugt wurden.
     * @throws IOException
     */
    public static List<File> unpackZip(File zipFile, File targetDir, ZipModifierInterface modifier) throws IOException {
        log.debug("zipFile=" + zipFile + " targetDir=" + targetDir);

        // try-with-resources closes the file also when an entry is rejected with an IOException.
        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(zipFile))) {
            return unpackZip(inputStream, targetDir, modifier);
        }
    }

    public static List<File> unpackZipWithPath(InputStream inStream, File targetDir) throws IOException {

        ZipInputStream zipStream = new ZipInputStream(inStream);
        List<File> outputList = new ArrayList<File>();
        ZipEntry zipEntry = null;

        while ((zipEntry = zipStream.getNextEntry()) != null) {

            // Directory entries only create folders, after the inside check, and add nothing to
            // the returned list.
            if (zipEntry.isDirectory()) {
                File dir = new File(targetDir, getCheckedName(zipEntry));
                checkInsideDir(targetDir, dir);
                dir.mkdirs();
                continue;
            }

            File file;
            String name = getCheckedName(zipEntry);
            // Only '/' splits folder and file; for example "a/b/c.txt" gives dirPart "a/b" and
            // namePart "c.txt".
            int delimPos = name.lastIndexOf('/');
            if (delimPos != -1) {
                String dirPart = name.substring(0, delimPos);
                String namePart = name.substring(delimPos + 1);
                File destDir = new File(targetDir.getPath() + "/" + dirPart);
                // The target is checked before mkdirs, so no folder is created outside targetDir;
                // no unique name is chosen, so an existing file at that path is overwritten.
                checkInsideDir(targetDir, new File(destDir, namePart));
                destDir.mkdirs();
                file = new File(destDir, namePart);
            } else {
                file = new File(targetDir, name);
            }
            checkInsideDir(targetDir, file);

            FileUtils.copyToFile(zipStream, file);
            file.setLastModified(zipEntry.getTime());
            outputList.add(file);
        }
        return outputList;
    }

    public static List<File> unpackZipWithPath(File zipFile, File targetDir) throws IOException {
        log.debug("zipFile=" + zipFile + " targetDir=" + targetDir);

        BufferedInputStream inputStream = null;
        // The file is closed whether unpacking returns or throws.
        try {
            inputStream = new BufferedInputStream(new FileInputStream(zipFile));
            return unpackZipWithPath(inputStream, targetDir);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Entpackt eine Zip-Datei in das gewaehlte Zielverzeichnis.<br>
     * Es wird versucht alle Namensbestandteile, bis auf die erste Extension f√ºr alle Dateinamen zu uebernehmen
     *
     * @param inStream  Der Eingabestrom mit der Zipdatei.
     * @param targetDir Das Zielverzeichnis, in dem die Datei(en) abgelegt wird.
     * @return Eine Liste mit Dateien, die mittels Unzip erzeugt wurden.
     * @throws IOException
     */
    public static List<File> unpackZipSameName(InputStream inStream, File targetDir) throws IOException {

        ZipInputStream zipStream = new ZipInputStream(inStream);
        List<File> outputList = new ArrayList<File>();
        ZipEntry zipEntry = null;

        boolean isFirst = true;
        String modifier = null;
        while ((zipEntry = zipStream.getNextEntry()) != null) {

            File file;
            String name = getCheckedName(zipEntry);
            // Illegal characters are replaced first, so the written name can differ from the entry
            // name.
            name = FileUtil.replaceIllegalChars(name);

            if (isFirst) {
                isFirst = false;
                // Only the first entry is made unique; later entries go to new File(targetDir,
                // name) and overwrite any file already there.
                file = FileUtil.getUniqueFile(targetDir, name);
                String fName = file.getName();
                if (!fName.equals(name)) {
                    int delimPos = fName.lastIndexOf('.');
                    if (delimPos > 0) {
                        // Assumes the inserted text sits directly before the last dot: if "a.txt"
                        // became "a_1.txt", the lengths differ by 2 and the last dot is at 3, so
                        // beginIndex is 1 and modifier is "_1".
                        int beginIndex = delimPos - (fName.length() - name.length());
                        modifier = fName.substring(beginIndex, delimPos);
                    }
                }
            } else {
                // If the first name was free, modifier stays null and all later names are kept as
                // they are.
                if (modifier != null) {
                    int delimPos = name.lastIndexOf('.');
                    if (delimPos > 0) {
                        // Searches for a second dot before the last one, so the suffix is put in
                        // front of a double extension such as ".a.b". With only one dot the suffix
                        // goes in front of that dot.
                        int prevPos = name.lastIndexOf('.', delimPos - 1);
                        if (prevPos != -1) {
                            delimPos = prevPos;
                        }
                        // Example with modifier "_1": "x.tar.gz" becomes "x_1.tar.gz" and "x.gz"
                        // becomes "x_1.gz"; names without a dot after the first character stay
                        // unchanged.
                        name = name.substring(0, delimPos) + modifier + name.substring(delimPos);
                    }
                }
                file = new File(targetDir, name);
            }
            checkInsideDir(targetDir, file);

            FileUtils.copyToFile(zipStream, file);
            file.setLastModified(zipEntry.getTime());
            outputList.add(file);

        }
        return outputList;
    }

    public static String getCheckedName(ZipEntry zipEntry) throws IOException {
        String name = zipEntry.getName();

        // Rejects only names with a ".." path segment, split on either kind of slash; names like
        // "a..b" or "..x" pass, and absolute names are not rejected here.
        if (name.contains("..") && (name.startsWith("../") || name.startsWith("..\\")
                || name.contains("/../") || name.contains("\\..\\") || name.contains("/..\\")
                || name.contains("\\../") || name.endsWith("/..") || name.endsWith("\\..")
                || name.equals(".."))) {
            throw new IOException("No relative path allowed");
        }

        return name;
    }

    private static void checkInsideDir(File targetDir, File file) throws IOException {
        // Canonical paths resolve "." and "..", so the comparison is made on resolved locations
        // rather than on the raw strings.
        String base = targetDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/outX" from matching the base
        // "/data/out"; targetDir itself also fails the check.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + file);
        }
    }

    public static boolean isZipFile(File file) {
        try (ByteChannel byteChannel = Files.newByteChannel(file.toPath(), StandardOpenOption.READ)) {
            //first 4 bytes of zip are 0x04034b50 PK..
            ByteBuffer first4BytesBuf = ByteBuffer.allocate(4);
            // A single read may deliver fewer bytes, so reading repeats until four bytes have
            // arrived or read returns -1 at end of file.
            for (int read = 0; read > -1 && first4BytesBuf.hasRemaining(); read = byteChannel.read(first4BytesBuf)) {
            }
            // A file shorter than four bytes cannot match and counts as no zip.
            if (first4BytesBuf.hasRemaining()) {
                log.debug("file to short");
                return false;
            } else {
                return Arrays.equals(first4BytesBuf.array(), MAGIC);
            }
        } catch (IOException ex) {
            log.warn("couldn't check file", ex);
            return false;
        }
    }
}
