/*
 * Modal dialog that asks for a notification recipient and, optionally, a severity level. Create
 * checks the text against the format picked by verifyType and shows an error message on bad input,
 * leaving the dialog open. On success it stores the recipient, the severity and the combined key
 * value, then disposes. The caller reads these through the getters after the modal show returns.
 * Cancel clears the recipient and severity.
 */
package MinoNex.dialog;

import MinoNex.Frame1;
import MinoNex.ModVar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogRecipient extends JDialog
{
	/**
	 * These are verify codes compared against m_verify in jButtonCreate_actionPerformed.
	 * VERIFY_NONE, or any other unmatched value, skips all format checks.
	 */
	public static int VERIFY_NONE = -1;
	public static int VERIFY_IP = 0;
	public static int VERIFY_EMAIL = 1;
	public static int VERIFY_NUMERIC = 2;
	public static int VERIFY_FAX = 3;
	public static int VERIFY_PAGER = 4;

	/**
	 * This is the number of parts in a dotted IPv4 address. isIpFormat expects IP_TYPE - 1 = 3
	 * dots.
	 */
	public static int IP_TYPE = 4;
	public static int SET_CREATE_TYPE = 0;
	public static int EDIT_TYPE = 1;

	// GUI componennt
	JPanel jPanel1;
	JButton jButtonCancel;
	JButton jButtonCreate;
	JPanel jPanel3;
	JTextField jTextField1;
	JLabel jLabelRecipient;
	JLabel jLabel1;
	JComboBox jComboSeverity;
	GridBagLayout gridBagLayout1;

	Frame1 parent;

	private int m_verify;
	private String m_recipient = "";
	private String m_severity = "";
	/**
	 * This is set only by a successful Create. It is "recipient,severity" when the severity combo
	 * is visible and just the recipient otherwise.
	 */
	private String m_keyValue= "";

	DlgMessage m_dlgMsg = new DlgMessage();

	//Construct the dialog
	public DialogRecipient(Frame1 frame,
								String title,
								String inputText,
								String defaultRecv,
								String defaultSeverity,
								int verifyType,
								int actionType)
	{
		// The dialog is always modal, so showing it blocks the caller until a button disposes it.
		super(frame, title, true);

		parent = frame;
		m_verify = verifyType;
		jPanel1 = new JPanel();
		jButtonCancel = new JButton();
		jButtonCreate = new JButton();
		jPanel3 = new JPanel();
		jTextField1 = new JTextField();
		jLabelRecipient = new JLabel();
		jLabel1 = new JLabel();
		jComboSeverity = new JComboBox();
		gridBagLayout1 = new GridBagLayout();

		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// Try to center this dialog
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension panelSize = this.getSize();

		if(panelSize.height > screenSize.height)
			panelSize.height = screenSize.height;
		if(panelSize.width > screenSize.width)
			panelSize.width = screenSize.width;
		this.setLocation((screenSize.width - panelSize.width) / 2,
					(screenSize.height - panelSize.height) / 2);

		// initialize texts
		initialize(actionType);
		jTextField1.setText(defaultRecv);

		// The combo lists 1 to MAX_SEVERITY_LEVEL in order, so each item's index is its value
		// minus 1.
		for(int i=1; i <= ModVar.MAX_SEVERITY_LEVEL; i++)
			jComboSeverity.addItem(new Integer(i));

		if(inputText != null)
			jLabelRecipient.setText(inputText);

		if(defaultSeverity != null && defaultSeverity.length()!= 0)
		{
			m_severity = defaultSeverity;
			// For example, defaultSeverity "3" selects index 2, the item 3. A non-numeric value
			// throws NumberFormatException out of the constructor.
			jComboSeverity.setSelectedIndex(Integer.parseInt(defaultSeverity) - 1);
		}
		
		this.getRootPane().setDefaultButton(jButtonCreate);
	}

	public String getKeyValue()
	{
		return m_keyValue;
	}

	public String getRecipient()
	{
		return m_recipient;
	}

	public String getSeverity()
	{
		return m_severity;
	}

	void initialize(int actionType)
	{
		// This runs after jbInit and replaces the button text loaded from "dlgCreat". Any other
		// actionType keeps that loaded text.
		if(actionType == SET_CREATE_TYPE)
			jButtonCreate.setText("Create");
		else if(actionType == EDIT_TYPE)
			jButtonCreate.setText("OK");
	}

	boolean isEmailFormat(String str)
	{
		int pos;
		int count = 0;

		pos = str.indexOf("@");
		if(pos == -1)
			return false;

		for(int i=0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if((c >= 'A' && c <= 'Z')
				|| (c >= 'a' && c <= 'z')
				|| (c >= '0' && c <= '9')
				|| c == '.'
				|| c == '_'
				|| c == '-')
			{
			}
			else if(c == '@')
			{
				count++;
			}
			else
				return false;
		}

		if(count != 1)
			return false;

		return true;
	}

	/**
	 * Accepts only digits and commas, for example "123,456". An empty string passes because the
	 * loop never runs.
	 */
	boolean isFaxFormat(String str)
	{
		for(int i=0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if((c >= '0' && c <= '9')
				|| c == ',')
			{
				// Ok
			}
			else
				return false;
		}
		return true;
	}

	boolean isIpFormat(String str)
	{
		if(str == null)
			return false;

		int dotCount = 0;
		String data = new String(str);

		// Make sure just have 4 integer strings has three '.'
		for(int i = 0; i < str.length(); i++)
		{
			if(str.charAt(i) == '.')
				dotCount++;
		}
		// The dot count is checked first. For example, "1.2.3" has 2 dots and fails at once.
		if(dotCount != IP_TYPE - 1)
			return false;

		// check every integer is valid
		for(int i=1; i <= IP_TYPE; i++)
		{
			int ipValue;
			int pos;

			pos = data.indexOf(".");
			// The last part has no trailing dot, so it runs to the end of the remaining text.
			if(i == IP_TYPE)
				pos = data.length();
			else if(pos == -1)
				return false;

			try
			{
				ipValue = Integer.parseInt(data.substring(0, pos));
				if(ipValue < 0 || ipValue > 255)
					return false;

				data = data.substring(pos + 1);
			}
			catch(NumberFormatException e)
			{
				return false;
			}
			catch(IndexOutOfBoundsException e)
			{
				// ok
			}
		}

		return true;
	}

	/**
	 * Like isFaxFormat, but it also allows '#', for example "5551234#99". An empty string passes.
	 */
	boolean isPagerFormat(String str)
	{
		for(int i=0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if((c >= '0' && c <= '9')
				|| c == ','
				|| c == '#')
			{
				// Ok
			}
			else
				return false;
		}
		return true;
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		// m_keyValue is left unchanged, so after a Cancel it stays "" unless an earlier Create set
		// it.
		m_recipient = "";
		m_severity = "";
		dispose();
	}

	void jButtonCreate_actionPerformed(ActionEvent e)
	{
		if(m_verify == VERIFY_IP)
		{
			if(!isIpFormat(jTextField1.getText()))
			{
				parent.getMsgStringAndShow("msgInvalidIpFormat");
				return;
			}
		}
		else if(m_verify == VERIFY_NUMERIC)
		{
			// A dot only produces a warning here and does not return. The isNumeric check below
			// decides whether input is rejected.
			if(jTextField1.getText().indexOf(".") != -1)
			{
				parent.getMsgStringAndShow("msgNumbericHasDot");
			}
			if(!Frame1.isNumeric(jTextField1.getText()))
			{
				parent.getMsgStringAndShow("msgInvalidNumberic");
				return;
			}
		}
		else if(m_verify == VERIFY_EMAIL)
		{
			if(!isEmailFormat(jTextField1.getText()))
			{
				parent.getMsgStringAndShow("msgInvalidEmail");
				return;
			}
		}
		else if(m_verify == VERIFY_FAX)
		{
			if(!isFaxFormat(jTextField1.getText()))
			{
				parent.getMsgStringAndShow("msgInvalidFax");
				return;
			}
		}
		else if(m_verify == VERIFY_PAGER)
		{
			if(!isPagerFormat(jTextField1.getText()))
			{
				parent.getMsgStringAndShow("msgInvalidPager");
				return;
			}
		}

		m_recipient = jTextField1.getText();
		if(jComboSeverity.isVisible())
		{
			m_severity = jComboSeverity.getSelectedItem().toString();
			m_keyValue = m_recipient + "," + m_severity;
		}
		else
			m_keyValue = m_recipient;

		dispose();
	}
	private void jbInit() throws Exception
	{
		// The close box does nothing, so the dialog ends only through Create or Cancel.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		jButtonCancel.setToolTipText("");
		jButtonCancel.setText(parent.loadCustomTextMsg("dlgCancel"));
		jButtonCancel.addActionListener(new DialogRecipient_jButtonCancel_actionAdapter(this));
		jButtonCreate.setText(parent.loadCustomTextMsg("dlgCreat"));
		jButtonCreate.addActionListener(new DialogRecipient_jButtonCreate_actionAdapter(this));
		jPanel1.setLayout(gridBagLayout1);
		jTextField1.setMinimumSize(new Dimension(100, 23));
		jTextField1.setPreferredSize(new Dimension(100, 23));
		jTextField1.setText("");
		jTextField1.setColumns(25);
		jLabelRecipient.setText("jLabel1");
		jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
		jLabel1.setText(parent.loadCustomTextMsg("dlgSeverity"));
		jPanel1.setMaximumSize(new Dimension(2147483647, 2147483647));
		jPanel1.setPreferredSize(new Dimension(260, 90));
		jPanel3.setPreferredSize(new Dimension(260, 37));
		jPanel1.add(jComboSeverity, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0));
		jPanel1.add(jLabelRecipient, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		jPanel1.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 10), 0, 0));
		this.getContentPane().add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jButtonCreate, null);
		jPanel3.add(jButtonCancel, null);
		this.getContentPane().add(jPanel1,  BorderLayout.CENTER);
	}

	/**
	 * Hides or shows the severity label and combo. Create checks the combo's visibility to decide
	 * whether to store a severity and add it to the key value.
	 */
	public void visibleSeverity(boolean enable)
	{
		jLabel1.setVisible(enable);
		jComboSeverity.setVisible(enable);
	}

}
