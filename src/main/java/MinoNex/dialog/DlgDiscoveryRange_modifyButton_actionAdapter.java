/*
 * Action listener that forwards the modify button's click to
 * DlgDiscoveryRange.modifyButton_actionPerformed, editing the selected range on the given dialog.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgDiscoveryRange_modifyButton_actionAdapter implements
      ActionListener
{
   DlgDiscoveryRange adaptee;

   DlgDiscoveryRange_modifyButton_actionAdapter(DlgDiscoveryRange adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.modifyButton_actionPerformed(e);
   }
}
