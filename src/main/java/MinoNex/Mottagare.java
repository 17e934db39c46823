/*
 * Runs a background multicast listener that plays one of two roles, chosen by the gui flag. In GUI
 * mode it decodes server announcements from the shared socket and keeps one tree node per address
 * and version in the frame's node table. It fills each node with controller entries from a
 * matching ServerManager and asks the frame to rebuild its tree. In the other mode it answers a
 * two-byte probe by sending its own announcement to the group address and port. runController and
 * sandMedd carry a similar exchange marked 0xfa 0xae with serial numbers.
 */
package MinoNex;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;

class Mottagare implements Runnable
{   
    /**
     * Created with this as its Runnable, so start() launches run() on it; a Thread can be started
     * only once.
     */
    Thread aktivitet = new Thread(this);
    /**
     * Each element is a two-item Vector: the serial number as a decimal string, then the model
     * name.
     */
    Vector  controller = new Vector();
    Hashtable controllertree = new Hashtable();
    JTree jTree1 = null;
    JPanel jPanel1 = null;
    String m_version = "1.0";
    Hashtable m_treeNodes = null;
    Frame1_jTree1_mouseAdapter treemouse;
    boolean gui = false;
    int port = 58631;
    InetAddress iadr = null;
    MulticastSocket so;
    Frame1 frame1;

    Mottagare(MulticastSocket sock, boolean gui, InetAddress iadr, int
        port, JTree jTree1, JPanel jPanel1, Frame1_jTree1_mouseAdapter
        treemouse, Frame1 frame1)
    {
        this.so = sock;
        this.gui = gui;
        this.iadr = iadr;
        this.port = port;
        this.jTree1 = jTree1;
        this.jPanel1 = jPanel1;
        this.treemouse = treemouse;
        this.frame1 = frame1;
        // without a frame (non-GUI mode) there is no tree
        if (frame1 != null)
        {
            m_treeNodes = frame1.getTreeHashmap();
        }
    }
    
    public void addcontroller(int serialnum, String modelname)
    {
        Vector params = new Vector();
        params.addElement(Integer.toString(serialnum));
        params.addElement(modelname);
        
        controller.addElement(params);
    }
    
    public void removecontroller(int serialnum)
    {
        int i=0;
        Vector params=null;
        
        for(i=0; i<controller.size(); i++)
        {
            params = (Vector)controller.elementAt(i);
            // The index steps back after a removal so the element that slid into slot i is checked
            // too; with serials [5,5,7], removing 5 leaves [7].
            if(Integer.parseInt((String)params.elementAt(0))==serialnum) {
				controller.removeElementAt(i--);
			}
        }
    }

    public void run() 
    {
        // The thread serves only the runJnpc protocol.
        runJnpc();
    }
    
