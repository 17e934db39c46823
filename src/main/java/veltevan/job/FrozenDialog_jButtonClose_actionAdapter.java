/*
 * Hands each action event it receives, unchanged, to jButtonClose_actionPerformed of the
 * FrozenDialog it was built with.
 */
package veltevan.job;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrozenDialog_jButtonClose_actionAdapter implements ActionListener
{
    FrozenDialog adaptee;

    FrozenDialog_jButtonClose_actionAdapter(FrozenDialog adaptee)
    {
        this.adaptee=adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonClose_actionPerformed(e);
    }
}
