/*
 * Names zip entries so that a file whose grandparent directory is "checkout" keeps its parent
 * folder, and on unpacking recreates that one folder level under the target directory.
 */
package de.brivetor.client.ioutil;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

public class ZipCheckoutModifier implements ZipModifierInterface {

    @Override
    public String getZipEntryName(File file) {

        String[] elems = file.getPath().split("\\" + File.separator);

        int len = elems.length;
        // Example: ".../checkout/abc/f.txt" splits into segments ending "checkout", "abc", "f.txt"
        // and yields the entry name "abc/f.txt".
        if (len > 2 && elems[len - 3].equals("checkout")) {
            return elems[len - 2] + "/" + elems[len - 1];
        } else {
            return file.getName();
        }
    }

    @Override
    public File getZipFile(File targetDir, ZipEntry zipEntry) throws IOException {

        String name = ZipHelper.getCheckedName(zipEntry);
        String[] elems = name.split("\\/");

        // Only names with exactly one slash get a subfolder; any other name is passed whole to
        // getUniqueFile under targetDir.
        if (elems.length == 2) {
            targetDir = new File(targetDir, elems[0]);
            targetDir.mkdir();
            name = elems[1];
        }

        File file = FileUtil.getUniqueFile(targetDir, name);
        return file;
    }
}
