/*
 * Action listener that forwards the expand button's click to
 * DlgDiscoveryRange.expandButton_actionPerformed, adding a range on the dialog passed at
 * construction.
 */
package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgDiscoveryRange_expandButton_actionAdapter implements
      ActionListener
{
   DlgDiscoveryRange adaptee;

   DlgDiscoveryRange_expandButton_actionAdapter(DlgDiscoveryRange adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.expandButton_actionPerformed(e);
   }
}
