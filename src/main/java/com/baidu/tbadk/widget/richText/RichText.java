package com.baidu.tbadk.widget.richText;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The content of a post: text, links, mentions, emotions and pictures in order.
 */
public class RichText implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<RichTextElement> elements;

    public RichText(ArrayList<RichTextElement> elements) {
        this.elements = elements != null ? elements : new ArrayList<RichTextElement>();
    }

    public ArrayList<RichTextElement> getElements() {
        return elements;
    }

    /**
     * The text of the content, pictures left out.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (RichTextElement element : elements) {
            if (element != null && element.getType() != RichTextElement.TYPE_IMAGE && element.getText() != null) {
                text.append(element.getText());
            }
        }
        return text.toString();
    }
}
