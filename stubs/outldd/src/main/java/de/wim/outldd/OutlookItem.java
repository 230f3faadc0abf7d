// Stand-in for de.wim.outldd (Windows Outlook drag and drop through a native library): one dropped Outlook item.
package de.wim.outldd;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public interface OutlookItem {

  String getFileName();

  Date getLastModified();

  void saveContent(File file) throws IOException;
}
