package com.quarero.anatomy.score;

/**
 * Contains the keys under which the best scores are stored.
 */
public class BestScoreKeys {
  
  /**
   * Shared mutable static, so every user of the class sees the same value.
   */
  public static int counter = 0;

  /**
   * The keys for the best scores, one per entry.
   */
  public static String[] quizKeys = {
        "bestscore_01",
        "bestscore_02",
        "bestscore_03",
        "bestscore_04",
        "bestscore_05",
        "bestscore_06",
        "bestscore_07",
        "bestscore_08"};
}
