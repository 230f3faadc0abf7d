package de.brivetor.jsutils.communication;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.brivetor.jsutils.communication.data.EventMessage;

/**
 * Factory class to create EventMessages. This factory is specifically designed to instantiate messages to be sent to
 * the parent iframe. For predefined events, therefore static constants are provided by this class so that the
 * developer does not have to take care about the structure of EventMessages. Messages are constructed on the fly on
 * a request.
 */
public class EventMessageFactory {

    private static String appName;
    private static String appVersion;

    protected synchronized static void setAppData(String appName, String appVersion) {

        EventMessageFactory.appName = appName;
        EventMessageFactory.appVersion = appVersion;
    }

    private static JsonObject setAppInfo(JsonObject meta) {

        JsonObject application = new JsonObject();
        application.addProperty("name", EventMessageFactory.appName);
        application.addProperty("version", EventMessageFactory.appVersion);
        JsonObject appInfo = new JsonObject();
        appInfo.add("application", application);
        meta.add("appInfo", appInfo);
        return meta;
    }

    /**
     * Create a standard EventMessage.
     *
     * @param type Type of message (typically MESSAGE)
     * @param name Name of message.
     * @param data Data of the message.
     * @return Event message.
     */
    private static EventMessage create(String type, String name, JsonObject data) {
        EventMessage res = new EventMessage();
        JsonObject meta = new JsonObject();
        res.setMeta(setAppInfo(meta));
        res.setType(type);
        res.setName(name);
        res.setData(data);
        return res;
    }

    /**
     * Create response message.
     *
     * @param request EventMessage.
     * @param data    Data of response.
     * @return Event message.
     */
    private static EventMessage createResponse(EventMessage request, JsonObject data) {
        request.setType("RESPONSE");
        request.setData(data);
        JsonObject meta = request.getMeta();
        request.setMeta(setAppInfo(meta));
        return request;
    }

    /**
     * Easy way to create a custom response message with the help of EventMessageFactory.
     *
     * @param request EventMessage.
     * @param data    Data of response.
     * @return Event message.
     */
    public static EventMessage createCustomResponse(EventMessage request, JsonObject data) {
        return createResponse(request, data);
    }

    /**
     * Create EventMessage for event SAVED.
     * This event SOLELY be sent, if there are no changes in the iframed application!
     * It saves the data after being finished.
     */
    public static EventMessage createSavedEvent() {
        return create("MESSAGE", "SAVED", null);
    }

    /**
     * Create EventMessage for event SAVED.
     * This event SHOULD be sent, if there are changes in the iframed application!
     * It saves the data after being finished.
     *
     * @param sord          Sord Object.
     * @param approvedToken Approved Token returned by a prior archive call.
     * @return Event message.
     */
    public static EventMessage createSavedEvent(JsonObject sord, String approvedToken) {
        JsonObject data = new JsonObject();
        data.add("sord", sord);
        data.addProperty("approvedToken", approvedToken);
        return create("MESSAGE", "SAVED", data);
    }

    /**
     * Create EventMessage for event DONE.
     * This event SOLELY be sent, if there are no changes in the iframed application!
     * The data will NOT be saved.
     */
    public static EventMessage createDoneEvent() {
        return create("MESSAGE", "DONE", null);
    }

    /**
     * Create EventMessage for event DIRTY.
     * This event indicates the content provider has changes and will be saved.
     */
    public static EventMessage createDirtyEvent() {
        return create("MESSAGE", "DIRTY", null);
    }

    /**
     * Create EventMessage for event CHANGED.
     * This event indicates the content provider has no longer changes and will NOT be saved.
     */
    public static EventMessage createChangedEvent() {
        return create("MESSAGE", "CHANGED", null);
    }

    /**
     * Create EventMessage for request GOTO.
     * This request could be used to instructs the parent frame to navigate to a specified GUID.
     */
    public static EventMessage createGotoFunction(String guid) {
        JsonObject data = new JsonObject();
        data.addProperty("guid", guid);
        return create("MESSAGE", "GOTO", data);
    }

    /**
     * Create EventMessage for request SELECT.
     * This request could be used to instructs the parent frame select sord by GUID.
     */
    public static EventMessage createSelectFunction(String guid) {
        JsonObject data = new JsonObject();
        data.addProperty("guid", guid);
        return create("MESSAGE", "SELECT", data);
    }

    /**
     * Create EventMessage for request VIEW.
     * This request could be used to instructs the parent frame to open viewer for a specified GUID.
     */
    public static EventMessage createViewFunction(String guid) {
        JsonObject data = new JsonObject();
        data.addProperty("guid", guid);
        return create("MESSAGE", "VIEW", data);
    }

    /**
     * Create EventMessage for request CLOSEVIEW.
     * This request could be used to instructs the parent frame close viewer dialog.
     */
    public static EventMessage createCloseViewFunction() {
        JsonObject data = new JsonObject();
        return create("MESSAGE", "CLOSEVIEW", data);
    }

    /**
     * Create EventMessage for request GETUSER.
     * This request could be used to instructs the parent frame to ask for an user name.
     */
    public static EventMessage createGetUser(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        return create("MESSAGE", "GETUSER", data);
    }

