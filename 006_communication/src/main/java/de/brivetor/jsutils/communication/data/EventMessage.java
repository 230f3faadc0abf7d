/*
 * Holds one event as a type string, a name and two optional Gson JSON objects, meta and data,
 * together with shared string constants. All four fields are mutable through plain setters and
 * start as null, so a caller builds a message by setting them one at a time. toString always
 * prints type and name, and adds meta and data only when they are set.
 */
package de.brivetor.jsutils.communication.data;

import com.google.gson.JsonObject;

public class EventMessage {
    /**
     * The TYPE_, EVENT_ and FUNCTION_ groups are upper-case strings, which sets them apart from
     * the camel-case DATA_ strings below.
     */
    public static final String TYPE_MESSAGE = "MESSAGE";
    public static final String TYPE_CUSTOM_MESSAGE = "CUSTOMMESSAGE";
    public static final String TYPE_RESPONSE = "RESPONSE";
    public static final String EVENT_SAVED = "SAVED";
    public static final String EVENT_DONE = "DONE";
    public static final String EVENT_DIRTY = "DIRTY";
    public static final String EVENT_CHANGED = "CHANGED";
    public static final String EVENT_CONFIGURATION = "CONFIGURATION";
    public static final String EVENT_LOG = "LOG";
    public static final String EVENT_TRACK = "TRACK";
    public static final String FUNCTION_GOTO = "GOTO";
    public static final String FUNCTION_SELECT = "SELECT";
    public static final String FUNCTION_VIEW = "VIEW";
    public static final String FUNCTION_CLOSEVIEW = "CLOSEVIEW";
    public static final String FUNCTION_GETGUID = "GETGUID";
    public static final String FUNCTION_GETUSER = "GETUSER";
    public static final String FUNCTION_SHOWUSER = "SHOWUSER";
    public static final String FUNCTION_SETOCRDATA = "SETOCRDATA";
    public static final String FUNCTION_OPENBROWSER = "OPENBROWSER";
    public static final String FUNCTION_SHOWWORKFLOW = "SHOWWORKFLOW";
    public static final String FUNCTION_SHOWDASHBOARD = "SHOWDASHBOARD";
    public static final String FUNCTION_ISVALID = "ISVALID";
    public static final String FUNCTION_INIT = "INIT";
    public static final String FUNCTION_OPENMAIL = "OPENMAIL";
    public static final String FUNCTION_TEAMROOMREGION = "TEAMROOMREGION";

    /**
     * When matching JSON keys, go by the string value, not the constant name: DATA_TRACKEVENT is
     * "event" and DATA_TRACKINFO is "additionalInfo".
     */
    public static final String DATA_GUID = "guid";
    public static final String DATA_ACTIONGUID = "actionGuid";
    public static final String DATA_FLOWID = "flowId";
    public static final String DATA_NODEID = "nodeId";
    public static final String DATA_REMINDERID = "reminderId";
    public static final String DATA_NAME = "name";
    public static final String DATA_VALUE = "value";
    public static final String DATA_APPEND = "append";
    public static final String DATA_NEXT = "next";
    public static final String DATA_USERNAME = "userName";
    public static final String DATA_USERID = "userId";
    public static final String DATA_USERGUID = "userGuid";
    public static final String DATA_MULTIPLE = "multiple";
    public static final String DATA_USERS = "users";
    public static final String DATA_TEXT = "text";
    public static final String DATA_TITLE = "title";
    public static final String DATA_HASDOCVIEW = "hasDocView";
    public static final String DATA_TRACKEVENT = "event";
    public static final String DATA_TRACKINFO = "additionalInfo";
    public static final String DATA_URL = "url";
    public static final String DATA_INTERNAL = "internal";
    public static final String DATA_SORD = "sord";
    public static final String DATA_OBJID = "objId";
    public static final String DATA_APPROVEDTOKEN = "approvedToken";
    public static final String DATA_TO = "to";
    public static final String DATA_SUBJECT = "subject";
    public static final String DATA_BODY = "body";
    public static final String DATA_WIDTH = "width";


    /**
     * No field has an initialiser, so a new instance has a null type, name, meta and data until
     * the setters are called.
     */
    private String type;
    private String name;
    /**
     * meta and data are held by reference, and the getters return that same JsonObject, so a
     * caller's changes to it show up in this message.
     */
    private JsonObject meta;
    private JsonObject data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JsonObject getMeta() {
        return meta;
    }

    public void setMeta(JsonObject meta) {
        this.meta = meta;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null type or name prints as the text "null", because StringBuilder.append writes that
        // for a null String.
        StringBuilder sb = new StringBuilder("EventMessage{type=");
        sb.append(type).append(", name=").append(name);

        // Unset parts are skipped, so type "MESSAGE", name "SAVED", no meta and data {"guid":"x"}
        // render as EventMessage{type=MESSAGE, name=SAVED, data={"guid":"x"}}.
        if(meta != null) {
            sb.append(", meta=").append(meta.toString());
        }
        if(data != null) {
            sb.append(", data=").append(data.toString());
        }
        sb.append("}");
        return sb.toString();
    }
}
