// Stand-in for JBuilder's jbcl PaneLayout (not served by any registry): the first pane ("Root")
// fills the container; each later pane takes its proportion of the named pane's area on the side
// its position names (Top, Bottom, Left, Right), the named pane keeps the rest.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

public class PaneLayout implements LayoutManager2 {
  ArrayList components = new ArrayList();
  HashMap constraints = new HashMap();

  public void addLayoutComponent(Component comp, Object constr) {
    if (!(constr instanceof PaneConstraints)) {
      constr = new PaneConstraints(comp.getName(), comp.getName(), "Root", 1.0f);
    }
    components.remove(comp);
    components.add(comp);
    constraints.put(comp, constr);
  }

  public void addLayoutComponent(String name, Component comp) {
    addLayoutComponent(comp, null);
  }

  public void removeLayoutComponent(Component comp) {
    components.remove(comp);
    constraints.remove(comp);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    Rectangle all = new Rectangle(in.left, in.top, parent.getWidth() - in.left - in.right,
                                  parent.getHeight() - in.top - in.bottom);
    HashMap areas = new HashMap();
    for (int i = 0; i < components.size(); i++) {
      Component c = (Component) components.get(i);
      PaneConstraints pc = (PaneConstraints) constraints.get(c);
      Rectangle split = (Rectangle) areas.get(pc.splitComponentName);
      Rectangle r;
      if (split == null || "Root".equals(pc.position) || pc.splitComponentName.equals(pc.name)) {
        r = new Rectangle(all);
      } else {
        r = new Rectangle(split);
        int w = Math.round(split.width * pc.proportion);
        int h = Math.round(split.height * pc.proportion);
        if ("Top".equals(pc.position)) {
          r.height = h;
          split.y += h;
          split.height -= h;
        } else if ("Bottom".equals(pc.position)) {
          r.y += split.height - h;
          r.height = h;
          split.height -= h;
        } else if ("Left".equals(pc.position)) {
          r.width = w;
          split.x += w;
          split.width -= w;
        } else {
          r.x += split.width - w;
          r.width = w;
          split.width -= w;
        }
      }
      areas.put(pc.name, r);
    }
    for (int i = 0; i < components.size(); i++) {
      Component c = (Component) components.get(i);
      c.setBounds((Rectangle) areas.get(((PaneConstraints) constraints.get(c)).name));
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  Dimension size(Container parent, boolean preferred) {
    int w = 0, h = 0;
    for (int i = 0; i < components.size(); i++) {
      Component c = (Component) components.get(i);
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      PaneConstraints pc = (PaneConstraints) constraints.get(c);
      if ("Top".equals(pc.position) || "Bottom".equals(pc.position)) {
        h += d.height;
        w = Math.max(w, d.width);
      } else if ("Root".equals(pc.position) || i == 0) {
        w = Math.max(w, d.width);
        h = Math.max(h, d.height);
      } else {
        w += d.width;
        h = Math.max(h, d.height);
      }
    }
    Insets in = parent.getInsets();
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
