package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Interface for managing an archive object using its properties fields.
 * <p>
 * The basic steps for setting properties are "prepareObject()", setXXX(), ..., "commitObject()".
 * </p>
 * 
 *
 */
public interface IObjectProperties extends IDispatch {

	/**
	 * COM identity; keep stable.
	 */
	public static final String INTERFACE_IDENTIFIER = "{7f977427-1ccf-470c-abd7-b5c85cb688c5}";
	
    /**
     * Prepares the object with the given ID for reading and setting its properties.
     * @param objectId
     * @return whether the operation succeeded
     */
	public VariantBool prepareObject(Int32 objectId);
	
	/**
	 * The setters change the object last passed to prepareObject and only take effect after
	 * commitObject.
	 */
	public VariantBool setDescription(BStr value);
	
	public VariantBool setMaskId(Int32 value);
	
	/**
	 * The index selects the field of the object's mask.
	 */
	public VariantBool setIndexField(Int32 index, BStr value);
	
	public VariantBool setName(BStr value);
	
    /**
     * Writes all values set since prepareObject in one step.
     */
    public VariantBool commitObject();

    /**
     * Get index field of object being prepared
     */
    public BStr getIndexField(Int32 index, Int32 line);
    
    /**
     * Get owner and ACL info of object being prepared
     * @param retentionPolicy
     * @return owner and ACL info
     */ 
    BStr getObjAclEx(Int32 retentionPolicy);
    
    /**
     * Set owner and ACL info of object being prepared
     * @param info
     * @return whether the operation succeeded
     */
    VariantBool setObjAcl2(BStr info);
    
    /**
     * Set owner and ACL info of object being prepared
     * @param info
     */
    void setObjAcl(BStr info);
}
