/*
 * Forwards only mouse presses on the table to UtlPanel.jTableConf_mousePressed; other mouse events
 * do nothing.
 */
package MinoNex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UtlPanel_jTableConf_mouseAdapter extends MouseAdapter {
    UtlPanel adaptee;

    UtlPanel_jTableConf_mouseAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
      adaptee.jTableConf_mousePressed(e);
    }
  }
