// Plain stand-in for the Windows tray library (com.gc.systray, a native DLL that can't be had):
// the system-dependent part never initializes, so the client runs without a tray icon.
package com.gc.systray;

import java.util.Vector;

import javax.swing.JPopupMenu;

public class SystemTrayIconManager {
  Vector listeners = new Vector();
  JPopupMenu rightClickView;
  boolean visible;

  public static boolean initializeSystemDependent() {
    // Always false; the library reports if its DLL loaded.
    return false;
  }

  public static int loadImage(String file) {
    return -1;
  }

  public SystemTrayIconManager(int image, String tooltip) {
  }

  public void finalize() {
    setVisible(false);
  }

  public void setRightClickView(JPopupMenu menu) {
    rightClickView = menu;
  }

  public void addSystemTrayIconListener(SystemTrayIconListener l) {
    listeners.add(l);
  }

  public void removeSystemTrayIconListener(SystemTrayIconListener l) {
    listeners.remove(l);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
