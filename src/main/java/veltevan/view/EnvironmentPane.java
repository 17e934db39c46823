package veltevan.view;

import javax.swing.JPanel;

/**
 * The device's environment view (only its type is used).
 */
public class EnvironmentPane extends JPanel {
}
