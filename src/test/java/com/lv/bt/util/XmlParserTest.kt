/*
 * Checks XmlParser.parseXmlFile, which hands the version, checksum, firmware URL and force flag to
 * a callback.
 */
package com.lv.bt.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class XmlParserTest {

    /**
     * Collects the callback's four arguments into a list, which stays empty if the callback never
     * runs.
     */
    private fun parse(path: String): List<Any?> {
        var result: List<Any?> = emptyList()
        XmlParser.parseXmlFile(path) { version, crc, url, force -> result = listOf(version, crc, url, force) }
        return result
    }

    @Test
    fun readsUpgradeConfigAndReportsNullsForMissingFile() {
        val xml = File.createTempFile("update", ".xml").apply {
            writeText(
                "<update><fw_version>V1.2</fw_version><crc32check>0a1b2c3d</crc32check>" +
                    "<firmware>https://host/fw.bin</firmware><ForceUpgrade>TRUE</ForceUpgrade></update>"
            )
            deleteOnExit()
        }
        // "V1.2" is reported as "1.2", and "TRUE" is read as the boolean true.
        assertEquals(listOf("1.2", "0a1b2c3d", "https://host/fw.bin", true), parse(xml.path))
        // A missing file still triggers the callback, with three nulls and false.
        assertEquals(listOf(null, null, null, false), parse(xml.path + ".missing"))
    }
}
