/*
 * Implements the client end of a framed binary request/reply protocol over one TCP socket. Each
 * request is a byte array with the version in bytes 0 and 1, a little-endian command code in bytes
 * 2 and 3, and then command-specific fields. sendRecvPackage appends a two-byte delimiter, writes
 * the frame, and polls cmdPackList every 50 ms until a reply with the same command appears or
 * TIMEOUT runs out. A daemon ReceiveHandler thread reads the socket, splits the stream into
 * packets with ReadByteHandler, acknowledges server-pushed notifications and hands them to a
 * RecvPackageHandler thread, and queues the other accepted packets for cmdHandleProc to decode.
 * Each reply sets the shared m_status, m_addStatus and m_bTimeout, which the public methods read
 * right after sendRecvPackage returns, so connectSvr must succeed before any request is made.
 */
package MinoNex;

import MinoNex.dialog.DlgMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * The unqualified CMD_ codes used throughout come through the Command interface, because this
 * class has no superclass and no static imports.
 */
public class ConnectHandler implements Command
{
  /**
   * Set by connectSvr. m_out also serves as the lock that keeps request frames and acknowledgement
   * frames from interleaving on the wire.
   */
  Socket            m_sock;
  InputStream       m_in;
  OutputStream      m_out;
  /**
   * Becomes true only after loginSvr receives a zero status.
   */
  boolean           m_bLogined = false;
  /**
   * Shows the agent connect and disconnect messages raised from the RecvPackageHandler thread.
   */
  public DlgMessage m_dlgMsg   = null;
  Thread            m_recvThrd = null;
  ReceiveHandler    m_recvObj;
  /**
   * Kept for resetNpcTreePath calls when a controller status notification arrives.
   */
  String            m_ip;
  /**
   * Filled from the login reply. While it stays empty, getNpcServerVersion reports "Unknown".
   */
  String            m_npcVersion = "";
  /**
   * Reply packets are added by the receive thread and removed by cmdHandleProc. The list is
   * cleared at the start of each request, so only replies to the current request are matched.
   */
  List              cmdPackList;
  /**
   * Copied from bytes 4-5 and 6-7 of the last reply that matched a request.
   */
  int               m_status     = 0;
  int               m_addStatus  = 0;
  ServerManager     m_manager    = null;
  /**
   * The RecvPackageHandler thread, kept so disconnectSvr can interrupt it.
   */
  Thread            m_cmdHandler;

  static int DATE_TIME_FIELD = 0;
  static int EVT_DESC_FIELD  = 1;

  /**
   * Indexes into each controller list built for CMD_GET_MONITOR_CTLR_DATA, which adds model, name,
   * id and agent IP in that order.
   */
  static int CTRL_DATA_MODEL    = 0;
  static int CTRL_DATA_NAME     = 1;
  static int CTRL_DATA_ID       = 2;
  static int CTRL_DATA_AGENT_IP = 3;
  /**
   * Indexes into the list returned by eventNotify: agent IP, device id, date text, event text.
   */
  static int EVT_DATA_AGENT_IP  = 0;
  static int EVT_DATA_DEVICE_ID = 1;
  static int EVT_DATA_DATE      = 2;
  static int EVT_DATA_STRING    = 3;

  /**
   * Appended to every outgoing packet and used to cut the incoming stream into packets.
   */
  byte DELIMITER_CODE[] = {(byte) 0xfa, (byte) 0xe0};
  int DELIMITER_LEN = DELIMITER_CODE.length;
  /**
   * Commands the server sends on its own. The receive thread acknowledges them and routes them to
   * RecvPackageHandler instead of cmdPackList.
   */
  int SERVER_SIDE_CMD[] = {CMD_EVT_NOTIFY, CMD_CTLR_STAT_NOTIFY, CMD_SERVICE_STAT_NOTIFY, CMD_SERVICE_CUSTOM_NOTIFY_MSG};

  /**
   * Size of a single socket read. A longer packet arrives over several reads, and ReadByteHandler
   * joins them.
   */
  int MAX_RCV = 1024 * 100;
  int NORMAL_TIMEOUT = 10000;
  /**
   * In milliseconds. sendRecvPackage waits in 50 ms steps, so 10000 allows up to 200 polls.
   */
  int TIMEOUT = NORMAL_TIMEOUT;
  int WAIT_AGENT_DEVICE_TIMEOUT = 2000;

  /**
   * -1 before login and after logout, 1 after logging in as "root", 0 for any other user.
   */
  int m_admin = -1;

  Object m_nullObj = new Object();
  boolean m_bTimeout = false;

  /**
   * Only prepares state and does not connect, so connectSvr has to follow.
   */
  public ConnectHandler(ServerManager manager) {
    cmdPackList = Collections.synchronizedList( new ArrayList());
    m_dlgMsg = new DlgMessage("");
    m_manager = manager;
  }
  
  /**
   * Reads len bytes as an unsigned little-endian number; for example bytes {0x34, 0x12} give
   * 0x1234 = 4660. With len 4 the top byte shifts into the sign bit, so the result can be
   * negative. There is no bounds check, so an out-of-range offset throws
   * ArrayIndexOutOfBoundsException.
   */
  int byte2Int(byte[] data, int begin, int len)
  {
    int result = 0, offset = 0;
    for(int i = begin; i < begin + len; i++, offset++)
      result += (data[i] & 0xff) << offset*8;
    return result;
  }

  private boolean fits(byte[] data, int begin, int len)
  {
    // Written as a subtraction so that a large begin plus len cannot overflow. For a 20-byte array
    // with begin 16, a len of 4 fits and a len of 5 does not.
    return begin >= 0 && len >= 0 && len <= data.length - begin;
  }

