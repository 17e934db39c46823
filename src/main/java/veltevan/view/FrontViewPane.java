/*
 * Draws a row of fixed-size labels, one for each of the DummyDevice.SLOT_COUNT drive slots, and
 * repaints them from the current device's drive list. jbInit() builds the labels once; reInit()
 * first greys every slot as empty, then gives each slot that holds a drive its number and a
 * tooltip. The selection is a list of slot numbers that is drawn only while viewMode is 1, and
 * every method that changes the mode or the selection calls reInit() itself.
 */
package veltevan.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltevan.DummyDevice;
import veltevan.DummyDrive;
import veltevan.MainFrame;

/**
 * Front view of the enclosure: one box per drive slot; selected slots are marked.
 */
public class FrontViewPane extends JPanel {
  MainFrame parent;
  JLabel[] slots = new JLabel[DummyDevice.SLOT_COUNT];
  /**
   * Holds Integer slot numbers. contains() compares by value, so a fresh Integer for the same slot
   * matches; adding the same slot twice keeps two entries.
   */
  ArrayList selected = new ArrayList();
  int viewMode = 0;
  FlowLayout flowLayout1 = new FlowLayout();

  public FrontViewPane(MainFrame parent) {
    this.parent = parent;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Runs after jbInit() so the labels exist before they are filled.
    reInit();
  }

  private void jbInit() throws Exception {
    this.setLayout(flowLayout1);
    flowLayout1.setHgap(3);
    this.setBackground(Color.darkGray);
    for (int i = 0; i < slots.length; i++) {
      slots[i] = new JLabel();
      slots[i].setOpaque(true);
      slots[i].setHorizontalAlignment(JLabel.CENTER);
      slots[i].setPreferredSize(new Dimension(44, 60));
      this.add(slots[i], null);
    }
  }

  /**
   * Reads the drives of the current device into the slots again.
   */
  public void reInit() {
    // Every slot is reset first, so a slot whose drive has left the list shows as empty again.
    for (int i = 0; i < slots.length; i++) {
      slots[i].setText(parent.getProperty("frontViewEmptySlot"));
      slots[i].setToolTipText(null);
      slots[i].setBackground(Color.gray);
      slots[i].setForeground(Color.black);
      slots[i].setBorder(BorderFactory.createLoweredBevelBorder());
    }
    ArrayList drives = parent.getCurrentDevice().drives;
    for (int i = 0; i < drives.size(); i++) {
      DummyDrive drive = (DummyDrive) drives.get(i);
      // Drive slots count from 1, so a drive in slot 1 goes to slots[0].
      JLabel slot = slots[drive.slot - 1];
      slot.setText(Integer.toString(drive.slot));
      // Example: a drive in slot 3 with size 500 turns #SLOT# into 3 and #SIZE# into 500 in the
      // frontViewDrive text.
      slot.setToolTipText(parent.getProperty("frontViewDrive").replaceAll("#SLOT#",
          Integer.toString(drive.slot)).replaceAll("#SIZE#", Long.toString(drive.size)));
      slot.setBackground(MainFrame.secondBackground);
      slot.setBorder(BorderFactory.createRaisedBevelBorder());
      // Selected slots are marked only in view mode 1; in other modes the selection is kept but
      // not drawn.
      if (viewMode == 1 && selected.contains(new Integer(drive.slot))) {
        slot.setBackground(MainFrame.selectedBackground);
        slot.setForeground(MainFrame.selectedForeground);
        slot.setBorder(BorderFactory.createLineBorder(Color.yellow, 3));
      }
    }
  }

  public void setViewMode(int mode) {
    viewMode = mode;
    reInit();
  }

  public void unSelectedAllDrives() {
    selected.clear();
    reInit();
  }

  public void setMultiSelectedSlot(int slot) {
    selected.add(new Integer(slot));
    reInit();
  }

  public boolean isSlotSelected(int slot) {
    return selected.contains(new Integer(slot));
  }
}
