// Stand-in for the peripheral device status page of the RAID controller device (see
// RaidController): a copy of the redundancy state, read anew by refreshData().
package autoraidclass;

public class PeripheralDeviceStatus
{
    RaidController device;
    int redundantCfg;
    int redundantStatus;

    PeripheralDeviceStatus(RaidController device)
    {
        this.device=device;
    }

    public void refreshData()
    {
        synchronized(device)
        {
            redundantCfg=device.redundantCfg;
            redundantStatus=device.redundantStatus;
        }
    }
}