  /**
   * Returns an EmptyObj when no queued reply carries the command, which tells sendRecvPackage to
   * keep waiting. Otherwise it removes the reply, stores its status fields and decodes the
   * payload. Commands without a decoding case return null, and that also ends the wait because
   * null is not an EmptyObj.
   */
  Object cmdHandleProc(int command)
  {
    boolean bFound = false;
    Object obj = null;
    byte[] b = null;
    int cmd = 0;
    String str = "";
    // Locking the synchronized list itself also blocks the receive thread's add, so scanning and
    // removing cannot interleave with new arrivals.
    synchronized (cmdPackList)
    {
      if (cmdPackList.size() == 0) return new EmptyObj();

      // Each non-matching packet ahead of the match stays queued, and a message is printed for it.
      for(int i = 0; i < cmdPackList.size(); i ++)
      {
        b = (byte[]) cmdPackList.get(i);
        cmd = byte2Int(b, 2, 2);
        if (cmd == command)
        {
          cmdPackList.remove(i);
          // The status is stored before decoding, so callers can read m_status even for commands
          // whose payload is not decoded.
          savePackageStatus(b);
          bFound = true;
          break;
        }
        System.err.println("Package order is bad, index: " + i);
      }
    }
    if (!bFound) return new EmptyObj();

    switch(cmd)
    {
      case CMD_GET_MOD_STATUS:
        // The module status value sits at bytes 12-13, after the 8-byte header and the 4-byte
        // module code.
        obj = new Integer( byte2Int(b, 12, 2));
        break;
      case CMD_LOGIN:
        // The version length is at bytes 8-9 and the text starts at 10. The OS length comes right
        // after the version, so a 7-byte version puts the OS length at 17-18 and the OS text from
        // 19.
        int verLen = byte2Int(b, 8, 2);
        if (verLen > 0) m_npcVersion = new String(b, 10, verLen);

        int osLen = byte2Int(b, 10 + verLen, 2);
        if (osLen > 0) m_manager.os = new String(b, 10 + verLen + 2, osLen);
        break;
      case CMD_GET_SUPPORTED_MOD:
        // Treats everything after the 8-byte header as 4-byte module codes; a 20-byte reply yields
        // 3 codes, read at offsets 8, 12 and 16. Integer division drops any trailing bytes that do
        // not make up a whole code.
        int[] modList = new int[(b.length - 8)/4];
        for(int i = 0; i < modList.length; i ++)
          modList[i] = byte2Int(b, 8 + i*4, 4);
        obj = modList;
        break;
      case CMD_GET_SUPPORTED_MOD_NAME:
      case CMD_GET_MOD_VAR_VALUE:
        // The length is read at bytes 8-9, but the text is read from byte 12, so bytes 10-11 are
        // skipped.
        int valueLen = byte2Int(b, 8, 2);
        if (valueLen > 0) str = new String(b, 12, valueLen);
        obj = str;
        break;

      case CMD_SET_MOD_STATUS:
        if (byte2Int(b, 4, 2) != 0) obj = null;
        // The result is the reply's own status field from bytes 4-5.
        obj = new Integer(byte2Int(b, 4, 2));
        break;
      case CMD_GET_MONITOR_CTLR_DATA:
        ArrayList ctrls = new ArrayList();
        // The count is at bytes 8-9. Each controller follows as four strings, each prefixed by a
        // 2-byte length, so offset moves forward by 2 plus the length for each field.
        int count = byte2Int(b, 8, 2), offset = 10;
        for(int i = 0; i < count; i ++)
        {
          int tmpLen = byte2Int(b, offset, 2); offset += 2;
          String strModel = "";
          if (tmpLen > 0) strModel = new String(b, offset, tmpLen);
          offset += tmpLen;

          tmpLen = byte2Int(b, offset, 2); offset += 2;
          String strName = "";
          if (tmpLen > 0) strName = new String(b, offset, tmpLen);
          offset += tmpLen;

          tmpLen = byte2Int(b, offset, 2); offset += 2;
          String strId = "";
          if (tmpLen > 0) strId = new String(b, offset, tmpLen);
          offset += tmpLen;

          tmpLen = byte2Int(b, offset, 2); offset += 2;
          String strAgentIp = "";
          if (tmpLen > 0) strAgentIp = new String(b, offset, tmpLen);
          offset += tmpLen;

          ArrayList ctrlData = new ArrayList();
          ctrlData.add(strModel);
          ctrlData.add(strName);
          ctrlData.add(strId);
          ctrlData.add(strAgentIp);
          ctrls.add(ctrlData);
        }
        obj = ctrls;
        break;
      case CMD_GET_RA_CONFIG:
        // Decodes the text only for a positive length; otherwise obj stays null.
        int cfgDataLen = byte2Int(b, 8, 2);
        if (cfgDataLen <= b.length && cfgDataLen > 0)
          obj = new String(b, 10, cfgDataLen);
        break;

      case CMD_GET_CFG_KEY_VALUE:
        int keyValueLen = byte2Int(b, 8, 2);
        // A zero length yields an empty string rather than null.
        obj = new String(b, 10, keyValueLen);
        break;

      case CMD_GET_PLUGIN_FILES:
        int filenameLen = 0;
        ArrayList filesArray = new ArrayList();
        // Reuses count and offset from the controller case, because variables declared in a switch
        // share its scope. Each file name is a 2-byte length followed by that many bytes.
        count = byte2Int(b, 8, 2);
        offset = 8 + 2;
        for(int i = 0; i < count; i ++)
        {
          filenameLen = byte2Int(b, offset, 2);
          offset += 2;
          filesArray.add(new String(b, offset, filenameLen));
          offset += filenameLen;
        }
        obj = filesArray;
        break;
      case CMD_GET_ALL_PLUGIN:
        int labelLen = 0;
        ArrayList labelArray = new ArrayList();

        int descLen = 0;
        ArrayList descArray = new ArrayList();

        int programLen = 0;
        ArrayList programArray = new ArrayList();

        // Each plugin is stored as three length-prefixed strings: label, description and program.
        count = byte2Int(b, 8, 2);
        offset = 8 + 2;
        for(int i = 0; i < count; i ++)
        {
          labelLen = byte2Int(b, offset, 2); offset += 2;
          labelArray.add( new String(b, offset, labelLen)); offset += labelLen;

          descLen = byte2Int(b, offset, 2); offset += 2;
          descArray.add( new String(b, offset, descLen)); offset += descLen;

          programLen = byte2Int(b, offset, 2); offset += 2;
          programArray.add(new String(b, offset, programLen)); offset += programLen;
        }
        // The three parallel lists are packed in the order label, description, program, so index i
        // of each inner list describes the same plugin.
        ArrayList pluginDataList = new ArrayList();
        pluginDataList.add(labelArray);
        pluginDataList.add(descArray);
        pluginDataList.add(programArray);
        obj = pluginDataList;
        break;

      case CMD_GET_PLUGIN_RECVS:
        int recvDataLen = 0;
        ArrayList recvArray = new ArrayList();
        // A 2-byte count, then one length-prefixed string per receiver.
        count = byte2Int(b, 8, 2);
        offset = 8 + 2;
        for(int i = 0; i < count; i ++)
        {
          recvDataLen = byte2Int(b, offset, 2); offset += 2;
          recvArray.add(new String(b, offset, recvDataLen)); offset += recvDataLen;
        }
        obj = recvArray;
        break;
    }
    return (obj);
  }

