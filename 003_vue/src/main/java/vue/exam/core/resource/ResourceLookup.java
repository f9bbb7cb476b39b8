package vue.exam.core.resource;

import javax.swing.ImageIcon;

/**
 * The delivery's configured resources: strings, icons and image resources,
 * each found by a group and a key.
 */
public interface ResourceLookup {

    /**
     * @param group the resource group
     * @param key the key in the group
     * @return the string, or null if there is none under that key
     */
    String lookup(String group, String key);

    /**
     * @param group the resource group
     * @param key the key in the group
     * @return the icon, or null if there is none under that key
     */
    ImageIcon getIcon(String group, String key);

    /**
     * @param group the resource group
     * @param name the name of the image resource in the group
     * @return the image resource, or null if there is none under that name
     */
    ImageResource getImageResource(String group, String name);
}
