/*
 * Supplies the built-in image settings as a Properties table parsed from a fixed text. The text
 * holds an imgRoot directory, empty by default, and image file names for the opening logo, the
 * about box, toolbar icons, the left panel and the admin tool panel, shared through imgInfo.
 */
package MinoNex.custom;

import java.io.StringBufferInputStream;
import java.util.Properties;

public class DefaultImg extends Properties
{
	// defualt image customize string
	static final String defaultImg =
		"# The root directory of the images, remember add the last \"/\" character, \"\\\" for \r\n"
		+ "# windows platform\r\n"
		+ "# Leave it empty for default path\r\n"
		+ "imgRoot=\r\n\r\n"
		+ "# Opening\r\n"
		+ "openLogo=npc-opening.gif\r\n\r\n"
		+ "# About\r\n"
		+ "aboutImg = about.gif\r\n\r\n"
		+ "# Toolbar icon\r\n"
		+ "toolbarOpenBookmark=open.gif\r\n"
		+ "toolbarSaveBookmark=save.gif\r\n"
		+ "toolbarConnect=connect.gif\r\n"
		+ "toolbarDisconnect=disconnect.gif\r\n"
		+ "toolbarHelp=help.gif\r\n\r\n"
		+ "# Left panel\r\n"
		+ "connectView=globel.gif\r\n"
		+ "disconnected=npcConnect.gif\r\n"
		+ "connected=npcConnected.gif\r\n"
		+ "controller=controller.gif\r\n"
		+ "adminTool=admin.gif\r\n\r\n"
		+ "# Admin tool panel\r\n"
		+ "modStatusOn=on.gif\r\n"
		+ "modStatusOff=off.gif\r\n";

	// image file names
	public static final DefaultImg imgInfo = new DefaultImg();

	public DefaultImg()
	{
		try
		{
			// Properties.load skips blank and '#' lines. "imgRoot=" loads as an empty string value
			// rather than a missing key. An exception during loading is dropped, so construction
			// never fails.
			load(new StringBufferInputStream(defaultImg));
		}
		catch(Exception e)
		{
		}
	}
}
