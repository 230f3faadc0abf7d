/*
 * Holds per-file intray indexing state: whether the entry counts as indexed, plus an optional AI
 * classification result. load and save map it to a side file that holds either the plain text true
 * or, once an AI result exists, a Gson JSON form of the whole object. A missing file means not
 * indexed.
 */
package de.brivetor.client.intray;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.UnicodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexingInfo {

  private static final Log log = LogFactory.getLog(IndexingInfo.class);

  /**
   * AI Assistant part of {@link IndexingInfo}
   */
  public static class AIAssistant {
    /**
     * "value" of the classification response
     */
    public String classification;
    /**
     * "accuracy" of the classification response
     */
    public double score;

    public AIAssistant(String classification, double score) {
      this.classification = classification;
      this.score = score;
    }

    private AIAssistant(AIAssistant aiAssistant) {
      this.classification = aiAssistant.classification;
      this.score = aiAssistant.score;
    }

    @Override
    public int hashCode() {
      return Objects.hash(classification, score);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (!(obj instanceof AIAssistant))
        return false;
      AIAssistant other = (AIAssistant) obj;
      // Comparing raw bits of score matches Objects.hash, so two NaN scores are equal while 0.0
      // and -0.0 differ.
      return Objects.equals(classification, other.classification)
          && Double.doubleToLongBits(score) == Double.doubleToLongBits(other.score);
    }

    @Override
    public String toString() {
      return "[classification=" + classification + ", score=" + score + "]";
    }
  }

  /**
   * Written to JSON together with aiAssistant; false unless set by create, the copy constructor or
   * Gson.
   */
  boolean valid = false;

  /**
   * optional result of the AI Assistant
   */
  public AIAssistant aiAssistant = null;

  public IndexingInfo(IndexingInfo indexingInfo) {
    this.valid = indexingInfo.valid;
    // The AIAssistant is copied too, so changing the copy's result leaves the source unchanged.
    this.aiAssistant = indexingInfo.aiAssistant != null ? new AIAssistant(indexingInfo.aiAssistant) : null;
  }

  private IndexingInfo() {
  }

  static IndexingInfo create(boolean valid) {
    IndexingInfo ii = new IndexingInfo();
    ii.valid = valid;
    return ii;
  }

  public static IndexingInfo load(File file) {
    try {
      if (file.exists()) {
        String indexingInfo;
        try (FileInputStream fis = new FileInputStream(file);
            UnicodeReader ur = new UnicodeReader(fis, "UTF-8")) {
          indexingInfo = IOUtils.toString(ur);
        }
        // plain "true" marks a valid indexing without further data
        if (indexingInfo.length() == 4) {
          return create(true);
        } else {
          return new GsonBuilder().setPrettyPrinting().serializeNulls().create().fromJson(
              FileUtils.readFileToString(file, StandardCharsets.UTF_8),
              IndexingInfo.class);
        }
      } else {
        return create(false);
      }
    } catch (IOException | JsonParseException exc) {
      // A read or parse error is logged and treated like a missing file.
      log.warn("Exception while reading intray indexing info: " + file, exc);
    }
    return create(false);
  }

  public static void save(File file, IndexingInfo indexingInfo) throws IOException {
    // Nothing worth keeping deletes the file: null, or not valid and without an AI result.
    if (indexingInfo == null || (!indexingInfo.valid && indexingInfo.aiAssistant == null)) {
      FileUtil.deleteIfExists(file, "cleanup old index file");
    } else {
      // An AI result forces JSON even when valid is false, so a later load returns that object
      // rather than a plain valid marker.
      if (indexingInfo.aiAssistant != null) {
        String json = new GsonBuilder().setPrettyPrinting().serializeNulls().create()
            .toJson(indexingInfo, IndexingInfo.class);
        FileUtils.writeStringToFile(file, json, StandardCharsets.UTF_8);
      } else {
        FileUtils.writeStringToFile(file, Boolean.TRUE.toString(), StandardCharsets.UTF_8);
      }
    }
  }
}
