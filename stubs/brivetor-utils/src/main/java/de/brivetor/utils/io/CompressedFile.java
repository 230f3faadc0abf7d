// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): names of entries of ZIP files.
package de.brivetor.utils.io;

import java.util.zip.ZipEntry;

public class CompressedFile {

  /** The entry's file name without its folders, with characters no file system takes replaced by '_'. */
  public static String getCheckedName(ZipEntry entry) {
    String name = entry.getName().replace('\\', '/');
    name = name.substring(name.lastIndexOf('/') + 1);
    name = name.replaceAll("[<>:\"|?*\\x00-\\x1F]", "_");
    if (name.isEmpty() || name.equals(".") || name.equals("..")) {
      name = "entry";
    }
    return name;
  }
}
