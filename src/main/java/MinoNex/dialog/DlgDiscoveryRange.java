/*
 * Modal dialog that edits a list of IP address ranges, each held as "from:to" text in ipRngList.
 * The constructor splits a comma-separated range string into that list, and getIpRangeString joins
 * it back the same way. show() clears the fields and refills the combo box from the list. The
 * expand, modify and delete buttons change the list through checkIpValues and then rebuild the
 * combo box with reloadIpRangeComboBox, so combo index i always matches list entry i.
 * checkIpValues reports through the shared m_check field, so callers set it to false first.
 */
package MinoNex.dialog;

import MinoNex.Frame1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgDiscoveryRange extends JDialog
{

   /**
    * Action codes passed to checkIpValues; ACTION_MODIFY there suppresses the duplicate warning
    * and skips appending to ipRngList, leaving the replacement to modifyButton_actionPerformed.
    */
   static int ACTION_DELETE = 1;
   static int ACTION_EXPAND = 0;
   static int ACTION_MODIFY = 2;

   JPanel jPanel1 = new JPanel();
   JLabel ipFromLabel;
   BorderLayout borderLayout1;
   JPanel jPanel2;
   JPanel jPanel3;
   Box box1;
   Box box2;
   JButton okButton;
   JTextField ipFromText;
   JButton closeButton;
   JPanel jPanel4 = new JPanel();
   JLabel ipToLabel;
   JTextField ipToText;

   Frame1 m_topFrame = null;
   /**
    * Outcome of the latest checkIpValues call; checkIpValues only ever sets it true on success, so
    * it must be reset before each check.
    */
   public boolean m_check = false;
   JButton expandButton;
   String strResult = "";
   JComboBox RangeComboBox;
   JPanel jPanel5;
   JPanel jPanel6;
   JButton delButton;

   // for save all discovery IP range
   ArrayList ipRngList;
   JButton modifyButton;

   public DlgDiscoveryRange(Frame1 topFrame, String iprange) throws HeadlessException
   {
      super(topFrame);
      jPanel2 = new JPanel();
      ipFromLabel = new JLabel();
      borderLayout1 = new BorderLayout();
      jPanel3 = new JPanel();
      okButton = new JButton();
      ipFromText = new JTextField();
      closeButton = new JButton();
      ipToLabel = new JLabel();
      ipToText = new JTextField();
      
      m_topFrame = topFrame;
      m_check = false;
      expandButton = new JButton();
      strResult = "";
      jPanel5 = new JPanel();
      jPanel6 = new JPanel();
      RangeComboBox = new JComboBox();
      ipRngList = new ArrayList();
      modifyButton = new JButton();
      delButton = new JButton();
      
      String[] ipRange = iprange.split(",");
      for (int i = 0; !iprange.trim().equals("") && i < ipRange.length; i++)
      {
         ipRngList.add(ipRange[i]);
      }
      
      try
      {
         // jbInit reads labels through m_topFrame, which is why m_topFrame is assigned before this
         // call.
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      this.pack();
   }
   
   /**
    * Copies the selected "from:to" entry into the two fields, splitting at the colon.
    */
   void RangeComboBox_itemStateChanged(ItemEvent e)
   {
      if (RangeComboBox.getSelectedIndex() != -1)
      {
         String curEl = (String)RangeComboBox.getSelectedItem();
         String[] ips = curEl.split(":");
         ipFromText.setText(ips[0]);
         ipToText.setText(ips[1]);
      }
   }

   /**
    * Validates both fields with verifyIp, swaps them so from is not above to, and rejects an exact
    * duplicate of a list entry; for expand it then appends the entry to ipRngList only, not to the
    * combo box.
    */
   boolean checkIpValues(int action)
   {
      double ipFromValue;
      double ipToValue;

      // check from IP Address entered
      ipFromValue = verifyIp(ipFromText.getText());
      ipToValue = verifyIp(ipToText.getText());

      if (ipFromValue == 0d || ipToValue == 0d)
      {
         JOptionPane.showMessageDialog(this,
            m_topFrame.loadCustomTextMsg("dlgAutoDiscovery_IpRangeErr"),
            m_topFrame.loadCustomTextMsg("autoDiscoveryDesc"),
            JOptionPane.ERROR_MESSAGE);
      }
      else
      {
         String tmpSwapStr;

         // swap IP Address entered
         if (ipFromValue > ipToValue)
         {
            tmpSwapStr = ipFromText.getText();
            ipFromText.setText(ipToText.getText());
            ipToText.setText(tmpSwapStr);
         }

         m_check = true;
      }
      
      if (m_check)
      {
         String entryValue = getFromIp() + ":" + getToIp();
         // check if existing duplicate value
         for (int i = 0; i < ipRngList.size(); i++)
         {
            String el = (String)ipRngList.get(i);
            if (el.equals(entryValue))
            {
               m_check = false;
               // When modifying, an entry identical to an existing one, such as the unchanged
               // selection, fails silently without a message.
               if (action != DlgDiscoveryRange.ACTION_MODIFY)
               {
                  // display warning message
                  JOptionPane.showMessageDialog(this,
                     m_topFrame.loadCustomTextMsg("dlgAutoDiscovery_IpRangeExisted"),
                     m_topFrame.loadCustomTextMsg("autoDiscoveryDesc"),
                     JOptionPane.ERROR_MESSAGE);
               }
               return m_check;
            }
         }
         
         if (action != DlgDiscoveryRange.ACTION_MODIFY)
         {
            // can insert a value
            ipRngList.add(entryValue);
         }
      }
      
      return m_check;
   }

   void closeButton_actionPerformed(ActionEvent e)
   {
      this.dispose();
   }
   
   void delButton_actionPerformed(ActionEvent e)
   {
      int selIndex;
      // The combo box index is used directly on ipRngList because reloadIpRangeComboBox fills the
      // box from the list in order.
      if ((selIndex = RangeComboBox.getSelectedIndex()) != -1)
      {
         ipRngList.remove(selIndex);
         reloadIpRangeComboBox(-1);
         if (RangeComboBox.getItemCount() == 0)
         {
            // An empty combo box is taken off the panel; expand or show adds it back.
            jPanel6.remove(RangeComboBox);
            jPanel6.repaint();
         }
      }
   }
   
   void expandButton_actionPerformed(ActionEvent e)
   {
      m_check = false;
      // On success checkIpValues has already appended the entry to ipRngList.
      checkIpValues(DlgDiscoveryRange.ACTION_EXPAND);

      if (m_check)
      {
         if(RangeComboBox.getItemCount() == 0)
         {
            // Puts back the combo box removed when the list became empty.
            jPanel6.add(RangeComboBox,null);
         }
         RangeComboBox.addItem(getFromIp() + ":" + getToIp());
         // Rebuilds the box from the list, replacing the item just added with the list's own copy.
         reloadIpRangeComboBox(-1);
      }
   }

   public String getFromIp()
   {
      return ipFromText.getText();
   }
   
   /**
    * Inverse of the constructor's parsing: ["a:b","c:d"] gives "a:b,c:d", and an empty list gives
    * "".
    */
   public String getIpRangeString()
   {
      strResult = "";
      
      for (int i = 0; i < ipRngList.size(); i++)
      {
         strResult += ipRngList.get(i) + ",";
      }
      
      if (strResult.endsWith(","))
      {
         strResult = strResult.substring(0, strResult.length() - 1);
      }
      
      return strResult;
   }

   public String getToIp()
   {
      return ipToText.getText();
   }

   /**
    * Lays out the from/to row at the top, the range combo box in the centre and the buttons at the
    * bottom, with every label text looked up through m_topFrame.
    */
   private void jbInit() throws Exception
   {
      box2 = Box.createHorizontalBox();
      box1 = Box.createVerticalBox();
      jPanel1.setLayout(borderLayout1);
      this.getContentPane().setBackground(SystemColor.control);
      this.setEnabled(true);
      this.setForeground(Color.black);
      this.setModal(true);
      this.setTitle(m_topFrame.loadCustomTextMsg("autoDiscoveryDesc"));
      this.setSize(new Dimension(392, 123));
      jPanel2.setAlignmentY((float)0.5);
      ipFromLabel.setDebugGraphicsOptions(0);
      ipFromLabel.setText(m_topFrame.loadCustomTextMsg("dlgAutoDiscovery_IpFrom"));
      ipToLabel.setText(m_topFrame.loadCustomTextMsg("dlgAutoDiscovery_IpTo"));
      okButton.setDebugGraphicsOptions(0);
      okButton.setFocusPainted(true);
      okButton.setSelected(true);
      okButton.setText(m_topFrame.loadCustomTextMsg("dlgFinish"));
      okButton.addActionListener(new DlgDiscoveryRange_okButton_actionAdapter(this));
      ipFromText.setOpaque(true);
      ipFromText.setPreferredSize(new Dimension(100, 23));
      ipFromText.setMargin(new Insets(1, 1, 1, 1));
      ipFromText.setText("");
      closeButton.addActionListener(new DlgDiscoveryRange_closeButton_actionAdapter(this));
      closeButton.setText(m_topFrame.loadCustomTextMsg("dlgCancel"));
      closeButton.setFocusPainted(true);
      closeButton.setDebugGraphicsOptions(0);
      ipToText.setPreferredSize(new Dimension(100, 23));
      ipToText.setText("");
      expandButton.setActionCommand("Expand");
      expandButton.setText(m_topFrame.loadCustomTextMsg("dlgExpand"));
      expandButton.addActionListener(new DlgDiscoveryRange_expandButton_actionAdapter(this));
      RangeComboBox.addItemListener(new DlgDiscoveryRange_RangeComboBox_itemAdapter(this));
      modifyButton.setText(m_topFrame.loadCustomTextMsg("dlgModify"));
      modifyButton.addActionListener(new DlgDiscoveryRange_modifyButton_actionAdapter(this));
      delButton.setText(m_topFrame.loadCustomTextMsg("dlgDelete"));
      delButton.addActionListener(new DlgDiscoveryRange_delButton_actionAdapter(this));
      jPanel2.add(ipFromLabel, null);
      jPanel2.add(box2, null);
      box2.add(jPanel4, null);
      box1.add(jPanel2, null);
      this.getContentPane().add(jPanel1, BorderLayout.NORTH);
      jPanel1.add(box1, BorderLayout.CENTER);
      this.getContentPane().add(jPanel3, BorderLayout.SOUTH);
      jPanel3.add(expandButton, null);
      jPanel3.add(modifyButton, null);
      jPanel3.add(delButton, null);
      jPanel3.add(closeButton, null);
      jPanel3.add(okButton, null);
      jPanel3.add(jPanel5, null);
      this.getContentPane().add(jPanel6, BorderLayout.CENTER);
      jPanel6.add(RangeComboBox, null);
      jPanel2.add(ipFromText, null);
      jPanel2.add(ipToLabel, null);       
      jPanel2.add(ipToText, null);

      // center location of dialog in the screen
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension panelSize = this.getSize();

      // Clamping keeps the computed location from going negative; a 392x123 dialog on a 1920x1080
      // screen lands at (764, 478).
      if (panelSize.height > screenSize.height)
      {
         panelSize.height = screenSize.height;
      }
      if (panelSize.width > screenSize.width)
      {
         panelSize.width = screenSize.width;
      }

      this.setLocation((screenSize.width - panelSize.width) / 2, (screenSize.height - panelSize.height) / 2);
   }

   void modifyButton_actionPerformed(ActionEvent e)
   {
      int selIndex;
      m_check = false;
      // The MODIFY action validates, swaps and checks duplicates without appending, so the
      // selected entry can be replaced in place.
      checkIpValues(DlgDiscoveryRange.ACTION_MODIFY);
      if (m_check)
      {
         if ((selIndex = RangeComboBox.getSelectedIndex()) != -1)
         {
            ipRngList.set(selIndex, getFromIp() + ":" + getToIp());
            // Passing selIndex keeps the edited entry selected after the rebuild.
            reloadIpRangeComboBox(selIndex);
         }
      }
   }

   void okButton_actionPerformed(ActionEvent e)
   {
      // Hiding keeps the list alive so the caller can read getIpRangeString and show the dialog
      // again; the close button disposes instead.
      this.hide();
   }
   
   void reloadIpRangeComboBox(int setSelectIndex)
   {
      // Adding to the emptied box selects its first item, so the fields take that entry; a
      // non-negative setSelectIndex then selects another one, which fires the item listener to
      // update the fields.
      RangeComboBox.removeAllItems();
      
      for (int i = 0; i < ipRngList.size(); i++)
      {
         RangeComboBox.addItem(ipRngList.get(i));
      }

      if (RangeComboBox.getSelectedIndex() != -1)
      {
         String curEl = (String)RangeComboBox.getSelectedItem();
         String[] ips = curEl.split(":");
         ipFromText.setText(ips[0]);
         ipToText.setText(ips[1]);
      }
      
      if (setSelectIndex != -1)
      {
         RangeComboBox.setSelectedIndex(setSelectIndex);
      }
   }
   
   public void show()
   {
      // Clears the previous check result and the fields so each display starts fresh, then shows
      // the combo box only when the list has entries.
      m_check = false;
      ipFromText.setText("");
      ipToText.setText("");
      if (ipRngList.size() == 0)
      {
         jPanel6.remove(RangeComboBox);
      } else
      {
         jPanel6.add(RangeComboBox,null);
      }
      
      // The box is refilled from the list, so showing the dialog again lists every entry once.
      RangeComboBox.removeAllItems();
      for (int i = 0; i < ipRngList.size(); i++)
      {
         RangeComboBox.addItem(ipRngList.get(i));
      }

      if (RangeComboBox.getSelectedIndex() != -1)
      {
         String curEl = (String)RangeComboBox.getSelectedItem();
         String[] ips = curEl.split(":");
         ipFromText.setText(ips[0]);
         ipToText.setText(ips[1]);
      }
      // Because jbInit made the dialog modal, this call blocks until ok or close hides the dialog.
      super.show();
   }

   // returns the dotted IPv4 address as a number, or 0 if it cannot be parsed
   public double verifyIp(String ip)
   {
      double ipValue = 0d;
      // Splits at literal dots; anything other than exactly four parts returns 0.
      String[] subs = ip.split("[.]");
      int tmpSubNum = 0;
      if (subs.length == 4)
      {
         for (int i = 0; i < 4; i++)
         {
            try
            {
               tmpSubNum = Integer.parseInt(subs[i]);
               if (tmpSubNum < 0 || tmpSubNum > 255)
               {
                  return 0;
               }
               ipValue += tmpSubNum * (Math.pow(256, (3 - i)));
            }
            catch (Exception e)
            {
               // Any octet that is not an integer from 0 to 255 rejects the whole address.
               e.printStackTrace();
               return 0;
            }
         }// end for

         return ipValue;
      }

      return ipValue;
   }

}
