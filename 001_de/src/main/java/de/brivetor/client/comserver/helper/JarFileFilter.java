package de.brivetor.client.comserver.helper;

import de.brivetor.client.guiutil.FileExtensionFilter;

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

}
