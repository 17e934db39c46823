package veltevan.parameter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import veltevan.job.FreezedDialog;

/** Test helper: starts a click on the event thread and answers the modal dialogs it opens. */
class Ui {
  /** Selects the function and clicks Apply, on the event thread. */
  static void apply(final SystemFunctionPanel panel, final AbstractButton function) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        function.setSelected(true);
        panel.btn_apply.doClick();
      }
    });
  }

  static void now(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** The showing modal dialog that holds a component of this type, waited for up to 15 s. */
  static Component dialog(Class type) throws Exception {
    for (int i = 0; i < 300; i++) {
      Window[] ws = Window.getWindows();
      for (int k = 0; k < ws.length; k++) {
        if (ws[k] instanceof JDialog && ws[k].isShowing() && ((JDialog) ws[k]).isModal()) {
          Component c = type.isInstance(ws[k]) ? ws[k] : find((JDialog) ws[k], type);
          if (c != null) {
            return c;
          }
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog with " + type.getName());
  }

  /** Answers the showing option dialog with value; returns its message. */
  static String answer(final int value) throws Exception {
    final JOptionPane p = (JOptionPane) dialog(JOptionPane.class);
    now(new Runnable() {
      public void run() {
        p.setValue(new Integer(value));
      }
    });
    return String.valueOf(p.getMessage());
  }

  /** Picks f in the showing file chooser. */
  static void choose(final File f) throws Exception {
    final JFileChooser fc = (JFileChooser) dialog(JFileChooser.class);
    now(new Runnable() {
      public void run() {
        fc.setSelectedFile(f);
        fc.approveSelection();
      }
    });
  }

  /** Waits until the showing job dialog enables its button close, clicks it; returns the message. */
  static String jobDone(String close) throws Exception {
    JDialog d = (JDialog) dialog(FreezedDialog.class);
    final AbstractButton b = button(d, close);
    for (int i = 0; i < 300 && !b.isEnabled(); i++) {
      Thread.sleep(50);
    }
    String text = ((JLabel) find(d, JLabel.class)).getText();
    now(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
    return text;
  }

  /** Clicks the button of this text in the showing modal dialog. */
  static void click(String text) throws Exception {
    final AbstractButton b = button((Container) dialog(JDialog.class), text);
    now(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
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
}
