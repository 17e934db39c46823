package MinoNex;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Gives the host tree's nodes their icons: the root, a host not connected, a host connected, a
 * controller and the Admin Tool.
 */
public class AutoDiscoveryTreeCellRenderer extends DefaultTreeCellRenderer {
  Frame1 m_frame;

  public AutoDiscoveryTreeCellRenderer(Frame1 frame) {
    m_frame = frame;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // The superclass call sets text and selection colors; only the icon is replaced below.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    String label = value.toString();
    String key = "adminTool";
    // A host shows as connected only when m_svrManagers has a key equal to the whole label, "IP:"
    // prefix included. Labels matching no rule get the Admin Tool icon.
    if (label.equals("root")) {
      key = "connectView";
    }
    else if (label.startsWith("IP:")) {
      key = m_frame.m_svrManagers.containsKey(label) ? "connected" : "disconnected";
    }
    else if (label.startsWith("Model:")) {
      key = "controller";
    }
    setIcon(m_frame.loadCustomImg(key));
    return this;
  }
}
