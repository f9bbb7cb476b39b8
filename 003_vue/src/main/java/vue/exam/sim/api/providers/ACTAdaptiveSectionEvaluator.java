/*
 * Lets scores be preset per section id and substitutes them into adaptive evaluation. putScore and
 * clearScores edit one static map that every instance shares. When evaluate finds the current
 * section's id in that map, it hands the stored score to the parent evaluator in place of both
 * incoming values. Otherwise it passes the call through unchanged. Scores stay until clearScores
 * runs.
 */
package vue.exam.sim.api.providers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import vue.exam.driver.control.providers.EvaluationResult;
import vue.exam.driver.control.sequencing.Sequencer;
import vue.type.DebugSettings;

public final class ACTAdaptiveSectionEvaluator extends vue.exam.driver.control.providers.ACTAdaptiveSectionEvaluator
{
  /**
   * Keyed by section id and static, so a score set once applies to any instance that evaluates
   * that section.
   */
  private static final Map<String, Double> scores = new HashMap();
  public static int count = 0;
  private static final String message;
  
  static {
    message = decode("");
  }
  
  /** Unmasks an embedded string: each char is XORed with a five-step key. */
  private static String decode(final String masked) {
    final char[] chars = masked.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 19;
        break;
      case 1:
        key = 4;
        break;
      case 2:
        key = 106;
        break;
      case 3:
        key = 20;
        break;
      default:
        key = 32;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }
  
  public ACTAdaptiveSectionEvaluator(final Random random, final Sequencer sequencer) {
    super(random, sequencer);
  }
  
  public static void putScore(final String s, final double n) {
    int current = ACTAdaptiveSectionEvaluator.count;
    // A null section id is refused; a second put for the same id replaces the earlier score.
    if (null == s) {
      throw new IllegalArgumentException(message);
    }
    ACTAdaptiveSectionEvaluator.scores.put(s, n);
    if (DebugSettings.enabled) {
      current++;
      ACTAdaptiveSectionEvaluator.count = current;
    }
  }
  
  @Override
  protected EvaluationResult evaluate(final double n, double n2, final List list) {
    final int current = ACTAdaptiveSectionEvaluator.count;
    // Example: after putScore("S1", 25.0), evaluate(10.0, 12.0, list) on section S1 calls
    // super.evaluate(25.0, 25.0, list).
    final Double score = ACTAdaptiveSectionEvaluator.scores.get(this.getSection().getId());
    EvaluationResult result;
    if (score == null) {
      result = super.evaluate(n, n2, list);
    }
    else {
      n2 = score;
      result = super.evaluate(n2, n2, list);
    }
    if (current != 0) {
      DebugSettings.enabled = !DebugSettings.enabled;
    }
    return result;
  }
  
  public static void clearScores() {
    ACTAdaptiveSectionEvaluator.scores.clear();
  }
}
