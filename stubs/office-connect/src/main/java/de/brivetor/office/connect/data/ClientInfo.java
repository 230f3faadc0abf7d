// Stand-in for de.brivetor.office.connect.data.ClientInfo: what the client tells a mobile device about itself.
package de.brivetor.office.connect.data;

public class ClientInfo {
    private String userName;
    private String eloType;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEloType(String eloType) {
        this.eloType = eloType;
    }
}
