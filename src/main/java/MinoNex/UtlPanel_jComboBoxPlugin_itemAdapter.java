/*
 * Forwards each combo box item selection change to UtlPanel.jComboBoxPlugin_itemStateChanged on
 * the panel held since construction.
 */
package MinoNex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UtlPanel_jComboBoxPlugin_itemAdapter implements ItemListener {
    UtlPanel adaptee;

    UtlPanel_jComboBoxPlugin_itemAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e) {
      adaptee.jComboBoxPlugin_itemStateChanged(e);
    }
  }
