package MinoNex.dialog;

import MinoNex.Frame1;

/**
 * Recipient dialog for a fax or pager number, checked by the fax or pager rules of
 * DialogRecipient.
 */
public class DialogTelephone extends DialogRecipient
{
	/**
	 * These are aliases of the verify constants, so dialogType also serves as verifyType. Any
	 * value other than FAX_DIALOG gets the pager label.
	 */
	public static int FAX_DIALOG = VERIFY_FAX;
	public static int PAGER_DIALOG = VERIFY_PAGER;

	public DialogTelephone(Frame1 frame,
								String title,
								int dialogType,
								int actionType,
								String defaultRecv,
								String defaultSeverity)
	{
		super(frame, title,
			frame.loadCustomTextMsg(dialogType == FAX_DIALOG ? "faxRecvDesc" : "pagerRecvDesc"),
			defaultRecv, defaultSeverity, dialogType, actionType);
	}
}
