/*
 * A Swing file-chooser filter. Extensions are stored lower-cased, and accept compares the text
 * after a name's last dot case-insensitively, so adding "gif" also admits "A.GIF". Directories
 * always pass, so the user can still move between folders.
 */
package MinoNex.utl;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose extension was added.
 */
public class ExampleFileFilter extends FileFilter
{
	Vector extensions = new Vector();
	String description = "";

	public void addExtension(String extension)
	{
		extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean accept(File f)
	{
		String name = f.getName();
		int pos = name.lastIndexOf('.');
		// pos > 0 rejects names whose only dot is the first character, so ".gif" matches nothing;
		// "photo.Gif" gives pos 5 and the suffix "gif".
		return f.isDirectory()
			|| (pos > 0 && extensions.contains(name.substring(pos + 1).toLowerCase()));
	}

	public String getDescription()
	{
		return description;
	}
}
