/*
 * Forwards only key presses in the table to UtlPanel.jTableRecv_keyPressed; key releases and typed
 * keys are ignored.
 */
package MinoNex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UtlPanel_jTableRecv_keyAdapter extends KeyAdapter {
    UtlPanel adaptee;

    UtlPanel_jTableRecv_keyAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
      adaptee.jTableRecv_keyPressed(e);
    }
  }