    /**
     * Create EventMessage for request GETUSER.
     * This request could be used to instructs the parent frame to ask for an user name.
     */
    public static EventMessage createGetUser(String text, String title, boolean multiple) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        data.addProperty("title", title);
        data.addProperty("multiple", multiple);
        return create("MESSAGE", "GETUSER", data);
    }

    /**
     * Create EventMessage for request SHOWUSER.
     * This request could be used to instructs the parent frame to open a new tab for user details.
     */
    public static EventMessage createShowUser(String userName, String userId) {
        JsonObject data = new JsonObject();
        data.addProperty("userName", userName);
        data.addProperty("userId", userId);
        return create("MESSAGE", "SHOWUSER", data);
    }

    /**
     * Create EventMessage for response GETUSER.
     * This response could be used to give information about chosen user, responding on a GETUSER message.
     */
    public static EventMessage createGetUserResponse(EventMessage request, String userName, String userId, String userGuid) {
        JsonObject data = new JsonObject();
        data.addProperty("userName", userName);
        data.addProperty("userId", userId);
        if (userGuid != null) {
            data.addProperty("userGuid", userGuid);
        }
        return createResponse(request, data);
    }

    /**
     * Create EventMessage for response GETUSER.
     * This response could be used to give information about chosen user, responding on a GETUSER message with the
     * "multiple" flag set.
     */
    public static EventMessage createGetUserResponse(EventMessage request, JsonArray users) {
        JsonObject data = new JsonObject();
        data.add("users", users);
        return createResponse(request, data);
    }

    /**
     * Create EventMessage for request GETGUID.
     * This request could be used to instructs the parent frame to ask for a node in tree.
     */
    public static EventMessage createGetGuidFunction(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        return create("MESSAGE", "GETGUID", data);
    }

    /**
     * Create EventMessage for response GETGUID.
     * This response could be used to give information about chosen node, responding on a GETGUID message.
     */
    public static EventMessage createGetGuidResponse(EventMessage request, String name, String guid) {
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("guid", guid);
        return createResponse(request, data);
    }

    /**
     * Create EventMessage for request setOcrData.
     * This request could be used to set the OCR data to parent scope.
     */
    public static EventMessage createSetOcrData(String value, boolean append, boolean next) {
        JsonObject data = new JsonObject();
        data.addProperty("value", value);
        data.addProperty("append", append);
        data.addProperty("next", next);
        return create("MESSAGE", "SETOCRDATA", data);
    }


    /**
     * Create EventMessage for request OPENBROWSER.
     * This request could be used to open a new browser window.
     */
    public static EventMessage createOpenBrowser(String url, boolean internal) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("internal", internal);
        return create("MESSAGE", "OPENBROWSER", data);
    }

    /**
     * Create EventMessage for request SHOWWORKFLOW.
     * This request could be used to open a workflow status dialog.
     */
    public static EventMessage createShowWorkflow(String flowId) {
        JsonObject data = new JsonObject();
        data.addProperty("flowId", flowId);
        return create("MESSAGE", "SHOWWORKFLOW", data);
    }

    /**
     * Create EventMessage for request SHOWDASHBOARD.
     * This request could be used to open a dashboard.
     */
    public static EventMessage createShowDashboard(String guid, String name, String url) {
        JsonObject data = new JsonObject();
        data.addProperty("guid", guid);
        data.addProperty("url", url);
        data.addProperty("name", name);
        return create("MESSAGE", "SHOWDASHBOARD", data);
    }

    /**
     * Create EventMessage for request ISVALID.
     *
     * @param value Validity flag.
     */
    public static EventMessage createIsValid(boolean value) {
        JsonObject data = new JsonObject();

        data.addProperty("value", value);
        return create("MESSAGE", "ISVALID", data);
    }

    /**
     * Create EventMessage for init method.
     *
     * @param value Init value.
     */
    public static EventMessage createInit(JsonObject value) {
        JsonObject data = new JsonObject();
        data.add("value", value);
        return create("MESSAGE", "INIT", data);
    }

    /**
     * Create EventMessage for init method.
     *
     * @param sord          Fully filled sord object, optional.
     * @param value         InitValue, optional.
     * @param approvedToken Approved Token.
     */
    public static EventMessage createInit(JsonObject sord, JsonObject value, String approvedToken) {
        JsonObject data = new JsonObject();
        if (sord != null) {
            data.add("sord", sord);
        }
        if (value != null) {
            data.add("value", value);
        }
        data.addProperty("approvedToken", approvedToken);
        return create("MESSAGE", "INIT", data);
    }

    /**
     * Create a custom message. The name of the message and it's structure
     * is not pre-defined, it could vary depending on the calling scenario.
     * If you need a pre-defined message you have to add a configuration
     * to the correct implementation of the "onCustomMessage" method in {@link MessageHandlerInterface}
     * and provide a type definition for the data here.
     *
     * @param name The name of the custom message.
     * @param data Message data.
     * @return EventMessage (custom EventMessage)
     */
    public static EventMessage createCustomMessage(String name, JsonObject data) {
        return create("CUSTOMMESSAGE", name, data);
    }

    /**
     * Create EventMessage for openMail method.
     *
     * @param to      Recipient.
     * @param subject Mail subject.
     * @param body    Mail body.
     */
    public static EventMessage createOpenMail(String to, String subject, String body) {
        JsonObject data = new JsonObject();
        data.addProperty("to", to);
        data.addProperty("subject", subject);
        data.addProperty("body", body);
        return create("MESSAGE", "OPENMAIL", data);
    }

    /**
     * Sends a standard message without any handling builtin the mehtod.
     *
     * @param name Name of message.
     * @param data Message data.
     * @return EventMessage (standard EventMessage)
     */
    public static EventMessage createStandardMessage(String name, JsonObject data) {
        return create("MESSAGE", name, data);
    }
}
