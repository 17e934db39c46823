package veltevan.job;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FreezedDialog_jButtonReset_actionAdapter implements ActionListener
{
    FreezedDialog adaptee;

    FreezedDialog_jButtonReset_actionAdapter(FreezedDialog adaptee)
    {
        this.adaptee=adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonReset_actionPerformed(e);
    }
}
