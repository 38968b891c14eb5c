/*
 * Checks that StatisicsPointsCheck.statistics returns a JSON object mapping pattern index strings
 * to match counts for a fragment of markup.
 */
package cn.edu.pelderex.eagle.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.junit.jupiter.api.Test;

class StatisicsPointsCheckTest {

    @Test
    void countsEachPatternByItsIndex() {
        Map<String, Integer> counts = new Gson().fromJson(StatisicsPointsCheck.statistics(
                "<a href=\"x\"><img alt=''></a><br><a onclick=\"javascript:void(0);\">y</a>"), new TypeToken<Map<String, Integer>>() {}.getType());
        // 57 keys are expected, one per pattern, including patterns that found nothing, as index 0
        // shows.
        assertEquals(57, counts.size());
        // "<a" stands at 7 and 40, "<b" also counts "<br", and "alt=''" is counted beside "alt"
        Map.of("0", 0, "1", 1, "7", 2, "8", 1, "15", 1, "17", 1, "18", 1, "28", 1, "40", 2, "46", 1)
                .forEach((index, expected) -> assertEquals(expected, counts.get(index), "pattern " + index));
    }
}
