// Stand-in for JBuilder's jbcl GroupBox (not served by any registry): a panel with a titled
// border.
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class GroupBox extends JPanel {
  public GroupBox() {
    setLabel("");
  }

  public void setLabel(String label) {
    setBorder(BorderFactory.createTitledBorder(label));
  }
}
