/*
 * Holds the fixed list of notification modules, their display names and, for each module, a table
 * of rows pairing a setting key with a display label. The constructor replaces the built-in
 * English texts with localized strings fetched from the frame by key. It does this first for
 * module names, then for each module's setting labels, and stores each label table in a shared map
 * keyed by the module's display name. Because the arrays and the map are static, each construction
 * rewrites them in place for every holder of a reference.
 */
package MinoNex;

import java.util.HashMap;

public class ModVar
{
    /**
     * Upper limits shared as static values; nothing in this class checks input against them.
     */
    public static int MAX_DELAYTIME = 10;
    public static int MAX_PASSWORD = 20;
    public static int MAX_ICQ_PASSWORD = 8;
    public static int MAX_SMS_PINCODE = 8;
	public static int MAX_SEVERITY_LEVEL = 3;

	
	/**
	 * Static, so every ModVar instance and every caller of getModVarHashMap share one map; its
	 * values are the same String[][] arrays declared below, not copies.
	 */
	static  HashMap  MOD_VAR_MAP = new HashMap();

      /**
       * MOD, MOD_DESCRIPTION and MOD_DESC_KEY are parallel, with 11 entries each: the same index
       * names the same module, and the constructor relies on MOD_DESCRIPTION keeping this order.
       */
      static String[] MOD = new String[]
      {
        "AGENT",
        "LOG",
        "SNMP",
        "EMAIL",
        "BROADCAST",
        "FAX",
        "PAGER",
        "ICQ",
        "MSN",
        "SMS",
        "AUTODISCOVERY"
      };

      static String[] WINDOWS_MASK = new String[]
      {
        "FAX_DEVICE"
      };

      static String[] MOD_DESCRIPTION = new String[]
      {
        "RootAgent Setting",
        "RootAgent Log",
        "SNMP trap",
        "Email",
        "Broadcast",
        "Fax",
        "Pager",
        "ICQ",
        "MSN",
        "Short Message Service",
        "Auto Discovery"
      };

      static String[] MOD_DESC_KEY = new String[]
      {
        "npcDesc",
        "logDesc",
        "snmpDesc",
        "emailDesc",
        "broadcastDesc",
        "faxDesc",
        "pagerDesc",
        "icqDesc",
        "msnDesc",
        "smsDesc",
        "autoDiscoveryDesc"
      };
        
     static String[] MOD_RECV_KEY = new String[]
     {
        "npcAgentDesc",
        "",
        "snmpRecvDesc",
        "emailRecvDesc",
        "broadcastRecvDesc",
        "faxRecvDesc",
        "pagerRecvDesc",
        "icqRecvDesc",
        "msnRecvDesc",
        "smsRecvDesc",
        "autoRecvDesc"
     };

      // NPC VAR DATA  key=AGENT
      static String[][] NPC_VAR =
      {    
        {"AGENT_ADMIN_PASSWORD", "Administrator password"},
        {"AGENT_GUEST_PASSWORD", "Guest password"}
      };

      // LOG VAR DATA  key=LOG
      static String[][] LOG_VAR =
      {
        {"LOG_ENABLED", "Startup Status"},
        {"LOG_SMTP", "SMTP server"},
        {"LOG_SENDER_MAIL_BOX", "Sender mail box"},
        {"LOG_RECEIVER", "Recipient Email"},
        {"LOG_SEND_PERIOD", "Send period(hour)"}        
      };
                                                        
      // SNMP_VAR DATA  key=SNMP
      static String[][] SNMP_VAR = 
      {
        {"SNMP_ENABLED", "Startup SStatus"},
        {"SNMP_SEVERITY", "Severity"},
        {"SNMP_LOCAL_HOST", "SNMP Local IP"}        
      };

      // EMAIL_VAR DATA  key=EMAIL
      static String[][] EMAIL_VAR = 
      {
        {"EMAIL_ENABLED", "Startup SStatus"},
        {"EMAIL_SEVERITY", "Severity"},
        {"EMAIL_SUBJECT", "Mail subject"},
        {"EMAIL_SMTP_SERVER", "SMTP server"},
        {"EMAIL_SMTP_AUTH_ACCOUNT", "Account"},
        {"EMAIL_SMTP_AUTH_PASSWORD", "Password"},
        {"EMAIL_SENDER_MAIL_BOX", "Sender email address"}
      };                                   

      // BROADCAST_VAR DATA  key=BROADCAST

      static String[][] BR_VAR =
      {
        {"BROADCAST_ENABLED", "Startup SStatus"},
        {"BROADCAST_SEVERITY", "Severity"}
      };

      // FAX_VAR DATA  key=FAX
      static String[][] FAX_VAR =
      {
        {"FAX_ENABLED", "Startup SStatus"},
        {"FAX_SEVERITY", "Severity"},
        {"FAX_DEVICE", "Fax device"},
        {"FAX_MAXCONUT", "Queue size"}
      };

