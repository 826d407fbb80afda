/*
 * Reads a firmware update description from an XML file with SAX and passes the version, CRC,
 * firmware URL and force-upgrade flag to a callback. The handler notes the element name in
 * startElement, gathers its text in characters, and clears the name in endElement. endDocument
 * then fires the callback with whatever was gathered, leaving null for tags that never appeared.
 * If parsing throws, the callback gets nulls and false instead.
 */
package com.lv.bt.util

import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import java.io.File
import javax.xml.parsers.SAXParserFactory

internal object XmlParser {

    fun parseXmlFile(xmlFilePath: String, callback: (version: String?, crc: String?, url: String?, forceUpgrade: Boolean) -> Unit) {
        val factory = SAXParserFactory.newInstance()
        val parser = factory.newSAXParser()
        val handler = XMLContentHandler(callback)
        // Only parsing is guarded, so a failure while creating the parser reaches the caller
        // instead of the callback.
        try {
            parser.parse(File(xmlFilePath), handler)
        } catch (e: Exception) {
            callback.invoke(null, null, null, false)
        }
    }

    private class XMLContentHandler(var callback: (version: String?, crc: String?, url: String?, forceUpgrade: Boolean) -> Unit)
        : DefaultHandler() {

        var version: String? = null
        var crc: String? = null
        var binUrl: String? = null
        var forceUpdate = false

        private var tagName: String? = null

        private val text = StringBuilder()

        override fun startDocument() {

        }

        /**
         * SAX may split one element's text across several calls. Each call appends to the buffer
         * and reassigns the field from the whole buffer, so the last call leaves the full text.
         * Whitespace between elements is skipped, because endElement has already cleared tagName.
         */
        override fun characters(cs: CharArray?, start: Int, length: Int) {
            tagName?.let {
                cs?.let {
                    val value = text.append(cs, start, length).toString()
                    when (tagName) {
                        "fw_version" -> {
                            // Every "v" is removed regardless of case, so "V1.2.3" becomes
                            // "1.2.3".
                            version = value.replace("v", "", true)
                        }
                        "crc32check" -> {
                            crc = value
                        }
                        "firmware" -> {
                            binUrl = value
                        }
                        "ForceUpgrade" -> {
                            // The flag is true only for the text "true", ignoring case, and false
                            // otherwise.
                            forceUpdate = value.toBoolean()
                        }
                    }
                }
            }
        }

        override fun endDocument() {
            callback.invoke(version, crc, binUrl, forceUpdate)
        }

        override fun endElement(uri: String?, localName: String?, qName: String?) {
            tagName = null
        }

        override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes?) {
            // The factory is not namespace-aware, so the element name arrives in qName and
            // localName is empty.
            tagName = qName
            // Emptying the buffer at each element start keeps one element's text from running into
            // the next.
            text.setLength(0)
        }

    }

}
