<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>Configuration Client Help</title>
  <maps>
    <homeID>Configuration_Client</homeID>
    <mapref location="help.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>helpTOC.xml</data>
  </view>
</helpset>