  /**
   * Returns false when the connection fails, leaving no receive thread running. Building
   * ReceiveHandler also starts its RecvPackageHandler thread, so a successful call starts two
   * daemon threads.
   */
  public boolean connectSvr(String ip)
  {
    try {
      m_sock = new Socket();
      m_sock.setKeepAlive( true);
      // Turns off Nagle batching, so small request frames go out at once.
      m_sock.setTcpNoDelay(true);
      m_sock.connect( new InetSocketAddress(ip, Application1.NPC_CFG_UPDATE_PORT));
      m_ip = ip;
      m_in = m_sock.getInputStream();
      m_out = m_sock.getOutputStream();
      m_recvObj = new ReceiveHandler();
      m_recvThrd = new Thread(m_recvObj);
      // Kept so disconnectSvr can stop the pushed-packet thread.
      m_cmdHandler = m_recvObj.cmdHandler;
      m_recvThrd.setDaemon(true);
      m_recvThrd.start();
    } catch (IOException e) {
      return false;
    }
    return true;
  }

  /**
   * Returns -1 when the send fails, returnCodes.TIMEOUT when no reply comes, and otherwise the
   * reply's status.
   */
  public int createPlugin(String pluginName, String pluginLabel, String pluginProgram)
  {
    // Layout: a 4-byte header, then the name, label and program lengths at 4, 6 and 8, then the
    // three texts back to back from byte 10. For name "ab", label "c" and an empty program, the
    // array is 13 bytes, the name sits at 10-11 and the label at 12.
    byte[] data = new byte[4 + 2 + 2 + 2 + pluginName.length() +
                    pluginLabel.length() + pluginProgram.length()];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_CREATE_PLUGIN, 2, 2);

    writeInt2Byte( data, pluginName.length(), 4, 2);
    writeInt2Byte( data, pluginLabel.length(), 6, 2);
    writeInt2Byte( data, pluginProgram.length(), 8, 2);

    int offset = 10;
    System.arraycopy( pluginName.getBytes(), 0, data, offset, pluginName.length());

    offset += pluginName.length();
    System.arraycopy( pluginLabel.getBytes(), 0, data, offset, pluginLabel.length());

    offset += pluginLabel.length();
    System.arraycopy( pluginProgram.getBytes(), 0, data, offset, pluginProgram.length());

