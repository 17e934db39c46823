/*
 * A plain text document that refuses any insert that would push its length past m_maxLength.
 */
package MinoNex.utl;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that takes no more than maxLength characters.
 */
public class FixedLengthDoc extends PlainDocument
{
	int m_maxLength;

	public FixedLengthDoc(int maxLength)
	{
		m_maxLength = maxLength;
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{
		// An oversized insert is dropped whole, not cut short: with a maximum of 5 and 3
		// characters present, pasting "abc" inserts nothing.
		if (str != null && getLength() + str.length() <= m_maxLength)
		{
			super.insertString(offset, str, a);
		}
	}
}
