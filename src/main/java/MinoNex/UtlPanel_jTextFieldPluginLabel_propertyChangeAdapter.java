/*
 * Forwards every property change of the text field, whatever the property name, to
 * UtlPanel.jTextFieldPluginLabel_propertyChange on the panel held since construction.
 */
package MinoNex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class UtlPanel_jTextFieldPluginLabel_propertyChangeAdapter implements PropertyChangeListener {
    UtlPanel adaptee;

    UtlPanel_jTextFieldPluginLabel_propertyChangeAdapter(UtlPanel adaptee) {
      this.adaptee = adaptee;
    }
    public void propertyChange(PropertyChangeEvent e) {
      adaptee.jTextFieldPluginLabel_propertyChange(e);
    }
  }
