/*
 * Forwards each menu item action to UtlPanel.jMenuItemEditRecv_actionPerformed on the panel given
 * at construction, so the panel keeps all logic.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UtlPanel_jMenuItemEditRecv_actionAdapter implements ActionListener {
    UtlPanel adaptee;

    UtlPanel_jMenuItemEditRecv_actionAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jMenuItemEditRecv_actionPerformed(e);
    }
  }
