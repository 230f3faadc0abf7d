package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Interface of user management.
 * 
 *
 */
public interface IUser extends IDispatch {

    /**
     * COM identity; keep stable.
     */
    public static final String INTERFACE_IDENTIFIER = "{52daa6e6-4de2-4d68-bbc7-1fdb01693fb6}";

    /**
     * Returns the user name with the specified user id.
     * 
     * @param userId
     * @return user name
     */
    public BStr getUserNameEx(Int32 userId);
    
    /**
     * Returns all user names in the form "1^ECS Database Administrator"
     * 
     */
    public BStr getUserNames();
    
    /**
     * Returns all "user" groups in the form "2^ELO Administrators"
     * 
     */
    public BStr getGroupNames();

    /**
     * Checks if the given user id exists.
     * 
     * @param userId
     * @return whether the user ID exists or not
     */
    public VariantBool userIdExists(Int32 userId);

    /**
     * Checks if the given user name exists.
     * 
     * @param name
     * @return whether the user name exists or not
     */
    public VariantBool userNameExists(BStr name);
}
