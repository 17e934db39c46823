package helpUtil;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;

/**
 * Thin class over JavaHelp: finds a help set on the class path for a language and hands out its
 * broker.
 */
public class IftHelp {
  /**
   * The name JavaHelp uses for its secondary window class, passed as the presentation to
   * DisplayHelpAfterTracking.
   */
  public static final String SECONDARY_WINDOW = "javax.help.SecondaryWindow";

  HelpBroker m_broker = null;

  /**
   * Loads <dir>/<name>.hs (or its _lang_country variant) from the class path; returns -1 when no
   * help set is found, else 0.
   */
  public int setWorkingHS(String dir, String name, String language, String country) {
    ClassLoader loader = IftHelp.class.getClassLoader();
    // A failed load keeps the broker from an earlier call, so isLoadSucceeded can still return
    // true.
    URL url = HelpSet.findHelpSet(loader, dir + "/" + name, new Locale(language, country));
    try {
      m_broker = new HelpSet(loader, url).createHelpBroker();
      return 0;
    }
    catch (Exception e) {
      return -1;
    }
  }

  public boolean isLoadSucceeded() {
    return m_broker != null;
  }

  public HelpBroker getHelpBroker() {
    return m_broker;
  }

  /**
   * Needs a loaded help set; before one is loaded, m_broker is null and this throws
   * NullPointerException.
   */
  public ActionListener DisplayHelpAfterTracking(String presentation, String presentationName) {
    return new CSH.DisplayHelpAfterTracking(m_broker.getHelpSet(), presentation, presentationName);
  }

  /**
   * Static, so it works whether or not a help set is loaded.
   */
  public static void setHelpIDString(Component comp, String helpID) {
    CSH.setHelpIDString(comp, helpID);
  }
}
