// Stand-in for the Windows tray library's listener (com.gc.systray, a native DLL that can't be
// had): the mouse events on the tray icon.
package com.gc.systray;

import java.awt.Point;

public interface SystemTrayIconListener {
  void mouseClickedLeftButton(Point pos, SystemTrayIconManager source);

  void mouseClickedRightButton(Point pos, SystemTrayIconManager source);

  void mouseLeftDoubleClicked(Point pos, SystemTrayIconManager source);

  void mouseRightDoubleClicked(Point pos, SystemTrayIconManager source);
}