      // PAGER_VAR DATA  key=PAGER
      static String[][] PAGER_VAR =
      {
        {"PAGER_ENABLED", "Startup SStatus"},
        {"PAGER_SEVERITY", "Severity"}
      };

      // ICQ VAR DATA  key=ICQ
      static String[][] ICQ_VAR =
      {
        {"ICQ_ENABLED", "Startup SStatus"},
        {"ICQ_SEVERITY", "Severity"},
        {"ICQ_NUMBER", "ICQ number"},
        {"ICQ_PASSWORD", "ICQ password"}
      };

      // MSN_VAR DATA  key=MSN
      static String[][] MSN_VAR = 
      {
        {"MSN_ENABLED", "Startup SStatus"},
        {"MSN_SEVERITY", "Severity"},
        {"MSN_USERNAME", "MSN username"},
        {"MSN_PASSWORD", "MSN password"}
      };
                                                 

      // SMS_VAR DATA  key=SMS
      static String[][] SMS_VAR = 
      {
        {"SMS_ENABLED", "Startup SStatus"},
        {"SMS_SEVERITY", "Severity"},
        {"SMS_COM_PORT", "COM port"},
        {"SMS_PINCODE", "Pin Code"},
        {"SMS_SEND_PERIOD", "Send period"},        
        {"SMS_RETRY_TIMES", "Retry times"}	
      };

      // AUTODISCOVERY_VAR DATA  key=AUTODISCOVERY
      static String[][] AUTODISCOVERY_VAR = 
      {
        {"AUTODISCOVERY_ENABLED", "Startup SStatus"},        
        {"AUTODISCOVERY_RANGE", "IP scan range"},
        {"AUTODISCOVERY_RESCAN_TIME", "Rescan time"}	
      };
    
    Frame1 parent;
    public ModVar(Frame1 frame)
    {
    	parent = frame;
    	// load module descriptions
    	MOD_VAR_MAP.clear();
        // Descriptions are loaded before the label tables because loadVarData uses MOD_DESCRIPTION
        // entries as map keys, so the keys end up localized.
        int i=0;
        for (i=0; i<MOD_DESC_KEY.length; i++)
        {
            loadModDesc(i, MOD_DESC_KEY[i]);
        }

        // load module var data
        if (MOD_VAR_MAP.size() == 0)
        {
            // The map was cleared above and loadModDesc never touches it, so this branch runs on
            // every construction. Each call advances i, so the tables must stay in MOD_DESCRIPTION
            // order; swapping two lines would file a table under another module's name.
            i=0;
    		loadVarData(MOD_DESCRIPTION[i++], NPC_VAR); // npc
    		loadVarData(MOD_DESCRIPTION[i++], LOG_VAR); // log
    		loadVarData(MOD_DESCRIPTION[i++], SNMP_VAR); // snmp
    		loadVarData(MOD_DESCRIPTION[i++], EMAIL_VAR); // email        
    		loadVarData(MOD_DESCRIPTION[i++], BR_VAR); // br
    		loadVarData(MOD_DESCRIPTION[i++], FAX_VAR); // fax
    		loadVarData(MOD_DESCRIPTION[i++], PAGER_VAR); // pager
    		loadVarData(MOD_DESCRIPTION[i++], ICQ_VAR); // icq
    		loadVarData(MOD_DESCRIPTION[i++], MSN_VAR); // msn
            loadVarData(MOD_DESCRIPTION[i++], SMS_VAR); // sms
            loadVarData(MOD_DESCRIPTION[i++], AUTODISCOVERY_VAR); // autodiscovery
        }
    }
	
	/**
	 * Returns the shared static map itself, so changes a caller makes are seen by every other
	 * user.
	 */
	public HashMap getModVarHashMap(){return MOD_VAR_MAP;}
	
	/**
	 * A null text keeps the built-in English name at that index; a found one overwrites the static
	 * array for the life of the class.
	 */
	void loadModDesc(int index, String key)
	{
        String value = parent.loadCustomTextMsg(key);
        if (value != null)
        {
	        MOD_DESCRIPTION[index] = value;
        }

        return;

	}

    /**
     * Column 0 of each row is the setting key and also the lookup key for the localized label
     * written into column 1. The array is then stored under key, replacing any table already held
     * under that key.
     */
    void loadVarData(String key, String [][]varArray)
    {  
        for (int i=0; i<varArray.length; i++)
        {
            String value = parent.loadCustomTextMsg(varArray[i][0]);
            if (value != null)
            {
                varArray[i][1] = value;
            }
        }
        
    	MOD_VAR_MAP.put(key, varArray);
        
        return;
    }
}
