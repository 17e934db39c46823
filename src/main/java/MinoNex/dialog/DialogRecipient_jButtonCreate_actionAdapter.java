package MinoNex.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The adapter is in the same package so it can reach the package-private handler in
 * DialogRecipient.
 */
class DialogRecipient_jButtonCreate_actionAdapter implements ActionListener
{
	DialogRecipient adaptee;

	/**
	 * Forwards Create/OK clicks, which check the input and close the dialog.
	 */
	DialogRecipient_jButtonCreate_actionAdapter(DialogRecipient adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButtonCreate_actionPerformed(e);
	}
}
