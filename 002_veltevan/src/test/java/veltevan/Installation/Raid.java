package veltevan.Installation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import veltevan.MainFrame;

/** Test helper: starts the RAID manager, selects tree nodes, answers the modal dialogs. */
class Raid {
  static MainFrame start() {
    MainFrame.main(new String[0]);
    Frame[] fs = Frame.getFrames();
    for (int i = 0; i < fs.length; i++) {
      if (fs[i] instanceof MainFrame && fs[i].isShowing()) {
        return (MainFrame) fs[i];
      }
    }
    throw new AssertionError("no main frame");
  }

  static void stop(MainFrame f) {
    f.closeAllThreads();
    f.dispose();
  }

  static JTree tree(MainFrame f) {
    return (JTree) find(f.getContentPane(), JTree.class);
  }

  /** Selects the tree node whose text is the property of key. */
  static void select(final MainFrame f, final String key) throws Exception {
    now(new Runnable() {
      public void run() {
        JTree t = tree(f);
        for (int r = 0; r < t.getRowCount(); r++) {
          if (t.getPathForRow(r).getLastPathComponent().toString().equals(f.getProperty(key))) {
            t.setSelectionRow(r);
            return;
          }
        }
        throw new AssertionError("no node " + key);
      }
    });
  }

  static void now(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Clicks b on the event thread. */
  static void click(final AbstractButton b) throws Exception {
    now(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  /** Clicks b on the event thread without waiting (for a click that opens a modal dialog). */
  static void clickLater(final AbstractButton b) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  /** The showing modal dialog, waited for up to 10 s. */
  static JDialog dialog() throws Exception {
    for (int i = 0; i < 200; i++) {
      Window[] ws = Window.getWindows();
      for (int k = 0; k < ws.length; k++) {
        if (ws[k] instanceof JDialog && ws[k].isShowing() && ((JDialog) ws[k]).isModal()) {
          return (JDialog) ws[k];
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog");
  }

  /** Closes the showing message dialog and returns its text. */
  static String closeMessage() throws Exception {
    final JDialog d = dialog();
    String text = ((JOptionPane) find(d.getContentPane(), JOptionPane.class)).getMessage().toString();
    now(new Runnable() {
      public void run() {
        d.dispose();
      }
    });
    return text;
  }

  static Component find(Container c, Class type) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      if (type.isInstance(k)) {
        return k;
      }
      if (k instanceof Container) {
        Component f = find((Container) k, type);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }
}
