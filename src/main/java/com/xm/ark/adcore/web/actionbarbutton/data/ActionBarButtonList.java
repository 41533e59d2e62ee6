/*
 * Plain holder of a parsed button list. buttons is null when never set, and the controller treats
 * that as no buttons.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * The buttons that a web page puts into the title bar (JSON from the page's setActionButtons call):
 * each with a text or an icon URL, and the page's JS function that a tap calls.
 */
public class ActionBarButtonList {

    private List<Button> buttons;

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    /**
     * One title-bar button. The controller uses icon over text when both are present, and it calls
     * callback by appending "()", so callback holds a bare function name.
     */
    public static class Button {
        private String text;
        private String icon;
        private String callback;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
