/*
 * Manages one server session for the frame, and is itself a Properties table that holds the
 * configuration text fetched from the server. The expected order is initialize to open the
 * connection, then loginNpc to log in, register for events and load the config. After loginNpc
 * succeeds, the manager adds itself to the frame's shared manager map under its tree-node id.
 * Incoming events are grouped per agent and device in a map that every reader and writer locks,
 * and the event panel is told after each one arrives. Cleanup tears the session down once; any
 * later call returns at once.
 */
package MinoNex;

import MinoNex.dialog.DlgMessage;

import com.quadefen.Jnpc.utl.FileConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class ServerManager extends Properties {
    String m_svrIp;
    ConnectHandler m_conn;
    FileConverter m_confConverter = new FileConverter();
    /**
     * Same map object as the frame's m_svrManagers. loginNpc adds this manager to it and Cleanup
     * removes it, so both sides see one registry.
     */
    HashMap m_rootSvrMap;
    public Frame1 parent;
    public String os = "";
    DlgMessage m_dlgMsg = null;
    /**
     * Maps the key "agentIp,deviceUID" to the list of event elements for that device; every access
     * synchronizes on this map.
     */
    public HashMap m_ctrlEvtMap = new HashMap();

    /**
     * status starts at STATUS_NORMAL and Cleanup switches it to STATUS_OFFLINE. Passed as the
     * Cleanup argument, STATUS_OFFLINE means no logout or socket close is tried.
     */
    static int STATUS_OFFLINE = -1;
    static int STATUS_NORMAL = 0;
    private String m_UID;
    private int status = STATUS_NORMAL;

    /**
     * Holds the last code given to errorNotify; it stays 0 until then.
     */
    public int errorCode = 0;

    /**
     * 儲存所有Server Manager管理的Ctrler
     */
    ArrayList m_ctrlers = null;
    int m_nCurrentMod = 0;
    EventPanel m_evtPanel = null;
    ArrayList m_ctrlName;
    ArrayList m_ctrlModel;

    public ServerManager(String npcTreeNode, String strIp, Frame1 frame,
                         EventPanel evtPanel) {
        m_ctrlName = new ArrayList();
        m_ctrlModel = new ArrayList();
        m_UID = npcTreeNode;
        parent = frame;
        m_svrIp = strIp;
        m_rootSvrMap = frame.m_svrManagers;
        m_evtPanel = evtPanel;
        m_dlgMsg = new DlgMessage();
    }

    /**
     * close connection and remove nodes in cfg tree
     */
    public void Cleanup(int status_code) {
        // This check makes Cleanup run once: a second call returns before touching the tree, the
        // view or the map.
        if (this.status == STATUS_OFFLINE) {
            return;
        } else {
            this.status = STATUS_OFFLINE;
        }

        // The tree node, the view and the map entry are cleared even when no connection was ever
        // made.
        parent.clearTreeNode(m_UID);
        parent.clearViewPanel();
        m_rootSvrMap.remove(m_UID);

        if (m_conn == null) {
            return;
        }

        try {
            // Any argument other than STATUS_OFFLINE logs out if still logged in, then closes the
            // socket; an IOException from either step is ignored.
            if (status_code != STATUS_OFFLINE) {
                if (m_conn.isLogined()) {
                    m_conn.logoutSvr();
                }
                m_conn.getSocket().close();
            }
        } catch (IOException ex14) {
        }

        // References are dropped only when a connection existed; with m_conn null the method has
        // already returned and these fields stay set.
        m_conn = null;
        m_rootSvrMap = null;
        m_svrIp = null;
        m_UID = null;
        m_dlgMsg = null;
    }

    public void addCtrlEvtList(String agentIp, int deviceUID) {
        synchronized (m_ctrlEvtMap) {
            // Example: agent "A" and device 3 give the key "A,3", the same form eventNotify builds
            // from the event's device id, so both meet in one entry. An existing list is kept, not
            // reset.
            String key = agentIp + "," + deviceUID;
            if (m_ctrlEvtMap.containsKey(key) == false) {
                ArrayList ctrlEvtList = new ArrayList();
                m_ctrlEvtMap.put(key, ctrlEvtList);
            }
        }
    }

    public void errorNotify(int nError) {
        errorCode = nError;
        // STATUS_OFFLINE makes Cleanup skip the logout and socket close, and only drop state.
        Cleanup(STATUS_OFFLINE);
    }

    /**
     * Stores a event in array list
     */
    void eventNotify(ArrayList evt_element) {
        // The event element is a list read at the ConnectHandler EVT_DATA_* positions to build the
        // device key.
        String agent_ip = (String) evt_element
                .get(ConnectHandler.EVT_DATA_AGENT_IP);
        String uid = (String) evt_element
                .get(ConnectHandler.EVT_DATA_DEVICE_ID);
        String key = agent_ip + "," + uid;
        // The event is appended, or a new list is created, under the lock; the panel notice after
        // this block runs once the lock is released.
        synchronized (m_ctrlEvtMap) {
            if (m_ctrlEvtMap.containsKey(key)) {
                ArrayList ctrlEvtList = (ArrayList) m_ctrlEvtMap.get(key);
                ctrlEvtList.add(evt_element);
            } else {
                ArrayList ctrlEvtList = new ArrayList();
                ctrlEvtList.add(evt_element);
                m_ctrlEvtMap.put(key, ctrlEvtList);
            }
        }
        // 通知EventPanel有個Event來報到!!
        m_evtPanel.managerEventNotify(this);
    }

    ConnectHandler getConnectHandler() {
        return m_conn;
    }

    /**
     * Gets all controlers
     */
    public ArrayList getCtrlData() {
        if (m_conn == null) {
            return null;
        }
        // On timeout the message is shown, but whatever getMonitorCtrlsData returned is still
        // passed back.
        ArrayList ret = m_conn.getMonitorCtrlsData();
        if (m_conn.isTimeout()) {
            parent.getMsgStringAndShow("msgGetCtrlDataTimeout");
        }
        return ret;
    }

    public int getCurrentSelectMod() {
        return m_nCurrentMod;
    }

    public String getModuleVarValue(int module, String value) {
        if (m_conn == null) {
            return null;
        }
        String ret = m_conn.getModVarValue(module, value);

        // A null value on timeout keeps the session. A null value without a timeout is treated as
        // a broken socket and ends the session through Cleanup(STATUS_OFFLINE), so no logout is
        // tried.
        if (ret == null) {
            if (m_conn.isTimeout()) {
                parent.getMsgStringAndShow("msgGetModuleVarTimeout");
            } else {
                parent.getMsgStringAndShow("msgSvrMngSocketErr");
                Cleanup(STATUS_OFFLINE);
            }
        }

        return ret;
    }

    /**
     * Reads under the map lock and gives a copy, so events added meanwhile do not disturb the
     * reader; an unknown key gives a fresh empty list, never null.
     */
    public ArrayList getServerEvents(String agent_ip, String uid) {
        String key = agent_ip + "," + uid;
        synchronized (m_ctrlEvtMap) {
            ArrayList evtList = (ArrayList) m_ctrlEvtMap.get(key);
            if (evtList != null) {
                return new ArrayList(evtList);
            } else {
                return new ArrayList();
            }
        }

    }

    public String getServerIp() {
        return m_svrIp;
    }

    public int getStatus() {
        return status;
    }

    String getUID() {
        return m_UID;
    }

    /**
     * handle custom notification msg from Server
     */
    public void handleSvrCustomNotifyMsg(int customCode, int customOpCode,
            String customMsg) {
        // Only custom code 1 with op code 1 acts: it shows a message and reloads the config. Every
        // other pair is ignored.
        switch (customCode) {
        case 1:
            switch (customOpCode) {
            case 1:
                parent.getMsgStringAndShow("customNotifyMsg1_1");
                reloadConfig();
                break;
            }
            break;
        }
    }

    /**
     * initialize
     */
    boolean initialize() {
        // m_conn is assigned before connecting and kept even when connectSvr fails; loginNpc uses
        // it without a null check.
        m_conn = new ConnectHandler(this);

        if (m_conn.connectSvr(m_svrIp) == false) {
            String msg = parent.getMsgString("msgSMConnectRootAgentFailed");
            // If the message text is not found, no dialog is shown; otherwise each #SvrIp#
            // placeholder is replaced by the server IP.
            if (msg != null) {
                msg = msg.replaceAll("#SvrIp#", m_svrIp);
                m_dlgMsg.setMessageAndShow(msg, parent.getMsgStringTime("msgSMConnectRootAgentFailed"));
            }
            return false;
        }
        return true;
    }

    /**
     * Login to NPC
     */
    int loginNpc(String id, String pw) {
        int ret;

        // 1. login
        if ((ret = m_conn.loginSvr(id, pw)) != returnCodes.OK) {
            // A failed login still cleans up: Cleanup logs out only if isLogined reports true,
            // then closes the socket and removes the tree node.
            Cleanup(STATUS_NORMAL);
            return ret;
        }
        // 2. register event
        if ((ret = m_conn.eventRegistry()) != returnCodes.OK) {
            if (ret == returnCodes.FAILED) {
                parent.getMsgStringAndShow("msgRegEventNotifyFailed");
            } else if (ret == returnCodes.TIMEOUT) {
                parent.getMsgStringAndShow("msgRegEventNotifyTimeout");
            }
            // the connection still works: Cleanup logs out and closes the socket
            Cleanup(STATUS_NORMAL);
            return ret;
        }
        // 3. install config tree
        if ((ret = reloadConfig()) != returnCodes.OK) {
            // Unlike steps 1 and 2, a config failure returns without Cleanup, so the connection
            // stays open and the manager is not put in the root map.
            return ret;
        }

        // Example: node id "Svr1Unknown" loses its 7-character suffix and gains the server
        // version, becoming "Svr1" followed by that version; the tree node is renamed to match.
        if (m_UID.endsWith("Unknown")) {
            String origin = m_UID;
            m_UID = m_UID.substring(0, (m_UID.length() - "Unknown".length()));
            m_UID = m_UID + getConnectHandler().getNpcServerVersion();
            parent.changeTreeNodeName(origin, m_UID);
        }
        // The manager is registered only after the rename, so the map key equals the final node
        // id, the same key Cleanup removes.
        m_rootSvrMap.put(m_UID, this);

        // 4. select root (update view panel)
        parent.resetNpcTreePath(returnCodes.OK, m_UID);
        return returnCodes.OK;
    }

    /**
     * relaod config from server
     */
    public int reloadConfig() {
        // Having no connection counts as success.
        if (m_conn == null) {
            return returnCodes.OK;
        }

        // Only m_admin == 1 loads config; other sessions return OK without touching the properties.
        if (m_conn.m_admin == 1) {

            String cfgString;
            cfgString = m_conn.getNpcConfig();
            if (cfgString == null) {
                // show error message
                if (m_conn.isTimeout()) {
                    parent.getMsgStringAndShow("msgGetCfgDataTimeout");
                } else {
                    parent.getMsgStringAndShow("msgGetCfgDataFailed");
                }
                return returnCodes.FAILED;
            }

            // The server string's bytes, in the platform default charset, are converted by
            // FileConverter into properties-format text, which is then loaded into this object.
            FileConverter convert = new FileConverter();
            try {
                convert.ReadBinByte(cfgString.getBytes());
                ByteArrayInputStream bo = new ByteArrayInputStream(convert
                        .getTextString().getBytes());
                // clear runs only after the conversion has succeeded, so keys missing from the new
                // config do not linger. A conversion exception leaves the old properties in place.
                this.clear();
                this.load(bo);
            } catch (Exception ex) {
                parent.getMsgStringAndShow("msgSmLoadCfgFailed");
                return returnCodes.FAILED;
            }
        }

        return returnCodes.OK;
    }

    public void removeCtrlEvtList(String agentIp, int deviceUID) {
        synchronized (m_ctrlEvtMap) {
            String key = agentIp + "," + deviceUID;
            // Removes the whole event list for that device; a missing key changes nothing.
            if (m_ctrlEvtMap.containsKey(key)) {
                // 從Event Map中移除此Controller的Event清單
                m_ctrlEvtMap.remove(key);
            }
        }
    }

    public void setCurrentSelectMod(int nSelectedMod) {
        m_nCurrentMod = nSelectedMod;
    }

}
