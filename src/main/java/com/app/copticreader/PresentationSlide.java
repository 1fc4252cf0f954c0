/*
 * Holds one presentation slide's layout position, namely the top tag index and offset, a
 * title-break flag and the invisible region height, along with the screen rectangles of its
 * clickable tags. isOnClickableTag tests a touch point against those rectangles in turn.
 */
package com.app.copticreader;

import java.util.ArrayList;

public class PresentationSlide {

    public int m_iTopTagIndex;
    public int m_iTopTagPosition;
    public boolean m_bTitleBreak;
    public int m_iInvisibleRegionHeight;
    private ArrayList<ClickableTag> m_oClickableTags;

    public PresentationSlide(int iTopTagIndex, int iTopTagPosition, boolean bTitleBreak, int iInvisibleRegionHeight, ArrayList<ClickableTag> oClickableTags) {

        m_iTopTagIndex = iTopTagIndex;
        m_iTopTagPosition = iTopTagPosition;
        m_bTitleBreak = bTitleBreak;
        m_iInvisibleRegionHeight = iInvisibleRegionHeight;
        m_oClickableTags = oClickableTags;
    }

    /**
     * Returns true on the first rectangle containing the point; an empty list gives false.
     */
    public boolean isOnClickableTag(float fX, float fY) {

        for (ClickableTag oClickableTag : m_oClickableTags)
            if (oClickableTag.hitTest(fX, fY))
                return true;

        return false;
    }

    public static class ClickableTag {

        public int m_iLeft;
        public int m_iTop;
        public int m_iRight;
        public int m_iBottom;

        public ClickableTag(int iLeft, int iTop, int iRight, int iBottom) {

            m_iLeft = iLeft;
            m_iTop = iTop;
            m_iRight = iRight;
            m_iBottom = iBottom;
        }

        public boolean hitTest(float fX, float fY) {

            // Edges count as inside: for bounds (10, 20, 30, 40) the point (30, 40) hits while
            // (30.5, 40) misses.
            return fX >= m_iLeft && fX <= m_iRight && fY >= m_iTop && fY <= m_iBottom;
        }
    }
}