    try {
      sendRecvPackage( CMD_CREATE_PLUGIN, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    return m_status;
  }

  public int createPluginReceiver(String pluginLabel, String receiverData)
  {
    int labelLen = pluginLabel.length();
    int recvLen = receiverData.length();
    // Layout: label length at 4, receiver length at 6, then the label from byte 8, followed by the
    // receiver text.
    byte[] data = new byte[4 + 2 + 2 + labelLen + recvLen];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_CREATE_PLUGIN_RECV, 2, 2);

    writeInt2Byte( data, labelLen, 4, 2);
    writeInt2Byte( data, recvLen, 6, 2);

    int offset = 8;
    System.arraycopy( pluginLabel.getBytes(), 0, data, offset, labelLen);

    offset += labelLen;
    System.arraycopy( receiverData.getBytes(), 0, data, offset, recvLen);

    try {
      sendRecvPackage( CMD_CREATE_PLUGIN_RECV, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    return m_status;
  }

  public int delModVarValue(int modCode, String varName)
  {
    int varLen = varName.length();
    // Layout: module code at 4-7, name length at 8-9, the name's start offset (12) at 10-11, then
    // the name from byte 12. A nonzero reply status also shows the configured error text.
    byte[] data = new byte[4 + 4 + 2 + 2 + varLen];
    Arrays.fill(data, (byte)0);

    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;

    writeInt2Byte( data, CMD_DEL_VAR, 2, 2);
    writeInt2Byte( data, modCode, 4, 4);
    writeInt2Byte( data, varLen, 8, 2);
    writeInt2Byte( data, 12, 10, 2);
    System.arraycopy( varName.getBytes(), 0, data, 12, varLen);

    try {
      sendRecvPackage( CMD_DEL_VAR, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;

    if (m_status != 0)
    {
      getErrorStringAndShow(m_status);
      return m_status;
    }
    return m_status;
  }

  /**
   * Layout: label length at 4-5, then the label from byte 6.
   */
  public int deletePlugin(String label)
  {
    int labelLen = label.length();
    byte[] data = new byte[4 + 2 + labelLen];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_DEL_PLUGIN, 2, 2);
    writeInt2Byte( data, labelLen, 4, 2);
    System.arraycopy( label.getBytes(), 0, data, 6, labelLen);

    try {
      sendRecvPackage( CMD_DEL_PLUGIN, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    return m_status;
  }

  /**
   * Same layout as createPluginReceiver, under the delete command.
   */
  public int deletePluginReceiver(String pluginLabel, String receiverData)
  {
    int labelLen = pluginLabel.length();
    int recvLen = receiverData.length();
    byte[] data = new byte[4 + 2 + 2 + labelLen + recvLen];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_DEL_PLUGIN_RECV, 2, 2);

    writeInt2Byte( data, labelLen, 4, 2);
    writeInt2Byte( data, recvLen, 6, 2);

    int offset = 8;
    System.arraycopy( pluginLabel.getBytes(), 0, data, offset, labelLen);

    offset += labelLen;
    System.arraycopy( receiverData.getBytes(), 0, data, offset, recvLen);

    try {
      sendRecvPackage( CMD_DEL_PLUGIN_RECV, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    return m_status;
  }

  /**
   * Closing the socket makes the blocked read in ReceiveHandler fail, which calls errorNotify(-1)
   * and ends that thread. The interrupt then stops RecvPackageHandler. If close throws, the
   * interrupt is skipped.
   */
  public boolean disconnectSvr()
  {
    try {
      m_sock.close();
      m_cmdHandler.interrupt();
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Sends a header-only request and returns 0 on success, or else -1, the timeout code or the
   * reply status.
   */
  public int eventRegistry()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_EVT_REG, 2, 2);
    try {
      sendRecvPackage( CMD_EVT_REG, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    if (m_status != 0) return m_status;
    return 0;
  }

  public int generateDummyEvent()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GENERATE_DUMMY_EVT, 2, 2);
    try {
      sendRecvPackage( CMD_GENERATE_DUMMY_EVT, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    return m_status;
  }

  /**
   * Returns the label, description and program lists built by cmdHandleProc. It returns null only
   * on a send failure or a timeout; the reply status is not checked here.
   */
  public ArrayList getAllPluginInformation()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_ALL_PLUGIN, 2, 2);
    ArrayList pluginArray = null;

    try {
      pluginArray = (ArrayList) sendRecvPackage( CMD_GET_ALL_PLUGIN, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    return pluginArray;
  }


  /**
   * Looks up the text under "err" plus the code, so code 5 reads key "err5". It returns the text
   * unchanged, including any display-time prefix, and returns "" when no text is configured.
   */
  public String getErrorString( int error)
  {
    String key = "err" + error;
    String errorStr = m_manager.parent.loadCustomTextMsg(key);
    if (errorStr == null) return "";
    return errorStr;
  }

  /**
   * Expects text of the form "milliseconds,message"; "2000,Done" shows "Done" for 2000 ms. Text
   * with no comma, or with a non-numeric prefix, shows a format warning for 3000 ms instead.
   * Missing or empty text shows nothing.
   */
  public void getErrorStringAndShow( int error)
  {
    String key = "err" + error;
    String errorStr = m_manager.parent.loadCustomTextMsg(key);
    if (errorStr == null) return;

    if (errorStr.length() != 0)
    {
      int idx = errorStr.indexOf(",");
      if (idx == -1)
      {
        m_manager.m_dlgMsg.setMessageAndShow("Your err" + error +
            " description format is illegal, please check it!", 3000);
        return;
      }
      int showMilisec = 0;
      try {
        showMilisec = Integer.parseInt( errorStr.substring(0, idx));
      } catch (NumberFormatException e) {
        m_manager.m_dlgMsg.setMessageAndShow("Your err" + error +
            " description show time filed is not a integer, please check it!", 3000);
        return;
      }
      m_manager.m_dlgMsg.setMessageAndShow(errorStr.substring(idx + 1), showMilisec);
    }
  }

  /**
   * Layout: key length at 4-5, key from byte 6. Returns null on a send failure, a timeout or a
   * nonzero status.
   */
  public String getKeyValue(String key)
  {
    byte[] data = new byte[4 + 2 + key.length()];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_CFG_KEY_VALUE, 2, 2);
    writeInt2Byte( data, key.length(), 4, 2);
    System.arraycopy( key.getBytes(), 0, data, 6, key.length());

    Object obj = null;
    try {
      obj = sendRecvPackage( CMD_GET_CFG_KEY_VALUE, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    String str = (String) obj;
    if (m_status != 0) return null;
    return str;
  }

  public int getLastAdditionalStatus()
  {
    return m_addStatus;
  }

  public int getLastStatus()
  {
    return m_status;
  }

  /**
   * Returns -1 on a send failure, -2 on a timeout and -3 when no value was decoded. Otherwise it
   * returns the status read from bytes 12-13 of the reply.
   */
  public int getModStatus(int modCode)
  {
    byte[] data = new byte[4 + 4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_MOD_STATUS, 2, 2);
    writeInt2Byte( data, modCode, 4, 4);
    Object obj = null;
    try {
      obj = sendRecvPackage( CMD_GET_MOD_STATUS, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return -2;
    if (obj == null) return -3;
    
    Integer status = null;
    try {
      status = (Integer) obj;
    } catch (Exception e) {
      System.err.println("getModStatus() Class Cast error!");
    }
    return status;
  }

  /**
   * Module code at 4-7, name length at 8-9, name from byte 12; bytes 10-11 stay zero. Returns null
   * on a send failure, a timeout or a nonzero status.
   */
  public String getModVarValue(int modCode, String varName)
  {
    byte[] data = new byte[4 + 4 + 2 + 2 + varName.length()];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_MOD_VAR_VALUE, 2, 2);
    writeInt2Byte( data, modCode, 4, 4);
    writeInt2Byte( data, varName.length(), 8, 2);
    System.arraycopy( varName.getBytes(), 0, data, 12, varName.length());

    Object obj = null;
    try {
      obj = sendRecvPackage( CMD_GET_MOD_VAR_VALUE, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    String str = (String) obj;
    if (m_status != 0) return null;
    return str;
  }

  /**
   * Returns one list of four strings per controller, ordered as the CTRL_DATA_ indexes. It returns
   * null on a send failure, a timeout or the returnCodes.SOCKET_ERR status.
   */
  public ArrayList getMonitorCtrlsData()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_MONITOR_CTLR_DATA, 2, 2);
    Object obj = null;
    try {
      obj = sendRecvPackage( CMD_GET_MONITOR_CTLR_DATA, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    ArrayList ctrls = (ArrayList) obj;
    if (m_status == returnCodes.SOCKET_ERR) return null;
    return ctrls;
  }

  /**
   * Returns the configuration text, or null on a send failure, a timeout, a SOCKET_ERR status or
   * an empty length.
   */
  public String getNpcConfig()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte(data, CMD_GET_RA_CONFIG, 2, 2);

    Object obj = null;
    try {
      obj = sendRecvPackage( CMD_GET_RA_CONFIG, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    if (m_status == returnCodes.SOCKET_ERR) return null;
    return (String) obj;
  }

  public String getNpcServerVersion()
  {
    if (m_npcVersion.length() == 0) return ("Unknown");
    return m_npcVersion;
  }

  /**
   * Uses the same "milliseconds,message" format as getErrorStringAndShow, but takes the lookup key
   * directly.
   */
  public void getOkStringAndShow(String key)
  {
    String okStr = m_manager.parent.loadCustomTextMsg(key);
    if (okStr == null) return;

    if (okStr.length() != 0)
    {
      int idx = okStr.indexOf(",");
      if (idx == -1)
      {
        m_manager.m_dlgMsg.setMessageAndShow("Your " + key +
            " description format is illegal, please check it!", 3000);
        return;
      }
      int showMilisec = 0;
      try {
        showMilisec = Integer.parseInt( okStr.substring(0, idx));
      } catch (NumberFormatException e) {
        m_manager.m_dlgMsg.setMessageAndShow("Your " + key +
            " description show time filed is not a integer, please check it!", 3000);
        return;
      }
      m_manager.m_dlgMsg.setMessageAndShow(okStr.substring(idx + 1), showMilisec);
    }
  }

  /**
   * Returns null on a send failure, a timeout or a nonzero status.
   */
  public ArrayList getPluginFilenames()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_PLUGIN_FILES, 2, 2);
    ArrayList filenameArray = null;

    try {
      filenameArray = (ArrayList) sendRecvPackage( CMD_GET_PLUGIN_FILES, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    if (m_status != 0) return null;
    return filenameArray;
  }

  /**
   * Label length at 4-5, label from byte 6. The status is not checked, so a decoded list is
   * returned even when the status is nonzero.
   */
  public ArrayList getPluginReceiver(String pluginLabel)
  {
    int labelLen = pluginLabel.length();
    byte[] data = new byte[4 + 2 + 2 + labelLen];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_PLUGIN_RECVS, 2, 2);
    writeInt2Byte( data, labelLen, 4, 2);
    System.arraycopy( pluginLabel.getBytes(), 0, data, 6, labelLen);

    ArrayList recvs = null;

    try {
      recvs = (ArrayList) sendRecvPackage(CMD_GET_PLUGIN_RECVS, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    return recvs;
  }

  public Socket getSocket()
  {
    return (m_sock);
  }

  /**
   * Returns the module codes decoded from the reply, or null on a send failure or a timeout.
   */
  public int[] getSupportMod()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_SUPPORTED_MOD, 2, 2);
    Object obj = null;
    try {
      obj = sendRecvPackage( CMD_GET_SUPPORTED_MOD, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    return (int[]) obj;
  }

  /**
   * Sends the module code at 4-7. The name comes back decoded as the text at byte 12.
   */
  public String getSupportModName(int modCode)
  {
    byte[] data = new byte[4 + 4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_GET_SUPPORTED_MOD_NAME, 2, 2);
    writeInt2Byte( data, modCode, 4, 4);
    Object obj = null;
    try {
      obj = sendRecvPackage( CMD_GET_SUPPORTED_MOD_NAME, data);
    } catch (Exception e) {
      return null;
    }
    if (m_bTimeout) return null;
    return (String) obj;
  }

  public boolean isLogined()
  {
    return m_bLogined;
  }

  public boolean isTimeout()
  {
    return (m_bTimeout);
  }

  /**
   * Lengths come from getBytes, so multi-byte characters are counted in bytes. A 4-byte name and a
   * 6-byte password give a 22-byte packet with the name at 12 and the password at 16. The reply
   * also fills m_npcVersion and m_manager.os through cmdHandleProc.
   */
  public int loginSvr(String name, String password)
  {
    int nameLen = name.getBytes().length;
    int pwLen = password.getBytes().length;
    byte[] data = new byte[4 + 2 + 2 + 2 + 2 + nameLen + pwLen];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;

    writeInt2Byte( data, CMD_LOGIN, 2, 2);
    writeInt2Byte( data, nameLen, 4, 2);
    // Bytes 6-7 and 10-11 carry the start offsets of the name and the password, alongside their
    // lengths at 4-5 and 8-9.
    writeInt2Byte( data, 12, 6, 2);
    writeInt2Byte( data, pwLen, 8, 2);
    writeInt2Byte( data, 12 + nameLen, 10, 2);

    System.arraycopy( name.getBytes(), 0, data, 12, nameLen);
    System.arraycopy( password.getBytes(), 0, data, 12 + nameLen, pwLen);

    try {
      sendRecvPackage( CMD_LOGIN, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    if (m_status != 0)
    {
      getErrorStringAndShow(m_status);
      return m_status;
    }
    // The admin flag and m_bLogined are set only after a zero status.
    if (name.compareTo("root") == 0) m_admin = 1;
    else m_admin = 0;
    m_bLogined = true;
    return 0;
  }

  public int logoutSvr()
  {
    byte[] data = new byte[4];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_LOGOUT, 2, 2);
    try {
      sendRecvPackage( CMD_LOGOUT, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    if (m_status != 0) return m_status;

    // Clears the admin flag, but m_bLogined keeps its value.
    m_admin = -1;
    return 0;
  }

  /**
   * Prints the error, reports -1 to the manager and closes the socket.
   */
  void outputStreamException(Exception e)
  {
    e.printStackTrace();
    m_manager.errorNotify(-1);
    try {
      this.m_sock.close();
    } 
    catch (IOException e1) {
      e.printStackTrace();
    }
  }

  void savePackageStatus(byte[] buf)
  {
    m_status = byte2Int( buf, 4, 2);
    m_addStatus = byte2Int( buf, 6, 2);
  }

  /**
   * Synchronized on this handler, so only one request waits at a time; clearing cmdPackList relies
   * on that. A write failure notifies the manager, closes the socket and rethrows, and callers
   * turn that into -1 or null. If the sleep is interrupted, the exception is printed and the last
   * EmptyObj is returned with m_bTimeout left false.
   */
  synchronized Object sendRecvPackage(int cmd, byte[] data)
      throws Exception
  {
    m_bTimeout = false;
    // a reply that came after its request timed out is dropped, not taken as this one's
    cmdPackList.clear();
    // The frame is the request followed by the delimiter, so a 4-byte header goes out as 6 bytes.
    byte[] send = new byte[data.length + DELIMITER_LEN];
    Arrays.fill(send, (byte)0);
    System.arraycopy(data, 0, send, 0, data.length);
    System.arraycopy( DELIMITER_CODE, 0, send, data.length, DELIMITER_CODE.length);

    try {
      // Shares the m_out lock with ReceiveHandler.sendPackage, so acknowledgements and requests
      // never interleave their bytes.
      synchronized (m_out) {
        m_out.write(send);
        m_out.flush();
      }
    } catch (IOException e) {
      m_manager.errorNotify(-1);
      try {
        m_sock.close();
      } catch (IOException e1) {
        e.printStackTrace();
        throw e1;
      }
      throw e;
    }

    int nTime = 0;
    Object obj = null;
    try {
      // Checks for a reply before each sleep, so a reply that is already queued returns without
      // any delay.
      do {
        obj = cmdHandleProc(cmd);
        if (!(obj instanceof EmptyObj)) return obj;
        Thread.sleep(50);
        nTime += 50;
      } while(nTime < TIMEOUT);
      // Setting this flag is the only timeout signal; callers check it before they use m_status.
      m_bTimeout = true;
      return null;
    } catch (IllegalMonitorStateException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }

  /**
   * Layout: key length at 4-5, value length at 6-7, key from byte 8, value right after the key.
   */
  public int setCreateKeyValue(String key, String value)
  {
    int keyLen = key.length();
    int valueLen = value.length();
    byte[] data = new byte[4 + 2 + 2 + keyLen + valueLen];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_SET_CFG_KEY_VALUE, 2, 2);
    writeInt2Byte( data, keyLen, 4, 2);
    writeInt2Byte( data, valueLen, 6, 2);
    System.arraycopy( key.getBytes(), 0, data, 8, keyLen);
    System.arraycopy( value.getBytes(), 0, data, 8 + keyLen, valueLen);

    try {
      sendRecvPackage( CMD_SET_CFG_KEY_VALUE, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    if (m_status != 0)
    {
      getErrorStringAndShow( m_status);
      return m_status;
    }
    return 0;
  }

  /**
   * Module code at 4-7, name length at 8-9, name offset 16 at 10-11, value length at 12-13, value
   * offset at 14-15. A 1-character name and a 3-byte value give a 20-byte packet with the value
   * starting at 17.
   */
  public int setCreateModVarValue(int modCode, String varName, String varValue)
  {
    int varLen = varName.length();
    int valueLen = varValue.getBytes().length;
    byte[] data = new byte[4 + 4 + 2 + 2 + 2 + 2 + varLen + valueLen];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_SET_CREATE_VAR_VALUE, 2, 2);

    writeInt2Byte( data, modCode, 4, 4);
    writeInt2Byte( data, varLen, 8, 2);
    writeInt2Byte( data, 16, 10, 2);
    writeInt2Byte( data, valueLen, 12, 2);
    writeInt2Byte( data, 16 + varLen, 14, 2);
    System.arraycopy( varName.getBytes(), 0, data, 16, varLen);
    System.arraycopy( varValue.getBytes(), 0, data, 16 + varLen, valueLen);

    try {
      sendRecvPackage( CMD_SET_CREATE_VAR_VALUE, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    if (m_status != 0)
    {
      getErrorStringAndShow(m_status);
      return m_status;
    }
    return 0;
  }

  public int setModStatus(int modCode, boolean online)
  {
    byte[] data = new byte[4 + 4 + 2];
    data[0] = (byte) Application1.VERSION_MAJOR;
    data[1] = (byte) Application1.VERSION_MINOR;
    writeInt2Byte( data, CMD_SET_MOD_STATUS, 2, 2);
    writeInt2Byte( data, modCode, 4, 4);

    // Sent at bytes 8-9: 1 for online, 0 for offline.
    int status = online ? 1 : 0;
    writeInt2Byte( data, status, 8, 2);

    try {
      sendRecvPackage( CMD_SET_MOD_STATUS, data);
    } catch (Exception e) {
      return -1;
    }
    if (m_bTimeout) return returnCodes.TIMEOUT;
    if (m_status != 0) return m_status;
    return getLastStatus();
  }

  /**
   * Writes the low len bytes of value in little-endian order; 0x1234 with len 2 becomes {0x34,
   * 0x12}. Higher bits are dropped, so 70000 (0x11170) written in 2 bytes reads back as 0x1170,
   * which is 4464.
   */
  void writeInt2Byte(byte[] data, int value, int begin, int len)
  {
    int offset = 0;
    for(int i = begin; i < begin + len; i++, offset++)
      data[i] = (byte) ((value >> (8*offset)) & 0xFF);
  }

  /**
   * buf holds the packet still being assembled across reads, and recBuf holds completed packets
   * waiting for run() to drain them.
   */
  class ReadByteHandler
  {
    List recBuf = Collections.synchronizedList(new ArrayList());
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] magicCode;

    public ReadByteHandler( byte[] delimiter)
    {
      // Only the first two bytes of the delimiter are used.
      magicCode = new byte[2];
      magicCode[0] = delimiter[0];
      magicCode[1] = delimiter[1];
    }

    public List getReceiveList()
    {
      return (recBuf);
    }

    // Splits the incoming bytes into packets at the two-byte delimiter,
    // keeping an incomplete tail for the next call.
    public void handleReadByte(byte[] data)
    {
      // A zero-byte read leaves the pending state unchanged.
      if (data.length == 0) return;

      int offset = 0;
      byte[] source = data;
      byte[] left = buf.toByteArray();

      // Handles a delimiter split across two reads. A chunk ending in 0xfa leaves that byte in
      // buf, and if the next chunk starts with 0xe0, the packet is buf without its last byte; the
      // 0xe0 is then skipped.
      if ((left.length > 0) && (left[left.length - 1] == magicCode[0]))
        if (source[0] == magicCode[1])
        {
          byte[] tmp = new byte[left.length - 1];
          System.arraycopy( left, 0, tmp, 0, tmp.length);
          recBuf.add(tmp);
          buf.reset();
          offset ++;
        }

      for( ; offset < source.length; offset++)
      {
        // A first delimiter byte that is not followed by the second one is kept as ordinary data.
        if (source[offset] != magicCode[0])
          buf.write(source[offset] & 0xff);
        else
          if (offset + 1 < source.length)
          {
            if (source[offset + 1] == magicCode[1])
            {
              // Two delimiters in a row produce an empty packet here, which run() discards because
              // it is shorter than 8 bytes.
              recBuf.add(buf.toByteArray());
              buf.reset();
              offset += 1;
            }
            else
              buf.write(source[offset] & 0xff);
          }
          else
            buf.write(source[offset] & 0xff);
      }
    }
  }

  /**
   * Runs on the daemon thread started by connectSvr. It owns the byte splitter and the
   * pushed-packet thread.
   */
  class ReceiveHandler
    implements Runnable
  {
    ReadByteHandler handler;
    RecvPackageHandler cmdHandler;

    ReceiveHandler()
    {
      cmdHandler = new RecvPackageHandler();
      handler = new ReadByteHandler( DELIMITER_CODE);
    }

    public ArrayList eventNotify(byte[] buf)
    {
      // The text length is at bytes 12-13 and the text starts at byte 16. A length that does not
      // fit leaves the text empty, and the method then returns null.
      int len = byte2Int( buf, 12, 2);
      String strData = "";
      if (len > 0 && fits(buf, 16, len))
        strData = new String(buf, 16, len);

      // Expects "agentIp,deviceUid,dateTime,event". The event is everything after the third comma,
      // so it may contain commas itself.
      StringTokenizer token = new StringTokenizer(strData, ",");
      if (token.countTokens() < 3) return null;
      String agentIp = token.nextToken();
      String deviceUid = token.nextToken();
      String strDateTime = token.nextToken();

      // Adds 3 for the three commas. For "A,B,C,door open, left" this gives 6, and the event is
      // "door open, left".
      int headerLen = agentIp.length() + deviceUid.length() + strDateTime.length() + 3;
      // Covers text with exactly three fields and no trailing comma, such as "A,B,C", where 6
      // exceeds the length of 5 and the event becomes empty.
      String strEvt = headerLen <= strData.length() ? strData.substring(headerLen) : "";

      ArrayList list = new ArrayList();
      list.add(agentIp);
      list.add(deviceUid);
      list.add(strDateTime);
      list.add(strEvt);
      return (list);
    }

    int recvPolling(byte[] buf, int offset, int length) 
    {
      int recvLen = 0;
      try {
        // Blocks until data arrives. An IOException notifies the manager and closes the socket
        // before returning -1.
        recvLen = m_in.read( buf, offset, length);
      } catch (IOException e) {
        m_manager.errorNotify( -1);
        try {
          m_sock.close();
        } catch (IOException e1) {
        }
        return -1;
      }
      // End of stream also gives -1, and run() treats that as the end of the connection.
      if(recvLen < 0) return -1;
      return recvLen;
    }

    public void run() 
    { 
      byte[] buffer = new byte[MAX_RCV];
      
      while(true)
      {
        Arrays.fill(buffer, (byte) 0);
        int recvLen = 0, totalLen = 0;
        // totalLen is always 0, so each read fills the buffer from its start.
        recvLen = recvPolling(buffer, totalLen, MAX_RCV);
        if (recvLen < 0) break;
        
        byte[] rcvData = new byte[recvLen];
        System.arraycopy(buffer, totalLen, rcvData, 0, recvLen);

        // This check runs on the raw chunk before splitting, and only for a login reply. If the
        // server version text at byte 10 compares lower than the threshold, the socket closes and
        // the thread stops.
        if(recvLen >= 10)
        {
          if (((rcvData[0] & 0xff) == Application1.VERSION_MAJOR) ||
              ((rcvData[1] & 0xff) == Application1.VERSION_MINOR))
          {
            int cmd = byte2Int( rcvData, 2, 2);
            if (cmd == CMD_LOGIN && fits(rcvData, 10, byte2Int(rcvData, 8, 2)))
            {
              int length = byte2Int( rcvData, 8, 2);
              String version = new String( rcvData, 10, length);
              if (m_manager.parent.compareVersion(version, "1.0.3.2") < 0)
              {
                try{
                  m_sock.close();
                } catch (IOException e) {}
                // Queuing the raw chunk lets the waiting loginSvr find a login reply instead of
                // timing out.
                cmdPackList.add(rcvData);
                JOptionPane.showMessageDialog(m_manager.parent,
                  m_manager.parent.loadCustomTextMsg("svrMsg_11"),
                  "Connect Status", JOptionPane.INFORMATION_MESSAGE);
                break;
              }
            }
          }
        }

        handler.handleReadByte( rcvData); // 切包处理
        List recvList = handler.getReceiveList(); // 包缓冲区
        // Drains every completed packet, discarding any under 8 bytes (too short for the status
        // fields) and any whose version bytes differ from the client's.
        while(recvList.size() > 0)
        {
          byte[] buf = (byte[]) recvList.get(0);
          if (buf.length < 8)
          {
            recvList.remove(0);
            continue;
          }
          int verMajor = buf[0] & 0xff;
          int verMinor = buf[1] & 0xff;
          if ((verMajor != Application1.VERSION_MAJOR) ||
              (verMinor != Application1.VERSION_MINOR))
          {
            recvList.remove(0);
            continue;
          }

          int cmd = byte2Int(buf, 2, 2);

          // A linear scan over the four pushed command codes.
          boolean isServerCmd = false;
          for(int i = 0; i < SERVER_SIDE_CMD.length; i ++)
            if (cmd == SERVER_SIDE_CMD[i])
            {
              isServerCmd = true;
              break;
            }

          if (isServerCmd)
          {
            if (cmd == CMD_SERVICE_CUSTOM_NOTIFY_MSG)
            {
              // The custom-message acknowledgement echoes bytes 4-7 of the notification, followed
              // by two zero bytes.
              byte[] data = new byte[6];
              Arrays.fill(data, (byte)0);
              System.arraycopy(buf, 4, data, 0, 2);
              System.arraycopy(buf, 6, data, 2, 2);
              sendConfirm( cmd, 0, 0, data);
            } else
              sendConfirm( cmd, 0, 0);

            // Pushed packets go to a separate thread, so UI work in the handlers does not hold up
            // socket reading.
            cmdHandler.packList.add(buf);
            recvList.remove(0);
            continue;
          }

          // Every other valid packet is a reply for the waiting sendRecvPackage.
          cmdPackList.add( buf);
          recvList.remove(0);
        }
      }

      try {
        m_sock.close();
      } catch (IOException e) {
      }
      // the connection is over: its pushed-packet handler stops too
      cmdHandler.interrupt();
    }


    /**
     * Builds an 8-byte acknowledgement carrying the command and the two status fields. It returns
     * -1 if the write fails.
     */
    int sendConfirm(int cmd, int status, int addStatus)
    {
      byte[] data = new byte[4 + 2 + 2];
      Arrays.fill(data, (byte)0);
      data[0] = (byte) Application1.VERSION_MAJOR;
      data[1] = (byte) Application1.VERSION_MINOR;
      writeInt2Byte(data, cmd, 2, 2);
      writeInt2Byte(data, status, 4, 2);
      writeInt2Byte(data, addStatus, 6, 2);
      int ret = sendPackage(data);
      if (ret < 0) return -1;
      return 0;
    }

    /**
     * Same as the 8-byte form, with info appended from byte 8.
     */
    int sendConfirm(int cmd, int status, int addStatus, byte[] info)
    {
      byte[] data = new byte[4 + 2 + 2 + info.length];
      Arrays.fill(data, (byte)0);
      data[0] = (byte) Application1.VERSION_MAJOR;
      data[1] = (byte) Application1.VERSION_MINOR;
      writeInt2Byte( data, cmd, 2, 2);
      writeInt2Byte( data, status, 4, 2);
      writeInt2Byte( data, addStatus, 6, 2);
      System.arraycopy( info, 0, data, 8, info.length);
      int ret = sendPackage( data);
      if (ret < 0) return -1;
      return 0;
    }

    /**
     * Frames the packet like sendRecvPackage does. On a write failure it notifies the manager,
     * closes the socket and returns -1.
     */
    synchronized int sendPackage( byte[] data)
    {
      byte[] send = new byte[data.length + DELIMITER_LEN];
      Arrays.fill(send, (byte)0);
      System.arraycopy( data, 0, send, 0, data.length);
      System.arraycopy( DELIMITER_CODE, 0, send, data.length, DELIMITER_CODE.length);

      try {
        synchronized (m_out) {
          m_out.write( send);
          m_out.flush();
        }
      } catch (IOException e) {
        m_manager.errorNotify(-1);
        try {
          m_sock.close();
          return -1;
        } catch (IOException e1) {
          e.printStackTrace();
          return -1;
        }
      }
      return 0;
    }

    /**
     * The constructor starts the thread itself, so creating a ReceiveHandler starts it. It handles
     * the oldest queued notification every 100 ms.
     */
    class RecvPackageHandler
      extends Thread
    {
      List packList;

      RecvPackageHandler()
      {
        packList = Collections.synchronizedList(new ArrayList());
        this.setDaemon( true);
        this.start();
      }

      public void run()
      {
        try {
          // An interrupt during sleep throws InterruptedException into the outer catch, which also
          // ends the loop.
          while(!Thread.currentThread().isInterrupted())
          {
            if (packList.size() > 0)
            {
              byte[] buf = (byte[]) packList.get(0);
              ArrayList evtData;
              int cmd = byte2Int(buf, 2, 2);

              try {
                if (cmd == CMD_EVT_NOTIFY)
                {
                  // An event needs at least 16 bytes, because its text starts at offset 16.
                  if (buf.length >= 16 && (evtData = eventNotify(buf)) != null)
                    m_manager.eventNotify(evtData);
                }
                else if (cmd == CMD_CTLR_STAT_NOTIFY && buf.length >= 12 && fits(buf, 12, byte2Int(buf, 10, 2)))
                {
                  // Status at 4-5 (1 connected, 2 disconnected), device id at 6-9, IP length at
                  // 10-11, IP from 12. The message templates have "#strIP#" and "#deviceID#"
                  // replaced.
                  int connectStatus = byte2Int( buf, 4, 2);
                  int deviceID = byte2Int( buf, 6, 4);
                  int tmpLen = byte2Int( buf, 10, 2);
                  String agentIP = new String( buf, 12, tmpLen);
                  m_manager.parent.resetNpcTreePath( 1, m_ip);
                  if (connectStatus == 1)
                  {
                    m_manager.addCtrlEvtList(agentIP, deviceID);
                    m_dlgMsg.setMessageAndShow( 
                        m_manager.parent.loadCustomTextMsg( "msgAgentConnected").replaceAll("#strIP#", agentIP).replaceAll("#deviceID#", Integer.toString( deviceID)),
                        1500);
                  }
                  else if (connectStatus == 2)
                  {
                    m_manager.removeCtrlEvtList(agentIP, deviceID);
                    m_dlgMsg.setMessageAndShow(
                        m_manager.parent.loadCustomTextMsg( "msgAgentDisconnected").replaceAll("#strIP#", agentIP).replaceAll("#deviceID#", Integer.toString( deviceID)),
                        1500);
                  }
                }
                else if (cmd == CMD_SERVICE_STAT_NOTIFY && buf.length >= 12 && fits(buf, 12, byte2Int(buf, 10, 2)))
                {
                  // Module code at 4-7, status at 8-9, and a length-prefixed description from byte
                  // 10.
                  int modCode = byte2Int( buf, 4, 4);
                  int modStatus = byte2Int( buf, 8, 2);
                  int tmpLen = byte2Int( buf, 10, 2);
                  String desc = new String( buf, 12, tmpLen);
                
                  // "SVRMSG:svrMsg_3" is replaced by the text stored under key "svrMsg_3".
                  if (desc.startsWith("SVRMSG:svrMsg")) desc = m_manager.parent.loadCustomTextMsg(desc.substring("SVRMSG:".length()));
                  m_manager.parent.moduleStatusChanged(modCode, modStatus, desc);
                  System.err.println("Received Service change status notfiy");
                  m_manager.reloadConfig();
                }
                else if (cmd == CMD_SERVICE_CUSTOM_NOTIFY_MSG && buf.length >= 10 && fits(buf, 10, byte2Int(buf, 8, 2)))
                {
                  // Here the module code is only 2 bytes (4-5). The choice is at 6-7 and the text
                  // length at 8-9, with the text from byte 10.
                  int modCode = byte2Int( buf, 4, 2);
                  int modChoice = byte2Int( buf, 6, 2);
                  int tmpLen = byte2Int( buf, 8, 2);
                  String str = new String( buf, 10, tmpLen);
                  m_manager.handleSvrCustomNotifyMsg(modCode, modChoice, str);
                }
              } catch (RuntimeException e) {
                // one bad notification does not end the handling of the later ones
                e.printStackTrace();
              }
              // The packet is removed only after it is handled, whether or not it matched a case.
              packList.remove(0);
            }
            Thread.sleep(100);
          }
        } 
        catch (Exception e) {
        }
      }
    }
  }

  /**
   * Marks that no matching reply has arrived yet, which is different from null, the result for a
   * reply with nothing decoded.
   */
  class EmptyObj
  {
  }

  static class SendException extends Exception {
    SendException(String s) {
        super(s);
    }

    SendException() {
    }

}
}
