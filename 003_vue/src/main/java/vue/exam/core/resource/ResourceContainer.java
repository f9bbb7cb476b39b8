package vue.exam.core.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The delivery's resource container (bean {@code RESOURCE_CONTAINER}): resources on the class
 * path under one base folder.
 * <ul>
 * <li>A group is the properties file {@code <base>/<group>.properties} (UTF-8), read once;
 * a key is a key in it. A group without a file has no entries.</li>
 * <li>An icon is the class-path image {@code <base>/<value>}, where value is the entry under
 * the key.</li>
 * <li>An image resource's entry lists the images of its first to fifth icon, separated by
 * commas; an empty or missing place has no icon.</li>
 * </ul>
 */
public class ResourceContainer implements ResourceLookup {

    private final String base;
    private final Map<String, Properties> groups = new HashMap<String, Properties>();

    /**
     * @param base the class-path folder of the resources, e.g. {@code vue/exam/resources}
     */
    public ResourceContainer(String base) {
        this.base = base;
    }

    public String lookup(String group, String key) {
        return group(group).getProperty(key);
    }

    public ImageIcon getIcon(String group, String key) {
        return icon(lookup(group, key));
    }

    public ImageResource getImageResource(String group, String name) {
        final String images = lookup(group, name);
        if (images == null) {
            return null;
        }
        final String[] names = images.split(",");
        final ImageIcon[] icons = new ImageIcon[5];
        for (int i = 0; i < icons.length && i < names.length; i++) {
            icons[i] = icon(names[i]);
        }
        return new Icons(icons);
    }

    private synchronized Properties group(String group) {
        Properties entries = groups.get(group);
        if (entries == null) {
            entries = new Properties();
            final String path = base + '/' + group + ".properties";
            final InputStream in = ResourceContainer.class.getClassLoader().getResourceAsStream(path);
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    entries.load(reader);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read resource group " + path, e);
                }
            }
            groups.put(group, entries);
        }
        return entries;
    }

    private ImageIcon icon(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        final URL url = ResourceContainer.class.getClassLoader().getResource(base + '/' + name.trim());
        return url == null ? null : new ImageIcon(url);
    }

    /** The icons of an image resource, first to fifth. */
    private static final class Icons implements ImageResource {

        private final ImageIcon[] icons;

        Icons(ImageIcon[] icons) {
            this.icons = icons;
        }

        public ImageIcon getFirstIcon() {
            return icons[0];
        }

        public ImageIcon getSecondIcon() {
            return icons[1];
        }

        public ImageIcon getThirdIcon() {
            return icons[2];
        }

        public ImageIcon getFourthIcon() {
            return icons[3];
        }

        public ImageIcon getFifthIcon() {
            return icons[4];
        }
    }
}
