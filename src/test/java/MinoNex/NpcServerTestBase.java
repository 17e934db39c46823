/*
 * Shared fixture for tests that talk to an in-process NpcServer from one Frame1 built per class.
 * Before each test, a fresh temporary folder gets an npcserver.ini with admin and guest passwords
 * and email disabled, plus an empty plugins/notify.sh, and the server starts there. After each
 * test, leftover modal dialogs are closed, every ServerManager is cleaned up, the tree map is
 * cleared and the server is stopped. Subclasses log in with connect, read the connected host's
 * entries with children, answer dialogs with drive and look for short-lived messages with shows.
 */
package MinoNex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import npcserver.NpcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import tool.Gui;

/** Starts the NPC server replacement in-process (127.0.0.1:58634) beside one client frame. */
public abstract class NpcServerTestBase {
  /**
   * HOST is the key registered before connecting; CONNECTED is the key the tests read after login,
   * where the version part differs; CTRL1 is the controller entry expected under it.
   */
  static final String HOST = "IP:127.0.0.1,Version:Unknown";
  static final String CONNECTED = "IP:127.0.0.1,Version:1.0.3.3";
  static final String CTRL1 = "Model:RAID,Name:Controller1,ID:1,127.0.0.1";
  static Frame1 frame;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  @Rule
  public Timeout timeout = Timeout.seconds(60);
  NpcServer server;

  @BeforeClass
  public static void createFrame() {
    frame = new Frame1();
  }

  @Before
  public void startServer() throws Exception {
    File ini = tmp.newFile("npcserver.ini");
    FileWriter w = new FileWriter(ini);
    w.write("AGENT_ADMIN_PASSWORD=admin\nAGENT_GUEST_PASSWORD=guest\nAGENT_ADDR1=127.0.0.1\n"
            + "EMAIL_ENABLED=Disable\nEMAIL_SUBJECT=NPC event\n"
            + "EMAIL_RECIPIENT1=admin@localhost,2\n");
    w.close();
    new File(tmp.newFolder("plugins"), "notify.sh").createNewFile();
    restartServer();
  }

  /** (Re)starts the server in the test folder. */
  void restartServer() throws Exception {
    // The old server is stopped first to release the port; start then retries while the port is
    // still bound.
    if (server != null) {
      server.stop();
      server = null;
    }
    server = start(tmp.getRoot(), new File(tmp.getRoot(), "plugins"));
  }

  /** Starts a server on dir's npcserver.ini; the port may still be held by one just stopped. */
  static NpcServer start(File dir, File plugins) throws Exception {
    NpcServer s = null;
    // Retries on BindException every 100 ms; the attempt with i at 50 rethrows, so there are at
    // most 51 attempts over about 5 s.
    for (int i = 0; s == null; i++) {
      try {
        s = new NpcServer(dir, new File(dir, "npcserver.ini").getPath(), plugins);
      }
      catch (BindException e) {
        if (i == 50) {
          throw e;
        }
        Thread.sleep(100);
      }
    }
    s.start();
    return s;
  }

  @After
  public void stopServer() throws IOException {
    try {
      // dialogs left by a failed test
      for (Component d = Gui.modal(JDialog.class); d != null; d = Gui.modal(JDialog.class)) {
        ((JDialog) d).dispose();
      }
      // A copy of the values is iterated, so the map can change during Cleanup without breaking
      // the loop.
      Iterator it = new ArrayList(frame.m_svrManagers.values()).iterator();
      while (it.hasNext()) {
        ((ServerManager) it.next()).Cleanup(0);
      }
      frame.m_treeComponents.clear();
    }
    finally {
      // The server is stopped in finally, so a failing cleanup still releases the port for the
      // next test.
      if (server != null) {
        server.stop();
      }
    }
  }

