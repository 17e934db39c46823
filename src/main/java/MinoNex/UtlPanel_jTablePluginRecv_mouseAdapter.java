/*
 * Forwards only mouse presses on the table to UtlPanel.jTablePluginRecv_mousePressed; clicks,
 * releases and moves do nothing.
 */
package MinoNex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UtlPanel_jTablePluginRecv_mouseAdapter extends MouseAdapter {
    UtlPanel adaptee;

    UtlPanel_jTablePluginRecv_mouseAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
      adaptee.jTablePluginRecv_mousePressed(e);
    }
  }
