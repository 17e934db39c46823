/*
 * Forwards each menu item action to UtlPanel.jMenuItemPluginRecvDelete_actionPerformed on the
 * panel given at construction, so the panel keeps all logic.
 */
package MinoNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// menu event
class UtlPanel_jMenuItemPluginRecvDelete_actionAdapter
    implements ActionListener {
  UtlPanel adaptee;

  UtlPanel_jMenuItemPluginRecvDelete_actionAdapter(UtlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItemPluginRecvDelete_actionPerformed(e);
  }
}