    void runController()
    {
        byte[] data = new byte[1024];
        int i=0;
        InetAddress tiadr;
        
        int tempport;
        int serialnum;
	    String tmodelname;
	    byte[] tempdata;
	    Vector params;
	    String controllerstr;
	    boolean found;
        
        try  
        {   
            while(true)
            {
	            // The packet reuses data each time, so bytes past the current length may still
	            // hold an earlier packet's contents.
	            DatagramPacket packet = new DatagramPacket(data, data.length);
				so.receive(packet);

				if(gui)
				{
	                System.out.println("I got packet");
					// Layout: bytes 0-1 are the marker, 2-5 the IPv4 address, 6-9 the port and
					// 10-13 the serial number (both least significant byte first), then the model
					// name up to the packet length.
					if(packet.getLength()>14 && data[0]==(byte)0xfa && data[1]==(byte)0xae)
					{	
						tempdata = new byte[4];
						System.arraycopy(data, 2, tempdata, 0, 4);

						tiadr = InetAddress.getByAddress(tempdata);
						
						tempport=0;
						for(i=9;i>=6;i--)
						{
							tempport<<=8;
							tempport |= (data[i] & 0x000000ff);
						}
						
						serialnum=0;
						for(i=13;i>=10;i--)
						{
							serialnum<<=8;
							serialnum |= (data[i] & 0x000000ff);
						}
						
						tmodelname="";
						if(data.length-14>0)
						{
							tmodelname = new String(data, 14, packet.getLength()-14);
						}

						params = null;
						// Entries are grouped per host and port, and an identical model and serial
						// pair is added only once. The whole JTree is then rebuilt from this
						// table.
						if(controllertree.containsKey("Host IP:" +tiadr.getHostAddress() + "," + "Port:" + tempport))
						{
							params = (Vector)controllertree.get("Host IP:" + tiadr.getHostAddress() + "," + "Port:" + tempport);
						}
						else
						{
							params = new Vector();
						}

						found = false;
						for(i=0;i<params.size();i++)
						{
							controllerstr = (String)params.elementAt(i);
							if(controllerstr.equals("Controller Model:" + tmodelname + "," + "Serial Number:" + serialnum))
							{
								found = true;
								break;
							}
						}
						
						if(!found)
						{
							params.addElement("Controller Model:" + tmodelname + "," + "Serial Number:" + serialnum);
						}

						controllertree.put("Host IP:" + tiadr.getHostAddress() + "," + "Port:" + tempport, params);
						jTree1 = new JTree(
							new JTree.DynamicUtilTreeNode("root",controllertree)); 
						// The old mouse listener is removed, a new one is bound to the fresh tree,
						// and the panel's contents are replaced by that tree.
						jTree1.removeMouseListener(treemouse);
						jTree1.addMouseListener(treemouse = new Frame1_jTree1_mouseAdapter(frame1,
	                        jTree1));
						jPanel1.removeAll();
						jPanel1.add(jTree1, BorderLayout.CENTER);
						jTree1.setCellRenderer(
							new AutoDiscoveryTreeCellRenderer(frame1));
						jTree1.expandRow(0);
						jTree1.expandRow(1);
						jTree1.expandRow(2);
						jTree1.expandRow(3);
						jTree1.expandRow(4);
						System.out.println("Host IP:" + tiadr.getHostAddress() 
							+ "," + "Port:" + tempport + "Controller Model:" 
							+ tmodelname + "," + "Serial Number:" + serialnum);
					}
	            }
				else  /* controller */
				{
					// A bare two-byte marker is a probe; it is answered with one announcement per
					// registered controller.
					if(packet.getLength()==2 && data[0]==(byte)0xfa && data[1]==(byte)0xae)
					{	
						System.out.println("controller size: " + controller.size());
						for(i=0; i<controller.size(); i++)
						{
							params = (Vector)controller.elementAt(i);
							sandMedd(Integer.parseInt((String)params.elementAt(0)), (String)params.elementAt(1));
						}
					}
				}
				Thread.sleep(100);
            }
        } 
        catch (InterruptedException e)
		{
            System.out.println("Sleep() error");
        }
        catch (IOException e)
		{
            System.out.println("IO wrong");
        }
    }
    
    void runJnpc()
    {
        byte[] data = new byte[1024];
        int i=0;
        InetAddress tiadr;
        
	    int tempport;           
	    byte[] tempdata;
	    Vector params;
        
        while(true)
        {
            try  
            {   
	            DatagramPacket packet = new DatagramPacket(data, data.length);
				so.receive(packet);

				if(gui)
				{
	                System.out.println("I got packet");
					// More than 11 bytes are required: the 2-byte marker, 4-byte address, 4-byte
					// port and the version length at byte 10, plus at least one more byte.
					if (packet.getLength() > 11)
					{
						if (data[0]==(byte)0xfa && data[1]==(byte)0xfe)
						{
							tempdata = new byte[4];
							System.arraycopy(data, 2, tempdata, 0, 4);

							tiadr = InetAddress.getByAddress(tempdata);

							// Bytes 9 down to 6 are shifted in, so byte 6 is the least
							// significant; port 58631 (0xE507) arrives as 07 E5 00 00.
							tempport=0;
							for(i=9;i>=6;i--)
							{
								tempport<<=8;
								tempport |= (data[i] & 0x000000ff);
							}

							int verLength = (data[10]&0x000000ff);
							// A declared version length longer than the bytes received drops the
							// packet and waits for the next one.
							if (verLength > packet.getLength() - 11)
							{
								continue;
							}
							String strVersion = new String(data, 11, verLength);
							
							params = null;

							// Node key from address and version
							String key = "IP:" +tiadr.getHostAddress() + "," + "Version:" + strVersion;

							// GUI mode uses frame1 and m_treeNodes directly, so it needs the frame
							// passed in. An existing node keeps its earlier children unless a
							// manager replaces them below.
							if(m_treeNodes.containsKey(key))
							{
								params = (Vector)m_treeNodes.get(key);
							}
							else
							{
								params = new Vector();
							}

							// When a ServerManager with a non-null connect handler is registered
							// under the same key, the node's children are rebuilt from its
							// controller data. An Admin Tool entry is added when the handler's
							// m_admin is 1.
							HashMap sms = frame1.getServiceManagerHashmap();
							if (sms.containsKey(key))
							{
								ServerManager manager = (ServerManager) sms.get(key);
								if (manager.getConnectHandler() != null)
								{
									ArrayList ctrls = manager.getCtrlData();

									params.clear();

									for (i = 0; i < ctrls.size(); i++)
									{
										ArrayList ctrlData = (ArrayList)ctrls.get(i);
										String strModel = (String) ctrlData.get(ConnectHandler.CTRL_DATA_MODEL);
										String strCtrlName = (String) ctrlData.get(ConnectHandler.CTRL_DATA_NAME);
										String strCtrlId = (String) ctrlData.get(ConnectHandler.CTRL_DATA_ID);

										params.add("Model:" + strModel + "," +
												   "Name:" + strCtrlName + "," + 
												   "ID:" + strCtrlId + "," + ctrlData.get(ConnectHandler.CTRL_DATA_AGENT_IP));
									}

									if (manager.getConnectHandler().m_admin == 1)
									{
										params.add("Admin Tool");
									}
								}
							}

							// The node table is written back, and the frame rebuilds the displayed
							// tree from the whole table on every announcement.
							m_treeNodes.put(key, params);
							frame1.DynamicTreeNode("root", m_treeNodes);

							System.out.println(key);
						}
					}
	            }
 				else
				{
					// Non-GUI mode answers only the bare two-byte probe, replying with the current
					// version string.
					if (packet.getLength() == 2 && data[0]==(byte)0xfa && data[1]==(byte)0xfe)
					{
						sandNpcSvrData(m_version);
					}
				}
            } 
			catch (IOException e)
			{
				System.out.println("IO wrong");
				// A socket error ends the loop and so the thread; any other packet, valid or not,
				// keeps it running.
				break;
			}
        }
    }
    
