/*
 * Forwards each combo box item selection change to UtlPanel.jComboBoxMod_itemStateChanged on the
 * panel held since construction.
 */
package MinoNex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UtlPanel_jComboBoxMod_itemAdapter implements ItemListener {
    UtlPanel adaptee;

    UtlPanel_jComboBoxMod_itemAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e) {
      adaptee.jComboBoxMod_itemStateChanged(e);
    }
  }
