/*
 * Checks that ResourceContainer, rooted at a class-path folder, finds icons and multi-place image
 * resources by group and name. It returns null for names a group lacks, for groups it does not
 * know, and for places with no usable image.
 */
package vue.exam.core.resource;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResourceContainerTest {

    /** buttons.properties names next.gif (3 x 2) once as an icon, and in places 1 and 3 of an image resource. */
    @Test
    void findsIconsAndImageResourcesNamedByTheirGroup() {
        // The root is given as a slash-separated class-path folder.
        ResourceContainer resources = new ResourceContainer("vue/exam/core/resource");

        assertEquals(3, resources.getIcon("buttons", "next").getIconWidth());
        assertNull(resources.getIcon("buttons", "back"));
        assertNull(resources.lookup("menus", "next"));

        ImageResource navigation = resources.getImageResource("buttons", "navigation");
        assertEquals(2, navigation.getFirstIcon().getIconHeight());
        // An image resource keeps its places apart, so an empty second place is null while the
        // third is filled. A named file absent from the class path also yields null instead of an
        // error.
        assertNull(navigation.getSecondIcon());
        assertNotNull(navigation.getThirdIcon());
        assertNull(navigation.getFourthIcon(), "gone.gif is not on the class path");
        assertNull(navigation.getFifthIcon());
        assertNull(resources.getImageResource("buttons", "back"));
    }
}
