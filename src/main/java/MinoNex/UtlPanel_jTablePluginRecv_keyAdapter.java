/*
 * Forwards only key presses in the table to UtlPanel.jTablePluginRecv_keyPressed; key releases and
 * typed keys are ignored.
 */
package MinoNex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UtlPanel_jTablePluginRecv_keyAdapter extends KeyAdapter {
    UtlPanel adaptee;

    UtlPanel_jTablePluginRecv_keyAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
      adaptee.jTablePluginRecv_keyPressed(e);
    }
  }
