package tool;

/**
 * Byte helpers for the buffers exchanged with the controller. Values are stored most
 * significant byte first.
 */
public class Tool
{
    /**
     * Writes the low len bytes of value into buf at offset.
     */
    public static void setValue(byte[] buf,int value,int offset,int len)
    {
        for(int i=0;i<len;i++)
        {
            // Example: value 0x1234 with len 2 and offset 0 gives buf[0] = 0x12 and buf[1] = 0x34.
            buf[offset+i]=(byte)(value>>>(8*(len-1-i)));
        }
    }

    /**
     * Returns a new array with the first n bytes of buf dropped.
     */
    public static byte[] shiftByte(byte[] buf,int n)
    {
        // n = 0 returns a full copy; n larger than buf.length throws NegativeArraySizeException.
        byte[] ret=new byte[buf.length-n];
        System.arraycopy(buf,n,ret,0,ret.length);
        return ret;
    }
}
