package vue.exam.driver.ui.controllers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class SeededShufflerTest {

    private static final List<String> OPTIONS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H");

    @Test
    void shufflesReproduciblyPerOwnerKeepingFixedPositions() {
        SeededShuffler shuffler = new SeededShuffler(new Random(7));

        List<String> first = shuffler.shuffleWithSeed("item-1", OPTIONS, Arrays.asList(0, 7));
        assertEquals(new HashSet<String>(OPTIONS), new HashSet<String>(first));
        assertEquals("A", first.get(0));
        assertEquals("H", first.get(7));
        assertNotEquals(OPTIONS, first);
        // the same owner gets the same order, also after other owners were shuffled
        shuffler.shuffleWithSeed("item-2", OPTIONS, Collections.<Integer>emptyList());
        assertEquals(first, shuffler.shuffleWithSeed("item-1", OPTIONS, Arrays.asList(0, 7)));
        // a shuffler with the same source of seeds restores the order
        assertEquals(first, new SeededShuffler(new Random(7)).shuffleWithSeed("item-1", OPTIONS, Arrays.asList(0, 7)));
    }
}
