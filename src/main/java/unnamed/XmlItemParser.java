/*
 * Builds a list of SwipeItems from an XML resource by walking the pull parser's events once. An
 * item start tag fills the current item from its value, title and description attributes. The
 * matching end tag appends that item and clears it. Parser and I/O errors are rethrown as the
 * unchecked XmlParseException.
 */
package unnamed;

import static org.xmlpull.v1.XmlPullParser.END_DOCUMENT;
import static org.xmlpull.v1.XmlPullParser.END_TAG;
import static org.xmlpull.v1.XmlPullParser.START_TAG;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.XmlRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class XmlItemParser {

  private final List<SwipeItem> items;
  private final XmlResourceParser parser;
  private final Context context;
  private SwipeItem currentItem;
  private int eventType;

  public XmlItemParser(Context context, @XmlRes int xmlRes) {
    this.context = context;
    this.parser = context.getResources().getXml(xmlRes);
    this.items = new ArrayList<>();
  }

  public List<SwipeItem> parseItems() {
    try {
      // The first next() moves off the start-of-document state, so the loop begins at the first
      // real event.
      parser.next();
      eventType = parser.getEventType();
      while (!isEndDocument()) {
        if (isItemStart()) {
          readItem();
        } else if (isItemEnd()) {
          finishItem();
        }
        eventType = parser.next();
      }
    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
      throw new XmlParseException();
    }
    return items;
  }

  private boolean isEndDocument() {
    return eventType == END_DOCUMENT;
  }

  private boolean isItemStart() {
    return eventType == START_TAG && "item".equals(parser.getName());
  }

  private void readItem() {
    // A nested item start tag reuses the open item rather than starting a new one.
    if (currentItem == null) {
      currentItem = new SwipeItem();
    }
    for (int i = 0; i < parser.getAttributeCount(); i++) {
      readAttribute(i);
    }
  }

  private void readAttribute(int position) {
    // Attributes other than value, title and description are ignored.
    switch (parser.getAttributeName(position)) {
      case "value":
        String value = getStringValue(position);
        currentItem.setValue(value);
        break;
      case "title":
        String title = getStringValue(position);
        currentItem.setTitle(title);
        break;
      case "description":
        String description = getStringValue(position);
        currentItem.setDescription(description);
        break;
    }
  }

  private String getStringValue(int position) {
    // An attribute given as a resource reference such as @string/... is resolved through the
    // context; a plain string is returned as written.
    int resId = parser.getAttributeResourceValue(position, 0);
    return resId != 0 ? context.getString(resId) : parser.getAttributeValue(position);
  }

  private boolean isItemEnd() {
    return eventType == END_TAG && "item".equals(parser.getName()) && currentItem != null;
  }

  private void finishItem() {
    items.add(currentItem);
    currentItem = null;
  }

  class XmlParseException extends RuntimeException {
    private XmlParseException() {}
  }

}
