/*
 * Builds the COM virtual method table that a Java server uses to expose a brand-dispatch
 * interface. It inherits the IDispatch entries set up by IDispatchVTBL and then appends one
 * callback per interface method. Every callback returns an HResult. Most are getters that hand
 * back one out-value through a Pointer: usually a BStr, an Int32 for getNavigateDispid, and a
 * VariantBool for getContentPartnerSelected. The setters take input arguments only. getMediaParams
 * mixes two inputs with one out-string. The base constructor must run before addMembers, so the
 * new slots land after the inherited ones.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * It declares no fields, so all state is held by the IDispatchVTBL base. Each instance is built
 * from one CoClassMetaInfo, and that object decides which coclass the table belongs to.
 */
public class IWMPBrandDispatchVTBL extends IDispatchVTBL
{
    /**
     * The metaInfo argument goes straight to the base constructor and is not checked here. A null
     * or wrong meta info only shows up in how the base class handles it.
     */
    public IWMPBrandDispatchVTBL(CoClassMetaInfo metaInfo)
    {
        // Java forces this call to come first. That is also what the layout needs, because the
        // base entries are registered before the appended ones, so each name below keeps its slot
        // after them.
        super(metaInfo);
        
        // Array order is slot order. Inserting, dropping or reordering an entry shifts every later
        // slot, and a client compiled against the interface would call the wrong method. Each
        // callback names its target by string, so renaming the Java method without changing the
        // string breaks that slot. The trailing number is the position of the out-parameter. It is
        // 0 for the single Pointer getters and 2 for getMediaParams, whose Pointer(BStr) follows
        // an IUnknownImpl and a BStr input. The setters pass their BStr or Int32 values by value
        // and carry no such index.
        addMembers( new VirtualMethodCallback[] {
        	new VirtualMethodCallback(this, "getFullServiceName",
        			new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        			new VirtualMethodCallback(this, "getFriendlyName",
        					new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        					new VirtualMethodCallback(this, "getGuideButtonText",
        							new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        							new VirtualMethodCallback(this, "getGuideButtonTip",
        									new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        									new VirtualMethodCallback(this, "getGuideMenuText",
        											new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        											new VirtualMethodCallback(this, "getGuideAccText",
        													new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        													new VirtualMethodCallback(this, "getTask1ButtonText",
        															new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        															new VirtualMethodCallback(this, "getTask1ButtonTip",
        																	new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																	new VirtualMethodCallback(this, "getTask1MenuText",
        																			new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																			new VirtualMethodCallback(this, "getTask1AccText",
        																					new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																					new VirtualMethodCallback(this, "getGuideUrl",
        																							new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																							new VirtualMethodCallback(this, "getTask1Url",
        																									new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																									new VirtualMethodCallback(this, "getImageLargeUrl",
        																											new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																											new VirtualMethodCallback(this, "getImageSmallUrl",
        																													new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																													new VirtualMethodCallback(this, "getImageMenuUrl",
        																															new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        																															new VirtualMethodCallback(this, "getInfoCenterUrl",
        																									        					new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        							                                                                    					new VirtualMethodCallback(this, "getAlbumInfoUrl",
        	        				                                                                                			new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        				                                                                                					new VirtualMethodCallback(this, "getBuyCDUrl",
        					                                                                                                			new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        					                                                                                                			new VirtualMethodCallback(this, "getHtmlViewUrl",
        							                                                                                                    	new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        							                                                                                                    	new VirtualMethodCallback(this, "getNavigateUrl",
        									                                                                                                		new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        									                                                                                                		new VirtualMethodCallback(this, "getCookieUrl",
        											                                                                                                	new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        											                                                                                                	new VirtualMethodCallback(this, "getDownloadStatusUrl",
        													                                                                                        	new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
     	    				                                             		  		                         	                                   					new VirtualMethodCallback(this, "getColorPlayer",
    	        				                                                                                			new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
    	        				                                                                                			new VirtualMethodCallback(this, "getColorPlayerText",
    		        				                                                                                    		new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
    		        				                                                                                    		new VirtualMethodCallback(this, "getNavigateDispid",
    			        				                                                                                    	new HResult(), new Parameter[]{ new Pointer(new Int32()) }, 0),
    			        				                                                                                    	new VirtualMethodCallback(this, "getNavigateParams",
    				        				                                                                                    	new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
    				        				                                                                                    	new VirtualMethodCallback(this, "getNavigatePane",
    					        				                                                                                    new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
    					        				                                                                                    new VirtualMethodCallback(this, "getSelectedPane",
    						        				                                                                                new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
    						        				                                                                                new VirtualMethodCallback(this, "setSelectedPane",
    							        				                                                                                new HResult(), new Parameter[]{ new BStr() }),
    							        				                                                                                new VirtualMethodCallback(this, "setNavigateProps",
    								        				                                                                                new HResult(), new Parameter[]{ new BStr(), new Int32(), new BStr() }),
   	    				                                             		  		                         	                                   			 	new VirtualMethodCallback(this, "getMediaParams",
   	        				                                                                                			new HResult(), new Parameter[]{ new IUnknownImpl(), new BStr(), new Pointer(new BStr()) }, 2),
   	        				                                                                                			new VirtualMethodCallback(this, "setSelectedTask",
   		        				                                                                                    		new HResult(), new Parameter[]{ new Int32() }),
   		        				                                                                                    		new VirtualMethodCallback(this, "getContentPartnerSelected",
   	        		        				                                                                                    new HResult(), new Parameter[]{ new Pointer(new VariantBool()) }, 0)
        });
    }
}
