// Stand-in for the base of the record classes the RAID controller device answers with (see
// autoraidclass.RaidController): the record's bytes, fields stored most significant byte first.
package autoraidclass.data;

import autoraidclass.RaidController;

public class EIObject
{
    protected byte[] data;
    protected RaidController device;

    public EIObject(byte[] data,RaidController device)
    {
        this.data=data;
        this.device=device;
    }

    protected int getInt(int offset)
    {
        return (data[offset]&0xFF)<<24|(data[offset+1]&0xFF)<<16|(data[offset+2]&0xFF)<<8|(data[offset+3]&0xFF);
    }
}
