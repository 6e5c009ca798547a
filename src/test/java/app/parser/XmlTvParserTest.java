/*
 * Unit tests that feed XmlTvParser strings through Android's pull parser: a full guide, a
 * truncated file and a page that is not XMLTV.
 */
package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Xml;

import com.meltavia.tivi.epg.EPG;
import com.meltavia.tivi.epg.XmlTvParseException;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Robolectric supplies android.util.Xml, which plain JVM tests lack.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlTvParserTest {
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    @Test
    public void readsEveryProgrammeOfEveryChannel() throws Exception {
        // Two channel elements, an icon, a lang attribute and a category element exercise skip and
        // attribute handling; only programme elements yield records.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"test\">\n"
                + "<channel id=\"one\"><display-name>One</display-name><icon src=\"http://logo.example/1.png\"/></channel>\n"
                + "<channel id=\"two\"><display-name>Two</display-name></channel>\n"
                + "<programme start=\"20240101060000 +0000\" stop=\"20240101070000 +0000\" channel=\"one\">"
                + "<title lang=\"en\">Morning News</title><desc>The news.</desc></programme>\n"
                + "<programme start=\"20240101070000 +0000\" stop=\"20240101080000 +0000\" channel=\"one\">"
                + "<title>Weather</title><category>Info</category><desc>Sun.</desc></programme>\n"
                + "<programme start=\"20240101060000 +0700\" stop=\"20240101063000 +0700\" channel=\"two\">"
                + "<title>Cartoons</title></programme>\n</tv>\n";
        List<EPG> epgs = XmlTvParser.parse(parser(xml));
        // Three programmes across two channels, in document order.
        assertEquals(3, epgs.size());
        assertEquals(new EPG("one", "Morning News", "The news.", "20240101060000 +0000", "20240101070000 +0000"), epgs.get(0));
        assertEquals(new EPG("one", "Weather", "Sun.", "20240101070000 +0000", "20240101080000 +0000"), epgs.get(1));
        // The third programme has no <desc>, so its description is the empty string, not null; the
        // time offset stays as written.
        assertEquals(new EPG("two", "Cartoons", "", "20240101060000 +0700", "20240101063000 +0700"), epgs.get(2));
    }

    @Test
    public void aBrokenFileRaises() {
        // The document ends inside <title>, so the pull parser itself throws while reading the
        // title text, before any list is returned.
        assertThrows(XmlPullParserException.class, () -> XmlTvParser.parse(parser(
                "<tv><programme start=\"20240101060000 +0000\" channel=\"one\"><title>Cut")));
    }

    @Test
    public void aFileThatIsNotXmltvRaises() {
        // The input is well-formed but rooted at <html>, so the root check throws
        // XmlTvParseException rather than a parser error.
        assertThrows(XmlTvParseException.class, () -> XmlTvParser.parse(parser("<html><body>Not found</body></html>")));
    }
}