  ServerManager connect(String user, String pw, int expected) {
    // An empty Vector is put under HOST before the manager is built; expected is the return code
    // that loginNpc must give, 0 for the successful logins in these tests.
    frame.m_treeComponents.put(HOST, new Vector());
    ServerManager m = new ServerManager(HOST, "127.0.0.1", frame, frame.m_evtPanel);
    org.junit.Assert.assertTrue(m.initialize());
    org.junit.Assert.assertEquals(expected, m.loginNpc(user, pw));
    return m;
  }

  Vector children() {
    return (Vector) frame.m_treeComponents.get(CONNECTED);
  }

  /**
   * Answers the next modal dialogs in turn, one step each: an option pane takes the step as its
   * input ("no" declines a confirmation, anything else accepts); any other dialog gets the step's
   * comma-separated texts in its text fields, then the button numbered after ">" is pressed (the
   * first one without ">").
   */
  static void drive(final String[] steps) {
    Thread t = new Thread() {
      public void run() {
        try {
          for (int s = 0; s < steps.length; s++) {
            JDialog d = null;
            // Polls up to 100 times, 50 ms apart (about 5 s), for a modal dialog; if none appears,
            // the thread ends and the remaining steps are dropped.
            for (int i = 0; i < 100 && (d = (JDialog) Gui.modal(JDialog.class)) == null; i++) {
              Thread.sleep(50);
            }
            if (d == null) {
              return;
            }
            final JDialog dlg = d;
            final String step = steps[s];
            // The answer is given on the event thread; this thread then waits up to 500 ms for the
            // dialog to close before looking for the next one.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                act(dlg, step);
              }
            });
            for (int i = 0; i < 10 && dlg.isShowing(); i++) {
              Thread.sleep(50);
            }
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  static void act(JDialog dlg, String step) {
    Component c = dlg.getContentPane().getComponent(0);
    if (c instanceof JOptionPane) {
      JOptionPane pane = (JOptionPane) c;
      if (pane.getWantsInput()) {
        pane.setInputValue(step);
      }
      // NO_OPTION is used only for the exact step no; yes, ok or any typed input all give
      // OK_OPTION.
      pane.setValue(new Integer(step.equals("no") ? JOptionPane.NO_OPTION : JOptionPane.OK_OPTION));
      return;
    }
    ArrayList fields = new ArrayList();
    ArrayList buttons = new ArrayList();
    collect(dlg.getContentPane(), fields, buttons);
    int k = step.indexOf('>');
    // Example: for a,b>2, k is 3, so the first two fields get a and b and the second button is
    // clicked. The limit -1 keeps empty texts, so ,x puts an empty string in the first field. A
    // step starting with > leaves every field alone.
    String[] texts = (k < 0 ? step : step.substring(0, k)).split(",", -1);
    for (int i = 0; i < texts.length && i < fields.size() && k != 0; i++) {
      ((JTextField) fields.get(i)).setText(texts[i]);
    }
    ((JButton) buttons.get(k < 0 ? 0 : Integer.parseInt(step.substring(k + 1)) - 1)).doClick();
  }

  static void collect(Container c, ArrayList fields, ArrayList buttons) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component x = c.getComponent(i);
      if (x instanceof JTextField) {
        fields.add(x);
      }
      else if (x instanceof JButton) {
        buttons.add(x);
      }
      else if (x instanceof Container && !(x instanceof JComboBox)) {
        collect((Container) x, fields, buttons);
      }
    }
  }

  /**
   * Whether a message of the client (DlgMessage) with the text was put up within 2 s; the text is
   * taken from the message's label, since a message hides itself after its time.
   */
  static boolean shows(String text) throws InterruptedException {
    for (int t = 0; t < 40; t++) {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++) {
        JLabel l = w[i] instanceof MinoNex.dialog.DlgMessage
            ? (JLabel) Gui.find((Container) w[i], JLabel.class) : null;
        if (l != null && l.getText() != null && l.getText().indexOf(text) >= 0) {
          // Clearing the label keeps a later call from matching the same message again.
          l.setText("");
          return true;
        }
      }
      Thread.sleep(50);
    }
    return false;
  }
}
