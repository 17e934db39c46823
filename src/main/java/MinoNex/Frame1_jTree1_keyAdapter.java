/*
 * Relays each key press it receives unchanged to Frame1.jTree1_keyPressed on the frame given at
 * construction.
 */
package MinoNex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Frame1_jTree1_keyAdapter extends KeyAdapter {
  Frame1 adaptee;

  Frame1_jTree1_keyAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.jTree1_keyPressed(e);
  }
}
