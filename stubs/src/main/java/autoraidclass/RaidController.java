// Stand-in for the RAID controller device that the RAID manager reaches through
// DummyDevice.realDevice (a device library, not rebuilt). It keeps the controller's state in
// memory and answers consistently: beeper, redundancy configuration and status, controller
// parameters (the settings its NVRAM image holds), running and staged firmware and boot
// record, the NVRAM image and its copy on the drives, and host statistics counters that grow
// with time.
package autoraidclass;

import java.util.Arrays;

public class RaidController
{
    public static final int NVRAM_SIZE=4096;
    public static final int FLASH_SIZE=4*1024*1024;
    public static final int BOOT_RECORD_SIZE=64*1024;
    /** Seconds per statistics tick. */
    public static final float TICK_PERIOD=0.1f;
    /** Host load the statistics counters grow with, in sectors per tick (40 MB/s and 20 MB/s). */
    static final int READ_SECTORS_PER_TICK=8192;
    static final int WRITTEN_SECTORS_PER_TICK=4096;
    /** Redundancy: a dual-controller configuration; 17/18 ready (this is primary/secondary), 63 failed over. */
    public static final int REDUNDANT_CFG_DUAL=1;
    public static final int REDUNDANT_READY_PRIMARY=17;
    public static final int REDUNDANT_FAILED_OVER=63;

    public SystemFunction systemFunction=new SystemFunction(this);
    PeripheralDeviceStatus peripheralDeviceStatus=new PeripheralDeviceStatus(this);

    // the controller's own state
    boolean beeperMuted;
    int lastOperation;
    int redundantCfg=REDUNDANT_CFG_DUAL;
    int redundantStatus=REDUNDANT_READY_PRIMARY;
    String serialNumber="SN00000001";
    byte[] runningFirmware="firmware 1.00".getBytes();
    byte[] runningBootRecord="boot record 1.00".getBytes();
    byte[] stagedFirmware;
    byte[] stagedBootRecord;
    byte[] nvram=factoryNvram();
    byte[] driveNvram;
    long statisticsStart=System.currentTimeMillis();
    /** Ticks of host I/O before the current run; the tick the run began at, -1 while shut down. */
    long ioTicksBefore;
    long runStartTick;

    public RaidController()
    {
        peripheralDeviceStatus.refreshData();
    }

    byte[] factoryNvram()
    {
        byte[] b=new byte[NVRAM_SIZE];
        System.arraycopy("NVRM".getBytes(),0,b,0,4);
        System.arraycopy(serialNumber.getBytes(),0,b,4,serialNumber.length());
        return b;
    }

    long ticks()
    {
        return (System.currentTimeMillis()-statisticsStart)/(long)(TICK_PERIOD*1000);
    }

    /** Ticks of host I/O up to tick t: it stops while the controller is shut down. */
    long ioTicks(long t)
    {
        return ioTicksBefore+(runStartTick<0?0:t-runStartTick);
    }

    public PeripheralDeviceStatus getPeripheralDeviceStatus()
    {
        return peripheralDeviceStatus;
    }

    /** As read by the last getPeripheralDeviceStatus().refreshData(). */
    public int getRedundantCfg()
    {
        return peripheralDeviceStatus.redundantCfg;
    }

    /** As read by the last getPeripheralDeviceStatus().refreshData(). */
    public int getRedundantStatus()
    {
        return peripheralDeviceStatus.redundantStatus;
    }

    public float getTickPeriod()
    {
        return TICK_PERIOD;
    }

    /**
     * Get Statistics: page 1 is the host block I/O request sector count record, written at
     * byte 20 of outputData: ticks of the time window, sectors read, sectors written (the
     * counters wrap around as 32-bit values).
     */
    public synchronized void getStatistics(int type,int qualifierLength,int page,byte[] targetQualifier,byte[] dataQualifier,byte[] outputData)
    {
        if(page!=1||outputData.length<32)
        {
            throw new IllegalArgumentException("unsupported statistics page "+page);
        }
        long t=ticks();
        long io=ioTicks(t);
        Arrays.fill(outputData,(byte)0);
        outputData[0]=(byte)page;
        putInt(outputData,2,12);
        putInt(outputData,20,(int)t);
        putInt(outputData,24,(int)(io*READ_SECTORS_PER_TICK));
        putInt(outputData,28,(int)(io*WRITTEN_SECTORS_PER_TICK));
    }

    static void putInt(byte[] b,int off,int v)
    {
        for(int i=0;i<4;i++)
        {
            b[off+i]=(byte)(v>>>(24-8*i));
        }
    }

    public synchronized boolean isBeeperMuted()
    {
        return beeperMuted;
    }

    /** The operation of the last ResetShutDownEngageController call (1 reset, 2 shut down and reset, 3 shut down). */
    public synchronized int getLastOperation()
    {
        return lastOperation;
    }

    public synchronized byte[] getNvram()
    {
        return (byte[])nvram.clone();
    }
}
