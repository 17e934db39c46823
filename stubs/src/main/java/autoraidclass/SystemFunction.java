// Stand-in for the system function commands of the RAID controller device (see
// RaidController). Each command changes the controller's state; the firmware and NVRAM
// commands take some time, as flashing does, and answer two status words: status[0] 0 is
// success; for firmware, status[1] 1 means the image is already running (no reset needed).
package autoraidclass;

import java.util.Arrays;

public class SystemFunction
{
    RaidController device;

    SystemFunction(RaidController device)
    {
        this.device=device;
    }

    public void MuteBeeper()
    {
        synchronized(device)
        {
            device.beeperMuted=true;
        }
    }

    /**
     * 1 resets the controller: the staged firmware and boot record start running, host I/O
     * goes on. 2 shuts it down (cache flushed) and resets it. 3 only shuts it down: host I/O
     * stops until a reset.
     */
    public void ResetShutDownEngageController(int op)
    {
        synchronized(device)
        {
            if(op<1||op>3)
            {
                throw new IllegalArgumentException("operation "+op);
            }
            device.lastOperation=op;
            if(op==3)
            {
                device.ioTicksBefore=device.ioTicks(device.ticks());
                device.runStartTick=-1;
            }
            else
            {
                if(device.stagedFirmware!=null)
                {
                    device.runningFirmware=device.stagedFirmware;
                }
                if(device.stagedBootRecord!=null)
                {
                    device.runningBootRecord=device.stagedBootRecord;
                }
                device.stagedFirmware=null;
                device.stagedBootRecord=null;
                if(device.runStartTick<0)
                {
                    device.runStartTick=device.ticks();
                }
            }
        }
    }

    /** Mode 0: the NVRAM settings go back to the factory image and the beeper is no longer muted. */
    public void RestoreFactoryDefault(int mode)
    {
        synchronized(device)
        {
            device.nvram=device.factoryNvram();
            device.beeperMuted=false;
        }
    }

    /** Fails the primary or the secondary controller; the partner takes over. */
    public void FailController(boolean primary)
    {
        synchronized(device)
        {
            if(device.redundantStatus!=17&&device.redundantStatus!=18)
            {
                throw new IllegalStateException("fail over not ready");
            }
            device.redundantStatus=RaidController.REDUNDANT_FAILED_OVER;
            device.beeperMuted=false;
        }
    }

    /** Releases the failed controller from reset; both run again. */
    public void DeassertResetController()
    {
        synchronized(device)
        {
            if(device.redundantStatus!=RaidController.REDUNDANT_FAILED_OVER)
            {
                throw new IllegalStateException("no controller held in reset");
            }
            device.redundantStatus=RaidController.REDUNDANT_READY_PRIMARY;
        }
    }

    /** Flashes the firmware and, if br is not null, the boot record; they run after a reset. */
    public int[] DownloadFirmware(byte[] fw,byte[] br)
    {
        pause(1500);
        synchronized(device)
        {
            if(fw.length==0||fw.length>RaidController.FLASH_SIZE
               ||br!=null&&(br.length==0||br.length>RaidController.BOOT_RECORD_SIZE))
            {
                return new int[]{1,0};
            }
            boolean running=Arrays.equals(fw,device.runningFirmware)
                            &&(br==null||Arrays.equals(br,device.runningBootRecord));
            device.stagedFirmware=running?null:(byte[])fw.clone();
            device.stagedBootRecord=running||br==null?null:(byte[])br.clone();
            return new int[]{0,running?1:0};
        }
    }

    /** Takes an NVRAM image, which must be one the controller wrote (size and signature). */
    public int[] DownloadNvram(byte[] image)
    {
        pause(500);
        synchronized(device)
        {
            if(image.length!=RaidController.NVRAM_SIZE||image[0]!='N'||image[1]!='V'||image[2]!='R'||image[3]!='M')
            {
                return new int[]{1,0};
            }
            device.nvram=(byte[])image.clone();
            return new int[]{0,0};
        }
    }

    public byte[] UploadNvram()
    {
        pause(500);
        synchronized(device)
        {
            return (byte[])device.nvram.clone();
        }
    }

    /** Writes the NVRAM image to the reserved area of the drives. */
    public int[] SaveNvramToDrive()
    {
        pause(500);
        synchronized(device)
        {
            device.driveNvram=(byte[])device.nvram.clone();
            return new int[]{0,0};
        }
    }

    /** Reads the NVRAM image back from the drives; fails if none was saved. */
    public int[] RestoreNvramFromDrive()
    {
        pause(500);
        synchronized(device)
        {
            if(device.driveNvram==null)
            {
                return new int[]{1,0};
            }
            device.nvram=(byte[])device.driveNvram.clone();
            return new int[]{0,0};
        }
    }

    static void pause(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch(InterruptedException ex)
        {}
    }
}
