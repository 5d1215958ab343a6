<?xml version="1.0" encoding="utf-8"?>
<!-- Build-time copy of a layout, as Android's data-binding step makes it: a <layout> file loses its
     wrapper and its <data>, leaving the root view with the tags that the shipped *BindingImpl reads.
     Other layouts pass unchanged. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="utf-8"/>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <xsl:template match="/layout">
    <xsl:apply-templates select="*[not(self::data)]"/>
  </xsl:template>
</xsl:stylesheet>
