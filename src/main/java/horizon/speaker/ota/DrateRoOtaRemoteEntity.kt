/*
 * Maps an XML content element onto mutable fields through Simple XML, so that one firmware update
 * description can be read from a document.
 */
package horizon.speaker.ota

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false skips unknown elements instead of failing the read.
 */
@Root(name = "content", strict = false)
data class DrateRoOtaRemoteEntity (

        @field:Element(name = "fw_version")
        var fwVersion: String = "",

         @field:Element(name = "firmware")
         var firmware: String = "",

        @field:Element(name = "otapackage")
         var otapackage: String = "",

        @field:Element(name = "crc32check")
         var crc32check: String = "",

        @field:Element(name = "ForceUpgrade")
        var forceUpgrade: String = ""
)
