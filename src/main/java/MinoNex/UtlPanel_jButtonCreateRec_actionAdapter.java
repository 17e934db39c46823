/*
 * Forwards each button action to UtlPanel.jButtonCreateRec_actionPerformed on the panel given at
 * construction, so the panel keeps all logic.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UtlPanel_jButtonCreateRec_actionAdapter implements ActionListener {
    UtlPanel adaptee;

    UtlPanel_jButtonCreateRec_actionAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonCreateRec_actionPerformed(e);
    }
  }
