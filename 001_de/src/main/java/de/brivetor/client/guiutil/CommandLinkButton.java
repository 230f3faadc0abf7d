/*
 * Makes a button styled as a command link: bold coloured HTML text, optionally with a smaller
 * second line, on a panel-coloured background with a default icon. Its UI class id names the
 * nested CommandLinkButtonUI, which updateUI installs unless UIManager has an entry for that id.
 * That UI paints the border only for the default button and switches the background on focus,
 * rollover or default status. Text that setAction brings in is rewrapped in the link markup.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.swing.ButtonUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Buttons in the style of command links; they should look like link labels.
 */
public class CommandLinkButton extends JButton
{
   private static final long serialVersionUID = 8541681260018568940L;

   /**
    * An instance field, so the header colour is read as each button is created; the dark contrast
    * variant below is static and read once, when the class loads.
    */
   private final String HTML_START = "<html><b color=\"" + ELOColors.getHex(ELOColors.textHeader) + "\">";
   private static final String BOLD_END = "</b>";
   private static final String SUB_START = "<font size=\"70%\">";
   private static final String SUB_END = "</font>";
   private static final String HTML_END = "</html>";
   private static final ImageIcon COMMAND_LINK_ICON = ImageCache.getImageIcon("commandLinkIcon", 24);

   private static final String HTML_START_DARKCONTRAST = "<html><b color=\"" + ELOColors.getHex(ELOColors.link) + "\">";

   /**
    * Creates a Command Link look alike JButton.
    * 
    * @param hasSubtext
    */
   public CommandLinkButton(boolean hasSubtext)
   {
      super();

      setCommandLinkLook(hasSubtext);

      setBorderPainted(true);
      setContentAreaFilled(true);
      setFont(EloFonts.SMALL);
   }

   /**
    * The main text is inserted as given, not HTML-encoded. For example ("Open", "Shows a file")
    * yields the bold main text, a line break and the subtext in a 70% font, all inside one html
    * element. A null or empty subtext adds no second line.
    */
   public void setLinkText(String mainText, String subText)
   {
      StringBuffer text = new StringBuffer();
      text.append(HTML_START);
      text.append(mainText);
      text.append(BOLD_END);

      if (subText != null && subText.length() > 0)
      {
         text.append("<br>");
         text.append(SUB_START);
         text.append(subText);
         text.append(SUB_END);
      }

      text.append(HTML_END);

      setText(text.toString());
   }

   public void setLinkText(String text)
   {
      // Null and text that already starts with <html> are left unchanged, so markup from the
      // two-argument form or from an action is not wrapped twice.
      if (text == null || text.startsWith("<html>"))
         return;

      // Dark contrast mode colours the bold text with the link colour, other modes with the header
      // colour; the plain text is HTML-encoded before wrapping.
      String linkFontColor = ELOColors.mode.isDarkContrast() ? HTML_START_DARKCONTRAST : HTML_START;
      text = StringUtils.encodeHTML(text);
      setText(linkFontColor + text + BOLD_END + HTML_END);
   }

   @Override
   public void setAction(Action action)
   {
      super.setAction(action);
      // The text that the action supplied is rewrapped as link markup.
      setLinkText(getText());
   }

   public void setCommandLinkLook(boolean hasSubtext)
   {
      setBackground(ELOColors.DIALOG_SUBPANEL);
      setOpaque(true);
      // An icon set earlier is kept; only a button without one gets the default icon.
      if (getIcon() == null)
         setIcon(COMMAND_LINK_ICON);
      // With subtext the text block is aligned to the top relative to the icon; otherwise it is
      // centred.
      if (hasSubtext)
         setVerticalTextPosition(SwingConstants.TOP);
      else
         setVerticalTextPosition(SwingConstants.CENTER);
   }

   public static class CommandLinkButtonUI extends ButtonUI
   {
      public static ComponentUI createUI(JComponent c)
      {
         return new CommandLinkButtonUI();
      }

      @Override
      public void installDefaults(AbstractButton b)
      {
         super.installDefaults(b);
         b.setBackground(ELOColors.DIALOG_SUBPANEL);
         b.setOpaque(true);
         b.setFocusPainted(false);
         b.setHorizontalAlignment(SwingConstants.LEFT);
         b.setBorderPainted(false);
      }

      @Override
      protected boolean isBorderPainted(AbstractButton b, Graphics2D g2, boolean defaultButton)
      {
         // The border is painted only when the button is the default button.
         return defaultButton;
      }

      @Override
      protected Color getBackground(AbstractButton b)
      {
         // Default, focused or rolled-over buttons get the panel colour; all others get the
         // general background.
         if ((b instanceof JButton && ((JButton) b).isDefaultButton()) || b.hasFocus() || b.getModel().isRollover())
            return ELOColors.DIALOG_SUBPANEL;
         else
            return ELOColors.background;
      }
   }

   @Override
   public String getUIClassID()
   {
      // Returns the nested UI class's simple name, which is the key updateUI looks up in
      // UIManager.
      return CommandLinkButtonUI.class.getSimpleName();
   }

   @Override
   public void updateUI()
   {
      if (UIManager.get(getUIClassID()) != null)
      {
         setUI(UIManager.getUI(this));
      }
      else
      {
         setUI(new CommandLinkButtonUI());
      }
      // Any child components are refreshed for the new look as well.
      for (Component comp : getComponents())
         SwingUtilities.updateComponentTreeUI(comp);
   }
}
