/*
 * Serializable data model for one action definition: its id, a label and hint, the context it
 * applies to (masks, item types, workspaces and metadata search filters), client display settings
 * such as ribbon placement, the users it targets, and the app and trigger URLs it holds. The
 * nested classes form a tree rooted here. The outer class, ClientInfo and RibbonPosition change
 * through setters, while most other nested classes take their values only through constructors.
 * Several getters turn null collections into empty unmodifiable ones, or null flags and positions
 * into false or -1.
 */
package de.brivetor.client.ioutil.flows;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ActionDefinition implements Serializable {
	private static final long serialVersionUID = 4383536799951063377L;
	/**
	 * Whatever the caller passes in; nothing here generates the id or checks it for uniqueness.
	 */
	private UUID id;
	private String label;
	private String hint;
	private Context context;
	private ClientInfo clientInfo;
	private List<User> users;
	private Actions actions;
	
	@SuppressWarnings("unused")
	private ActionDefinition() {
	}
	
	/**
	 * Creates a new action definition with an unique ID
	 * @param id   The ID of the definition
	 */
	public ActionDefinition(UUID id) {
		// Chaining to the private constructor only leaves the other fields null until their
		// setters run.
		this();
		this.id = id;
	}

	public UUID getId() {
		return id;
	}
	
	public void setId(UUID id) {
		this.id = id;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getHint() {
		return hint;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}

	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context; 
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	/**
	 * Returned as stored, without the null-to-empty and unmodifiable wrapping that Context uses,
	 * so this can be null and is the same list the setter received.
	 */
	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	public Actions getActions() {
		return actions;
	}

	public void setActions(Actions actions) {
		this.actions = actions;
	}

	/**
	 * Has no setters; its collection getters wrap the stored fields in unmodifiable views and
	 * return empty collections for null fields, while getMetadata may return null.
	 */
	public static class Context implements Serializable {
		private static final long serialVersionUID = 7460930438395695948L;
		private List<Mask> masks;
		private Set<Type> types;
		private Metadata metadata;
		private Set<Workspaces> workspaces;
		
		@SuppressWarnings("unused")
		private Context() {
		}
		
		public Context(List<Mask> masks, Set<Type> types, Set<Workspaces> workspaces, Metadata metadata) {
			this();
			this.masks = masks;
			this.types = types;
			this.workspaces = workspaces;
			this.metadata = metadata;
		}
		
		public List<Mask> getMasks() {
			if(masks!=null) {
				// The view is read-only, but later changes to the list passed to the constructor
				// still show through it.
				return Collections.unmodifiableList(masks);
			}
			return Collections.emptyList();
		}

		public Set<Type> getTypes() {
			if(types!=null) {
				return Collections.unmodifiableSet(types);
			}
			return Collections.emptySet();
		}

		public Set<Workspaces> getWorkspaces() {
			if(workspaces!=null) {
				return Collections.unmodifiableSet(workspaces);
			}
			return Collections.emptySet();
		}

		public Metadata getMetadata() {
			return metadata;
		}

		/**
		 * Holds a search mode together with its filters; unlike Context, getSearchFilter returns
		 * the stored list as is, possibly null.
		 */
		public static class Metadata implements Serializable {
			private static final long serialVersionUID = 2664977313492439353L;
			private SearchMode searchMode;
			private List<SearchFilter> searchFilter;

			@SuppressWarnings("unused")
			private Metadata() {
			}
			
			public Metadata(SearchMode searchMode, List<SearchFilter> searchFilter) {
				this();
				this.searchMode = searchMode;
				this.searchFilter = searchFilter;
			}
			
			public SearchMode getSearchMode() {
				return searchMode;
			}

			public List<SearchFilter> getSearchFilter() {
				return searchFilter;
			}

			public enum SearchMode {
				AND, OR
			}
			
			public static class SearchFilter implements Serializable {
				private static final long serialVersionUID = -175694855338774154L;
				private String aspectAssocName;
				private String aspectLineName;
				private CompareMode compareMode;
				private List<String> values;
				
				@SuppressWarnings("unused")
				private SearchFilter() {
				}
				
				public SearchFilter(String aspectAssocName, String aspectLineName, CompareMode compareMode, List<String> values) {
					this();
					this.aspectAssocName = aspectAssocName;
					this.aspectLineName = aspectLineName;
					this.compareMode = compareMode;
					this.values = values;
				}
				
				public String getAspectAssocName() {
					return aspectAssocName;
				}

				public String getAspectLineName() {
					return aspectLineName;
				}

				public CompareMode getCompareMode() {
					return compareMode;
				}

				public List<String> getValues() {
					return values;
				}

				@Override
				public String toString() {
					// With assoc name a, line name b, EQUALS and values [x, y], this renders "a.b
					// EQUALS [x,y]"; without an assoc name, the prefix and dot are dropped. A null
					// line name or mode prints as "null", while a null values list makes
					// String.join throw NullPointerException.
					return ("" + (aspectAssocName != null ? (aspectAssocName+".") : ""))
							+ aspectLineName + " " + compareMode + " [" + String.join(",", values) + "]";
				}
				
				public enum CompareMode {
					EQUALS, CONTAINS
				}
			}
		}
		
		public static class Mask implements Serializable {
			private static final long serialVersionUID = -7088740496777784617L;
			private String maskName;

			@SuppressWarnings("unused")
			private Mask() {
			}
			
			public Mask(String maskName) {
				this();
				this.maskName = maskName;
			}
			
			public String getMaskName() {
				return maskName;
			}
		}
		
		public static class Workspaces implements Serializable {
			private static final long serialVersionUID = -1763868827057517017L;

			private String templateId;
			/**
			 * Field name kept as it stands; the getter never returns null.
			 */
			private List<String> excludetInstances;
			
			@SuppressWarnings("unused")
			private Workspaces() {
			}
			
			public Workspaces(String templateId, List<String> excludetInstances) {
				this();
				this.templateId = templateId;
				this.excludetInstances = excludetInstances;
			}
			
			public String getTemplateId() {
				return templateId;
			}

			public List<String> getExcludetInstances() {
				// Read-only view when set, and an empty list for null.
				if(excludetInstances != null) {
					return Collections.unmodifiableList(excludetInstances);
				}
				return Collections.emptyList();
			}
		}
		
		public enum Type {
			FOLDER, DOCUMENT
		}
		
	}
	
	/**
	 * Unlike its siblings, has only the implicit public constructor plus setters, so every field
	 * starts null.
	 */
	public static class ClientInfo implements Serializable {
		private static final long serialVersionUID = -1327995209347788822L;

		private Boolean tile;
		private Ribbon ribbon;
		private String icon;
		
		public Boolean isTile() {
			// Null reads as false, so this never returns null even though its type is Boolean.
			return tile!=null ? tile : false;
		}

		public void setTile(Boolean tile) {
			this.tile = tile;
		}

		public Ribbon getRibbon() {
			return ribbon;
		}

		public void setRibbon(Ribbon ribbon) {
			this.ribbon = ribbon;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public static class Ribbon implements Serializable {
			private static final long serialVersionUID = 4625983550717024370L;
			private List<RibbonPosition> positions;

			@SuppressWarnings("unused")
			private Ribbon() {
			}
			
			public Ribbon(List<RibbonPosition> positions) {
				this();
				this.positions = positions;
			}
			
			/**
			 * Null positions become an empty list, so callers can iterate without a null check.
			 */
			public List<RibbonPosition> getPositions() {
				if(positions!=null) {
					return Collections.unmodifiableList(positions);
				}
				return Collections.emptyList();
			}
			
			/**
			 * Tab and group are fixed by the two-argument constructor; position and pinning are
			 * optional and set afterwards. The public no-argument constructor leaves tab and group
			 * null.
			 */
			public static class RibbonPosition implements Serializable {
				private static final long serialVersionUID = 1479248865693669274L;
				private Tab tab;
				private Group group;
				private Integer position;
				private Boolean notPinned;
				
				public RibbonPosition() {
				}
				
				public RibbonPosition(Tab tab, Group group) {
					this();
					this.tab = tab;
					this.group = group;
				}
				
				public Tab getTab() {
					return tab;
				}

				public Group getGroup() {
					return group;
				}

				public int getPosition() {
					// -1 marks an unset position: an entry built from just a tab and a group
					// reports -1 until setPosition is called, and setPosition(null) restores -1.
					return position!=null ? position : -1;
				}

				public void setPosition(Integer position) {
					this.position = position;
				}

				public Boolean isNotPinned() {
					// Null counts as false; only an explicit TRUE yields true.
					return notPinned!=null && notPinned;
				}

				public void setNotPinned(Boolean notPinned) {
					this.notPinned = notPinned;
				}

				/**
				 * Tab, group and ribbon entry each carry their own position, all with the same -1
				 * default.
				 */
				public static class Tab implements Serializable {
					private static final long serialVersionUID = -5421743411873222564L;
					private Type type;
					private String id;
					private String label;
					private Integer position;

					@SuppressWarnings("unused")
					private Tab() {
					}
					
					/**
					 * Type and id are fixed here; label and position stay null until their setters
					 * run.
					 */
					public Tab(Type type, String id) {
						this();
						this.type = type;
						this.id = id;
					}

					public Type getType() {
						return type;
					}

					public String getId() {
						return id;
					}

					public String getLabel() {
						return label;
					}

					public void setLabel(String label) {
						this.label = label;
					}

					public int getPosition() {
						return position!=null ? position : -1;
					}

					public void setPosition(Integer position) {
						this.position = position;
					}

					public enum Type {
						STANDARD,
						CONTEXT,
						CUSTOM,
						WORKSPACE
					}
				}
				
				/**
				 * Same shape as Tab, but its Type offers only STANDARD and CUSTOM, without CONTEXT
				 * or WORKSPACE.
				 */
				public static class Group implements Serializable {
					private static final long serialVersionUID = -4302939173623524714L;
					private Type type;
					private String id;
					private String label;
					private Integer position;

					@SuppressWarnings("unused")
					private Group() {
					}
					
					public Group(Type type, String id) {
						this();
						this.type = type;
						this.id = id;
					}
					
					public Type getType() {
						return type;
					}

					public String getId() {
						return id;
					}
					public String getLabel() {
						return label;
					}

					public void setLabel(String label) {
						this.label = label;
					}

					public int getPosition() {
						return position!=null ? position : -1;
					}

					public void setPosition(Integer position) {
						this.position = position;
					}

					public enum Type {
						STANDARD,
						CUSTOM
					}
				}
			}
		}
	}
	
	/**
	 * Only app is set by a constructor; no constructor or setter here assigns trigger, so on an
	 * instance built through the public constructor getTrigger returns null.
	 */
	public static class Actions implements Serializable {
		private static final long serialVersionUID = 4530757168260151519L;

		private App app;
		private Trigger trigger;

		@SuppressWarnings("unused")
		private Actions() {
		}

		public Actions(App app) {
			this();
			this.app = app;
		}

		public App getApp() {
			return app;
		}

		public Trigger getTrigger() {
			return trigger;
		}

		public static class App implements Serializable {
			private static final long serialVersionUID = 510672954362269576L;

			private String url;

			@SuppressWarnings("unused")
			private App() {
			}

			public App(String url) {
				this();
				this.url = url;
			}

			public String getUrl() {
				return url;
			}
		}

		public static class Trigger implements Serializable {
			private static final long serialVersionUID = 510672954362269576L;

			private String url;

			@SuppressWarnings("unused")
			private Trigger() {
			}

			public Trigger(String url) {
				this();
				this.url = url;
			}

			public String getUrl() {
				return url;
			}
		}
	}
	
	/**
	 * Pairs a name with a Type, both fixed at construction, with no setters.
	 */
	public static class User implements Serializable {
		private static final long serialVersionUID = 342113974669010561L;
		
		private String name;
		private Type type;
		
		@SuppressWarnings("unused")
		private User() {
		}

		public User(String name, Type type) {
			this();
			this.name = name;
			this.type = type;
		}
		
		public String getName() {
			return name;
		}
		
		public Type getType() {
			return type;
		}
		
		/**
		 * The constants are named in mixed case, User and Group, so the constant User shares its
		 * simple name with the enclosing class.
		 */
		public enum Type {
			User, Group
		}
	}
}
