package MinoNex.dialog;

import MinoNex.Frame1;

/**
 * Recipient dialog for an SMS phone number and its severity.
 */
public class DialogSms extends DialogRecipient
{
	public DialogSms(Frame1 frame, String title, boolean modal)
	{
		// Starts with no recipient or severity, and OK requires numeric input.
		super(frame, title, frame.loadCustomTextMsg("smsRecvDesc"), null, null,
			VERIFY_NUMERIC, SET_CREATE_TYPE);
		setModal(modal);
	}
}
