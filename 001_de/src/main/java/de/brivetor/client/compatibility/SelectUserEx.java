package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.userselection.UserSelectionDialog;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Ein Arbeitsplatzbenutzer kann mehrere andere Benutzer oder Benutzergruppen
 * auswählen, die dann in einer Auswahlliste zurückgegeben werden.
 * 
 * Gegeben:
 * <ul>
 * <li><code>flags</code> enthält die Auswahloptionen:
 * <ul>
 * <li>BIT0: Mehrfachauswahl möglich</li>
 * <li>BIT4: Auswahl von Benutzern</li>
 * <li>BIT5: Auswahl von Gruppen</li>
 * <li>BIT8: Eigenen Benutzernamen unterdrücken</li>
 * </ul>
 * </li>
 * </ul>
 * 
 * Gibt zurück: kommagetrennte Liste der Benutzer-IDs von ausgewählten Benutzern
 */
class SelectUserEx
{
    /**
     * An empty string means nothing was selected; it is also returned on cancel.
     */
    private static final BStr EMPTY = new BStr();

    private final Globals globals;
    private SelectFlags selectFlags;

    SelectUserEx(Int32 flags, Globals globals)
    {
        this.selectFlags = new SelectFlags(flags);
        this.globals = globals;
    }

    BStr execute()
    {
        UserSelectionDialog dialog = selectFlags.dialog(globals);
        List<de.brivetor.ix.client.UserName> users = dialog.doShow();
        if (users.isEmpty()) {
            return EMPTY;
        }
        return new BStr(ids(users));
    }

    /**
     * Example: users with IDs 5, 12 and 40 give "5,12,40" with no spaces and no trailing comma.
     */
    private String ids(List<de.brivetor.ix.client.UserName> users)
    {
        String[] ids = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            ids[i] = String.valueOf(users.get(i).getId());
        }
        return StringUtils.join(ids, ","); //$NON-NLS-1$
    }
}
