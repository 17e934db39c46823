/*
 * Holds the built-in help settings as a Properties table, parsed from a fixed key=value text in
 * which '#' lines are comments, so the help file, help set and help IDs can be read through the
 * shared helpInfo instance.
 */
package MinoNex.custom;

import java.io.StringBufferInputStream;
import java.util.Properties;

public class DefaultHelp extends Properties
{

	// defualt Help customize string
	static final String defaultHelp =
		"# Help file config\r\n"
		+ "helpFile = IftHelp.jar\r\n"
		+ "helpHS = contents/RAIDWatch Online Help\r\n"
		+ "# Help ID\r\n"
		+ "helpConfigurationClinetContent = Configuration_Client\r\n"
		+ "helpRootAgentConfig = Admin_setting\r\n"
		+ "helpGuiToolbar = Client_GUI\r\n"
		+ "helpNotifyMethodBrCreate = broadcast\r\n"
		+ "helpNotifyMethodMsnCreate = MSN\r\n"
		+ "helpNotifyMethodIcqCreate = ICQ\r\n"
		+ "helpNotifyMethodEmailCreate = Email\r\n"
		+ "helpNotifyMethodSnmpCreate = SNMP\r\n"
		+ "helpNotifyMethodPagerCreate = Pager\r\n"
		+ "helpNotifyMethodFaxCreate = Fax\r\n";

	/**
	 * Built once when the class loads; it holds the same keys that every new DefaultHelp parses.
	 */
	public static final DefaultHelp helpInfo = new DefaultHelp();

	public DefaultHelp()
	{
		try
		{
			// Any exception while loading is dropped, so the constructor never throws.
			load(new StringBufferInputStream(defaultHelp));
		}
		catch(Exception e)
		{
		}
	}
}
