package com.quarero.anatomy.score;

/**
 * Shared app settings: the ads flag, the index ranges of the anatomy items and the best-score
 * keys of the quizzes.
 */
public class AppLinks {

    /**
     * Whether banners and interstitials show; PurchaseManager loads it from the stored flag.
     */
    public static boolean showAds = true;

    /**
     * Half-open {start, end} ranges into AnatomyItems.items, one per body system (0 to 11).
     */
    private static final int[][] systemRanges = {{0, 120}, {120, 240}, {240, 330}, {330, 400},
            {400, 450}, {450, 540}, {540, 590}, {590, 640}, {640, 740}, {740, 790}, {790, 840},
            {840, 1000}};

    /**
     * Half-open {start, end} ranges into AnatomyItems.items, one per body region (0 to 7).
     */
    private static final int[][] positionRanges = {{1000, 1040}, {1040, 1070}, {1070, 1149},
            {1149, 1200}, {1200, 1260}, {1260, 1330}, {1330, 1420}, {1420, 1542}};

    public static int[] getSystemRange(int system) {
        return systemRanges[system];
    }

    /**
     * The item pages of a body system: the same range as its list.
     */
    public static int[] getModeRange(int mode) {
        return systemRanges[mode];
    }

    public static int[] getPositionRange(int position) {
        return positionRanges[position];
    }

    /**
     * The key under which quiz i stores its best score.
     */
    public static String getPrefKey(int quiz) {
        return BestScoreKeys.quizKeys[quiz];
    }
}
