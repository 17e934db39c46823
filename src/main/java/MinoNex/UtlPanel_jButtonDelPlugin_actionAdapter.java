/*
 * Forwards each button action to UtlPanel.jButtonDelPlugin_actionPerformed on the panel given at
 * construction, so the panel keeps all logic.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UtlPanel_jButtonDelPlugin_actionAdapter implements ActionListener {
    UtlPanel adaptee;

    UtlPanel_jButtonDelPlugin_actionAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonDelPlugin_actionPerformed(e);
    }
  }
