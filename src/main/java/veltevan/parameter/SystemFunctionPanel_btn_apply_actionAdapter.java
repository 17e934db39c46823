package veltevan.parameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Apply clicks to the panel, which runs the selected system function.
 */
class SystemFunctionPanel_btn_apply_actionAdapter implements ActionListener
{
    SystemFunctionPanel adaptee;

    /**
     * Holds the one panel that every Apply click on this button calls back into.
     */
    SystemFunctionPanel_btn_apply_actionAdapter(SystemFunctionPanel adaptee)
    {
        this.adaptee=adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btn_apply_actionPerformed(e);
    }
}
