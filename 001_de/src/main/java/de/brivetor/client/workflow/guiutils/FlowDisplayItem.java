/*
 * Renders one workflow node as an HTML-labelled Swing tile on the flow designer canvas and paints
 * its background, border and status frame. The constructor stores the node, diagram, type-constant
 * object, listener and dialog, then initializeDisplayLabel places the tile through setZoom, which
 * calls showText to build the description. While showText runs, its append helpers set hasFlags,
 * isActivated, hasTimedOut and hasTerminateDate. paintComponent reads those flags through
 * setNodeFlags to pick the frame colour, so the text must be built before painting for the frame
 * to match the node. In contrast mode, selection and hover change the text colour and rebuild the
 * text.
 */
package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.departmentgroup.helper.DepartmentGroupHelper;
import de.brivetor.client.workflow.helper.NodeTypeIconsHelper;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowDisplayItem extends JLabel {

	private static final long serialVersionUID = 1298372645058143272L;
	private static Log log = LogFactory.getLog(FlowDisplayItem.class);
	
	/**
	 * Supplies the translated labels for the flow-owner and superior placeholder users.
	 */
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
		
	private Workspace workspace;
	/**
	 * Adds 5 pixels of padding above and below and 6 at the sides, inside the frame drawn in
	 * paintComponent.
	 */
	private Border simpleBorder = BorderFactory.createEmptyBorder(5, 6, 5, 6);
	//FlowNode

	private WFNode node;
	private WFDiagram flow;
	private WFNodeC nodeC;
	private MouseInputListener mouseListener;
	private FlowDesignDialog flowDesignDlg;
	/**
	 * When true, the node sits at half its position, its description moves to the tooltip, and
	 * getPreferredSize skips the minimum width.
	 */
	private boolean zoom;
	
	/**
	 * Set only when the node has an enter date; it selects the coloured status frame in
	 * setNodeFlags instead of the plain one.
	 */
	private boolean hasFlags = false;
	/**
	 * Starts true and is cleared by appendNodeFinalizedDate when the node has an exit date or
	 * isNext is 0.
	 */
	private boolean isActivated = true;
	private boolean hasTimedOut = false;
	private boolean isSelected = false;
	private boolean isPersonNode = false;
	private boolean hasTerminateDate = false;
	
	/**
	 * Unscaled; getPreferredSize passes it through ELODPIScaler before comparing. 161 is 8*20+1,
	 * so it already lies on the width grid.
	 */
	public static final int MIN_WIDTH = 161;

	/**
	 * Kept so setLabelIcon can put it back after a PDF paint has replaced the label icon with a
	 * flattened copy.
	 */
	private Icon originalNodeIcon;
	
	private boolean paintPDF = false;
	
	private boolean isHovered;
	
	/**
	 * Written into the HTML as a CSS colour, so changing it has no effect until showText runs
	 * again.
	 */
	private Color foreGroundColor = ELOColors.label;
	
	/**
	 * Every field must be assigned before initializeDisplayLabel, which reads node, flow, nodeC
	 * and the dialog.
	 */
	public FlowDisplayItem(Workspace workspace, 
		WFNode node, WFDiagram flow, WFNodeC nodeC, boolean zoom, MouseInputListener mouseListener, FlowDesignDialog flowDesignDlg) {
		this.workspace=workspace;
		this.node = node;
		this.flow = flow;
		this.nodeC = nodeC;
		
		this.mouseListener = mouseListener;
		this.flowDesignDlg=flowDesignDlg;
		this.zoom = zoom;
		
		initializeDisplayLabel();
	}
	
	private  void initializeDisplayLabel(){
		log.debug("called");
		
		// setZoom places the tile and calls showText, so the text exists before getPreferredSize
		// measures it below.
		setZoom(zoom);
		
		setBorder(simpleBorder);
		
		setVisible(true);
		
		setOpaque(false);
	    // In contrast mode this resets the text colour to ELOColors.label and rebuilds the text.
	    setSelected(false);


		setOriginalNodeIcon();
	    
	    setIcon(originalNodeIcon);
	    
	    // Width is snapped to the grid by getPreferredSize; the location was already set by
	    // setZoom.
	    setSize(getPreferredSize());
	    
	    // align the text with the top of the icon
	    setVerticalTextPosition(SwingConstants.TOP);
	    
	    // One listener object handles both clicks and drags.
	    addMouseListener(mouseListener);
	    addMouseMotionListener(mouseListener);
	    
	    // key events go to the dialog
	    addKeyListener(flowDesignDlg);
	}
	
	/**
	 * format a given number of minutes as a string
	 * @param duration
	 * @return Duration in format DD:HH:MM
	 */
	public static String fmtDuration(int duration) {
		// Zero or negative input yields an empty string. Fields are not zero-padded. Example: 1530
		// gives 1 day (1440), remainder 90 gives 1 hour and 30 minutes, so "1:1:30".
		if (duration > 0) {
			StringBuffer fmt = new StringBuffer(20);
			fmt.append(duration/1440); // days
			fmt.append(":");
			duration = duration%1440;
			fmt.append(duration/60); // hours
			fmt.append(":");
			duration = duration%60;
			fmt.append(duration); // minutes
			return fmt.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * convert textual duration in D:H:M into total duration in minutes
	 * @param durationText
	 * @return total duration in minutes
	 */
	public static int getDuration(String durationText) {
		log.debug("called");
        // An empty or null text counts as no duration.
        if (durationText == null || durationText.length() == 0) {
			return 0;
		}
    	// Parts are read as days:hours:minutes. Missing or empty parts count as 0, and parts after
    	// the third are ignored. A non-numeric part is logged and counts as 0. Example: "2:3"
    	// gives 2*1440 + 3*60 = 3060.
    	String[] items = durationText.split(":");
    	int[] values = new int[3];
    	for (int i = 0; i < 3; i++) {
    		values[i] = 0;
    		if (i < items.length) {
    			try {
    				String durationPart = items[i];
    				log.debug("durationPart="+durationPart);
    				if( !durationPart.equals("") ) {
    					values[i] = Integer.parseInt(durationPart);
    				}
    			} catch (Exception ex) {
    				log.warn("Exception formatting duration: " + durationText + " : ", ex);
    			}
    		}
    	}
    	return values[0]*1440 + values[1]*60 + values[2];
	}
	
		
	public void showText(){
	
		int nodeType = node.getType();
		String activated = node.getEnterDateIso();
		String finalized = node.getExitDateIso();
		String condition = node.getYesNoCondition();
		// getRGB packs alpha in the top byte. For an opaque colour the hex string has eight
		// digits, and substring(2) keeps RRGGBB.
		String foreGroundColorString = "#" + Integer.toHexString(foreGroundColor.getRGB()).substring(2);
		int isNext = node.getIsNext();
		
		StringBuffer desc = new StringBuffer(100);
		
		// The bold tag opened here is closed by appendNodeName.
		desc.append("<html><p style=\"color:"+foreGroundColorString+";\"><b>");
		
		// The order of these calls is the order of the lines in the label. Some calls also set the
		// status flags read when painting.
		appendNodeName(nodeType, desc);
	    
		appendNodeUser(desc);
	    
		appendNodeDuration(nodeType, desc, activated, finalized);
	    
		appendNodeActivateDate(nodeType, activated, desc);
	    
		appendNodeDeferDate(desc);
	    
		appendNodeFinalizedDate(nodeType, finalized, desc, isNext);
	    
		appendNodeCondition(nodeType, condition, desc);
		
		appendNodeFlowsInfo(desc);
		
		appendNodeReturnValue(nodeType, node.getReturnValue(), desc);
        
		setNodeDescriptionText(desc);
		
		// The text height changes with the content, so the tile is resized after each rebuild.
		setSize(getPreferredSize());
	}
	
	public void setOriginalNodeIcon() {
		log.debug("called");
		
		// Type 2 marks a person node. setNodeFlags uses this to show the aborted colour when such
		// a node ended without a shown end date.
		isPersonNode = node.getType() == 2;
		
	    originalNodeIcon = NodeTypeIconsHelper.getImageIconForNode(workspace, node, workflowText).getNodeIcon();
	    
		repaint();
	}
	
	//name in the middle
	private void appendNodeName(int nodeType, StringBuffer desc) {
		// A begin node shows the diagram's name instead of its own. Both names are HTML-encoded.
		final int TYPE_BEGIN = nodeC.getTYPE_BEGINNODE();
		
		if( nodeType == TYPE_BEGIN) {
			String name = StringUtils.encodeHTML(flow.getName());
	     	desc.append(name);
		} else {
			String name = StringUtils.encodeHTML(node.getName());
	     	desc.append(name);
		}
		
     	desc.append("</b>");
	}
	
	private void appendNodeUser(StringBuffer desc) {
		// Placeholder ids are replaced by translated names. Any other negative id with no mapped
		// name adds nothing in appendUserName.
		int id = node.getUserId();
		String name = DisplayMapper.mapUser(node);
		int dept2Id = node.getDepartment2();
		// placeholder users: flow owner (-2) and superior (-4)
		if( id == -2 ) {
			name = commonText.getString("HeaderFLOW_OWNER");
		} else if ( id == -4 ) {
            name = commonText.getString("Superior");
        }
     	appendUserName( desc, id, name, "" );
     	// A second user line is added only for a real user on a group node with a valid second
     	// department id. If the list cache has no entry, the line falls back to "(id )".
     	if ( id >= 0 && dept2Id >= 0  && DepartmentGroupHelper.isGroupNode(node, workspace)) {
     		String dept2Name = null;
     		UserName un = workspace.getConnectionInfo().getListCache().getUserName(dept2Id);
     		if (un != null) {
				dept2Name = DisplayMapper.map(un);
			}
     		appendUserName(desc, dept2Id, dept2Name, "& ");
     	}
	}
	
	private void appendNodeFlowsInfo(StringBuffer desc) {
		// Type 10 nodes show their synchronous onEnter target, or else their asynchronous onExit
		// event, or "-" when neither is set. onEnter takes priority.
		if (node.getType() == 10) {
			// Small text is 75% of the default font size, truncated to whole points.
			desc.append("<div style=\"font-size:"+((int)(EloFonts.DEFAULT.getSize()*0.75))+"pt;\">");
			final FlowsWorkflowLoader flowsData = flowDesignDlg.getFlowPanel().getNodeEditorPanel().getFlowsData();
			if (!StringUtils.isEmpty(node.getOnEnter())) {
				desc.append(workflowText.getString("SynchRadioButton") + ": ");
				String direct = node.getOnEnter();
				// Example: "flows-plugin/wf-direct/abc" becomes "abc". The display value from the
				// flows data replaces it when getDirect finds an entry.
				String directEloName = direct.startsWith("flows-plugin/wf-direct/") ? direct.substring("flows-plugin/wf-direct/".length()) : direct;
				if (flowsData.getDirect(directEloName) != null) {
					desc.append(flowsData.getDirect(directEloName).getDisplayValue());
				} else {
					desc.append(directEloName);
				}
			} else if (!StringUtils.isEmpty(node.getOnExit())) {
				desc.append(workflowText.getString("AsynchRadioButton") + ": ");
				String event = node.getOnExit();
				desc.append(event.startsWith("flows-plugin/wf-event/") ? event.substring("flows-plugin/wf-event/".length()) : event);
			} else {
				desc.append("-");
			}
			desc.append("</div>");
		}
	}

	private void appendUserName(StringBuffer desc, int id, String name, String prefix) {
		    
        log.debug("id:"+id+" : "+name);
        
		// An unresolved user with a non-negative id still shows as "(id )". A negative id without
		// a name adds no line.
		if( name==null || name.length()==0 ) {
			if( id>=0 ) {
				// no name loaded
				desc.append("<br>");
				desc.append(prefix);
				desc.append("(");
				desc.append(id);
				desc.append(" )");
			}
		} else {
			desc.append("<br>");
			desc.append(prefix);
     		desc.append(name);
		}
		
	}
	
	private void appendNodeDuration(int nodeType, StringBuffer desc, String activated, String finalized){
		
		desc.append("<div style=\"color:"+getFontColorString()+";\">");
		

		    // A begin node takes its limits from the diagram; every other node uses its own.
		    final int  TYPE_BEGIN = nodeC.getTYPE_BEGINNODE();
            
            WFTimeLimit[] esc;
            int[] wait;
            if( nodeType == TYPE_BEGIN ) {
            	esc = flow.getTimeLimitEscalations();
                // wait[0] holds the main limit and wait[1..] the escalation limits, all in
                // minutes.
                wait = new int[esc.length+1];
                wait[0] = flow.getTimeLimit();
            } else {
        		esc = node.getTimeLimitEscalations();
                wait = new int[esc.length+1];
        		wait[0] = node.getTimeLimit();
            }
            boolean hasWait = wait[0]>0;
            for( int i=1; i<=esc.length; i++ ) {
                wait[i] = esc[i-1].getTimeLimit();
                hasWait |= wait[i] > 0;
            }
            
            if ( hasWait ) { 
            	
            	// The smallest positive limit becomes the deadline for the timeout check. Example:
            	// limits 0, 120 and 60 print "MaxTime: 0:2:0: 0:1:0", with minWait 60.
            	int minWait = Integer.MAX_VALUE;
			
            	desc.append("<div style=\"font-size:"+((int)(EloFonts.DEFAULT.getSize()*0.75))+"pt;\">");
            	desc.append(workflowText.getString("MaxTime"));
            	for( int i=0; i<wait.length; i++ ) {
            		int w = wait[i]; 
            		if( w > 0 ) {
            			if( w < minWait ) { minWait = w; }
            			desc.append(": ");
            			desc.append(fmtDuration(w));
            		}
            	}
            	desc.append("</div>");
				
				//now check if timelimit is already over
            	checkNodeOverTimeLimit(activated, finalized, minWait, nodeType);
            
        }
	}
	
	/**
	 * Runs only when the node has an enter date. Once hasTimedOut is set true here, nothing in
	 * this method sets it back.
	 */
	private void checkNodeOverTimeLimit(String activated, String finalized, int wait, int nodeType) {
		
    	Date startDate; 
    	
		if ( activated != null && activated.length() != 0) {
			
			Date endDate; 
			
			startDate =  DateUtil.dateFromIso(activated);
			
			// A node that is unfinished, or any begin node, is measured up to the time
			// DateUtil.now(0) returns.
			if (finalized == null ||  finalized.length() == 0 || nodeType == nodeC.getTYPE_BEGINNODE() ) {
				endDate = DateUtil.now(0);
			}
			else
				endDate = DateUtil.dateFromIso(finalized);
			
			// with flag 0x80 the weekend days are added to the time limit
			if ((node.getFlags() & 0x80) != 0) {
				// count number of days at weekends during node active time 
				Calendar cal1 = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();
				
				cal1.setTime(startDate);
				cal2.setTime(endDate);
				int weekEndDays = 0;
				
				// Steps one day at a time from the start while still before the end, counting each
				// step that falls on Saturday or Sunday. Example: Friday 10:00 to Monday 09:00
				// checks Fri, Sat and Sun, giving 2 days, or 2880 extra minutes.
				while (cal1.before(cal2)) {
					int currentDay = cal1.get(Calendar.DAY_OF_WEEK);
					if(Calendar.SATURDAY == currentDay || Calendar.SUNDAY == currentDay)
						weekEndDays++;
					cal1.add(Calendar.DAY_OF_MONTH, 1);
				}
				
				// Calculate time to add
				wait = wait + (weekEndDays * 60 * 24); 
			} 
			
			// The long literal makes the minutes-to-milliseconds product long, so large limits do
			// not overflow int. The node counts as timed out only when the deadline is strictly
			// before the end.
			if (startDate.getTime() + wait*60000L < endDate.getTime()) {
				hasTimedOut = true;
			}
		}
	}
	
	private String getFontColorString(){
		return "#" + Integer.toHexString(foreGroundColor.getRGB()).substring(2);
	}
	
	private void appendNodeActivateDate(int nodeType, String activated, StringBuffer desc) {
		// An enter date turns on the coloured frame. Type 6 nodes get an empty small div; other
		// nodes show the start date, with minutes only when the EloJ.B.ShowFlowTime option is set.
		if ( activated != null && activated.length() != 0) {
						
			desc.append("<div style=\"color:"+getFontColorString()+";\">");
			
			if( nodeType == 6 ) {
				desc.append("<div style=\"font-size:"+((int)(EloFonts.DEFAULT.getSize()*0.75))+"pt;\">");
			} else {
				boolean showTime = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowFlowTime");
				desc.append("<div style=\"font-size:"+((int)(EloFonts.DEFAULT.getSize()*0.75))+"pt;\">");
				desc.append(workflowText.getString("StartDate"));
				desc.append(": ");
				desc.append( DateUtil.displayDateFromIso(activated, showTime ? DateUtil.WITH_MINUTES : DateUtil.NO_TIME) );
			}
			
			desc.append("</div>");
			hasFlags = true;
		}
	}
	
	private void appendNodeDeferDate(StringBuffer desc) {
		String deferDate = node.getUserDelayDateIso();
     	
		// A deferral date is always shown with minutes, whatever the flow-time option says.
		if( deferDate != null && deferDate.length() != 0 ) {
     		desc.append("<div style=\"font-size:"+((int)(EloFonts.DEFAULT.getSize()*0.75))+"pt;\">");
     		desc.append(workflowText.getString("DeferDate"));
     		desc.append(": ");
     		desc.append( DateUtil.displayDateFromIso(deferDate, DateUtil.WITH_MINUTES) );
     		desc.append("</div>");
     	} 
     
	}
	
	private void appendNodeFinalizedDate(int nodeType, String finalized, StringBuffer desc, int isNext) {
		
		desc.append("<div style=\"color:"+getFontColorString()+";\">");
	    
		if ( finalized != null && finalized.length() != 0) {
		    
	    	  // Types 1, 3, 5 and 7 show no end date and never set hasTerminateDate, but an exit
	    	  // date still marks them inactive.
	    	  if ((nodeType != 1) &&
	    	      (nodeType != 3)&&
	    	      (nodeType != 5)&&
	    	      (nodeType != 7)) {
	    		  
	    		  desc.append("<div style=\"font-size:"+((int)(EloFonts.DEFAULT.getSize()*0.75))+"pt;\">");
	    		  desc.append(workflowText.getString("EndDate"));
	    		  desc.append(": ");
	    		  desc.append( DateUtil.displayDateFromIso(finalized, DateUtil.WITH_MINUTES) );
	    		  desc.append("</div>");
	    		  
	    		  hasTerminateDate = true;
	    	  }
	    	  // With no exit date and a nonzero isNext, isActivated keeps its current value.
	    	  isActivated = false;
	    } else if (isNext == 0){
			isActivated = false;
		}
	}
	
	private void appendNodeCondition(int nodeType, String condition, StringBuffer desc) {
		final int TYPE_IFNODE = nodeC.getTYPE_IFNODE();
		final int TYPE_CYCLE = nodeC.getTYPE_CYCLE();
		if( condition != null && condition.length() != 0) {
			// A condition is shown for if-nodes, and for cycle nodes only when flag 0x10 is set.
			if(nodeType == TYPE_IFNODE || ((nodeType == TYPE_CYCLE) && ((node.getFlags() & 0x10)!=0))) {
				desc.append("<br>");
				// Angle brackets are escaped so the condition text is not read as HTML tags.
				condition = condition.replace("<", "&lt;");
				condition = condition.replace(">", "&gt;");
	    		desc.append(condition);
	    	}
		}
	}
	
	private void appendNodeReturnValue(int nodeType, String returnValue, StringBuffer desc) {
		final int TYPE_END = nodeC.getTYPE_ENDNODE();
		// A return value is shown only on end nodes, and only when it is not empty.
		if ( !StringUtils.isEmpty(returnValue) && nodeType == TYPE_END) {
				desc.append("<div style=\"font-size:"+((int)(EloFonts.DEFAULT.getSize()*0.75))+"pt;\">");
				desc.append(workflowText.getString("DetailReturnValue"));
				desc.append(": ");
				desc.append(StringUtils.encodeHTML(returnValue));
				desc.append("</div>");
	    	}
	}
	
	private void setNodeDescriptionText(StringBuffer desc) {
		desc.append("</html>");
		
		// Zoomed tiles show no text and carry the full description as a tooltip. Unzoomed tiles
		// clear the tooltip.
		if (zoom) {
			setText("");
			setToolTipText(desc.toString());
		} else {
			setText(desc.toString());
			setToolTipText(null);
		}
	}
	
	public WFNode getNode() {
		return node;
	}
	
	public WFDiagram getFlowDiagram(){
		return flow;
	}
	
	public WFNodeC getWFNodeC(){
		return nodeC;
	}

	public boolean getZoom(){
		return zoom;
	}
	
	public MouseInputListener getMouseInputListener(){
		return mouseListener;
	}
	
	public FlowDesignDialog getFlowDesignDialog(){
		return flowDesignDlg;
	}
	
	
	public void setSelected(boolean value){
		isSelected = value;
		
		/*
		 * textual color change support for contrast mode
		 */
		if( ELOColors.mode.isContrast()) {
			// Outside contrast mode only the field changes; paintComponent reads it for the
			// background and border.
			if (value) {
				foreGroundColor = ELOColors.normalBackground;
				showText();
			}
			else {
				foreGroundColor = ELOColors.label;
				showText();
			}
		}
		
	}
	
	public void setHovered(boolean value) {
		isHovered = value;
		
		/*
		 * textual color change support for contrast mode
		 */
		if( ELOColors.mode.isContrast()) {
			if (value) {
				foreGroundColor = ELOColors.normalBackground;
				showText();
			} else if(!isSelected) {
				foreGroundColor = ELOColors.label;
				showText();
			}	
				
		}
	}
	
	public boolean isSelected(){
		return isSelected;
	}
	
	public boolean isActivated(){
		return isActivated;
	}
	
	public boolean hasTimedOut(){
		return hasTimedOut;
	}
	
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		
	    // align width of element to the grid
	    if( dim.width%ELODPIScaler.getScaled(20) != 1 ) {
	    	// Snaps the width to a 20-pixel grid plus one. At scale 1, a width of 100 becomes
	    	// 5*20+21 = 121, and 121 stays unchanged because 121%20 is 1.
	    	dim.width = ((dim.width/ELODPIScaler.getScaled(20))*ELODPIScaler.getScaled(20)) + ELODPIScaler.getScaled(21);
	    }
	    
	    // Unzoomed tiles are at least MIN_WIDTH wide. At scale 1, 150 snaps to 161, which is also
	    // the minimum.
	    if ( !zoom && dim.width < ELODPIScaler.getScaled(MIN_WIDTH) ) { 
	        dim.width = ELODPIScaler.getScaled(MIN_WIDTH);
	    }
	    
	    return dim;
	}
	
	@Override
	public void paintComponent( Graphics g ) {

		// allocate drawing context object
		Graphics2D g2 = (Graphics2D)g.create();

		// antialiasing
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, 
				         RenderingHints.VALUE_ANTIALIAS_ON );

		// A radius of 0 makes drawRoundRect draw square corners.
		int r = 0; // corner radius
		
		Dimension d = getSize();

		// Selected tiles use the active selection colour only while they hold focus; unselected
		// tiles use the hover or plain background.
		if( isSelected ) {
			if( hasFocus() ) {
                             g2.setColor( ELOColors.SELECTION_ACTIVE );
                       } else {
                             g2.setColor( ELOColors.SELECTION_INACTIVE );
                       }
		} else {
			if( isHovered ) {
				g2.setColor(ELOColors.ROLLOVER);
			} else
                             g2.setColor( ELOColors.background );
        }
		// The background is filled before super.paintComponent paints the icon and text. Because
		// the label is not opaque, super does not paint over this fill.
		g2.fillRect( 0, 0, d.width-1, d.height-1 );

		// The icon is swapped during painting, just before super paints it, so PDF painting gets
		// the flattened version.
		setLabelIcon( g2 );

		if( isSelected ) {
                  g2.setColor( ELOColors.SELECTION_ACTIVE_BORDER );
              } else {
                  g2.setColor( ELOColors.TABLE_GRID );
              }
		g2.drawRect( 0, 0, d.width-1, d.height-1 );

		setNodeFlags( g2, r, d);

		// start automatic rendering of internal components and texts
		super.paintComponent( g2 );
		g2.dispose();

	}
	
	/**
	 * sets the original icon, if not paintPDF else converts icon 
	 * @param g2
	 */
	private void setLabelIcon(Graphics2D g2) {
		if (paintPDF) {
			// convert icon before painting to prevent losing transparent background at pdf-export
			Icon icon = getIcon();	
			
			// The icon is drawn onto an RGB image already filled with the current graphics colour,
			// the tile background, so transparent areas keep that colour in a PDF.
			BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
			
			Graphics gbi = bi.createGraphics();
			
			// paint background
			gbi.setColor(g2.getColor());
			gbi.fillRect(0, 0, icon.getIconWidth(), icon.getIconHeight());
			
			JLabel l = new JLabel();
			l.setBackground(g2.getColor());
			icon.paintIcon(l, gbi, 0, 0);
			gbi.dispose();
			
			setIcon(new ImageIcon(bi));
		} else {
			setIcon(originalNodeIcon);
		}
	}
	
	private void setNodeFlags(Graphics2D g2, int r, Dimension dim) {
		
		int line = 2;
		
		// Frame colour precedence: active, then timed out, then a person node ended without an end
		// date, then finished.
		if ( hasFlags) {
			
			g2.setStroke ( new BasicStroke (line, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			
			if (isActivated) {
				g2.setColor( ELOColors.SELECTION_ACTIVE_STRIPE );
			} else if (hasTimedOut) {
				g2.setColor( ELOColors.nodeNo );
			} else if (!hasTerminateDate && isPersonNode){
				g2.setColor( ELOColors.nodeAborted );
			} else {
				g2.setColor( ELOColors.nodeYes );
			}
			
			g2.drawRoundRect( 1, 1, dim.width-3, dim.height-3, r, r);
			
			if (isActivated && hasTimedOut ) {
				
				g2.setColor( ELOColors.nodeNo );
											
				
				// An active node that has timed out also gets a dashed frame in the timeout
				// colour, 8 pixels on and 8 off, drawn over the active stripe.
				float[] dash = {8.0f, 8.0f};
				
				g2.setStroke ( new BasicStroke (line, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.0f, dash, 0.0f));
				
				g2.drawRoundRect( 1, 1, dim.width-3, dim.height-3, r, r);
			}
			
		} else {
			
			// Without flags, a 1-pixel frame in the background colour is drawn in the same place,
			// so no status frame shows.
			g2.setStroke ( new BasicStroke (1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.setColor(ELOColors.background);
			g2.drawRoundRect( 1, 1, dim.width-3, dim.height-3, r, r);
		}
	}
	
	

	public void setZoom(boolean value) {
		
		zoom = value;
		
		log.debug("node position ("+node.getPosX()+","+node.getPosY()+")" );
		
		// new positioning of node according to scaling factor
		if (zoom) {
			// Position is the node's stored coordinate times the DPI factor, halved when zoomed,
			// then rounded. Example: x 300 at factor 1.5 gives 450, or 225 when zoomed.
			setLocation((int)Math.round(node.getPosX() * ELODPIScaler.getFactor() /2.0), (int)Math.round(node.getPosY() * ELODPIScaler.getFactor() /2.0));
		}
		else {
			setLocation((int)Math.round(node.getPosX() * ELODPIScaler.getFactor()), (int)Math.round(node.getPosY() * ELODPIScaler.getFactor()));
		}
		
		// The text is rebuilt because zoom decides whether the description goes to the label or
		// the tooltip.
		showText();		
	}

	/**
	 * Takes effect at the next paint. Setting it back to false makes setLabelIcon restore
	 * originalNodeIcon.
	 */
	public void setPaintPDF(boolean paintPDF) {
		this.paintPDF = paintPDF; 	
	}
}
