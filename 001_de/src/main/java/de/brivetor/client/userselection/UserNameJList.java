package de.brivetor.client.userselection;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ListModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Eigene JList, zur Anzeige der ausgewaehlten UserNameData und GroupNameData
 * Objekte.
 */
public class UserNameJList extends RolloverList<UserName> {
    private static final long serialVersionUID = 6883643125309163058L;
    private static Log        log              = LogFactory.getLog(UserNameJList.class);

    /**
     * Installs an empty AbstractListListModel; every method below casts getModel() back to that
     * type, so replacing the model with another ListModel breaks them with a ClassCastException.
     */
    public UserNameJList(ConnectionInfo connectionInfo) {
        super.setModel(new AbstractListListModel<>());
        setCellRenderer(new UserInfoCellRenderer<>(connectionInfo));
        // With focus traversal keys disabled, Tab and Shift+Tab reach the list's own key handling
        // instead of moving focus.
        setFocusTraversalKeysEnabled(false);
    }

    /**
     * aclItems must not be null: addAclItems reads its length before any check.
     */
    public UserNameJList(AclItem[] aclItems, ConnectionInfo connectionInfo) {
        this(connectionInfo);
        addAclItems(aclItems, connectionInfo);
    }

    /**
     * Fuegt UserName Objekte in die Liste ein. Existieren in der Liste bereits
     * diese UserNameData Objekte, werden sie nicht mehrmals hinzugefuegt.
     * 
     * @param userNames
     *            UserNameData Objekte, die in die Liste eingefuegt werden
     *            sollen
     */
    public void addUserNames(UserName[] userNames) {
        // Merges the new entries into the set built by getListData, so names already shown, or
        // repeated in userNames, end up in the list only once.
        log.debug("called");
        if (userNames == null) {
            log.debug("userName is null, execution will be aborted");
            return;
        }
        @SuppressWarnings("unchecked")
        AbstractListListModel<UserName> listModel = (AbstractListListModel<UserName>) getModel();

        // liste um neue elemente erweitern
        Collection<UserName> currData = getListData();

        for (UserName userName : userNames) {
            currData.add(userName);
        }

        // The model is rebuilt from the merged set, so the list shows the set's order, not the
        // order the names were added in.
        listModel.setData(currData);
    }

    /**
     * Fuegt UserName Objekte in die Liste ein. Existieren in der Liste bereits
     * diese UserNameData Objekte, werden sie nicht mehrmals hinzugefuegt. Die
     * Position, an denen die Objekte eingefuegt werden sollen, ist obsolet.
     * 
     * @param userNames
     *            UserNameData Objekte, die in die Liste eingefuegt werden
     *            sollen
     * @param index
     *            ehemals Position, an der die Objekte in der Liste eingefuegt
     *            werden sollen
     */
    public void addUserNames(UserName[] userNames, int index) {
        addUserNames(userNames);
    }

    /**
     * Each ACL item is resolved through the connection's list cache by its id; the result goes
     * into the list as returned, including a null from the cache.
     */
    private void addAclItems(AclItem[] aclItems, ConnectionInfo connectionInfo) {
        log.debug("called");
        Collection<UserName> userNames = new ArrayList<>(aclItems.length);

        // user nach acl items durchsuchen
        for (AclItem aclItem : aclItems) {
            // user/gruppe holen (group or user)
            userNames.add(connectionInfo.getListCache().getUserName(aclItem.getId()));
        }

        // Daten in die Liste einfuegen
        addUserNames(userNames.toArray(new UserName[aclItems.length]));
    }

    /**
     * Entfernt UserName Objekte aus der Liste.
     * 
     * @param userNames
     *            UserNameData Objekte, die aus der Liste entfernt werden sollen
     */
    public void removeUserNames(UserName[] userNames) {
        log.debug("called");
        if (userNames == null) {
            log.debug("userName is null, execution will be aborted");
            return;
        }
        @SuppressWarnings("unchecked")
        AbstractListListModel<UserName> listModel = (AbstractListListModel<UserName>) getModel();
        // Removes straight from the collection the model returns, then hands it back through
        // setData so the model can refresh.
        Collection<UserName> currData = listModel.getData();
        // Becomes true as soon as userNames has at least one element, whether or not anything
        // matched, so any non-empty call clears the selection.
        boolean removed = false;
        for (UserName userName : userNames) {
            currData.remove(userName);
            removed = true;
        }
        // Liste setzen
        listModel.setData(currData);
        // Selektion aufheben
        if (removed) {
            this.clearSelection();
        }
    }

    /**
     * Entfernt alle UserNameData Objekte aus der Liste.
     */
    public void removeAllUserNames() {
        log.debug("called");
        @SuppressWarnings("unchecked")
        AbstractListListModel<UserName> listModel = (AbstractListListModel<UserName>) getModel();
        listModel.clearData();

        // Fires a selection event by hand so listeners see the now-empty list; clearData alone is
        // not shown to do this.
        fireSelectionValueChanged(0, 0, false);
    }

