/*
 * Forwards only mouse clicks on the status label to UtlPanel.jLabelStatus_mouseClicked; other
 * mouse events do nothing.
 */
package MinoNex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UtlPanel_jLabelStatus_mouseAdapter extends MouseAdapter {
    UtlPanel adaptee;

    UtlPanel_jLabelStatus_mouseAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jLabelStatus_mouseClicked(e);
    }
  }
