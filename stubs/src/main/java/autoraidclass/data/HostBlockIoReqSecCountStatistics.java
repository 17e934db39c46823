// Stand-in for the host block I/O request sector count statistics record that the RAID
// controller device answers Get Statistics page 1 with (see autoraidclass.RaidController).
package autoraidclass.data;

import autoraidclass.RaidController;

public class HostBlockIoReqSecCountStatistics extends EIObject
{
    static final String[] FIELDS={"HostStatsTimeWindowLengthInTicks","TotalNumberOfSectorsRead","TotalNumberOfSectorsWritten"};

    public HostBlockIoReqSecCountStatistics(byte[] record,RaidController device)
    {
        super(record,device);
    }

    public int getIntValue(String name)
    {
        for(int i=0;i<FIELDS.length;i++)
        {
            if(FIELDS[i].equals(name))
            {
                return getInt(4*i);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
