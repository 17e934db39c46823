/*
 * Builds one Frame1 for the whole class after deleting custom.ini and checks its JavaHelp wiring.
 * The help-topic button and the root pane's F1 action both show the Configuration_Client topic.
 * The help button's single listener starts cursor help, and the toolbar and menu bar carry the
 * Client_GUI ID, which the help set's combined map accepts.
 */
package MinoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.KeyStroke;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Help topics, F1 and cursor help, from the first start. */
public class HelpTest {
  static Frame1 frame;

  @BeforeClass
  public static void start() {
    new File("custom.ini").delete();
    frame = new Frame1();
  }

  @AfterClass
  public static void stop() {
    // The help window is hidden before the frame is disposed so it does not stay open after the
    // class ends.
    frame.m_helpObj.getHelpBroker().setDisplayed(false);
    frame.dispose();
  }

  @Test
  public void topicButtonAndF1OpenTheClientTopic() {
    HelpBroker broker = frame.m_helpObj.getHelpBroker();
    frame.jButtonHelpTopic.doClick();
    assertTrue(broker.isDisplayed());
    assertEquals("Configuration_Client", broker.getCurrentID().id);
    // The broker is moved to another topic first, so the next assertion shows that F1 sets
    // Configuration_Client again rather than keeping whatever was current.
    broker.setCurrentID("Plugin");
    frame.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))
        .actionPerformed(new ActionEvent(frame.getRootPane(), ActionEvent.ACTION_PERFORMED, ""));
    assertEquals("Configuration_Client", broker.getCurrentID().id);
  }

  @Test
  public void cursorHelpIsReadyOnTheToolbarAndMenuBar() {
    assertEquals(1, frame.jButtonHelp.getActionListeners().length);
    assertTrue(frame.jButtonHelp.getActionListeners()[0] instanceof CSH.DisplayHelpAfterTracking);
    assertEquals("Client_GUI", CSH.getHelpIDString(frame.jToolBar));
    assertEquals("Client_GUI", CSH.getHelpIDString(frame.jMenuBar1));
    assertTrue(frame.m_helpObj.getHelpBroker().getHelpSet().getCombinedMap()
               .isValidID("Client_GUI", frame.m_helpObj.getHelpBroker().getHelpSet()));
  }
}
