package MinoNex;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MultiChat 
{
    InetAddress iadr;
    InetAddress ladr;
    MulticastSocket so;
    int port;
    int[] serialnum = {123,23123,324557,434234};
    String modelname[] = {"SR2500F", "NAS3000F", "test3","test4"};

    public MultiChat(String gruppadr, int portnr) throws IOException
    {
        iadr = InetAddress.getByName(gruppadr);
        ladr = InetAddress.getLocalHost();
        port = portnr;
        so = new MulticastSocket(port);
        
        so.setInterface(InetAddress.getLocalHost());
        
        so.joinGroup(iadr);
        Mottagare mottagare = new Mottagare(so, false, iadr, port, null, null, null, null);
        mottagare.setVersion("1.0.0.1");
        
        mottagare.start();	

        // The endless loop keeps the process alive, since the listener thread is a daemon and
        // would not hold the JVM open.
        for(;;)
        {
            try
            {
                Thread.sleep(2000);
            }
            catch (Exception e)
            {
            }
        }
    }
    
    public static void main(String[] arg) throws IOException
    {
        new MultiChat("225.0.0.1",58631);
    }
}