    private void sandMedd(int serialnum, String modelname)
    {
        byte[] data = new byte[1024];
        byte[] modelbyte = modelname.getBytes();
        int i=0,length=0;
        int convertvalue;
        data[0] = (byte)0xfa;
        data[1] = (byte)0xae;
        
        InetAddress tiadr=null;
        
        try
        {
            tiadr = InetAddress.getLocalHost();
        }
        // without the local address there is nothing to announce, and the listener goes on
        catch(Exception e){ return; }
        
        // The address must be IPv4 to fill bytes 2-5.
        System.arraycopy(tiadr.getAddress(), 0, data, 2, 4);
        
        // Port and serial are written least significant byte first, the order the receive loops
        // read them back in.
        convertvalue=port;
        for(i=6;i<10;i++)
        {
            data[i]=(byte)(convertvalue&0xff);
            convertvalue>>=8;
        }
        
        convertvalue=serialnum;
        for(i=10;i<14;i++)
        {
            data[i]=(byte)(convertvalue&0xff);
            convertvalue>>=8;
        }
        
        // The datagram is cut to 14 header bytes plus the model name, so the unused rest of the
        // buffer is not sent.
        length=14+modelbyte.length;
        System.arraycopy(modelbyte, 0, data, 14, modelbyte.length);
        
	    // Sent to the group address and port given at construction, the same ones this object
	    // listens on.
	    DatagramPacket packet = new DatagramPacket(data, length, iadr, port);
	    System.out.println(iadr.getHostAddress());
	    try
	    {
            System.out.println("send out");
            so.send(packet);
        }
        catch(IOException ie)
	    {
              System.out.println("io error");
        }
    }

    private void sandNpcSvrData(String version)
    {
        byte[] data = new byte[1024];
        int i=0,length=0;
        int convertvalue;
        data[0] = (byte)0xfa;
        data[1] = (byte)0xfe;
        
        InetAddress tiadr=null;
        
        try
        {
            tiadr = InetAddress.getLocalHost();
        }
        // without the local address there is nothing to announce, and the listener goes on
        catch(Exception e){ return; }
        
        System.arraycopy(tiadr.getAddress(), 0, data, 2, 4);
        
        convertvalue=port;
        for(i=6;i<10;i++)
        {
            data[i]=(byte)(convertvalue&0xff);
            convertvalue>>=8;
        }

	
        // Byte 10 carries the version's length; with the default "1.0" it is 3 and the datagram is
        // 14 bytes.
        data[10] = (byte)(version.length() & 0x000000ff);
		
        length = 11 + version.length();
        System.arraycopy(version.getBytes(), 0, data, 11, version.length());
          
        DatagramPacket packet = new DatagramPacket(data, length, iadr, port);
        System.out.println(iadr.getHostAddress());
                                            
        try
        {
        	System.out.println("send out");
        	so.send(packet); 
      	}
        catch(IOException ie)
        {
        	System.out.println("io error");
      	}
    }

	/**
	 * A null version is ignored, so m_version always holds a string for sandNpcSvrData.
	 */
	public void setVersion(String version)
	{
  		if (version != null)
  		{
  			m_version = version;
  		}
  	}
  	
    public void start()
  	{
  		// As a daemon thread, the listener does not keep the JVM alive by itself.
  		aktivitet.setDaemon(true);
  		aktivitet.start();
  	}
}
