/*
 * Renders one day cell of a month calendar as a toggle button. setDate stores the day, labels the
 * button with its day of month, and classifies it as today, in the shown month, or outside it.
 * DayButtonUI reads that state to choose the border, text color and background. updateUI installs
 * the shared DayButtonUI unless the look and feel registers its own delegate under the class's
 * simple name.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.swing.ButtonUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class DayButton extends JToggleButton
{

  private static final long     serialVersionUID = 2747788528532646417L;

  /**
   * Holds the date from setDate. Each button has its own calendar, so getDate reads back only this
   * button's day.
   */
  private Calendar              cal              = new GregorianCalendar();

  protected enum State
  {
    TODAY, 
    CURRENT_MONTH, 
    OTHER
  }
  
  /**
   * Set only by setDate. The UI delegate casts the button and switches on this value, so setDate
   * must run before the button is painted.
   */
  protected State state;

  public DayButton()
  {
    // Borders start hidden; DayButtonUI switches them on for today's button.
    setBorderPainted(false);
  }

  public void setDate(Date date, boolean currentMonth)
  {
    cal.setTime(DateUtil.getDateWithoutTime(date));
    // Hidden again for every date; DayButtonUI switches it back on for today's button.
    setBorderPainted(false);
    // Compares the current day with the given date as reduced by getEdgeOfDay; equality marks the
    // button as today and selects the bold font.
    boolean today = DateUtil.getCurrentDay(false).equals(DateUtil.getEdgeOfDay(date, false));
    if (today)
    {
      setFont(EloFonts.BOLD);
    }
    else
    {
      setFont(EloFonts.DEFAULT);
    }

    if (today)
    {
      state = State.TODAY;
      if (!ELOColors.mode.isContrast()) {
        // The red line border marks today only outside contrast mode. In contrast mode
        // getBackground fills today's cell instead.
        setBorder(BorderFactory.createLineBorder(ELOColors.STATUS_RED));
      }
    }
    else if (currentMonth)
    {
      state = State.CURRENT_MONTH;
    }
    else
    {
      state = State.OTHER;
    }
    int day = cal.get(Calendar.DAY_OF_MONTH);
    setText(Integer.toString(day));
  }

  public Date getDate()
  {
    return cal.getTime();
  }
  
  public static class DayButtonUI extends ButtonUI
  {
    /**
     * One stateless delegate is shared by every DayButton; all state is read from the button
     * passed in.
     */
    static DayButtonUI instance = new DayButtonUI();

    public static ComponentUI createUI(JComponent c)
    {
      return instance;
    }

    @Override
    protected boolean isBorderPainted(AbstractButton b, Graphics2D g2, boolean defaultButton)
    {
      if ((((DayButton) b).state == State.TODAY) && !ELOColors.mode.isContrast()){
        // Sets the flag on the button itself, so today's border keeps being painted after this
        // call.
        b.setBorderPainted(true);
      }
      return b.isBorderPainted();
    }

    @Override
    protected Color getForeground(AbstractButton b, Color background)
    {
      boolean invert = ELOColors.isNeedInvert(background);
      switch (((DayButton) b).state)
      {
      case TODAY:
        return invert ? ELOColors.textInvert : ELOColors.textDeleted;
      case CURRENT_MONTH:
        return invert ? ELOColors.textInvert : ELOColors.label;
      default: // Day does not fit current month
        return invert ? ELOColors.textSecondaryInvert : ELOColors.textSecondary;
      }
    }

    @Override
    protected Color getBackground(AbstractButton b)
    {
      State state = ((DayButton) b).state;
      // In contrast mode today gets a label-colored fill, which is dropped while the mouse hovers
      // so the base class's rollover background shows.
      if (state == State.TODAY && !b.getModel().isRollover() && ELOColors.mode.isContrast()) {
        return ELOColors.label;
      }
      return getBackground(b, true);
    }
  }

  @Override
  public String getUIClassID() {
      // Returns "DayButtonUI", the key updateUI looks up in UIManager.
      return DayButtonUI.class.getSimpleName();
  }

  @Override
  public void updateUI()
  {
    if (UIManager.get(getUIClassID()) != null) {
      setUI(UIManager.getUI(this));
    } else {
      setUI(DayButtonUI.createUI(this));
    }
    // Children are refreshed too, so they follow a look-and-feel change.
    for (Component comp : getComponents()) {
        SwingUtilities.updateComponentTreeUI(comp);
    }
  }

}
