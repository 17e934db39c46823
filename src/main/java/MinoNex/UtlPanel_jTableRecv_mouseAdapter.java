/*
 * Forwards only mouse presses on the table to UtlPanel.jTableRecv_mousePressed; other mouse events
 * do nothing.
 */
package MinoNex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UtlPanel_jTableRecv_mouseAdapter extends MouseAdapter {
    UtlPanel adaptee;

    UtlPanel_jTableRecv_mouseAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
      adaptee.jTableRecv_mousePressed(e);
    }
  }
