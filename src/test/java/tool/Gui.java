package tool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/** Test helper: drives the windows on the event thread and answers the modal dialogs. */
public class Gui {
  public static void now(Runnable r) throws Exception {
    // Blocks until r has run; calling it on the event thread itself throws.
    SwingUtilities.invokeAndWait(r);
  }

  /** Runs r on the event thread; the array's flag turns true when r has returned. */
  public static boolean[] later(final Runnable r) {
    // A one-element array, so the inner class can set the flag.
    final boolean[] done = {false};
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        r.run();
        done[0] = true;
      }
    });
    return done;
  }

  /** Waits up to 10 s for the flag of later. */
  public static void await(boolean[] done) throws Exception {
    // 200 × 50 ms = 10 s; on timeout it returns without failing, so a caller that cares checks the
    // flag.
    for (int i = 0; i < 200 && !done[0]; i++) {
      Thread.sleep(50);
    }
  }

  public static void click(final AbstractButton b) throws Exception {
    now(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  /** Clicks b on the event thread without waiting (for a click that opens a modal dialog). */
  public static boolean[] clickLater(final AbstractButton b) {
    return later(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  /** The showing modal dialog that is or holds a component of this type, the last shown first. */
  public static Component modal(Class type) {
    Window[] ws = Window.getWindows();
    for (int k = ws.length - 1; k >= 0; k--) {
      // Only showing, modal JDialogs count; a modeless dialog is never returned.
      if (ws[k] instanceof JDialog && ws[k].isShowing() && ((JDialog) ws[k]).isModal()) {
        // A dialog that is itself of the type is returned as is; otherwise its contents are
        // searched.
        Component c = type.isInstance(ws[k]) ? ws[k] : find((JDialog) ws[k], type);
        if (c != null) {
          return c;
        }
      }
    }
    return null;
  }

  /** modal(type), waited for up to 15 s. */
  public static Component dialog(Class type) throws Exception {
    // 300 × 50 ms = 15 s, after which the test fails.
    for (int i = 0; i < 300; i++) {
      Component c = modal(type);
      if (c != null) {
        return c;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog with " + type.getName());
  }

  /** Answers the showing option dialog with value; returns its message. */
  public static String answer(final int value) throws Exception {
    final JOptionPane p = (JOptionPane) dialog(JOptionPane.class);
    now(new Runnable() {
      public void run() {
        // Setting the value closes the option dialog, so it is done on the event thread.
        p.setValue(new Integer(value));
      }
    });
    return String.valueOf(p.getMessage());
  }

  /** Picks f in the showing file chooser. */
  public static void choose(final File f) throws Exception {
    final JFileChooser fc = (JFileChooser) dialog(JFileChooser.class);
    now(new Runnable() {
      public void run() {
        // The file is set and approved in one event, so the chooser closes with f selected.
        fc.setSelectedFile(f);
        fc.approveSelection();
      }
    });
  }

  /** Selects the row of t whose text is text, on the event thread. */
  public static void select(final JTree t, final String text) throws Exception {
    now(new Runnable() {
      public void run() {
        for (int r = 0; r < t.getRowCount(); r++) {
          if (t.getPathForRow(r).getLastPathComponent().toString().equals(text)) {
            t.setSelectionRow(r);
            return;
          }
        }
        // Thrown on the event thread, it reaches the caller wrapped by invokeAndWait and fails the
        // test.
        throw new AssertionError("no node " + text);
      }
    });
  }

  public static Component find(Container c, Class type) {
    return find(c, type, null);
  }

  /** The first component of this type in c, depth first; with a text, the button of that text. */
  static Component find(Container c, Class type, String text) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      // With a text, every match of the type is cast to AbstractButton, so the type must then be a
      // button type.
      if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
        return k;
      }
      if (k instanceof Container) {
        Component f = find((Container) k, type, text);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }

  public static AbstractButton button(Container c, String text) {
    return (AbstractButton) find(c, AbstractButton.class, text);
  }
}
