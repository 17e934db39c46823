/*
 * Forwards each button action to UtlPanel.jButtonCreatePlugin_actionPerformed on the panel given
 * at construction, so the panel keeps all logic.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UtlPanel_jButtonCreatePlugin_actionAdapter implements ActionListener {
    UtlPanel adaptee;

    UtlPanel_jButtonCreatePlugin_actionAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonCreatePlugin_actionPerformed(e);
    }
  }
