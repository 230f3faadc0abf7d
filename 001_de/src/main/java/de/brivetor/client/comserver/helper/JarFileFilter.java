package de.brivetor.client.comserver.helper;

import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.ioutil.FileUtil;

import java.io.File;
import java.io.FileFilter;

/**
 * Selects files whose extension is "jar", for both the file chooser filter and listFiles.
 */
class JarFileFilter extends FileExtensionFilter implements FileFilter {

  private static final String DESCRIPTION = "";
  private static final String JARFILE_EXTENSION = "jar";

  public JarFileFilter() {
    super(JARFILE_EXTENSION, DESCRIPTION);
  }

  @Override
  public boolean accept(File f) {
    // the extension alone counts: listFiles must not take the sub directories that the chooser filter browses
    return FileUtil.getExt(f.getName()).equalsIgnoreCase(JARFILE_EXTENSION);
  }

}
