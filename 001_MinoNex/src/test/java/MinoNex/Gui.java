package MinoNex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

/** Test helper: runs a job on the event thread and answers the modal dialogs it opens. */
class Gui {
  /** Runs r on the event thread; the array's flag turns true when r has returned. */
  static boolean[] later(final Runnable r) {
    final boolean[] done = {false};
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        r.run();
        done[0] = true;
      }
    });
    return done;
  }

  static void await(boolean[] done) throws Exception {
    for (int i = 0; i < 200 && !done[0]; i++) {
      Thread.sleep(50);
    }
  }

  static void now(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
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

  static AbstractButton button(Container c, String text) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
        return (AbstractButton) k;
      }
      if (k instanceof Container) {
        AbstractButton b = button((Container) k, text);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }

  /** The labels of the host tree's first level. */
  static String hosts(Frame1 frame) {
    TreeModel m = frame.jTree1.getModel();
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
      b.append(m.getChild(m.getRoot(), i)).append(";");
    }
    return b.toString();
  }
}
