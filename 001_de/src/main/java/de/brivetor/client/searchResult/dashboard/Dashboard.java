/*
 * Holds a dashboard as an id and a display name, and loads the dashboards of one form group from
 * the server's REST plug-in. getDashboards sends a GET request, keeps only the response objects
 * whose main type is the dashboard type string, and turns each of them into an instance. Instances
 * are equal by id alone but sort by display name.
 */
package de.brivetor.client.searchResult.dashboard;

import com.google.gson.JsonObject;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.rest.IXRestPlugIn;

import java.net.URI;
import java.net.URL;
import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Dashboard implements Comparable<Dashboard> {

    private static Log log = LogFactory.getLog(Dashboard.class);

    private String id;
    private String displayName;

    /**
     * Hash and equality use only the id, so two entries with the same id and different titles
     * count as one in sets and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dashboard)) {
            return false;
        }
        Dashboard other = (Dashboard) obj;
        return Objects.equals(id, other.id);
    }

    public Dashboard(String id, String displayName) {
        super();
        this.id = id;
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return "Dashboard [id=" + id + ", displayName=" + displayName + "]";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the dashboards in the order the response lists them. Any failure, such as a bad URI,
     * a failed request, a missing data or objects member, or a type value that is not a string, is
     * logged and gives an empty list.
     */
    public static List<Dashboard> getDashboards(final Workspace workspace,final String maskGUId) {
        try {
            String lang = Locale.getDefault().toLanguageTag();
            // For a German default locale the query reads
            // ?lang=de-DE&groupId=<maskGUId>&translated=true, and the group id is appended as
            // given.
            URL url = (new URI(IXRestPlugIn.getPluginUrl(workspace.getConnectionInfo())
                    .append("forms/api/editor/dashboards").append("?lang=").append(lang)
                    .append("&groupId=")
                    .append(maskGUId).append("&translated=true").toString())).toURL();
            JsonObject response = IXRestPlugIn.sendRequest(workspace.getConnectionInfo(),
                    url, "GET", null);
            return response.getAsJsonObject("data").getAsJsonObject("objects").entrySet().stream().filter(e -> {
                JsonObject jsonObj = e.getValue().getAsJsonObject();
                if (jsonObj.has("main")) {
                    JsonObject main = jsonObj.getAsJsonObject("main");
                    return main.has("is") && main.get("is").getAsString().equals("elo.forms.analytics.Dashboard");
                } else {
                    return false;
                }
            }).map(e -> {
                String id = e.getKey();
                String displayName = id;
                // The title is read from the entry object itself, not from its main child. Without
                // a title, the id is used as the display name.
                JsonObject main = e.getValue().getAsJsonObject();
                if (main.has("title")) {
                    displayName = main.get("title").getAsString();
                }
                return new Dashboard(id, displayName);
            }).toList();
        } catch (Exception exc) {
            log.warn("failed to read dashboards", exc);
            return Collections.emptyList();
        }
    }

    @Override
    public int compareTo(final Dashboard o) {
        return Collator.getInstance().compare(getDisplayName(), o.getDisplayName());
    }
}
