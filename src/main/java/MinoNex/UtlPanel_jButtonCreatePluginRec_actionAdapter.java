/*
 * Forwards each button action to UtlPanel.jButtonCreatePluginRec_actionPerformed on the panel
 * given at construction, so all handling stays in the panel.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UtlPanel_jButtonCreatePluginRec_actionAdapter implements ActionListener {
    UtlPanel adaptee;

    UtlPanel_jButtonCreatePluginRec_actionAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonCreatePluginRec_actionPerformed(e);
    }
  }
