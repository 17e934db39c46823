package veltevan.job;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FreezedDialog_jButtonClose_actionAdapter implements ActionListener
{
    FreezedDialog adaptee;

    FreezedDialog_jButtonClose_actionAdapter(FreezedDialog adaptee)
    {
        this.adaptee=adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonClose_actionPerformed(e);
    }
}
