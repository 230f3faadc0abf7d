/*
 * Pairs a ribbon tab with a ribbon group and renders them as localized "tab, group" text, which is
 * also the key for compareTo. equals checks tab and group by identity and the bundles by equals,
 * and hashCode uses the same three values.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.maindialog.ribbon.RibbonConstants.RibbonGroup;
import de.brivetor.client.maindialog.ribbon.RibbonConstants.RibbonTab;

import java.util.Objects;
import java.util.ResourceBundle;

/**
 *
 * Object that describes a position in gui depending on the ribbon position,
 * i.e. on the <RibbonTab> and <RibbonGroup> where the func is put.
 *
 */
public class GuiPosition implements Comparable<GuiPosition> {
  private ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");
  private RibbonTab tab;
  private RibbonGroup group;

  public GuiPosition(RibbonTab tab, RibbonGroup group) {
    this.tab = tab;
    this.group = group;
  }

  public RibbonTab getRibbonTab() {
    return tab;
  }

  public RibbonGroup getRibbonGroup() {
    return group;
  }

  /**
   * Looks up each present part in the Ribbon bundle; a tab alone gives just its text, while a
   * group alone still starts with the ", " separator.
   */
  public String getPosition() {
    String position = "";
    if (tab != null) {
      position += ribbonText.getString(tab.getTextId());
    }
    if (group != null) {
      position += ", ";
      position += ribbonText.getString(group.getTextId());
    }
    return position;
  }

  @Override
  public int compareTo(GuiPosition o) {
    return this.toString().compareTo(o.toString());
  }

  @Override
  public String toString() {
    return getPosition();
  }

  @Override
  public int hashCode() {
    return Objects.hash(group, ribbonText, tab);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GuiPosition)) {
      return false;
    }
    GuiPosition other = (GuiPosition) obj;
    return (group == other.group) && Objects.equals(ribbonText, other.ribbonText) && (tab == other.tab);
  }
}
