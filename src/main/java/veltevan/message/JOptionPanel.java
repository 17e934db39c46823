/*
 * Shows JOptionPane message and confirm dialogs over the one parent component fixed at
 * construction, passing each call's text, title and type straight through.
 */
package veltevan.message;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message and confirmation dialogs over the main frame.
 */
public class JOptionPanel {
  Component parent;

  public JOptionPanel(Component parent) {
    this.parent = parent;
  }

  public int showConfirmDialog(String msg, String title, int optionType) {
    // Returns the option the user picks, as JOptionPane gives it.
    return JOptionPane.showConfirmDialog(parent, msg, title, optionType);
  }

  public void showMessageDialog(String msg, String title, int type) {
    JOptionPane.showMessageDialog(parent, msg, title, type);
  }

  public void showMessageDialog(String msg) {
    JOptionPane.showMessageDialog(parent, msg);
  }
}
