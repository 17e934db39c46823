/*
 * Item listener that forwards combo box selection changes to
 * DlgDiscoveryRange.RangeComboBox_itemStateChanged on the dialog given at construction.
 */
package MinoNex.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgDiscoveryRange_RangeComboBox_itemAdapter implements ItemListener {
  DlgDiscoveryRange adaptee;

  DlgDiscoveryRange_RangeComboBox_itemAdapter(DlgDiscoveryRange adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.RangeComboBox_itemStateChanged(e);
  }
}
