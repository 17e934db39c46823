/*
 * Integer command codes shared by client and server, grouped into general requests and
 * notifications (1 to 18), configuration key get and set (32, 33) and plugin handling (80 to 86).
 */
package MinoNex;

/*Command codes exchanged between
 * the client and the server.*/

public interface Command {
	//normal commands
	
  public final static int CMD_LOGIN = 1;
  public final static int CMD_LOGOUT = 2;
  public final static int CMD_EVT_REG = 3;
  public final static int CMD_EVT_NOTIFY = 4;
  public final static int CMD_GET_SUPPORTED_MOD = 5;
  public final static int CMD_GET_SUPPORTED_MOD_NAME = 6;
  public final static int CMD_GET_MOD_VAR_VALUE = 7;
  public final static int CMD_SET_CREATE_VAR_VALUE = 8;
  public final static int CMD_GET_MONITOR_CTLR_DATA = 9;
  public final static int CMD_GET_RA_CONFIG = 10;
  public final static int CMD_GET_MOD_STATUS = 11;
  public final static int CMD_SET_MOD_STATUS = 12;
  public final static int CMD_DEL_VAR = 13;
  public final static int CMD_CTLR_STAT_NOTIFY = 14;
  
  /**
   * No code 15 is defined; values resume at 16.
   */
  public final static int CMD_SERVICE_STAT_NOTIFY = 16;
  public final static int CMD_SERVICE_CUSTOM_NOTIFY_MSG = 17;
  public final static int CMD_GENERATE_DUMMY_EVT = 18;

  /**
   * Configuration key commands start a separate range at 32.
   */
  public final static int CMD_GET_CFG_KEY_VALUE = 32;
  public final static int CMD_SET_CFG_KEY_VALUE = 33;

  /**
   * Plugin commands occupy the range 80 to 86.
   */
  public final static int CMD_GET_PLUGIN_FILES = 80;
  public final static int CMD_CREATE_PLUGIN = 81;
  public final static int CMD_DEL_PLUGIN = 82;
  public final static int CMD_CREATE_PLUGIN_RECV = 83;
  public final static int CMD_DEL_PLUGIN_RECV = 84;
  public final static int CMD_GET_ALL_PLUGIN = 85;
  public final static int CMD_GET_PLUGIN_RECVS = 86;

}
