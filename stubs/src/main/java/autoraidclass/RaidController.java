// Stand-in for the RAID controller device that the RAID manager reaches through
// DummyDevice.realDevice (a device, not rebuilt).
package autoraidclass;

public class RaidController {
}
