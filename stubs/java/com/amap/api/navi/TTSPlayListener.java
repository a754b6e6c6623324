// Stand-in for AMap's TTSPlayListener (com.amap.api.navi), which no registry here serves:
// hears the navigation's spoken prompts; the stand-in engine speaks none.
package com.amap.api.navi;

public interface TTSPlayListener {
    void onPlayStart(String text);

    void onPlayEnd(String text);
}
