package MinoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tool.Gui;

/** The client's offline jobs, from its start: hosts, bookmarks, About, exit. */
public class ClientJobsTest {
  static Frame1 frame;

  @BeforeClass
  public static void start() throws Exception {
    new File("custom.ini").delete();
    FileOutputStream out = new FileOutputStream("default.npc");
    // One line for one host, the host the first test expects to find in the tree.
    out.write("NPC1=127.0.0.1\n".getBytes());
    out.close();
    frame = new Application1().frame;
  }

  @AfterClass
  public static void stop() {
    frame.dispose();
    new File("default.npc").delete();
    new File("saved.npc").delete();
  }

  /** The labels of the host tree's first level. */
  static String hosts() {
    TreeModel m = frame.jTree1.getModel();
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
      b.append(m.getChild(m.getRoot(), i)).append(";");
    }
    return b.toString();
  }

  boolean[] addHost(final String name) throws Exception {
    // Fired later because the add-host dialog is modal and would block this thread.
    boolean[] done = Gui.clickLater(frame.jMenuAddHost);
    final JDialog dlg = (JDialog) Gui.dialog(JDialog.class);
    // The text is set and OK is pressed on the event thread.
    Gui.now(new Runnable() {
      public void run() {
        ((JTextField) Gui.find(dlg.getContentPane(), JTextField.class)).setText(name);
        Gui.button(dlg.getContentPane(), "OK").doClick();
      }
    });
    // A name ending in .invalid first raises an error box, so the caller must answer that box
    // before the click can finish and be awaited.
    if (!name.endsWith(".invalid")) {
      Gui.await(done);
    }
    return done;
  }

  @Test
  public void startShowsMenusAndBookmarkedHosts() {
    assertTrue(frame.isShowing());
    assertEquals("File", frame.jMenuFile.getText());
    assertEquals("Language", frame.jMenuLanguage.getText());
    assertEquals("Help", frame.jMenuHelp.getText());
    assertTrue(hosts().indexOf("IP:127.0.0.1,Version:Unknown;") >= 0);
  }

  @Test
  public void addHostChecksTheNameAndDeleteHostRemovesIt() throws Exception {
    String before = hosts();
    addHost("localhost");
    // Neither localhost nor an empty name changes the tree.
    addHost("");
    assertEquals(before, hosts());
    boolean[] done = addHost("no-such-host.invalid");
    assertEquals(frame.loadCustomTextMsg("txtAddHostIpIllegal"), Gui.answer(JOptionPane.OK_OPTION));
    Gui.await(done);
    addHost("127.0.0.2");
    assertTrue(hosts().indexOf("IP:127.0.0.2,Version:Unknown;") >= 0);
    // Deleting acts on the frame's selected item, which is set here directly instead of by
    // clicking the tree.
    frame.selecteditem = "IP:127.0.0.2,Version:Unknown";
    Gui.click(frame.jMenuDeleteHost);
    assertEquals(before, hosts());
  }

  void chooseFile(AbstractButton b, String name) throws Exception {
    // The file chooser is modal too, so the button is clicked later and the file is chosen while
    // that click waits.
    boolean[] done = Gui.clickLater(b);
    Gui.choose(new File(name));
    Gui.await(done);
  }

  @Test
  public void savedBookmarkBringsItsHostsBack() throws Exception {
    addHost("127.0.0.3");
    // Saved under the name saved and loaded back as saved.npc, the file that stop() deletes.
    chooseFile(frame.jButtonSave, "saved");
    frame.selecteditem = "IP:127.0.0.3,Version:Unknown";
    Gui.now(new Runnable() {
      public void run() {
        frame.deleteHost();
      }
    });
    assertEquals(-1, hosts().indexOf("127.0.0.3"));
    chooseFile(frame.jButtonLoad, "saved.npc");
    assertTrue(hosts().indexOf("IP:127.0.0.3,Version:Unknown;") >= 0);
  }

  @Test
  public void aboutShowsImageAndVersion() throws Exception {
    Gui.clickLater(frame.jMenuHelpAbout);
    Frame1_AboutBox box = (Frame1_AboutBox) Gui.dialog(Frame1_AboutBox.class);
    assertTrue(box.imageLabel.getIcon().getIconWidth() > 0);
    assertTrue(box.label2.getText().indexOf(Application1.CLIENT_VERSION) >= 0);
    box.dispose();
  }

  @Test
  public void exitAndClosingTheWindowEndTheProgram() {
    final int[] exits = {0};
    // Counts System.exit calls and throws instead of exiting, so the test JVM stays up; every
    // other permission is allowed.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
      }

      public void checkExit(int status) {
        exits[0]++;
        throw new SecurityException("exit " + status);
      }
    });
    try {
      try {
        frame.jMenuFileExit.doClick();
      } catch (SecurityException e) {
      }
      assertTrue(frame.m_cleanuped);
      // Reset so that closing the window has to set the flag again on its own.
      frame.m_cleanuped = false;
      try {
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      } catch (SecurityException e) {
      }
    } finally {
      // Removed in finally so later tests run without it.
      System.setSecurityManager(null);
    }
    // Menu Exit and window closing each tried to exit once.
    assertEquals(2, exits[0]);
    assertTrue(frame.m_cleanuped);
  }
}
