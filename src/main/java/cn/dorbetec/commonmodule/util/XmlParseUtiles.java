package cn.dorbetec.commonmodule.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * XML 文本的读取
 */
public class XmlParseUtiles {

    /** 第一个名为 nodeName 的节点的 attrName 属性，没有或解析失败时返回 null */
    public static String getXmlNodeAttribute(String xml, String nodeName, String attrName) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && nodeName.equals(parser.getName())) {
                    return parser.getAttributeValue(null, attrName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
