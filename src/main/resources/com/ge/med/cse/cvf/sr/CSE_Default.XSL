<?xml version="1.0" encoding="UTF-8"?>
<!-- Default report of a structured report: the DICOM document of the SR (elements named after the
     dictionary, sequence items as ITEM) as HTML. The header gives the patient and the study, the
     body the content tree: each content item shows its concept name and its value, and its own
     content items are nested below it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/DICOM">
    <html>
      <head><title>Structured Report</title></head>
      <body>
        <h1><xsl:value-of select="ConceptNameCodeSequence/ITEM/CodeMeaning"/></h1>
        <table>
          <tr><td>Patient</td><td><xsl:value-of select="PatientName"/></td></tr>
          <tr><td>Patient ID</td><td><xsl:value-of select="PatientID"/></td></tr>
          <tr><td>Study Date</td><td><xsl:value-of select="StudyDate"/></td></tr>
          <tr><td>Content Date</td><td><xsl:value-of select="ContentDate"/></td></tr>
          <tr><td>Completion</td><td><xsl:value-of select="CompletionFlag"/></td></tr>
          <tr><td>Verification</td><td><xsl:value-of select="VerificationFlag"/></td></tr>
        </table>
        <xsl:apply-templates select="ContentSequence"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="ContentSequence">
    <ul><xsl:apply-templates select="ITEM"/></ul>
  </xsl:template>

  <xsl:template match="ContentSequence/ITEM">
    <li>
      <b><xsl:value-of select="ConceptNameCodeSequence/ITEM/CodeMeaning"/></b>
      <xsl:if test="ConceptNameCodeSequence/ITEM/CodeMeaning">: </xsl:if>
      <xsl:choose>
        <xsl:when test="ValueType = 'TEXT'"><xsl:value-of select="TextValue"/></xsl:when>
        <xsl:when test="ValueType = 'CODE'"><xsl:value-of select="ConceptCodeSequence/ITEM/CodeMeaning"/></xsl:when>
        <xsl:when test="ValueType = 'NUM'">
          <xsl:value-of select="MeasuredValueSequence/ITEM/NumericValue"/>
          <xsl:text> </xsl:text>
          <xsl:value-of select="MeasuredValueSequence/ITEM/MeasurementUnitsCodeSequence/ITEM/CodeValue"/>
        </xsl:when>
        <xsl:when test="ValueType = 'PNAME'"><xsl:value-of select="PersonName"/></xsl:when>
        <xsl:when test="ValueType = 'DATE'"><xsl:value-of select="Date"/></xsl:when>
        <xsl:when test="ValueType = 'TIME'"><xsl:value-of select="Time"/></xsl:when>
        <xsl:when test="ValueType = 'DATETIME'"><xsl:value-of select="DateTime"/></xsl:when>
        <xsl:when test="ValueType = 'UIDREF'"><xsl:value-of select="UID"/></xsl:when>
        <xsl:when test="ValueType = 'IMAGE'">
          <xsl:variable name="uid" select="ReferencedSOPSequence/ITEM/ReferencedSOPInstanceUID"/>
          <img src="{/DICOM/@SRImage}{$uid}.jpg" alt="{$uid}"/>
        </xsl:when>
      </xsl:choose>
      <xsl:apply-templates select="ContentSequence"/>
    </li>
  </xsl:template>
</xsl:stylesheet>
