package com.km.textartlib;

/**
 * Replacement for the maker's text-art library: the keys of the extras its text screen takes.
 */
public interface TextArtExtras {
    String EXTRA_TAB_BACKGROUND = "tab_background";
    String EXTRA_SHOW_TITLE = "show_title";
    String EXTRA_BACK_ICON = "back_icon";
    String EXTRA_DONE_ICON = "done_icon";
    String EXTRA_TAB_SELECTED_BACKGROUND = "tab_selected_background";
    String EXTRA_TAB_PRESSED_BACKGROUND = "tab_pressed_background";
    String EXTRA_ENABLE_BACKGROUND = "enable_background";
    String EXTRA_ENABLE_SHADOW = "enable_shadow";
    String EXTRA_SEEKBAR_THUMB = "seekbar_thumb";
    String EXTRA_TEXT_COLOR = "text_color";
    String EXTRA_FONT_SIZE_BACKGROUND = "font_size_background";
}
