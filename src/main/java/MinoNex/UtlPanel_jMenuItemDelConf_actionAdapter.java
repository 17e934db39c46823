/*
 * Forwards each menu item action to UtlPanel.jMenuItemDelConf_actionPerformed on the panel given
 * at construction, so the panel keeps all logic.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UtlPanel_jMenuItemDelConf_actionAdapter implements ActionListener {
    UtlPanel adaptee;

    UtlPanel_jMenuItemDelConf_actionAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jMenuItemDelConf_actionPerformed(e);
    }
  }
