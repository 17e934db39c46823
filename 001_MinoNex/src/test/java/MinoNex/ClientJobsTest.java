package MinoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The client's offline jobs, from its start: hosts, bookmarks, About, exit. */
public class ClientJobsTest {
  static Frame1 frame;

  @BeforeClass
  public static void start() throws Exception {
    new File("custom.ini").delete();
    FileOutputStream out = new FileOutputStream("default.npc");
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

  boolean[] addHost(final String name) throws Exception {
    boolean[] done = Gui.later(new Runnable() {
      public void run() {
        frame.jMenuAddHost.doClick();
      }
    });
    final JDialog dlg = Gui.dialog();
    Gui.now(new Runnable() {
      public void run() {
        ((JTextField) Gui.find(dlg.getContentPane(), JTextField.class)).setText(name);
        Gui.button(dlg.getContentPane(), "OK").doClick();
      }
    });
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
    assertTrue(Gui.hosts(frame).indexOf("IP:127.0.0.1,Version:Unknown;") >= 0);
  }

  @Test
  public void addHostChecksTheNameAndDeleteHostRemovesIt() throws Exception {
    String before = Gui.hosts(frame);
    addHost("localhost");
    addHost("");
    assertEquals(before, Gui.hosts(frame));
    boolean[] done = addHost("no-such-host.invalid");
    JDialog msg = Gui.dialog();
    assertEquals(frame.loadCustomTextMsg("txtAddHostIpIllegal"),
                 ((JOptionPane) Gui.find(msg.getContentPane(), JOptionPane.class)).getMessage());
    Gui.button(msg.getContentPane(), "OK").doClick();
    Gui.await(done);
    addHost("127.0.0.2");
    assertTrue(Gui.hosts(frame).indexOf("IP:127.0.0.2,Version:Unknown;") >= 0);
    frame.selecteditem = "IP:127.0.0.2,Version:Unknown";
    Gui.now(new Runnable() {
      public void run() {
        frame.jMenuDeleteHost.doClick();
      }
    });
    assertEquals(before, Gui.hosts(frame));
  }

  void chooseFile(final Runnable job, final String name) throws Exception {
    boolean[] done = Gui.later(job);
    final JDialog dlg = Gui.dialog();
    Gui.now(new Runnable() {
      public void run() {
        JFileChooser fc = (JFileChooser) Gui.find(dlg.getContentPane(), JFileChooser.class);
        fc.setSelectedFile(new File(name));
        fc.approveSelection();
      }
    });
    Gui.await(done);
  }

  @Test
  public void savedBookmarkBringsItsHostsBack() throws Exception {
    addHost("127.0.0.3");
    chooseFile(new Runnable() {
      public void run() {
        frame.jButtonSave.doClick();
      }
    }, "saved");
    frame.selecteditem = "IP:127.0.0.3,Version:Unknown";
    Gui.now(new Runnable() {
      public void run() {
        frame.deleteHost();
      }
    });
    assertEquals(-1, Gui.hosts(frame).indexOf("127.0.0.3"));
    chooseFile(new Runnable() {
      public void run() {
        frame.jButtonLoad.doClick();
      }
    }, "saved.npc");
    assertTrue(Gui.hosts(frame).indexOf("IP:127.0.0.3,Version:Unknown;") >= 0);
  }

  @Test
  public void aboutShowsImageAndVersion() throws Exception {
    Gui.later(new Runnable() {
      public void run() {
        frame.jMenuHelpAbout.doClick();
      }
    });
    JDialog about = Gui.dialog();
    Frame1_AboutBox box = (Frame1_AboutBox) about;
    assertTrue(box.imageLabel.getIcon().getIconWidth() > 0);
    assertTrue(box.label2.getText().indexOf(Application1.CLIENT_VERSION) >= 0);
    about.dispose();
  }

  @Test
  public void exitAndClosingTheWindowEndTheProgram() {
    final int[] exits = {0};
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
      try {
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      } catch (SecurityException e) {
      }
    } finally {
      System.setSecurityManager(null);
    }
    assertEquals(2, exits[0]);
    assertTrue(frame.m_cleanuped);
  }
}
