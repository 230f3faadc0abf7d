package de.brivetor.client.sync;

import com.google.gson.Gson;

import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.security.InvalidParameterException;

/**
 * A helper class to serialize and deserialize a simple archive object (Sord)
 * using JSON to save archive-related informations in a synced filesystem.
 *
 */
public class SerDes {

  private Sord sord;
  private File file;

  /**
   * Constructor.
   * @param source - the Sord object to be serialized.
   */
  public SerDes(Sord source) {
    sord = source;
    file = null;
  }

  /**
   * Constructor.
   * @param source - the file to be deserialized.
   */
  public SerDes(File source) {
    file = source;
    sord = null;
  }

  /**
   * Writes the current Sord object serialized to given file.
   * @param destination - the destination file.
   * @throws IOException
   */
  public void toFile(File destination) throws IOException {
    if (sord == null)
      throw new InvalidParameterException("No source object available.");
    Gson gson = new Gson();
    String json = gson.toJson(sord);
    Files.write(destination.toPath(), json.getBytes(Charset.forName("UTF-8")));
    // The dos:hidden attribute only works on DOS-style filesystems, so it is set only where the
    // filesystem supports it.
    if (Files.getFileStore(destination.toPath()).supportsFileAttributeView("dos"))
      Files.setAttribute(destination.toPath(), "dos:hidden", true, LinkOption.NOFOLLOW_LINKS);
  }
  
  /**
   * Deserializes the given file.
   * @return the built Sord object. 
   */
  public Sord fromFile() {
    try {
      String json = new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
      Gson gson = new Gson();
      sord = gson.fromJson(json, Sord.class);
      return sord;
    } catch (IOException e) {
      return null;
    }
  }
}
