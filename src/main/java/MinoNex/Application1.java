/*
 * Starts the client. The constructor builds the main Frame1 and blocks until the splash panel
 * reports completion. It then maximizes the frame or sizes it to the screen, shows it and prints
 * the version lines. main sets the system look and feel, constructs the application and calls
 * startSystemTray. On Windows only, startSystemTray builds a popup menu and installs a tray icon
 * tied to the frame through a TrayListener, then parks the main thread until it is interrupted.
 */
package MinoNex;

import MinoNex.utl.TrayListener;

import com.gc.systray.SystemTrayIconManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;

public class Application1 {

  final Frame1 frame;
  boolean packFrame = false;
  static String osName = System.getProperty("os.name");
  static String CLIENT_VERSION = "1.0.43";
  static String SUPPORTED_ROOTAGENT_VERSION = "1.0.3.3";
  static String CLIENT_VERSION_INTERNAL = CLIENT_VERSION + ".0";
  
  static int VERSION_MAJOR = 0;
  static int VERSION_MINOR = 1;
  
  //Construct the application
  public Application1() {
    frame = new Frame1();
    Dimension frameSize;
    //create initial splash message
    InitScreenPanel logo = new InitScreenPanel(frame);
    //get screen size
    frameSize = Toolkit.getDefaultToolkit().getScreenSize ();
    //wait until initial screen return
    while (! logo.completed) {
    	// Polls the splash panel's completed flag every 100 ms; any exception from sleep is
    	// swallowed, so an interrupt does not end the wait.
    	try {
    		Thread.sleep(100);
    	} catch (Exception x) {;}
    }
    //kill initial screen
    logo.dispose();
    //show main screen
    if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH)) {
    	frame.setExtendedState(Frame.MAXIMIZED_BOTH);
    } else {
      // Without maximize support the frame takes the full screen less 30 pixels of height, e.g.
      // 1024x768 becomes 1024x738.
      frameSize.height = frameSize.height - 30;
      frame.setSize(frameSize);
    }
    frame.setVisible(true);
    System.out.println("Configuration Client version " + CLIENT_VERSION);
    System.out.println("Supported Dynamic NPC Configuration Updating protocol version " + VERSION_MAJOR + "." + VERSION_MINOR);
    osName = System.getProperty("os.name");
  }
  //Main method
  public static void main(String[] args) {
		try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    new Application1().startSystemTray();
  }
  
  static int NPC_CFG_UPDATE_PORT = 58634;
  
  void startSystemTray() {
  	//build tray popup menu
  	JPopupMenu menu = null;
  	// Declared outside the branch so the Exit handler can be attached after the tray library has
  	// loaded.
  	JMenuItem item3 = null;
  	String os = System.getProperty("os.name");
  	// On other systems the method returns at once, leaving only the frame.
  	if (os.startsWith("Windows")) {
  		menu = new JPopupMenu();
  		JMenuItem item2 = new JMenuItem();
  		item3 = new JMenuItem();
  		JSeparator sep = new JSeparator();
  		item2.setText("JRE Version: " + System.getProperty("java.vm.version"));
  		menu.add(item2);
  		menu.add(sep);
  		item3.setText("Exit");
  		menu.add(item3);
  	} else return; //not windows
  	//initialize windows icon library
  	if (!SystemTrayIconManager.initializeSystemDependent()) {
  		System.out.println("DLL error");
  		return;
  	}
    int image = SystemTrayIconManager.loadImage("icon.ico");
		if(image == -1) {
			System.out.println("image icon.ico error");
    	return;
		}
		//create tray icon manager
		final SystemTrayIconManager mgr = new SystemTrayIconManager(image, "Configuration Client " + CLIENT_VERSION);
		// Exit finalizes the tray manager before ending the JVM.
		item3.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
					mgr.finalize();
					System.exit(0);
        }
      });
		mgr.setRightClickView(menu);
		TrayListener rt = new TrayListener(frame);
		mgr.addSystemTrayIconListener( rt );
		mgr.setVisible(true);
		//main thread wait forever
		try {
			while (true) {
				// wait must be called while holding rt's monitor, otherwise it throws
				// IllegalMonitorStateException; the 1 ms timeout keeps the loop cycling until an
				// interrupt arrives.
				synchronized (rt) {
					rt.wait(1);
				}
			}
		} catch (InterruptedException x) {
			mgr.setVisible(false);
			mgr.removeSystemTrayIconListener(rt);
		}
  }

  
}
