/*
 * Switches the frame's language through its menu and compares five texts with the
 * custom.<lang>.ini resources, read as UTF-16. After each switch, the current language's menu item
 * must be disabled. A Japanese message dialog must be at least as wide as its text. The frame is
 * then rebuilt without deleting custom.ini, to check that Japanese is shown again on the next
 * start. The After method disposes the frame and removes custom.ini.
 */
package MinoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JLabel;

import MinoNex.dialog.DlgMessage;

import org.junit.After;
import org.junit.Test;

import Unicode.UnicodeProperties;

import tool.Gui;

/** Language > Japanese, German, English: the texts change and the choice is kept for the next start. */
public class LanguageTest {
  Frame1 frame;

  @After
  public void stop() {
    frame.dispose();
    new File("custom.ini").delete();
  }

  static UnicodeProperties texts(String lang) throws Exception {
    UnicodeProperties p = new UnicodeProperties();
    // The name is resolved relative to Frame1's package, so custom.ja.ini, custom.de.ini and
    // custom.en.ini must lie beside that class.
    p.load(Frame1.class.getResourceAsStream("custom." + lang + ".ini"), "UTF-16");
    return p;
  }

  void assertTexts(String lang) throws Exception {
    UnicodeProperties p = texts(lang);
    assertEquals(p.getProperty("title"), frame.getTitle());
    assertEquals(p.getProperty("languageMenu"), frame.jMenuLanguage.getText());
    assertEquals(p.getProperty("helpTopic"), frame.jButtonHelpTopic.getToolTipText());
    assertEquals(p.getProperty("moduleName"), frame.m_panel.jLabelMod.getText());
    assertEquals(p.getProperty("pluginProgram"), frame.m_panel.jLabelPluginProgramDesc.getText());
  }

  @Test
  public void chosenLanguageIsShownAndUsedOnTheNextStart() throws Exception {
    new File("custom.ini").delete();
    frame = new Frame1();
    frame.jMenuJp.doClick();
    assertTexts("ja");
    assertFalse(frame.jMenuJp.isEnabled());
    assertTrue(frame.jMenuEn.isEnabled());
    // a Japanese message gets a window as wide as its text
    String msg = texts("ja").getProperty("msgAgentConnected");
    DlgMessage d = new DlgMessage("");
    d.setMessageAndShow(msg, 1);
    JLabel l = (JLabel) Gui.find(d.getContentPane(), JLabel.class);
    assertTrue(d.getWidth() >= l.getFontMetrics(l.getFont()).stringWidth(msg));
    d.dispose();
    frame.dispose();

    // custom.ini is kept here on purpose: the new frame must read the Japanese choice saved by the
    // earlier run.
    frame = new Frame1();
    assertTexts("ja");
    assertFalse(frame.jMenuJp.isEnabled());
    frame.jMenuDe.doClick();
    assertTexts("de");
    assertFalse(frame.jMenuDe.isEnabled());
    frame.jMenuEn.doClick();
    assertTexts("en");
    assertFalse(frame.jMenuEn.isEnabled());
  }
}
