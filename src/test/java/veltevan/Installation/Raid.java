package veltevan.Installation;

import java.awt.Frame;

import javax.swing.JTree;

import tool.Gui;

import veltevan.MainFrame;

/** Test helper: starts and stops the RAID manager, selects its tree nodes. */
class Raid {
  static MainFrame start() {
    MainFrame.main(new String[0]);
    // MainFrame.main gives no handle to its frame, so the showing MainFrame is looked up among all
    // frames; a hidden or disposed one is skipped.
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

  /** Selects the tree node whose text is the property of key. */
  static void select(MainFrame f, String key) throws Exception {
    Gui.select((JTree) Gui.find(f.getContentPane(), JTree.class), f.getProperty(key));
  }
}
