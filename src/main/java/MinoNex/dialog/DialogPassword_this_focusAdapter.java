/*
 * Routes focus-gained events on the password dialog to its this_focusGained handler, which moves
 * focus into the password field.
 */
package MinoNex.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DialogPassword_this_focusAdapter extends FocusAdapter
{
	DialogPassword adaptee;

	DialogPassword_this_focusAdapter(DialogPassword adaptee)
	{
		this.adaptee = adaptee;
	}

	public void focusGained(FocusEvent e)
	{
		adaptee.this_focusGained(e);
	}
}