    /**
     * Setzt den Inhalt der Liste. Die bestehende wird dabei ueberschrieben.
     * Enthaelt <code>userNames</code> doppelte Eintraege, so werden diese
     * automatisch daraus entfernt.
     * 
     * @param userNames
     *            Die Daten fuer diese Liste
     */
    public void setUserNames(UserName[] userNames) {
        log.debug("called");

        if (userNames == null) {
            log.debug("userNames is null, execution will be aborted");
            return;
        }

        // Duplicates are judged by the set UserNameHelper.createUserNameSet builds, not by array
        // identity.
        Collection<UserName> uniques = UserNameHelper.createUserNameSet();

        // Dupletten rausfiltern
        for (UserName userName : userNames) {
            uniques.add(userName);
        }

        @SuppressWarnings("unchecked")
        AbstractListListModel<UserName> listModel = (AbstractListListModel<UserName>) getModel();
        listModel.setData(uniques);
    }

    /**
     * @return Alle selektierten UserNameData und GroupNameData Objekte dieser
     *         Liste
     */
    public UserName[] getSelectedUserNames() {
        log.debug("called");
        return getSelectedValuesList().toArray(new UserName[0]);
    }

    /**
     * Liefert alle Eintraege als Array in einer sortierten Liste.
     * 
     * @return Sortierte Eintraege.
     */
    public UserName[] getUserNamesSorted() {
        return getListData().toArray(new UserName[0]);
    }

    /**
     * Liefert alle Eintraege in der Reihnefolge, in der Sie in der Liste
     * vorliegen.
     * 
     * @return Unsortierte Eintraege.
     */
    public UserName[] getUserNamesUnsorted() {
        return getUnsortedListData().toArray(new UserName[0]);
    }

    /**
     * 
     * @return <code>true</code> wenn die Liste leer ist, andernfalls
     *         <code>false</code>.
     */
    public boolean isEmpty() {
        // getUserNamesSorted never returns null here, so only the length test decides; the set is
        // built twice.
        return getUserNamesSorted() == null ? true : getUserNamesSorted().length == 0;
    }

    /**
     * Besorgt eine Collection mit allen User/GroupData Objekte in der
     * Reihenfolge, in der sie in der Liste angezeigt werden.
     * 
     * @return ArrayList mit allen User/GroupData Objekte in der Reihenfolge, in
     *         der sie in der Liste angezeigt werden
     */
    protected ArrayList<UserName> getUnsortedListData() {
        log.debug("called");
        ArrayList<UserName> list = new ArrayList<>();
        ListModel<UserName> model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            list.add(model.getElementAt(i));
        }
        return list;
    }

    /**
     * Besorgt eine Collection mit allen User/GroupData Objekte.
     * 
     * @return Collection mit allen User/GroupData Objekte, die Collection ist
     *         sortiert
     */
    public Collection<UserName> getListData() {
        log.debug("called");
        Collection<UserName> collection = UserNameHelper.createUserNameSet();

        ListModel<UserName> model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            collection.add(model.getElementAt(i));
        }
        return collection;
    }

    /**
     * Prueft, ob die Liste den uebergebenen Usernamen enthaelt.
     *
     * @param userName
     *            der Username
     * @return <code>true</code> wenn der uebergebene Username in der Liste
     *         vorhanden ist. Andernfalls <code>false</code>
     */
    public boolean containsUserName(String userName) {
        log.debug("userName=" + userName);
        UserName currUserName;
        ListModel<UserName> model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            currUserName = model.getElementAt(i);
            if (currUserName.getName().equals(userName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selektiert die UserNameData bzw. GroupNameData Objekte in dieser Liste.
     * 
     * @param userNames
     *            Die zu selektierenden Objekte
     */
    public void selectUserNames(UserName[] userNames) {
        log.debug("called");
        if (userNames == null || userNames.length == 0) {
            log.debug("no userNames, execution will be aborted");
            return;
        }

        // Each matching row is selected on its own; if nothing matches, nothing is selected.
        int i, count;
        UserName currUserName;

        this.clearSelection();

        ListModel<UserName> model = getModel();

        for (i = 0; i < userNames.length; i++) {
            for (count = 0; count < model.getSize(); count++) {
                currUserName = model.getElementAt(count);

                // Matching is by id, not by name or equals.
                if (currUserName.getId() == userNames[i].getId()) {
                    getSelectionModel().addSelectionInterval(count, count);
                    break;
                }
            }
        }
    }

    /**
     * Liefert die zu den uebergebenen User/GroupName Objekte zugehoerigen
     * Listenpositionen in dieser UserNameJList.
     * 
     * @param userNames
     *            UserNameData und GroupNameData Objekte, deren Listenposition
     *            in der Liste liegt, bzw. liegen
     * @return Indizes aller User/GroupName Objekte, bzw. ein leeres Array,
     *         wenn keine Objekte uebergeben wurden
     */
    public int[] getUserNameIndices(UserName[] userNames) {
        log.debug("called");
        int[] returnArray = new int[userNames == null ? 0 : userNames.length];
        if (userNames == null || userNames.length == 0) {
            log.debug("no userNames, execution will be aborted");
            return returnArray;
        }

        int i, count;
        UserName currUserName;
        ListModel<UserName> model = getModel();
        for (i = 0; i < userNames.length; i++) {
            for (count = 0; count < model.getSize(); count++) {
                currUserName = model.getElementAt(count);
                if (currUserName.getId() == userNames[i].getId()) {
                    returnArray[i] = count;
                    break;
                }
            }
        }
        return returnArray;
    }
}
