package MinoNex.utl;

import MinoNex.Frame1;

import com.gc.systray.SystemTrayIconListener;
import com.gc.systray.SystemTrayIconManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Only the left double-click does anything; the other tray mouse events are ignored.
 */
public class TrayListener implements SystemTrayIconListener
{
    Frame1 m_top= null;
    public TrayListener(Frame1 top)
    {
        m_top= top;
    }
     // Mouse single-click of the primary (left) button.
    public void mouseClickedLeftButton(Point pos, SystemTrayIconManager source)
    {
    }
     // Mouse single-click of the secondary (right) button.
    public void mouseClickedRightButton(Point pos, SystemTrayIconManager ssource)
    {
    }
     // Mouse double-click of the primary (left) button: shows the main frame nearly full screen.
    public void mouseLeftDoubleClicked(Point pos, SystemTrayIconManager source)
    {
        Dimension size= Toolkit.getDefaultToolkit(). getScreenSize();
        // Leaves 30 pixels of the screen height uncovered, e.g. a 1024x768 screen gives a 1024x738
        // frame.
        size.height-=30;
        m_top.setSize(size);
        // Size is set before showing, so the frame first appears at the reduced size; its position
        // is left as it was.
        m_top.setVisible(true);
    } 
     // Mouse double-click of the secondary (right) button.
    
    public void mouseRightDoubleClicked(java.awt.Point pos, com.gc.systray.SystemTrayIconManager source)
    {
    }
    
    
}
