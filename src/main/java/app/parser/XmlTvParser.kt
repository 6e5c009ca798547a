/*
 * Streams an XMLTV document from a pull parser into EPG records. parse checks the root and walks
 * its children, readProgramme turns each programme element into one EPG, and skip steps over any
 * other element together with its whole subtree.
 */
package app.parser

import com.meltavia.tivi.epg.EPG
import com.meltavia.tivi.epg.XmlTvParseException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Reads an XMLTV guide: `<tv>` holding `<channel>` and `<programme start stop channel>` elements,
 * each programme with a `<title>` and `<desc>`. Other elements are skipped.
 */
object XmlTvParser {
    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class, XmlTvParseException::class)
    fun parse(parser: XmlPullParser): ArrayList<EPG> {
        val programmes = ArrayList<EPG>()
        // nextTag passes over the XML declaration and whitespace, so the first element must be
        // <tv>; an HTML page fails here.
        if (parser.nextTag() != XmlPullParser.START_TAG || parser.name != "tv") {
            throw XmlTvParseException("Not an XMLTV file: the root element is not <tv>")
        }
        // The loop ends at the END_TAG of </tv>; channel elements and any other siblings go
        // through skip.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.name == "programme") {
                programmes.add(readProgramme(parser))
            } else {
                skip(parser)
            }
        }
        return programmes
    }

    private fun readProgramme(parser: XmlPullParser): EPG {
        // A missing attribute comes back null and is stored as null.
        val channelId = parser.getAttributeValue(null, "channel")
        val start = parser.getAttributeValue(null, "start")
        val stop = parser.getAttributeValue(null, "stop")
        var title: String? = null
        // A programme without <desc> keeps an empty description, while one without <title> keeps a
        // null title.
        var description = ""
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            when (parser.name) {
                "title" -> title = parser.nextText()
                "desc" -> description = parser.nextText()
                else -> skip(parser)
            }
        }
        return EPG(channelId, title, description, start, stop)
    }

    private fun skip(parser: XmlPullParser) {
        // skip is called while positioned on a START_TAG, so depth starts at 1. For
        // <channel><icon/></channel> the depth goes 2, 1, 0, and the call ends on </channel>.
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.END_DOCUMENT -> throw XmlPullParserException("Unexpected end of file")
            }
        }
    }
}
