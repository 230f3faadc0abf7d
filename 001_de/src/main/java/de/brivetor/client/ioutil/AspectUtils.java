package de.brivetor.client.ioutil;

import byps.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.AspectAssoc;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.IndexValue;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AspectUtils {

  private static final Log log = LogFactory.getLog(AspectUtils.class);
  public static final String EMAIL_ASSOC_FROM = "ADDR_FROM";
  public static final String EMAIL_ASSOC_RCPT = "ADDR_RCPT";
  public static final String EMAIL_ASSOC_ID = "ID";

  public static final String EMAIL_ADDR_NAME = "NAME";
  public static final String EMAIL_ADDR_SMTP = "SMTP";
  public static final String EMAIL_ADDR_RCPTTY = "RCPTTY";
  public static final String EMAIL_ADDR_RCPTTY_KEYWORDS = "ELOXC.SWL_RCPTTYPE";
  public static final String EMAIL_ADDR_RCPTTY_KEYWORD_FROM = "FROM";
  public static final String EMAIL_ADDR_RCPTTY_KEYWORD_TO = "TO";
  public static final String EMAIL_ADDR_RCPTTY_KEYWORD_CC = "CC";
  public static final String EMAIL_ADDR_RCPTTY_KEYWORD_BCC = "BCC";
  
  public static final String EMAIL_ID_SUBJECT = "SUBJECT";
  public static final String EMAIL_ID_BOXPATH = "BOXPATH";
  public static final String EMAIL_ID_CONVID = "CONVID";
  public static final String EMAIL_ID_MSGID = "MSGID";
  public static final String EMAIL_ID_REFGUID = "SORDREFGUID";
  public static final String EMAIL_ID_REPLYTOMSGID = "REPLYTOMSGID";
  
  /**
   * Helper method to set a single one cardinality.
   * 
   * @param sord the object to set
   * @param assocKey which aspect, e.g. ELOUTC.MAIL_SENDER
   * @param lines what data, e.g. { ELOUTC.MAIL_SENDER_ADDRESS => myAddress }
   * @return a success flag
   *
   * @see #fillAspect(ConnectionInfo, Sord, String, List)
   * 
   */
  public static boolean fillAspect(ConnectionInfo connect, Sord sord, String assocKey, Map<String, IndexValue> lines) {
    // Wraps the single entry map as a one-element list, so the list overload replaces any existing
    // entries of this assoc with exactly this one.
    return fillAspect(connect, sord, assocKey, Collections.singletonList(lines));
  }

  /**
   * Helper method to set a multiple or one cardinality aspect. Does
   * nothing if the key
   * was not found or is not declared as an cardinality aspect.
   * 
   * @param sord the object to set
   * @param assocKey which aspect, e.g. ELOUTC.MAIL_SENDER
   * @param entries what data, e.g. [{ ELOUTC.MAIL_SENDER_ADDRESS => myAddress }]
   * @return a success flag
   * 
   */
  public static boolean fillAspect(ConnectionInfo connect, Sord sord, String assocKey, List<Map<String, IndexValue>> entries) {
    boolean doSet = false;
    try {
      DocMask mask = connect.getListCache().getMaskCache().getDocMask(Integer.toString(sord.getMask()));
      Map<Integer, Aspect> aspectList = connect.getListCache().getMaskCache().getAspects(sord.getMask());
      // A sord whose mask has no such assoc is left untouched.
      if (!mask.getAspectAssocs().containsKey(assocKey)) {
        // nicht Teil der Maske
        return false;
      }
      int aspectId = mask.getAspectAssocs().get(assocKey).getAspectId();
      // If the mask names the assoc but its aspect definition is not in the cache, nothing is
      // changed and false is returned.
      if (aspectList.containsKey(aspectId)) {
        List<Map<String, IndexValue>> aspectEntryList = computeIfAbsent(sord, assocKey);
        // The assoc list is reused in place and emptied first, so calling this replaces previous
        // entries rather than appending to them.
        aspectEntryList.clear(); // remove old content of assoc entry
        for (int i = 0; i < entries.size(); i++) {
          Map<String, IndexValue> lines = entries.get(i);
          // An empty map is added for every input entry, even if none of its keys match, so
          // indexes in the result stay aligned with indexes in entries.
          aspectEntryList.add(new HashMap<>());
          for (Map.Entry<String, IndexValue> line : lines.entrySet()) {
            // Keys that are not lines of the aspect are dropped silently.
            if (aspectList.get(aspectId).getLines().containsKey(line.getKey())) {
              // true if aspect line is part of documents mask
              aspectEntryList.get(i).put(line.getKey(), line.getValue());
            }
          }
        }
        // Success depends only on the first entry: true when at least one of its keys was a known
        // line of the aspect; later entries do not count. An empty entries list gives false.
        doSet = !aspectEntryList.isEmpty() && aspectEntryList.get(0).size() > 0;
      }
    } catch (RemoteException exc) {
      // Only RemoteException is caught; the result then stays false and the sord may be partly
      // unchanged.
      log.warn("can't load aspect definitions", exc);
    }
    return doSet;
  }
  
  /** Helper class for easy building of a single aspect entry */
  public static class AspectLinesBuilder {
    HashMap<String, IndexValue> lines = new HashMap<>();
    
    private AspectLinesBuilder() {}

    public static AspectLinesBuilder create() {
      return new AspectLinesBuilder();
    }
    
    public AspectLinesBuilder add(String key, IndexValue value) {
      lines.put(key, value);
      return this;
    }
    
    /**
     * Returns the builder's own map, not a copy; later add calls still change a map already
     * returned.
     */
    public HashMap<String, IndexValue> build() {
      return lines;
    }
    
    public boolean isEmpty() {
      return lines.isEmpty();
    }
  }
  
  /**
   * directly create aspect entry from given line and value
   * 
   * @param line the line of the aspect value to set
   * @param value the value to set
   * @return entry with data
   */
  public static HashMap<String, IndexValue> toAspecEntry(String line, IndexValue value) {
    HashMap<String, IndexValue> lines = new HashMap<>();
    lines.put(line, value);
    return lines;
  }

  // helper for adding and initialize assoc data
  static public List<Map<String, IndexValue>> computeIfAbsent(Sord sord, String assocKey) {
    // Returns the live list stored in the sord, so changes to it change the sord's aspects
    // directly.
    return sord.getAspects().computeIfAbsent(assocKey, k -> new ArrayList<>()); 
  }

  /**
   * Serialize all data from Sord and its Aspects to the given json form data.
   * Form data are a map with string keys and value either strings or objects.
   * Aspects with several entries (or a many cardinality) are written as an array
   * under the key "aspects.&lt;assoc&gt;", otherwise each line is written directly
   * under the key "aspects.&lt;assoc&gt;.&lt;line&gt;".
   * 
   * @param workspace holding workspace for access to mask and aspect data
   * @param formData resulting data
   * @param sord source object
   * @throws RemoteException
   */
  public static void serializeFormData(Workspace workspace, JsonObject formData, Sord sord) throws RemoteException {
    Map<String, List<Map<String, IndexValue>>> aspects = sord.getAspects();
    // add some top level sord data fields
    formData.addProperty("name", sord.getName());
    // The same ISO date is written under both spellings of the key.
    formData.addProperty("XDateIso", sord.getXDateIso());
    formData.addProperty("xDateIso", sord.getXDateIso());
    DocMask mask = workspace.getConnectionInfo().getListCache().getMaskCache().getDocMask(Integer.toString(sord.getMask()));
    aspects.entrySet().forEach(ae -> {
      // write aspect as list when it has several entries or explicity wants to be a list
      boolean isMany = mask!=null && mask.getAspectAssocs().get(ae.getKey())
          .getCardinality().isMany();
      // A key from an earlier pass forces the flat form. An assoc with exactly one entry and
      // single cardinality is written flat; zero entries, several entries or many cardinality give
      // the array form.
      if (formData.has("aspects."+ae.getKey()) || ae.getValue().size() == 1 && !isMany) {
        ae.getValue().forEach(entry -> {
          entry.entrySet().forEach(e -> {
            // write each entry data
            if(StringUtils.isEmpty(e.getValue().getDisplayData())) {
              // Without display data the plain string is stored; with it, an object holding both
              // value and displayValue.
              formData.addProperty("aspects."+ae.getKey()+"."+e.getKey(), e.getValue().getStringValue());
            } else {
              JsonObject data = new JsonObject();
              data.addProperty("value", e.getValue().getStringValue());
              data.addProperty("displayValue", e.getValue().getDisplayData());
              formData.add("aspects."+ae.getKey()+"."+e.getKey(),  data);
            }
          });
        });
        // Any array key for this assoc is dropped so only the flat per-line keys remain.
        formData.remove("aspects."+ae.getKey());
      } else {
        // create an array that correspond to an aspect's entries
        JsonArray entriesOfAssoc = new JsonArray(ae.getValue().size()); // capacity for all entries
        // write each entry
        formData.add("aspects."+ae.getKey(), entriesOfAssoc);
        ae.getValue().forEach(lines -> {
          // reserve object and add; json keeps a reference to the object so we can fill out it as we go
          JsonObject singleAspect = new JsonObject();
          // The object is added before it is filled; the array keeps the same instance, so lines
          // written afterwards appear in the output.
          entriesOfAssoc.add(singleAspect);
          // write each line inside an entry
          lines.entrySet().forEach(e -> {
            if(StringUtils.isEmpty(e.getValue().getDisplayData())) {
              // Inside array elements the keys keep the full "aspects.<assoc>.<line>" prefix, the
              // same as in the flat form.
              singleAspect.addProperty("aspects."+ae.getKey()+"."+e.getKey(), e.getValue().getStringValue());
            } else {
              JsonObject data = new JsonObject();
              data.addProperty("value", e.getValue().getStringValue());
              data.addProperty("displayValue", e.getValue().getDisplayData());
              singleAspect.add("aspects."+ae.getKey()+"."+e.getKey(), data);
            }
          });
        });
      }
    });
  }

}
