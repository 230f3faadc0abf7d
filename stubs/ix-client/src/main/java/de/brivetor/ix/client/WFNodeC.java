// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API; the node types are numbered as the client's designer numbers them (3 split, 5 collect, 6 end, 7 cycle). */
public class WFNodeC {

  public static final int lnComment = 255;

  public int getLnComment() {
    return lnComment;
  }

  public static final int lnName = 255;

  public int getLnName() {
    return lnName;
  }

  public static final int lnOnExit = 255;

  public int getLnOnExit() {
    return lnOnExit;
  }

  public static final int TYPE_BEGINNODE = 1;

  public int getTYPE_BEGINNODE() {
    return TYPE_BEGINNODE;
  }

  public static final int TYPE_CYCLE = 7;

  public int getTYPE_CYCLE() {
    return TYPE_CYCLE;
  }

  public static final int TYPE_ENDNODE = 6;

  public int getTYPE_ENDNODE() {
    return TYPE_ENDNODE;
  }

  public static final int TYPE_IFNODE = 4;

  public int getTYPE_IFNODE() {
    return TYPE_IFNODE;
  }

  public static final int TYPE_PERSONNODE = 2;

  public int getTYPE_PERSONNODE() {
    return TYPE_PERSONNODE;
  }

  public static final int TYPE_COLLECTNODE = 5;

  public int getTYPE_COLLECTNODE() {
    return TYPE_COLLECTNODE;
  }

  public static final int TYPE_SPLITNODE = 3;

  public int getTYPE_SPLITNODE() {
    return TYPE_SPLITNODE;
  }

  public static final int TYPE_SET_SERVER_ID = 8;

  public int getTYPE_SET_SERVER_ID() {
    return TYPE_SET_SERVER_ID;
  }

  public static final int TYPE_CALL_SUB_WORKFLOW = 9;

  public int getTYPE_CALL_SUB_WORKFLOW() {
    return TYPE_CALL_SUB_WORKFLOW;
  }

  public static final int lnYesNoCondition = 255;

  public int getLnYesNoCondition() {
    return lnYesNoCondition;
  }

  public static final int lnOnEnter = 255;

  public int getLnOnEnter() {
    return lnOnEnter;
  }

  public static final int lnNameTranslationKey = 255;

  public int getLnNameTranslationKey() {
    return lnNameTranslationKey;
  }

  public static final int lnFormSpec = 255;

  public int getLnFormSpec() {
    return lnFormSpec;
  }
}
