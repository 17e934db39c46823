// Stand-in for JBuilder's jbcl VerticalFlowLayout (not served by any registry): lays the
// components out one under another at their preferred heights and the container's width (as
// JBuilder's horizontal fill does), from the top (alignment 0), middle (1) or bottom (2).
// Constraints are ignored.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {
  public static final int TOP = 0;
  public static final int MIDDLE = 1;
  public static final int BOTTOM = 2;

  public VerticalFlowLayout() {
    super(TOP, 5, 5);
  }

  public Dimension preferredLayoutSize(Container target) {
    return size(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return size(target, false);
  }

  Dimension size(Container target, boolean preferred) {
    int w = 0, h = 0;
    for (int i = 0; i < target.getComponentCount(); i++) {
      Component c = target.getComponent(i);
      if (c.isVisible()) {
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        w = Math.max(w, d.width);
        h += d.height + getVgap();
      }
    }
    Insets in = target.getInsets();
    return new Dimension(w + 2 * getHgap() + in.left + in.right, h + getVgap() + in.top + in.bottom);
  }

  public void layoutContainer(Container target) {
    Insets in = target.getInsets();
    int y = in.top + getVgap();
    int free = target.getHeight() - size(target, true).height;
    if (getAlignment() == MIDDLE) {
      y += Math.max(0, free / 2);
    } else if (getAlignment() == BOTTOM) {
      y += Math.max(0, free);
    }
    for (int i = 0; i < target.getComponentCount(); i++) {
      Component c = target.getComponent(i);
      if (c.isVisible()) {
        Dimension d = c.getPreferredSize();
        c.setBounds(in.left + getHgap(), y, target.getWidth() - in.left - in.right - 2 * getHgap(), d.height);
        y += d.height + getVgap();
      }
    }
  }
}
